// Stand-in for Minecraft (FormattedCharSequence): plain working replacement, not the real library.
package net.minecraft.util;

/** A line of text ready to draw. */
@FunctionalInterface
public interface FormattedCharSequence {
    String getString();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
