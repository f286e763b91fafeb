// Stand-in for net.minecraft.world.entity.item.PrimedTnt (Minecraft 1.21.1).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No tick here: the fuse never burns down or explodes.
 */
public class PrimedTnt extends Entity {
    private int fuse = 80;
    /**
     * Air here; the game defaults to a TNT block.
     */
    private BlockState blockState = Blocks.AIR.defaultBlockState();

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    public void setFuse(int fuse) { this.fuse = fuse; }
    public int getFuse() { return fuse; }
    public void setBlockState(BlockState state) { blockState = state; }
    public BlockState getBlockState() { return blockState; }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putShort("fuse", (short) fuse); tag.put("block_state", net.minecraft.nbt.NbtUtils.writeBlockState(blockState)); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getShort("fuse");
        if (tag.contains("block_state")) blockState = net.minecraft.nbt.NbtUtils.readBlockState(level().holderLookup(net.minecraft.core.registries.Registries.BLOCK), tag.getCompound("block_state"));
    }
}
