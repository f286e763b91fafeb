/*
 * Moves energy between an adjacent storage block and cells. Above 70 % storage charge it draws EU
 * into its own buffer and turns a water cell into an electrolyzed water cell per 20,000 EU. Below
 * 30 % it turns such a cell back and feeds 16,000 EU to the storage. Between the two marks it
 * idles and keeps its buffer, and the rate per tick follows the storage block's tier.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.energy.EnergyNet;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerElectrolyzer;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Next to a storage block: above 70 % charge stores 20000 EU per electrolyzed water cell, below 30 % a cell gives 16000 back. */
public class TileEntityElectrolyzer extends TileEntityInventory implements IHasGui {
    public static final short cellEnergy = 20000, cellReturn = 16000;
    public final InvSlot waterSlot = new InvSlot(this, "water", InvSlot.Access.IO, 1, InvSlot.InvSide.TOP);
    public final InvSlot hydrogenSlot = new InvSlot(this, "hydrogen", InvSlot.Access.IO, 1, InvSlot.InvSide.BOTTOM);
    /**
     * Stays within 0 to 20,000, because each transfer is capped by the space left to cellEnergy or
     * by what remains, so it fits a short.
     */
    public short energy;
    public TileEntityElectricBlock mfe;

    public TileEntityElectrolyzer(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ELECTROLYZER.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        mfe = null;
        for (Direction side : Direction.values()) {
            // Only the first storage block found in Direction.values() order (down, up, north,
            // south, west, east) is used.
            if (mfe == null && level.getBlockEntity(worldPosition.relative(side)) instanceof TileEntityElectricBlock storage) {
                mfe = storage;
            }
        }
        boolean working = false;
        if (mfe != null) {
            int rate = (int) EnergyNet.getPowerFromTier(mfe.tier);
            Item water = Ic2Items.WATER_CELL.get();
            Item hydrogen = Ic2Items.get("electrolyzed_water_cell");
            if (mfe.energy >= 0.7 * mfe.maxStorage && waterSlot.get().is(water) && canTake(hydrogenSlot, hydrogen)) {
                // Capped at the buffer's remaining space: with rate 512 and energy 19,800, only
                // 200 moves, and then the cell converts.
                int n = Math.min(rate, cellEnergy - energy);
                mfe.energy -= n;
                energy += n;
                if (energy >= cellEnergy) {
                    energy -= cellEnergy;
                    move(waterSlot, hydrogenSlot, hydrogen);
                }
                working = true;
            } else if (mfe.energy < 0.3 * mfe.maxStorage) {
                if (energy <= 0 && hydrogenSlot.get().is(hydrogen) && canTake(waterSlot, water)) {
                    energy = cellReturn;
                    move(hydrogenSlot, waterSlot, water);
                }
                // Limited by the rate, the buffer and the storage's free space; working stays
                // false when nothing moves.
                int n = (int) Math.min(Math.min(rate, energy), mfe.maxStorage - mfe.energy);
                mfe.energy += n;
                energy -= n;
                working = n > 0;
            }
        }
        setActive(working);
    }

    private static boolean canTake(InvSlot slot, Item item) {
        ItemStack stack = slot.get();
        // True when the slot is empty, or holds the same item with room for one more.
        return stack.isEmpty() || stack.is(item) && stack.getCount() < stack.getMaxStackSize();
    }

    private static void move(InvSlot from, InvSlot to, Item result) {
        from.put(from.get().copyWithCount(from.get().getCount() - 1));
        // Rebuilds the target as result with one more item, which holds only because canTake
        // checked that it is empty or already that item.
        to.put(new ItemStack(result, to.get().getCount() + 1));
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerElectrolyzer(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        energy = tag.getShort("energy");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putShort("energy", energy);
    }
}
