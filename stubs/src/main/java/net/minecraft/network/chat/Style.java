// Stand-in for Minecraft (Style): plain working replacement, not the real library.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** A text colour (RGB, null when unset) and the formats (bold, ...) applied, in order. */
public final class Style {
    public static final Style EMPTY = new Style(null, List.of());
    private final Integer color;
    private final List<ChatFormatting> formats;

    private Style(Integer color, List<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Integer getColor() { return color; }

    public List<ChatFormatting> getFormats() { return formats; }

    public Style withColor(int rgb) { return new Style(rgb, formats); }

    /** A colour format sets the colour; any other is added to the formats. */
    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(f.getColor(), formats);
        List<ChatFormatting> out = new ArrayList<>(formats);
        out.add(f);
        return new Style(color, List.copyOf(out));
    }

    @Override
    public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
