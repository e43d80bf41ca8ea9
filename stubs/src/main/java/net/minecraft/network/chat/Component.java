// Stand-in for Minecraft (Component): plain working replacement, not the real library.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, with translations resolved through Language. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent empty() { return literal(""); }
}
