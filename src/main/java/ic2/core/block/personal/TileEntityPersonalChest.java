/*
 * Keeps a 54-slot chest bound to one owner profile and animates its lid from a count of open
 * viewers. Only the owner can remove it with the wrench, and only when it is empty. On the server,
 * setOpen changes the count and sends it in block event 1. triggerEvent copies that count into
 * openCount, and each client tick moves the lid toward open or shut. The owner is saved and loaded
 * through the IPersonalBlock helpers.
 */
package ic2.core.block.personal;

import com.mojang.authlib.GameProfile;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityPersonalChest extends TileEntityInventory implements IPersonalBlock, IHasGui {
    public final InvSlot contentSlot = new InvSlot(this, "content", InvSlot.Access.NONE, 54);
    public float lidAngle, prevLidAngle;
    private int openCount;
    private GameProfile owner;

    public TileEntityPersonalChest(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.PERSONAL_CHEST.get(), pos, state);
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
        // Both conditions must hold, so even the owner cannot wrench the chest while any item is
        // inside.
        return isOwner(player) && contentSlot.isEmpty();
    }

    /** Server: a viewer opened (true) or closed the safe; block event 1 tells clients the open count. */
    public void setOpen(boolean open) {
        // The count is clamped at zero, so a close with no matching open leaves 0 (0 - 1 becomes
        // max(0, -1) = 0) instead of going negative.
        openCount = Math.max(0, openCount + (open ? 1 : -1));
        // The new count goes out as the event parameter, and triggerEvent reads it back under id
        // 1.
        level.blockEvent(worldPosition, getBlockState().getBlock(), 1, openCount);
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        // Event ids other than 1 are passed to the parent unchanged.
        if (id != 1) return super.triggerEvent(id, param);
        // The local count is overwritten rather than adjusted, so clients follow the server's
        // figure.
        openCount = param;
        return true;
    }

    @Override
    protected void updateEntityClient() {
        // The previous tick's angle is kept next to the new one.
        prevLidAngle = lidAngle;
        // The angle stays within 0 to 1 and moves 0.1 per tick, so a full swing takes 10 ticks;
        // when opening from 0.95 it stops at min(1, 1.05) = 1.
        lidAngle = openCount > 0 ? Math.min(1, lidAngle + 0.1F) : Math.max(0, lidAngle - 0.1F);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerPersonalChest(id, inv, this);
    }

    @Override
    public void onGuiClosed(Player player) {
        // Closing the GUI counts as one viewer fewer.
        setOpen(false);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        owner = IPersonalBlock.loadOwner(tag);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        IPersonalBlock.saveOwner(tag, owner);
    }
}
