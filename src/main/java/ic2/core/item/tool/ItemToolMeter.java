/*
 * A stack-of-one handheld meter that, used on a block whose tile the energy net reports as a
 * source, conductor or sink, opens a menu bound to that tile; any other block only gets a chat
 * message. On each broadcastChanges the menu's container reads the tile's node stats for the
 * selected mode and keeps a running minimum, maximum and mean. Those figures, the sample count and
 * the mode are synced to the client. Client events either reset the statistics or switch the mode,
 * and switching also resets them.
 */
package ic2.core.item.tool;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.NodeStats;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.item.IBoxable;
import ic2.core.ContainerBase;
import ic2.core.item.IHandHeldInventory;
import ic2.core.ref.Ic2Menus;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ItemToolMeter extends Item implements IBoxable, IHandHeldInventory {

    public ItemToolMeter(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public boolean canBeStoredInToolbox(ItemStack itemstack) {
        return true;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        // The client returns SUCCESS without inspecting the block, so the server alone decides
        // whether the menu opens.
        if (ctx.getLevel().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        var te = EnergyNet.instance.getTileEntity(ctx.getLevel(), ctx.getClickedPos());
        if (ctx.getPlayer() instanceof ServerPlayer sp) {
            if (te instanceof IEnergySource || te instanceof IEnergyConductor || te instanceof IEnergySink) {
                IHandHeldInventory.open(sp, ctx.getHand(), id -> {
                    var c = new Container(id, sp.getInventory());
                    // The tile is attached after construction, so only this server-side container
                    // samples anything.
                    c.uut = te;
                    return c;
                });
                return InteractionResult.SUCCESS;
            } else {
                sp.displayClientMessage(Component.literal("Not an energy net tile"), false);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public ContainerBase<?> createContainer(int id, Inventory inv, ItemStack stack, InteractionHand hand) {
        // Containers built here have no tile, so broadcastChanges only syncs and stillValid always
        // holds.
        return new Container(id, inv);
    }

    public enum Mode {
        EnergyIn,
        EnergyOut,
        EnergyGain,
        Voltage
    }

    public static class Container extends ContainerBase<Object> {
        public BlockEntity uut;
        public double resultAvg;
        public double resultMin;
        public double resultMax;
        public int resultCount;
        public Mode mode = Mode.EnergyIn;

        public Container(int id, Inventory inv) {
            super(Ic2Menus.HANDHELD.get(), id, inv, new Object());
            this.addPlayerInventorySlots(inv, 176, 218);
            sync(() -> resultAvg, v -> resultAvg = v);
            sync(() -> resultMin, v -> resultMin = v);
            sync(() -> resultMax, v -> resultMax = v);
            sync(() -> resultCount, v -> resultCount = (int) v);
            // The mode travels as its ordinal, and the setter indexes Mode.values(), so a synced
            // value outside 0 to 3 would throw.
            sync(() -> mode.ordinal(), v -> mode = Mode.values()[(int) v]);
        }

        @Override
        public void broadcastChanges() {
            if (uut != null) {
                var stats = EnergyNet.instance.getNodeStats(uut);
                var r = switch (mode) {
                    case EnergyIn -> stats.getEnergyIn();
                    case EnergyOut -> stats.getEnergyOut();
                    // Gain is the net flow, so 10 in and 4 out reads as 6.
                    case EnergyGain -> stats.getEnergyIn() - stats.getEnergyOut();
                    case Voltage -> stats.getVoltage();
                };
                // A zero count seeds all three figures with the first sample, both on opening and
                // after a reset, so stale values are never mixed in.
                if (resultCount == 0) {
                    resultMax = resultMin = resultAvg = r;
                } else {
                    resultMin = Math.min(resultMin, r);
                    resultMax = Math.max(resultMax, r);
                    // Incremental mean, e.g. an average of 4 over 2 samples plus a new 10 gives (8
                    // + 10) / 3 = 6.
                    resultAvg = (resultAvg * resultCount + r) / (resultCount + 1);
                }
                resultCount++;
            }
            super.broadcastChanges();
        }

        @Override
        public boolean stillValid(Player p) {
            // Closes the menu once the bound tile is removed.
            return uut == null || !uut.isRemoved();
        }

        @Override
        public void onContainerEvent(String event) {
            if (event.equals("reset")) {
                // Clearing the count is enough, because the next sample overwrites min, max and
                // average.
                resultCount = 0;
            } else if (event.startsWith("mode")) {
                // "mode<n>" selects the mode by index, wrapped into the valid range
                mode = Mode.values()[Math.floorMod(Integer.parseInt(event.substring(4)), 4)];
                // Samples of the previous quantity would distort the new statistics, so they are
                // discarded.
                resultCount = 0;
            }
        }
    }
}
