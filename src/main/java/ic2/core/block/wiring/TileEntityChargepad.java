/*
 * Storage blocks that also charge a player's items. playerStandsAt spends stored energy on the
 * player's inventory, at most one tier packet per call, and marks the pad ACTIVE. Each server tick
 * first charges the slot item through the parent. It then clears ACTIVE once game time passes
 * activeUntil. Four nested tiers match the plain storage blocks.
 */
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.api.item.ElectricItem;
import ic2.core.ContainerBase;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** EU storage charging the electric items of the player standing on it; ACTIVE while it does. */
public abstract class TileEntityChargepad extends TileEntityElectricBlock {
    /** Game time up to which the pad stays ACTIVE after its last charge. */
    private long activeUntil;

    protected TileEntityChargepad(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier, double maxStorage) {
        super(type, pos, state, tier, maxStorage);
    }

    /** Charges the player's items, at most one packet of the pad's tier per call. */
    public void playerStandsAt(Player player) {
        // The amount offered is capped by both stored energy and the tier packet; with 50 EU
        // stored and a larger packet, the budget is 50.
        double budget = Math.min(energy, EnergyNet.getPowerFromTier(tier));
        double sent = 0;
        Inventory inventory = player.getInventory();
        // Slots are scanned in order, and the loop stops once the budget is spent.
        for (int i = 0; i < inventory.getContainerSize() && sent < budget; i++) {
            // charge returns the EU the item took; that amount grows sent and shrinks what the
            // next item is offered.
            sent += ElectricItem.manager.charge(inventory.getItem(i), budget - sent, tier, false, false);
        }
        // Stored energy is reduced once, by the total delivered.
        energy -= sent;
        if (sent > 0) {
            // ACTIVE is held one tick past now; a charge at time 100 sets 101, and the first
            // server tick at 102 clears it unless charging continues.
            activeUntil = level.getGameTime() + 1;
            setActive(true);
        }
    }

    @Override
    protected void updateEntityServer() {
        // The parent charges the charge-slot item before the ACTIVE check.
        super.updateEntityServer();
        if (getActive() && level.getGameTime() > activeUntil) {
            setActive(false);
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        // Chargepads open their own menu type instead of the plain storage menu.
        return new ContainerChargepad(id, inv, this);
    }

    public static class BatBox extends TileEntityChargepad {
        public BatBox(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.CHARGEPAD_BATBOX.get(), pos, state, 1, 40000);
        }
    }

    public static class CESU extends TileEntityChargepad {
        public CESU(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.CHARGEPAD_CESU.get(), pos, state, 2, 300000);
        }
    }

    public static class MFE extends TileEntityChargepad {
        public MFE(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.CHARGEPAD_MFE.get(), pos, state, 3, 4000000);
        }
    }

    public static class MFSU extends TileEntityChargepad {
        public MFSU(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.CHARGEPAD_MFSU.get(), pos, state, 4, 40000000);
        }
    }
}
