// Stand-in for Minecraft (ChatFormatting): plain working replacement, not the real library.
package net.minecraft;

/** The text colours the mod uses, with their RGB values. */
public enum ChatFormatting {
    GOLD(0xFFAA00), GRAY(0xAAAAAA), AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF);

    public final int color;

    ChatFormatting(int color) { this.color = color; }
}
