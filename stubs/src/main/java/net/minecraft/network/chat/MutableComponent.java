// Stand-in for Minecraft (MutableComponent): plain working replacement, not the real library.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, followed by its siblings. */
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * The game merges every given format, bold included, into the current style. This stub
     * replaces the whole style with the colour of the last format only.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = new Style(f.color);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : format(Language.getInstance().getOrDefault(key), args));
        for (Component s : siblings) out.append(s.getString());
        return out.toString();
    }

    /** Fills %s and %% the way the game's translations do; a Component argument gives its text. */
    public static String format(String pattern, Object... args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i), t = i + 1 < pattern.length() ? pattern.charAt(i + 1) : 0;
            if (c == '%' && t == '%') out.append('%');
            else if (c == '%' && t == 's') out.append(next >= args.length ? "" : args[next++] instanceof Component a ? a.getString() : String.valueOf(args[next - 1]));
            else {
                out.append(c);
                continue;
            }
            i++;
        }
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
