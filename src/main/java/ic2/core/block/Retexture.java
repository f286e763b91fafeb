package ic2.core.block;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Borrowed looks per side of a block (foam walls, hardened foamed cables): for each side the block state whose face
 * {@link #refSide} is drawn there, or none. The owner saves it with its data and includes it in its client update.
 */
public class Retexture {

    private final BlockState[] states = new BlockState[6];
    private final Direction[] refSides = new Direction[6];

    /** Whether a block can lend its look: a full, opaque, model-rendered cube without block entity. */
    public static boolean isSuitable(BlockState state, BlockGetter level, BlockPos pos) {
        return !state.hasBlockEntity() && state.getRenderShape() == RenderShape.MODEL && state.isSolidRender(level, pos);
    }

    /** The borrowed look of this side, null if none. */
    public BlockState state(Direction side) {
        return this.states[side.get3DDataValue()];
    }

    /** The face of the borrowed block drawn on this side, null if none. */
    public Direction refSide(Direction side) {
        return this.refSides[side.get3DDataValue()];
    }

    public boolean isEmpty() {
        for (BlockState state : this.states) {
            if (state != null) {
                return false;
            }
        }
        return true;
    }

    /** Gives one side a look; false if the side already had exactly this one. */
    public boolean set(Direction side, BlockState state, Direction refSide) {
        int i = side.get3DDataValue();
        if (state.equals(this.states[i]) && refSide == this.refSides[i]) {
            return false;
        }
        this.states[i] = state;
        this.refSides[i] = refSide;
        return true;
    }

    /** Removes all looks; false if there were none. */
    public boolean clear() {
        boolean had = !this.isEmpty();
        Arrays.fill(this.states, null);
        Arrays.fill(this.refSides, null);
        return had;
    }

    /** Stores the looks under "retexture" in the owner's tag (nothing if empty). */
    public void writeToNBT(CompoundTag tag) {
        if (this.isEmpty()) {
            return;
        }
        CompoundTag sides = new CompoundTag();
        for (Direction side : Direction.values()) {
            BlockState state = this.state(side);
            if (state != null) {
                CompoundTag entry = new CompoundTag();
                entry.put("state", NbtUtils.writeBlockState(state));
                entry.putInt("ref", this.refSide(side).get3DDataValue());
                sides.put(side.getName(), entry);
            }
        }
        tag.put("retexture", sides);
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        this.clear();
        CompoundTag sides = tag.getCompound("retexture");
        for (Direction side : Direction.values()) {
            if (sides.contains(side.getName())) {
                CompoundTag entry = sides.getCompound(side.getName());
                this.set(side, NbtUtils.readBlockState(provider.lookupOrThrow(Registries.BLOCK), entry.getCompound("state")),
                        Direction.from3DDataValue(entry.getInt("ref")));
            }
        }
    }
}
