// Stand-in for Minecraft (NBT TagParser, SNBT reader): plain working replacement, not the real library.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads the text that CompoundTag.toString prints. */
public final class TagParser {
    private final StringReader reader;

    private TagParser(String text) { reader = new StringReader(text); }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        if (p.readValue() instanceof CompoundTag c && !p.reader.canRead()) return c;
        throw p.reader.error("Expected one compound tag");
    }

    private Tag readValue() throws CommandSyntaxException {
        if (!reader.canRead()) throw reader.error("Expected value");
        char c = reader.peek();
        if (c == '{') {
            CompoundTag tag = new CompoundTag();
            reader.skip();
            while (reader.peek() != '}') {
                String key = reader.readString();
                reader.expect(':');
                tag.put(key, readValue());
                if (reader.peek() == ',') reader.skip();
            }
            reader.skip();
            return tag;
        }
        if (c == '[') {
            ListTag list = new ListTag();
            reader.skip();
            while (reader.peek() != ']') {
                list.add(readValue());
                if (reader.peek() == ',') reader.skip();
            }
            reader.skip();
            return list;
        }
        if (c == '"') return StringTag.valueOf(reader.readQuotedString());
        // The game's parser skips whitespace and accepts other forms that this stub rejects as
        // invalid. These include true and false, other bare words as strings, the s suffix for
        // shorts, and decimals without a suffix.
        String s = reader.readUnquotedString();
        try {
            return NumericTag.of(switch (s.charAt(s.length() - 1)) {
                case 'b' -> Byte.parseByte(s.substring(0, s.length() - 1));
                case 'L' -> Long.parseLong(s.substring(0, s.length() - 1));
                case 'f' -> Float.parseFloat(s.substring(0, s.length() - 1));
                case 'd' -> Double.parseDouble(s.substring(0, s.length() - 1));
                default -> Integer.parseInt(s);
            });
        } catch (RuntimeException e) {
            throw reader.error("Invalid value '" + s + "'");
        }
    }
}
