// Stand-in for Minecraft (Style): plain working replacement, not the real library.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** The text colour (RGB, null when unset); formats such as bold are not kept. */
public final class Style {
    public static final Style EMPTY = new Style(null);
    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    public Integer getColor() { return color; }

    public Style withColor(int rgb) { return new Style(rgb); }

    public Style applyFormat(ChatFormatting f) { return f.isColor() ? new Style(f.getColor()) : this; }

    @Override
    public String toString() { return "Style{color=" + color + "}"; }
}
