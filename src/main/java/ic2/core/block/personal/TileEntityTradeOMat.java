/*
 * Exchanges a customer's items for the owner's goods. demandSlot and offerSlot hold templates
 * whose counts fix one trade. Each server tick, a non-empty input triggers trade, which moves one
 * offer stack into the output when the input covers the demand. Without infinity, the offer is
 * taken from, and the demand paid into, personal chests of the same owner that touch this block;
 * stock is the offer amount across them. Stock is refreshed every 20 game ticks, around each trade
 * and on an infinity toggle; owner, trade count and infinity are saved, stock is not.
 */
package ic2.core.block.personal;

import com.mojang.authlib.GameProfile;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.ref.Ic2BlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Sells the offer from the owner's adjacent safes for the demand; stock -1 when infinite. */
public class TileEntityTradeOMat extends TileEntityInventory implements IPersonalBlock, IHasGui {
    public final InvSlot demandSlot = new InvSlot(this, "demand", InvSlot.Access.NONE, 1);
    public final InvSlot offerSlot = new InvSlot(this, "offer", InvSlot.Access.NONE, 1);
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    /**
     * stock is derived from the safes and never read from NBT; totalTradeCount grows once per
     * completed trade.
     */
    public int stock, totalTradeCount;
    public boolean infinite;
    private GameProfile owner;

    public TileEntityTradeOMat(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.TRADE_O_MAT.get(), pos, state);
    }

    @Override
    public GameProfile getOwner() {
        return owner;
    }

    @Override
    public void setOwner(GameProfile owner) {
        this.owner = owner;
        setChanged();
    }

    @Override
    public boolean wrenchCanRemove(Player player) {
        return isOwner(player);
    }

    /** Counts the offer items in the owner's adjacent safes. */
    public void updateStock() {
        stock = infinite ? -1 : count(safes(), offerSlot.get(), false);
    }

    @Override
    protected void updateEntityServer() {
        // Keyed to level game time, so every machine refreshes on the same ticks.
        if (level.getGameTime() % 20 == 0) {
            updateStock();
        }
        if (!inputSlot.isEmpty()) {
            // At most one trade per tick; leftover input trades again on later ticks.
            trade();
        }
    }

    /** One trade when the input holds the demand, the output has room and the stock (or infinity) allows it. */
    private void trade() {
        ItemStack demand = demandSlot.get();
        ItemStack offer = offerSlot.get();
        ItemStack input = inputSlot.get();
        // The output must take a whole offer copy, and the input must match the demand in item and
        // components with at least its count.
        if (demand.isEmpty() || offer.isEmpty() || !ItemStack.isSameItemSameComponents(input, demand)
                || input.getCount() < demand.getCount() || !outputSlot.canAdd(offer)) {
            return;
        }
        List<TileEntityPersonalChest> safes = safes();
        // The periodic value may be up to 19 ticks old, so it is recounted before deciding.
        updateStock();
        if (!infinite) {
            // The safes also need room for the payment; a 3-diamond demand fits with one empty
            // slot (64 room) or a 62-diamond stack (2 room).
            if (stock < offer.getCount() || count(safes, demand, true) < demand.getCount()) {
                return;
            }
            // A negative amount takes the offer out; stock and room were counted over the same
            // slots and with the same matching rule that move walks.
            move(safes, offer, -offer.getCount());
            move(safes, demand, demand.getCount());
        }
        // Only the demand count is consumed; input 5 with demand 3 leaves 2.
        inputSlot.put(input.copyWithCount(input.getCount() - demand.getCount()));
        // A copy, so the output never shares the template stack.
        outputSlot.add(offer.copy());
        totalTradeCount++;
        updateStock();
        setChanged();
    }

    /** The adjacent safes of this block's owner. */
    private List<TileEntityPersonalChest> safes() {
        // Empty when the block has no owner, so a trade without infinity then fails the stock
        // test.
        List<TileEntityPersonalChest> safes = new ArrayList<>();
        for (Direction d : Direction.values()) {
            // Ownership is compared by UUID only; a safe without an owner is skipped.
            if (owner != null && level.getBlockEntity(worldPosition.relative(d)) instanceof TileEntityPersonalChest safe
                    && safe.getOwner() != null && safe.getOwner().getId().equals(owner.getId())) {
                safes.add(safe);
            }
        }
        return safes;
    }

    /** Items like the template in the safes, or (room) how many more of them fit. */
    private static int count(List<TileEntityPersonalChest> safes, ItemStack like, boolean room) {
        int n = 0;
        for (TileEntityPersonalChest safe : safes) {
            for (int i = 0; i < safe.contentSlot.size(); i++) {
                ItemStack s = safe.contentSlot.get(i);
                // Empty slots match any template: they add 0 when counting items and a full stack
                // size when counting room; a 60-item stack of a 64-stack item gives 4 room.
                if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, like)) {
                    n += room ? like.getMaxStackSize() - s.getCount() : s.getCount();
                }
            }
        }
        return n;
    }

    /** Puts (amount > 0) or takes (amount < 0) items like the template into or out of the safes. */
    private static void move(List<TileEntityPersonalChest> safes, ItemStack like, int amount) {
        for (TileEntityPersonalChest safe : safes) {
            for (int i = 0; i < safe.contentSlot.size() && amount != 0; i++) {
                ItemStack s = safe.contentSlot.get(i);
                if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, like)) {
                    // Clamps the change to what the slot can give or take; with amount -10 and 4
                    // items, n = max(-4, min(-10, 60)) = -4, the slot empties and -6 is left for
                    // later slots.
                    int n = Math.max(-s.getCount(), Math.min(amount, like.getMaxStackSize() - s.getCount()));
                    // The slot is rewritten from the template, so moved items carry the template's
                    // components.
                    safe.contentSlot.put(i, like.copyWithCount(s.getCount() + n));
                    amount -= n;
                }
            }
            // Every safe visited is marked changed, whether touched or not.
            safe.setChanged();
        }
    }

    /** Event 0 toggles infinity, for operators only. */
    public void onNetworkEvent(Player player, int event) {
        // Permission level 2 is the operator level.
        if (event == 0 && player.hasPermissions(2)) {
            infinite = !infinite;
            updateStock();
            setChanged();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        // The server-side container learns ownership directly; the client one reads the flag that
        // writeGuiData writes, so both sides must stay in step.
        return new ContainerTradeOMat(id, inv, this, isOwner(inv.player));
    }

    @Override
    public void writeGuiData(Player player, RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(isOwner(player));
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        return new ContainerTradeOMat(id, inv, this, buf.readBoolean());
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Null when the tag has no owner id; stock is recomputed on the next refresh.
        owner = IPersonalBlock.loadOwner(tag);
        totalTradeCount = tag.getInt("totalTradeCount");
        infinite = tag.getBoolean("infinite");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        IPersonalBlock.saveOwner(tag, owner);
        tag.putInt("totalTradeCount", totalTradeCount);
        tag.putBoolean("infinite", infinite);
    }
}
