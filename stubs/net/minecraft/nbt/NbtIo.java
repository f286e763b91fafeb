// Stand-in for net.minecraft.nbt.NbtIo (Minecraft 1.21.1).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NbtIo {
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException { out.writeByte(tag.getId()); if (tag.getId() != Tag.TAG_END) tag.write(out); }
    public static Tag readAnyTag(DataInput in) throws IOException { return readTag(in.readByte(), in); }

    static Tag readTag(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LIST: {
                byte t = in.readByte();
                int n = in.readInt();
                List<Tag> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(readTag(t, in));
                return new ListTag(l, n == 0 ? Tag.TAG_END : t);
            }
            case Tag.TAG_COMPOUND: {
                Map<String, Tag> m = new HashMap<>();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) { String k = in.readUTF(); m.put(k, readTag(t, in)); }
                return new CompoundTag(m);
            }
            // Byte arrays and long arrays end up here and fail, though the game reads both, and no
            // size or depth limit is applied the way the game's NbtAccounter applies one.
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
