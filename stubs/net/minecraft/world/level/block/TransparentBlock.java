// Stand-in for net.minecraft.world.level.block.TransparentBlock (Minecraft 1.21.1): see-through full block such as glass.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }

    @Override protected MapCodec<? extends TransparentBlock> codec() { return null; }
}
