/*
 * Implements an electric sword that is switched on and off by using it, storing the state as a
 * boolean "active" flag in the stack's custom data. While the flag is set, mining speed and attack
 * damage rise, and hits, broken blocks and time in a player's inventory each drain charge through
 * drainSaber, which clears the flag once a drain fails. Hits also discharge the target's nano and
 * quantum armor, and each piece drained costs the saber extra charge.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorNanoSuit;
import ic2.core.item.armor.ItemArmorQuantumSuit;
import ic2.core.ref.Ic2Components;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemNanoSaber extends ItemElectricTool {
    public ItemNanoSaber(Item.Properties properties) {
        super(properties.rarity(Rarity.UNCOMMON), 10, HarvestLevel.Diamond, EnumSet.of(ToolClass.Sword));

        // Sets the capacity, the per-transfer limit and the tier; the tier is also passed when
        // this saber discharges a target's armor.
        this.maxCharge = 160_000;
        this.transferLimit = 500;
        this.tier = 3;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Strips the charge from copies before comparing, so a same-slot stack whose only change
        // is its charge does not replay the equip animation; working on copies leaves the held
        // stacks' charge intact.
        if (!slotChanged && oldStack.getItem() == newStack.getItem()) {
            oldStack = oldStack.copy();
            newStack = newStack.copy();
            oldStack.remove(Ic2Components.CHARGE.get());
            newStack.remove(Ic2Components.CHARGE.get());
            return !ItemStack.isSameItemSameComponents(oldStack, newStack);
        }
        return true;
    }

    public static boolean isActive(ItemStack stack) {
        // A missing custom data component or a missing key reads as false, so a new saber starts
        // inactive.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("active");
    }

    private static void setActive(ItemStack stack, boolean active) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("active", active));
    }
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return ItemNanoSaber.isActive(stack) ? 4.0F : 1.0F;
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        // Full damage needs both the flag and at least 400 charge, the same amount a hit drains;
        // an active saber holding 300 deals only 4.
        int dmg = (ElectricItem.manager.canUse(stack, 400) && ItemNanoSaber.isActive(stack)) ? 20 : 4;

        return ItemAttributeModifiers.builder().add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_DAMAGE_ID, dmg, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND
        ).build();
    }

    //Drain, deactivate if empty
    public static void drainSaber(ItemStack stack, double amount, LivingEntity src) {
        // If use reports failure, such as a request for 400 with 300 left, the flag is cleared so
        // later isActive checks stop further draining.
        if (!ElectricItem.manager.use(stack, amount, src)) {
            ItemNanoSaber.setActive(stack, false);
        }

    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity source) {
        if (ItemNanoSaber.isActive(stack) && !source.level().isClientSide()) {
            ItemNanoSaber.drainSaber(stack, 400, source);
            // Armor draining is skipped only when a player hits a player on a server with PvP
            // disabled; non-player attackers or targets, and the no-server case, all count as
            // allowed.
            boolean pvpMode =
                    !(source instanceof Player) ||
                            !(target instanceof Player) ||
                            source.level().getServer() == null ||
                            source.level().getServer().isPvpAllowed();
            //stop here if pvpMode is false, but do return true to damage the entity regardless.
            if (!pvpMode) return true;

            for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD }) {
                //when the saber is drained stop attempting to drain player
                if (!ElectricItem.manager.canUse(stack, 2000)) {return true;}

                ItemStack armor = target.getItemBySlot(slot);
                double amount;
                // Each hit takes 48000 from a nano piece or 300000 from a quantum piece; any other
                // item is skipped and costs the saber nothing.
                if (armor.getItem() instanceof ItemArmorNanoSuit) {
                    amount = 48000.0;
                } else if (armor.getItem() instanceof ItemArmorQuantumSuit) {
                    amount = 300000.0;
                } else {
                    continue;
                }

                ElectricItem.manager.discharge(armor, amount, this.tier, true, false, false);

                //remove the armor piece once it is fully drained
                if (!ElectricItem.manager.canUse(armor, 1)) {
                    target.setItemSlot(slot, ItemStack.EMPTY);
                }
                // Each armor piece costs 2000, so with 5000 left after the hit's 400, only two
                // pieces are reached before the check at the top of the loop returns.
                ItemNanoSaber.drainSaber(stack, 2000, source);
            }

            return true;
        }
        return true;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level worldIn, BlockState state, BlockPos pos, LivingEntity entityLiving) {

        if (ItemNanoSaber.isActive(stack)) {
            // Breaking a block while active costs 80 charge, and mineBlock returns true whether or
            // not it drained.
            ItemNanoSaber.drainSaber(stack, 80.0, entityLiving);
        }

        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level world, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);

        // Toggling runs only on the server; switching on needs 16 charge, switching off always
        // succeeds, and the return value comes from the parent use.
        if (!world.isClientSide()) {
            if (ItemNanoSaber.isActive(stack)) {
                ItemNanoSaber.setActive(stack, false);
            } else if (ElectricItem.manager.canUse(stack, 16.0)) {
                ItemNanoSaber.setActive(stack, true);
            }
        }
        return super.use(world, player, hand);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean isInHand) {
        //an active saber drains faster in the hotbar than elsewhere in the inventory
        if (ItemNanoSaber.isActive(stack) && entity instanceof final Player player) {
            if (!level.isClientSide()) {

                final long t = level.getGameTime();

                // At t=32 a hotbar saber pays 64 and one in slot 12 pays nothing; at t=64 the
                // latter pays 16, which is 16 per 64 ticks against 256 in the hotbar.
                if (t % 16 == 0) {
                    if (slot < 9) {
                        ItemNanoSaber.drainSaber(stack, 64.0, player);
                    } else if (t % 64 == 0) {
                        ItemNanoSaber.drainSaber(stack, 16.0, player);
                    }
                }
            }
        }
    }

    public static int ticker;
}
