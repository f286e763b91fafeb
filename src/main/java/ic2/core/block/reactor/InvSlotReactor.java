/*
 * Reactor component inventory of 54 slots laid out as 6 rows of 9, each holding at most one item.
 * It accepts only stacks the reactor reports as useful.
 */
package ic2.core.block.reactor;

import ic2.core.block.invslot.InvSlot;

import net.minecraft.world.item.ItemStack;

public class InvSlotReactor extends InvSlot {

    private final TileEntityNuclearReactor reactor;
    
    public InvSlotReactor(TileEntityNuclearReactor base, String name) {
        super(base, name, InvSlot.Access.IO, 9*6);
        this.reactor = base;
        this.setStackSizeLimit(1);
    }
    
    @Override
    public boolean accepts(ItemStack stack) {
        return this.reactor.isUsefulItem(stack, true);
    }
    
    /**
     * Grid helpers use index y*9+x, so x=2, y=3 is slot 29.
     */
    public ItemStack get(int x, int y) {
        return this.get(y*9+x);
    }
    
    public void put(int x, int y, ItemStack stack) {
        this.put(y*9+x, stack);
    }
}
