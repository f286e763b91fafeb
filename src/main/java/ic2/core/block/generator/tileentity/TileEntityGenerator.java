/*
 * Block entity for the fuel-burning generator. It holds one input slot for furnace fuel, passes
 * its type and 4000 to TileEntityBaseGenerator, and opens a ContainerGenerator for its GUI.
 */
package ic2.core.block.generator.tileentity;

import ic2.api.info.Info;
import ic2.core.ContainerBase;
import ic2.core.block.generator.container.ContainerGenerator;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Burns furnace fuel into EU. */
public class TileEntityGenerator extends TileEntityBaseGenerator {
    public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            // Only stacks that Info.itemFuel rates above zero can be inserted, so non-fuel items
            // never enter the slot.
            return Info.itemFuel.getFuelValue(stack, false) > 0;
        }
    };
    public int itemFuelTime;

    public TileEntityGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.GENERATOR.get(), pos, state, 4000);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerGenerator(id, inv, this);
    }
}
