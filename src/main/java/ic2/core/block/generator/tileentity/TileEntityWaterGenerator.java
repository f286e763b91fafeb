/*
 * Block entity for the water mill. It holds one input fuel slot and the public counters water and
 * microStorage, passes the value 4 to TileEntityBaseGenerator, and opens a ContainerWaterGenerator
 * for its GUI.
 */
package ic2.core.block.generator.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.generator.container.ContainerWaterGenerator;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** EU from the water around it and from water items in its fuel slot. */
public class TileEntityWaterGenerator extends TileEntityBaseGenerator {
    public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 1);
    public int water, microStorage;

    public TileEntityWaterGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.WATER_MILL.get(), pos, state, 4);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerWaterGenerator(id, inv, this);
    }
}
