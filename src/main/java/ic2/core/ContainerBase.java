package ic2.core;

import ic2.core.network.ContainerSyncPayload;
import ic2.core.ref.Ic2Menus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Base of all IC2 menus.
 *
 * Values registered with {@link #sync} are read on the server each {@link #broadcastChanges()} and, when any changed (and
 * when the menu opens), sent to the viewer as one {@link ContainerSyncPayload}; the client applies them in registration order
 * ({@link #receiveSync}). GUI buttons arrive as {@link #onContainerEvent}. Shift-click moves between the machine's slots and
 * the player's inventory (player slots are those whose container is the {@link Inventory}).
 */
public abstract class ContainerBase<T> extends AbstractContainerMenu {

    public final T base;
    protected final Player player;
    private final List<DoubleSupplier> getters = new ArrayList<>();
    private final List<DoubleConsumer> setters = new ArrayList<>();
    private double[] lastSent;

    protected ContainerBase(int containerId, Inventory inv, T base) {
        this(Ic2Menus.TILE.get(), containerId, inv, base);
    }

    protected ContainerBase(MenuType<?> type, int containerId, Inventory inv, T base) {
        super(type, containerId);
        this.base = base;
        this.player = inv.player;
    }

    /** 27 main inventory slots, then the 9 hotbar slots, centred in a GUI 176 wide. */
    protected void addPlayerInventorySlots(Inventory inv, int height) {
        this.addPlayerInventorySlots(inv, 176, height);
    }

    protected void addPlayerInventorySlots(Inventory inv, int width, int height) {
        int x = (width - 162) / 2 + 1;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inv, 9 + row * 9 + col, x + col * 18, height - 82 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inv, col, x + col * 18, height - 24));
        }
    }

    /** Registers a value shown by the screen: read on the server, written on the client. */
    public void sync(DoubleSupplier getter, DoubleConsumer setter) {
        this.getters.add(getter);
        this.setters.add(setter);
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        this.sendSync(false);
    }

    @Override
    public void sendAllDataToRemote() {
        super.sendAllDataToRemote();
        this.sendSync(true);
    }

    private void sendSync(boolean force) {
        if (this.getters.isEmpty() || !(this.player instanceof ServerPlayer sp) || sp.connection == null) {
            return;
        }
        double[] values = new double[this.getters.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = this.getters.get(i).getAsDouble();
        }
        if (force || !Arrays.equals(values, this.lastSent)) {
            this.lastSent = values;
            PacketDistributor.sendToPlayer(sp, new ContainerSyncPayload(this.containerId, values));
        }
    }

    /** Client: applies the values of a {@link ContainerSyncPayload} in registration order. */
    public void receiveSync(double[] values) {
        if (values.length != this.setters.size()) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            this.setters.get(i).accept(values[i]);
        }
    }

    /** Server: a GUI button was pressed. */
    public void onContainerEvent(String event) {
    }

    @Override
    public boolean stillValid(Player player) {
        if (this.base instanceof BlockEntity be) {
            return !be.isRemoved() && be.getLevel() != null && be.getLevel().getBlockEntity(be.getBlockPos()) == be
                    && player.distanceToSqr(be.getBlockPos().getX() + 0.5, be.getBlockPos().getY() + 0.5, be.getBlockPos().getZ() + 0.5) <= 64.0;
        }
        if (this.base instanceof Container container) {
            return container.stillValid(player);
        }
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (this.base instanceof IHasGui gui && !player.level().isClientSide()) {
            gui.onGuiClosed(player);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean fromPlayer = slot.container instanceof Inventory;
        List<Slot> targets = new ArrayList<>();
        for (Slot target : this.slots) {
            if (target.container instanceof Inventory != fromPlayer) {
                targets.add(target);
            }
        }
        this.moveTo(stack, targets);
        if (fromPlayer && stack.getCount() == original.getCount()) {
            // nothing fits the machine: move between main inventory and hotbar
            boolean fromHotbar = slot.getContainerSlot() < 9;
            targets.clear();
            for (Slot target : this.slots) {
                if (target.container instanceof Inventory && target.getContainerSlot() < 36 && target.getContainerSlot() < 9 != fromHotbar) {
                    targets.add(target);
                }
            }
            this.moveTo(stack, targets);
        }
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return original;
    }

    /** Merges the stack into matching stacks of the targets first, then into empty ones that accept it; shrinks the stack. */
    private void moveTo(ItemStack stack, List<Slot> targets) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (Slot target : targets) {
                if (stack.isEmpty()) {
                    break;
                }
                ItemStack present = target.getItem();
                if (pass == 0 ? present.isEmpty() || !ItemStack.isSameItemSameComponents(present, stack) : !present.isEmpty()) {
                    continue;
                }
                if (!target.mayPlace(stack)) {
                    continue;
                }
                int n = Math.min(stack.getCount(), target.getMaxStackSize(stack) - present.getCount());
                if (n <= 0) {
                    continue;
                }
                if (present.isEmpty()) {
                    target.set(stack.split(n));
                } else {
                    present.grow(n);
                    stack.shrink(n);
                    target.setChanged();
                }
            }
        }
    }
}
