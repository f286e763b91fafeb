/*
 * Electric hand-held analyzer that reports crop stats when used on a crop block and otherwise
 * opens a three-slot menu. The menu's server-side broadcastChanges first tops up the held tool
 * from a battery in slot 2. It then spends tool energy to raise the scan level stored in a seed's
 * crop data and moves the seed from slot 0 to slot 1. The capacity 1e5, transfer 128 and tier 2
 * given to the superclass are repeated there as literals.
 */
package ic2.core.item;

import ic2.api.crops.Crops;
import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.ContainerBase;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Menus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ItemCropAnalyzer extends BaseElectricItem implements IHandHeldInventory {

    public ItemCropAnalyzer(Properties properties) {
        super(properties, 1e5, 128.0D, 2);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand)
    {
        if (player instanceof ServerPlayer sp)
            IHandHeldInventory.open(sp, hand, id -> this.createContainer(id, sp.getInventory(), sp.getItemInHand(hand), hand));
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
    
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // Falls through with PASS when there is no player, the player sneaks, or the block is not
        // a crop holding a plant.
        if (ctx.getPlayer() == null || ctx.getPlayer().isShiftKeyDown() || !(ctx.getLevel().getBlockEntity(ctx.getClickedPos()) instanceof TileEntityCrop crop) || crop.getCrop() == null) {
            return InteractionResult.PASS;
        }
        // Only the server spends the 900 units and sends the three chat lines. If the charge is
        // short, nothing is shown, yet success is still returned.
        if (!ctx.getLevel().isClientSide && ElectricItem.manager.use(ctx.getItemInHand(), 900, ctx.getPlayer())) {
            Player player = ctx.getPlayer();
            player.displayClientMessage(Component.translatable("ic2.crop." + crop.getCrop().name()), false);
            player.displayClientMessage(Component.translatable("ic2.crop.stats", crop.statGrowth, crop.statGain, crop.statResistance), false);
            player.displayClientMessage(Component.translatable("ic2.crop.environment", crop.nutrientStorage, crop.waterStorage, crop.exStorage, crop.getHumidity(), crop.getNutrients(), crop.getAirQuality()), false);
        }
        return InteractionResult.sidedSuccess(ctx.getLevel().isClientSide);
    }

    @Override
    public ContainerBase<?> createContainer(int id, Inventory inv, ItemStack stack, InteractionHand hand) {
        return new Container(id, inv, new HandHeldInventory(inv.player, hand, 3));
    }

    public static class Container extends ContainerBase<HandHeldInventory> {

        public Container(int id, Inventory inv, HandHeldInventory box) {
            super(Ic2Menus.HANDHELD.get(), id, inv, box);
            addSlot(new Slot(box, 0, 8, 7) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.getItem() instanceof ItemCropSeed;
                }
            });
            addSlot(new Slot(box, 1, 41, 7) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Slot 1 is output only, and broadcastChanges is what fills it.
                    return false;
                }
            });
            addSlot(new Slot(box, 2, 152, 7) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Other analyzers are refused, so this slot cannot take an analyzer as the
                    // battery.
                    return stack.getItem() instanceof IElectricItem && !(stack.getItem() instanceof ItemCropAnalyzer);
                }
            });
            addPlayerInventorySlots(inv, 176, 223);
        }

        @Override
        public void broadcastChanges() {
            if (!player.level().isClientSide) {
                ItemStack tool = base.holder();
                // With no tool in hand there is nothing to charge or spend from, so only the
                // normal sync runs.
                if (tool.isEmpty()) {
                    super.broadcastChanges();
                    return;
                }
                ItemStack battery = base.getItem(2);
                // The battery draw is simulated first, capped at 128 and at the room left in the
                // tool, and the tool's intake is simulated too. Only the amount both accept is
                // then moved for real. With 99,950 stored, at most 50 is drawn.
                double missing = 1e5 - ElectricItem.manager.getCharge(tool);
                double can = ElectricItem.manager.discharge(battery, Math.min(128.0D, missing), 2, true, true, true);
                double accepted = ElectricItem.manager.charge(tool, can, 2, true, true);
                if (accepted > 0) {
                    ElectricItem.manager.discharge(battery, accepted, 2, true, true, false);
                    ElectricItem.manager.charge(tool, accepted, 2, true, false);
                    base.setChanged();
                }
                ItemStack input = base.getItem(0);
                CompoundTag cropData = input.get(Ic2Components.CROP_DATA.get());
                // Scanning waits until the output slot is empty and the input is a seed with crop
                // data that Crops recognises.
                if (base.getItem(1).isEmpty() && cropData != null && Crops.instance.getCropCard(input) != null) {
                    int stage = Math.max(0, Math.min(4, cropData.getByte("scan")));
                    // The scan byte is clamped to 0..4 and priced by stage: 0 costs 10, 1 costs
                    // 90, 2 costs 900 and 3 costs 9000, while stage 4 is free. A seed at scan 2
                    // pays 900 and leaves at scan 3, and one at scan 4 moves across with its level
                    // unchanged.
                    int cost = stage == 4 ? 0 : new int[]{10, 90, 900, 9000}[stage];
                    if (cost == 0 || ElectricItem.manager.use(tool, cost, player)) {
                        // The whole input stack is copied and its tag copied separately, so the
                        // output gets the new scan level without altering the original data.
                        ItemStack result = input.copy();
                        CompoundTag data = cropData.copy();
                        data.putByte("scan", (byte) Math.min(4, stage + 1));
                        result.set(Ic2Components.CROP_DATA.get(), data);
                        base.setItem(1, result);
                        base.setItem(0, ItemStack.EMPTY);
                        base.setChanged();
                    }
                }
            }
            super.broadcastChanges();
        }

        @Override
        public void removed(Player player) {
            super.removed(player);
            base.setChanged();
        }
    }
}
