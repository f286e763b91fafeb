// Stand-in for net.minecraft.world.level.block.TransparentBlock (Minecraft 1.21.1).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }

    /**
     * Gives null here, where the game returns the class's codec.
     */
    @Override protected MapCodec<? extends TransparentBlock> codec() { return null; }
}
