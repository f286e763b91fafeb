/*
 * Sorts items from an 11-slot buffer into neighbouring inventories. Each side has a whitelist of
 * up to 7 single-item filters. On every server tick routeItems tries to pass one item of each
 * buffer slot to the first side that lists it, or, when no side lists it, to the side that
 * defaultRoute names. Each item moved costs 20 EU. Filters and defaultRoute are saved to NBT.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerLogistics;
import ic2.core.item.ItemUpgradeModule;
import ic2.core.ref.Ic2BlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** Routes buffered items to the side whose whitelist matches, else to defaultRoute (a Direction ordinal); 20 EU per item. */
public class TileEntitySortingMachine extends TileEntityElectricMachine implements IHasGui {
    public static final int FILTERS = 7;
    public final InvSlot buffer = new InvSlot(this, "buffer", InvSlot.Access.IO, 11);
    /**
     * Indexed by Direction ordinal, then by filter position. Unused entries hold ItemStack.EMPTY,
     * never null, as set up by the constructor.
     */
    public final ItemStack[][] filters = new ItemStack[6][FILTERS];
    public int defaultRoute;

    public TileEntitySortingMachine(BlockPos pos, BlockState state) {
        // 10000 EU buffer at tier 2.
        super(Ic2BlockEntities.SORTING_MACHINE.get(), pos, state, 10000, 2);
        for (ItemStack[] side : filters) {
            Arrays.fill(side, ItemStack.EMPTY);
        }
    }

    public void setFilter(int side, int index, ItemStack stack) {
        // Filters hold one item with the stack's components, so setting a 64-stack as a filter
        // still matches single items. An empty stack clears the entry.
        filters[side][index] = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        setChanged();
    }

    /**
     * Moves one item of every buffer entry: to the sides whose whitelist lists it (kept while they are full), or, listed nowhere,
     * to the default route; 20 EU per moved item.
     */
    public void routeItems() {
        // Stops as soon as energy falls below the 20 EU an item needs, leaving later slots for a
        // later tick.
        for (int i = 0; i < buffer.size() && energy >= 20; i++) {
            ItemStack stack = buffer.get(i);
            boolean listed = false;
            boolean moved = false;
            for (Direction side : Direction.values()) {
                // Once a listed side has taken the item, later sides are skipped. A listed side
                // that refuses the item still marks it as listed.
                if (!moved && !stack.isEmpty() && isListed(side, stack)) {
                    listed = true;
                    moved = send(stack, side);
                }
            }
            // An item listed on any side never falls back to the default route, even when every
            // listed side is full, so it waits in the buffer.
            if (!listed && !stack.isEmpty()) {
                // defaultRoute must be 0 to 5; for example, 1 selects Direction.UP.
                moved = send(stack, Direction.values()[defaultRoute]);
            }
            if (moved) {
                energy -= 20;
                // The slot gets a new stack one smaller, so a count of 1 becomes empty.
                buffer.put(i, stack.copyWithCount(stack.getCount() - 1));
                setChanged();
            }
        }
    }

    private boolean isListed(Direction side, ItemStack stack) {
        for (ItemStack filter : filters[side.ordinal()]) {
            // Matches item and data components but not count.
            if (!filter.isEmpty() && ItemStack.isSameItemSameComponents(filter, stack)) {
                return true;
            }
        }
        return false;
    }

    private boolean send(ItemStack stack, Direction side) {
        IItemHandler target = ItemUpgradeModule.neighbour(this, side);
        // Counts as sent only when the insert returns nothing left over. With no neighbour
        // handler, nothing is sent.
        return target != null && ItemUpgradeModule.insert(target, stack.copyWithCount(1), false).isEmpty();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        routeItems();
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerLogistics.Sorter(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        defaultRoute = tag.getInt("defaultRoute");
        ListTag list = tag.getList("filters", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Side and index come from the saved entry and must stay below 6 and FILTERS. Entries
            // missing from the list keep their constructor default of empty.
            filters[entry.getInt("side")][entry.getInt("index")] = ItemStack.parseOptional(p, entry);
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("defaultRoute", defaultRoute);
        ListTag list = new ListTag();
        for (int side = 0; side < 6; side++) {
            for (int i = 0; i < FILTERS; i++) {
                // Empty filters are not written, so after loading they come back empty from the
                // constructor.
                if (filters[side][i].isEmpty()) {
                    continue;
                }
                CompoundTag entry = (CompoundTag) filters[side][i].save(p);
                entry.putInt("side", side);
                entry.putInt("index", i);
                list.add(entry);
            }
        }
        tag.put("filters", list);
    }
}
