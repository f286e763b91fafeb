/*
 * Sells energy for items. When the input holds at least the demanded stack and an adjacent
 * inventory can take all of it, one payment moves there and euOffer EU is credited to paidFor. The
 * energy net may then inject up to paidFor into euBuffer, limited by free buffer space. The buffer
 * drains into the item in the charge slot or out of the front face into the net. Only the owner
 * may change the price or wrench the block away, and owner status also picks the menu view.
 */
package ic2.core.block.personal;

import com.mojang.authlib.GameProfile;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;
import ic2.core.util.Util;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Sells euOffer EU per demand payment: takes paid-for energy from any side but its front, emits it through the front. */
public class TileEntityEnergyOMat extends TileEntityInventory implements IPersonalBlock, IHasGui, IEnergySink, IEnergySource, IUpgradableBlock {
    /**
     * Indexed by the GUI button number, in the same order as its labels.
     */
    private static final int[] PRICE_STEPS = {-10000, -1000, -100, -10, 10, 100, 1000, 10000};
    /**
     * Holds the stack a customer must hand over per purchase; Access.NONE keeps automation out of
     * it.
     */
    public final InvSlot demandSlot = new InvSlot(this, "demand", InvSlot.Access.NONE, 1);
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1);
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 1);
    /**
     * paidFor is EU the machine may still draw in; euOffer is the EU credited per payment.
     */
    public int paidFor, euOffer = 1000;
    /**
     * A double, so fractional amounts from the net are kept.
     */
    public double euBuffer;
    private GameProfile owner;

    public TileEntityEnergyOMat(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ENERGY_O_MAT.get(), pos, state);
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

    /**
     * 10000 EU plus whatever storage upgrades add.
     */
    public int getEuBufferMax() {
        return 10000 + upgradeSlot.getExtraEnergyStorage();
    }

    @Override
    public int getSourceTier() {
        // Upgrades raise the output tier from a base of 1.
        return 1 + upgradeSlot.getExtraTier();
    }

    @Override
    protected void updateEntityServer() {
        // Nothing is done while all three slots are empty.
        if (!inputSlot.isEmpty() || !chargeSlot.isEmpty() || !upgradeSlot.isEmpty()) {
            work();
        }
    }

    /** Takes one payment into an adjacent inventory (paidFor += euOffer), charges the charge slot item, follows the upgrades. */
    private void work() {
        // The charge slot follows the current output tier, so tier upgrades apply to it at once.
        chargeSlot.tier = getSourceTier();
        ItemStack demand = demandSlot.get();
        ItemStack input = inputSlot.get();
        // The first call only simulates; the real move follows only when the whole demanded stack
        // fits, so a full neighbour takes no payment. With demand 4 and input 10, 6 stay in the
        // input and euOffer is added to paidFor.
        if (!demand.isEmpty() && ItemStack.isSameItemSameComponents(input, demand) && input.getCount() >= demand.getCount()
                && Util.putInAdjacent(level, worldPosition, demand, true).isEmpty()) {
            Util.putInAdjacent(level, worldPosition, demand, false);
            inputSlot.put(input.copyWithCount(input.getCount() - demand.getCount()));
            paidFor += euOffer;
        }
        // charge returns what went into the item, and that amount leaves the buffer.
        euBuffer -= chargeSlot.charge(euBuffer);
        setChanged();
    }

    public void onNetworkEvent(Player player, int event) {
        if (isOwner(player) && event >= 0 && event < PRICE_STEPS.length) {
            // The price never falls below 100: at 1000, a -10k step gives 100.
            euOffer = Math.max(100, euOffer + PRICE_STEPS[event]);
        }
    }

    @Override
    public double getDemandedEnergy() {
        // The smaller of credit and free space, never below 0: paidFor 1000 with 9500 of 10000
        // stored asks for 500.
        return Math.max(0, Math.min(paidFor, getEuBufferMax() - euBuffer));
    }

    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        // The part above demand goes back to the net as the return value.
        double taken = Math.min(amount, getDemandedEnergy());
        euBuffer += taken;
        // The cast drops fractions, so taking 2.5 EU lowers paidFor by 2.
        paidFor -= (int) taken;
        return amount - taken;
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        // Energy comes in on every side but the front.
        return side != getFacing();
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        // Energy goes out only through the front.
        return side == getFacing();
    }

    @Override
    public double getOfferedEnergy() {
        // Limited to the packet size of the current source tier.
        return Math.min(euBuffer, EnergyNet.getPowerFromTier(getSourceTier()));
    }

    @Override
    public void drawEnergy(double amount) {
        euBuffer -= amount;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage);
    }

    @Override
    public double getEnergy() {
        return euBuffer;
    }

    @Override
    public boolean useEnergy(double amount) {
        // Succeeds only when the whole amount is stored; otherwise the buffer is left untouched.
        if (euBuffer < amount) {
            return false;
        }
        euBuffer -= amount;
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        // On the server, ownership decides the view.
        return new ContainerEnergyOMat(id, inv, this, isOwner(inv.player));
    }

    @Override
    public void writeGuiData(Player player, RegistryFriendlyByteBuf buf) {
        // Sent to the client so its menu is built in the same view as the server's.
        buf.writeBoolean(isOwner(player));
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        return new ContainerEnergyOMat(id, inv, this, buf.readBoolean());
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        owner = IPersonalBlock.loadOwner(tag);
        paidFor = tag.getInt("paidFor");
        // A missing key falls back to the field's 1000 default rather than 0.
        euOffer = tag.contains("euOffer") ? tag.getInt("euOffer") : 1000;
        euBuffer = tag.getDouble("euBuffer");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        IPersonalBlock.saveOwner(tag, owner);
        tag.putInt("paidFor", paidFor);
        tag.putInt("euOffer", euOffer);
        tag.putDouble("euBuffer", euBuffer);
    }
}
