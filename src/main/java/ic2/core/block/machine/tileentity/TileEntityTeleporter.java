/*
 * Teleporter block entity that acts on each tick with a redstone signal and a set target. It first
 * checks that the target is still a teleporter. Then, for each entity in the block space above, it
 * sums the energy of adjacent storage blocks, charges the cost across them and moves the entity.
 * Only the target position is saved.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.block.TileEntityBlock;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** While powered, moves the entities above it to above its linked teleporter, paid from adjacent storage blocks. */
public class TileEntityTeleporter extends TileEntityBlock {
    /**
     * Null until linked; without it nothing is teleported.
     */
    private BlockPos target;

    public TileEntityTeleporter(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.TELEPORTER.get(), pos, state);
    }

    public void setTarget(BlockPos target) {
        // Stored as an immutable copy so later changes to a mutable position passed in do not move
        // the link.
        this.target = target.immutable();
        setChanged();
    }

    @Override
    protected void updateEntityServer() {
        if (target != null && level.hasNeighborSignal(worldPosition)) {
            teleport();
        }
    }

    /**
     * Moves the entities in the space above to above the target teleporter, taking EU by distance and mass: weight ×
     * (distance + 10)^0.7 × 5, an item stack weighing 100 per full stack, anything else 1000.
     */
    private void teleport() {
        if (!(level.getBlockEntity(target) instanceof TileEntityTeleporter)) {
            // A target broken or replaced since linking stops all teleporting but keeps the link.
            return;
        }
        double distance = Math.sqrt(worldPosition.distSqr(target));
        for (Entity entity : level.getEntities(null, new AABB(worldPosition.above()))) {
            // Example: 32 items of a 64-stack give 100 × 32 / 64 = 50, and one item of 64 gives 1;
            // any other entity, players included, weighs 1000.
            int weight = entity instanceof ItemEntity item ? Math.max(1, 100 * item.getItem().getCount() / item.getItem().getMaxStackSize()) : 1000;
            // Example: at distance 90, a 1000-weight entity costs 1000 × 100^0.7 × 5, about
            // 125,600 EU.
            double cost = weight * Math.pow(distance + 10, 0.7) * 5;
            double available = 0;
            for (Direction d : Direction.values()) {
                if (level.getBlockEntity(worldPosition.relative(d)) instanceof TileEntityElectricBlock storage) {
                    available += storage.energy;
                }
            }
            if (available < cost) {
                // An entity that cannot be paid for ends the whole pass, so entities after it wait
                // for a later tick.
                return;
            }
            for (Direction d : Direction.values()) {
                if (level.getBlockEntity(worldPosition.relative(d)) instanceof TileEntityElectricBlock storage) {
                    // Drains neighbours in Direction order until the cost is covered; the earlier
                    // sum ensures it can be.
                    double taken = Math.min(cost, storage.energy);
                    storage.energy -= taken;
                    cost -= taken;
                }
            }
            entity.teleportTo(target.getX() + 0.5, target.getY() + 1, target.getZ() + 0.5);
        }
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        // A missing tag leaves the teleporter unlinked.
        target = NbtUtils.readBlockPos(tag, "target").orElse(null);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        if (target != null) {
            tag.put("target", NbtUtils.writeBlockPos(target));
        }
    }
}
