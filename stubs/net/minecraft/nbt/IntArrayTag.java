// Stand-in for net.minecraft.nbt.IntArrayTag (Minecraft 1.21.1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private int[] data;
    public IntArrayTag(int[] data) { this.data = data; }
    public byte getId() { return TAG_INT_ARRAY; }
    public int[] getAsIntArray() { return data; }
    public int size() { return data.length; }
    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (int v : data) out.writeInt(v); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(data, t.data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Prints as [1, 2, 3], not the game's SNBT form [I;1,2,3].
     */
    @Override public String toString() { return Arrays.toString(data); }
}
