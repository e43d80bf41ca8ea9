// Stand-in for Minecraft (NBT TagParser, SNBT reader): plain working replacement, not the real library.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Pattern;

/** Reads the text that CompoundTag.toString prints. */
public final class TagParser {
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private final StringReader reader;

    private TagParser(StringReader reader) {
        this.reader = reader;
    }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(new StringReader(text));
        Tag t = p.readValue();
        p.reader.skipWhitespace();
        if (!(t instanceof CompoundTag c)) throw p.error("Expected compound tag");
        if (p.reader.canRead()) throw p.error("Unexpected trailing data");
        return c;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw error("Expected value");
        char c = reader.peek();
        if (c == '{') return readCompound();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw error("Expected value");
        return typed(s);
    }

    private static Tag typed(String s) {
        try {
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return NumericTag.of((byte) (s.equalsIgnoreCase("true") ? 1 : 0));
            char last = Character.toLowerCase(s.charAt(s.length() - 1));
            String body = s.substring(0, s.length() - 1);
            if ("bslfd".indexOf(last) >= 0 && NUMBER.matcher(body).matches()) {
                return switch (last) {
                    case 'b' -> NumericTag.of(Byte.parseByte(body));
                    case 's' -> NumericTag.of(Short.parseShort(body));
                    case 'l' -> NumericTag.of(Long.parseLong(body));
                    case 'f' -> NumericTag.of(Float.parseFloat(body));
                    default -> NumericTag.of(Double.parseDouble(body));
                };
            }
            if (INT.matcher(s).matches()) return NumericTag.of(Integer.parseInt(s));
            if (NUMBER.matcher(s).matches()) return NumericTag.of(Double.parseDouble(s));
        } catch (NumberFormatException ignored) {
            // not a number after all: a plain string
        }
        return StringTag.valueOf(s);
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        reader.expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            reader.skipWhitespace();
            String key = reader.readString();
            if (key.isEmpty()) throw error("Expected key");
            reader.skipWhitespace();
            reader.expect(':');
            tag.put(key, readValue());
            if (!separator()) break;
        }
        reader.skipWhitespace();
        reader.expect('}');
        return tag;
    }

    private ListTag readList() throws CommandSyntaxException {
        reader.expect('[');
        ListTag list = new ListTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            list.add(readValue());
            if (!separator()) break;
        }
        reader.skipWhitespace();
        reader.expect(']');
        return list;
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }
}
