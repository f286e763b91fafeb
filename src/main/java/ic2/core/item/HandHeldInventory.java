package ic2.core.item;

import java.util.Collections;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * The slots of an item held in a hand, kept in the held stack's {@code minecraft:container} component:
 * read when built, written back by {@link #setChanged()}.
 */
public class HandHeldInventory implements Container {
    private final Player player;
    private final InteractionHand hand;
    private final Item item;
    private final NonNullList<ItemStack> items;

    public HandHeldInventory(Player player, InteractionHand hand, int size) {
        this.player = player;
        this.hand = hand;
        ItemStack stack = player.getItemInHand(hand);
        this.item = stack.getItem();
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(this.items);
    }

    /** The stack in the hand while it is still the item this inventory belongs to, else EMPTY. */
    public ItemStack holder() {
        ItemStack stack = this.player.getItemInHand(this.hand);
        return !stack.isEmpty() && stack.is(this.item) ? stack : ItemStack.EMPTY;
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = this.items.get(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) {
            this.items.set(slot, ItemStack.EMPTY);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.items.get(slot);
        this.items.set(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    /** Writes the slots into the held stack (only while it is still in the hand, so a moved box gets nothing written). */
    @Override
    public void setChanged() {
        ItemStack stack = this.holder();
        if (!stack.isEmpty()) {
            stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(this.items));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return !this.holder().isEmpty();
    }

    @Override
    public void clearContent() {
        Collections.fill(this.items, ItemStack.EMPTY);
    }
}
