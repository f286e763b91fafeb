package ic2.core.block.personal;

import com.mojang.authlib.GameProfile;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** Sells the offer from the owner's adjacent safes for the demand; stock -1 when infinite. */
public class TileEntityTradeOMat extends TileEntityInventory implements IPersonalBlock, IHasGui {
    public final InvSlot demandSlot = new InvSlot(this, "demand", InvSlot.Access.NONE, 1);
    public final InvSlot offerSlot = new InvSlot(this, "offer", InvSlot.Access.NONE, 1);
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int stock, totalTradeCount;
    public boolean infinite;
    private GameProfile owner;

    public TileEntityTradeOMat(BlockPos pos, BlockState state) { super(Ic2BlockEntities.TRADE_O_MAT.get(), pos, state); }

    @Override public GameProfile getOwner() { return owner; }
    @Override public void setOwner(GameProfile owner) { this.owner = owner; setChanged(); }

    @Override public boolean wrenchCanRemove(Player player) { return isOwner(player); }

    /** Counts the offer items in the owner's adjacent safes. */
    public void updateStock() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override protected void updateEntityServer() { if (!inputSlot.isEmpty()) trade(); }

    /** One trade when the input holds the demand, the output has room and the stock (or infinity) allows it. */
    private void trade() {
        throw new UnsupportedOperationException("TODO");
    }

    /** Event 0 toggles infinity, for operators only. */
    public void onNetworkEvent(Player player, int event) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerTradeOMat(id, inv, this, isOwner(inv.player)); }

    @Override public void writeGuiData(Player player, RegistryFriendlyByteBuf buf) { buf.writeBoolean(isOwner(player)); }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        return new ContainerTradeOMat(id, inv, this, buf.readBoolean());
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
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
