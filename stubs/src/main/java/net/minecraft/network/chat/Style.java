// Stand-in for Minecraft (Style): plain working replacement, not the real library.
package net.minecraft.network.chat;

/** The text colour (RGB, null when unset); formats such as bold are not kept. */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) { return new Style(rgb); }
}
