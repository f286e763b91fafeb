/*
 * Block entity behind the foam wall; it only stores the borrowed side textures and saves and loads
 * them with the block.
 */
package ic2.core.block.misc;

import ic2.core.block.Retexture;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityWall extends TileEntityBlock {
    /**
     * Filled by the wall block's retexture handler; final, so all changes go through its own
     * methods.
     */
    public final Retexture retexture = new Retexture();

    public TileEntityWall(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.FOAM_WALL.get(), pos, state);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        retexture.readFromNBT(tag, provider);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        retexture.writeToNBT(tag);
    }
}
