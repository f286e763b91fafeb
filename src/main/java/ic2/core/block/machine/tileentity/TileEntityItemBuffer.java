/*
 * Passes items onward from its two banks through ejector upgrades, and ticks any other upgrade
 * item it holds. Each upgrade entry is matched to a bank by its index: entry 0 serves the left
 * bank and entry 1 the right bank. Energy queries report 0, and every request to use energy
 * succeeds without drawing anything.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerLogistics;
import ic2.core.item.ItemUpgradeModule;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.IUpgradeItem;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Two isolated banks: the top and bottom faces reach the left bank, the four horizontal faces the right one. Ejectors in upgrade
 * entry 0 / 1 pass the left / right bank on through the faces the bank is not filled from.
 */
public class TileEntityItemBuffer extends TileEntityInventory implements IHasGui, IUpgradableBlock {
    /**
     * Each bank holds 24 stacks. The left bank is reached through the top and bottom faces
     * (NOTSIDE), and the right bank through the side faces (SIDE).
     */
    public final InvSlot leftcontentSlot = new InvSlot(this, "left", InvSlot.Access.IO, 24, InvSlot.InvSide.NOTSIDE);
    public final InvSlot rightcontentSlot = new InvSlot(this, "right", InvSlot.Access.IO, 24, InvSlot.InvSide.SIDE);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 2);

    public TileEntityItemBuffer(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ITEM_BUFFER.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        boolean changed = false;
        // The upgrade slot has two entries, so the index is 0 or 1, and that index picks the bank.
        for (int i = 0; i < upgradeSlot.size(); i++) {
            ItemStack stack = upgradeSlot.get(i);
            if (stack.getItem() instanceof ItemUpgradeModule upgrade && upgrade.type == ItemUpgradeModule.Type.Ejector) {
                InvSlot bank = i == 0 ? leftcontentSlot : rightcontentSlot;
                for (Direction side : Direction.values()) {
                    // The left bank ejects through the four horizontal faces, and the right bank
                    // through the top and bottom faces, which are the faces neither bank is filled
                    // from.
                    if (side.getAxis().isHorizontal() == (bank == leftcontentSlot)) {
                        // The result is OR-ed in so that any successful eject marks the block as
                        // changed.
                        changed |= ItemUpgradeModule.eject(this, bank, side);
                    }
                }
            } else if (stack.getItem() instanceof IUpgradeItem upgrade) {
                // Upgrades other than ejectors run their own tick logic against this block.
                changed |= upgrade.onTick(stack, this);
            }
        }
        if (changed) {
            setChanged();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerLogistics.Buffer(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing);
    }

    @Override
    public double getEnergy() {
        return 0;
    }

    @Override
    public boolean useEnergy(double amount) {
        // Always reports success without drawing anything, so a caller asking for energy is never
        // refused.
        return true;
    }
}
