/*
 * Lets a hotbar battery spend its charge on the other hotbar items. use cycles a mode kept in the
 * stack's custom data, and inventoryTick calls chargeHotbar every tenth game tick. chargeHotbar
 * pushes energy through ElectricItem.manager, then drains the battery by the amount moved. Only a
 * disabled battery can go into a toolbox.
 */
package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IBoxable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** A battery that, every 10 ticks, charges the other electric items of the hotbar at its tier with its transfer limit. */
public class ItemBatteryChargeHotbar extends ItemBattery implements IBoxable {
    public enum Mode { ENABLED, DISABLED, NOT_IN_HAND }

    public ItemBatteryChargeHotbar(Properties properties, double maxCharge, double transferLimit, int tier) {
        super(properties.stacksTo(1), maxCharge, transferLimit, tier, false);
    }

    public Mode getMode(ItemStack stack) {
        // The mode is the stored ordinal modulo 3; a stack with no custom data reads 0, so a new
        // battery starts ENABLED.
        return Mode.values()[stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("mode") % 3];
    }

    public void setMode(ItemStack stack, Mode mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("mode", mode.ordinal()));
    }

    public double chargeHotbar(ItemStack source, Player player) {
        Mode mode = getMode(source);
        if (mode == Mode.DISABLED) return 0;
        Inventory inv = player.getInventory();
        // Per round the battery gives at most its transfer limit and never more than it holds,
        // e.g. limit 32 and charge 20 give a budget of 20.
        double budget = Math.min(getTransferLimit(source), ElectricItem.manager.getCharge(source));
        double moved = 0;
        for (int i = 0; i < 9 && moved < budget; i++) {
            ItemStack stack = inv.getItem(i);
            // Other chargers of this kind are skipped, so two of them never feed each other; in
            // NOT_IN_HAND mode the selected slot is skipped as well.
            if (!(stack.getItem() instanceof ItemBatteryChargeHotbar) && (mode != Mode.NOT_IN_HAND || i != inv.selected)) {
                moved += ElectricItem.manager.charge(stack, budget - moved, tier, true, false);
            }
        }
        // Drained afterwards, for real and with no limit, by the sum the items actually accepted,
        // so the battery loses only what was taken.
        ElectricItem.manager.discharge(source, moved, Integer.MAX_VALUE, true, false, false);
        return moved;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs on the server only and only from hotbar slots 0 to 8, once per 10 ticks, when the
        // game time modulo 10 equals 1.
        if (!level.isClientSide() && slot < 9 && entity instanceof Player player && level.getGameTime() % 10 == 1) {
            chargeHotbar(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        setMode(stack, Mode.values()[(getMode(stack).ordinal() + 1) % 3]);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean canBeStoredInToolbox(ItemStack stack) {
        return getMode(stack) == Mode.DISABLED;
    }
}
