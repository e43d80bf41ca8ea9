// Stand-in for Mojang brigadier (Suggestion): plain working replacement, not the real library.
package com.mojang.brigadier.suggestion;

/** A text offered to replace the input from {@code start} on. */
public record Suggestion(int start, String text) {
    public String getText() { return text; }

    @Override
    public String toString() { return text; }
}
