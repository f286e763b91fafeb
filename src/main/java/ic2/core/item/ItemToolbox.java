/*
 * Provides a hand-held nine-slot inventory that takes only boxable items. Using the item on the
 * server opens a menu through IHandHeldInventory.open, whose factory calls createContainer. That
 * builds a Container around a HandHeldInventory tied to the hand in use. Each of the nine slots
 * checks isBoxable before it accepts a stack, and closing the menu marks the inventory changed.
 */
package ic2.core.item;

import ic2.api.item.IBoxable;
import ic2.core.ContainerBase;
import ic2.core.ref.Ic2Menus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Tool box: a hand-held 9-slot inventory for boxable items. */
public class ItemToolbox extends Item implements IHandHeldInventory {
    public ItemToolbox(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    public static boolean isBoxable(ItemStack stack) {
        // An IBoxable item decides for each stack; any other item qualifies only if it can take
        // damage.
        return stack.getItem() instanceof IBoxable boxable ? boxable.canBeStoredInToolbox(stack) : stack.isDamageableItem();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only the server opens the menu; sidedSuccess still reports success on the client, so the
        // hand swing plays there.
        if (player instanceof ServerPlayer sp)
            IHandHeldInventory.open(sp, hand, id -> this.createContainer(id, sp.getInventory(), sp.getItemInHand(hand), hand));
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @Override
    public ContainerBase<?> createContainer(int id, Inventory inv, ItemStack stack, InteractionHand hand) {
        return new Container(id, inv, new HandHeldInventory(inv.player, hand, 9));
    }

    public static class Container extends ContainerBase<HandHeldInventory> {
        public Container(int id, Inventory inv, HandHeldInventory box) {
            super(Ic2Menus.HANDHELD.get(), id, inv, box);
            for (int i = 0; i < 9; i++) {
                // The slots sit in one row, 18 pixels apart from x 8 at y 36: slot 0 is at x 8 and
                // slot 8 at x 152.
                addSlot(new Slot(box, i, 8 + i * 18, 36) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return isBoxable(stack);
                    }
                });
            }
            addPlayerInventorySlots(inv, 166);
        }

        @Override
        public void removed(Player player) {
            super.removed(player);
            // setChanged runs on every close, whether or not any slot was touched.
            base.setChanged();
        }
    }
}
