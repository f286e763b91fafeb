package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Entities;
import ic2.core.util.Keyboard;

import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** Mining laser: fires EntityMiningLaser shots by mode (mode key + use cycles modes). */
public class ItemToolMiningLaser extends ItemElectricTool {
    /** Shot kinds: EU per shot, then the shoot arguments. */
    private enum Mode {
        Mining(1250, Float.POSITIVE_INFINITY, 5.0F, Integer.MAX_VALUE, false, false),
        LowFocus(100, 4.0F, 5.0F, 1, false, true),
        LongRange(5000, Float.POSITIVE_INFINITY, 20.0F, Integer.MAX_VALUE, false, false),
        SuperHeat(2500, Float.POSITIVE_INFINITY, 8.0F, Integer.MAX_VALUE, false, true),
        Explosive(5000, Float.POSITIVE_INFINITY, 12.0F, Integer.MAX_VALUE, true, false);

        final int cost;
        final float range;
        final float power;
        final int blockBreaks;
        final boolean explosive;
        final boolean smelt;

        Mode(int cost, float range, float power, int blockBreaks, boolean explosive, boolean smelt) {
            this.cost = cost;
            this.range = range;
            this.power = power;
            this.blockBreaks = blockBreaks;
            this.explosive = explosive;
            this.smelt = smelt;
        }
    }

    public ItemToolMiningLaser(Item.Properties properties) {
        super(properties, 0, HarvestLevel.Wood, EnumSet.noneOf(ToolClass.class));
        this.maxCharge = 300000;
        this.transferLimit = 512;
        this.tier = 3;
    }

    private static Mode getMode(ItemStack stack) {
        int mode = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("mode");
        return Mode.values()[Math.floorMod(mode, Mode.values().length)];
    }

    // Mode key + use cycles the mode; use alone pays for and fires one shot of the mode.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }
        Mode mode = getMode(stack);
        if (Keyboard.isModeSwitchKeyDown(player)) {
            Mode next = Mode.values()[(mode.ordinal() + 1) % Mode.values().length];
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("mode", next.ordinal()));
            player.displayClientMessage(Component.translatable("ic2.tooltip.mode",
                    Component.translatable("ic2.tooltip.mode." + next.name().toLowerCase(Locale.ROOT))), false);
            return InteractionResultHolder.consume(stack);
        }
        if (!ElectricItem.manager.use(stack, mode.cost, player)) {
            return InteractionResultHolder.pass(stack);
        }
        shoot(level, player, stack, mode.range, mode.power, mode.blockBreaks, mode.explosive, mode.smelt,
                player.getYRot(), player.getXRot(), player.getEyeY() - 0.1);
        return InteractionResultHolder.consume(stack);
    }

    /** Spawns a shot at the owner's x/z and height y, heading by yaw and pitch in degrees. */
    public boolean shoot(Level level, LivingEntity owner, ItemStack laser, float range, float power, int blockBreaks, boolean explosive, boolean smelt, double yaw, double pitch, double y) {
        EntityMiningLaser shot = new EntityMiningLaser(Ic2Entities.MINING_LASER.get(), level);
        shot.owner = owner;
        shot.range = range;
        shot.power = power;
        shot.blockBreaks = blockBreaks;
        shot.explosive = explosive;
        shot.smelt = smelt;
        shot.moveTo(owner.getX(), y, owner.getZ(), (float) yaw, (float) pitch);
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        shot.setDeltaMovement(
                -Math.sin(yawRad) * Math.cos(pitchRad) * EntityMiningLaser.SPEED,
                -Math.sin(pitchRad) * EntityMiningLaser.SPEED,
                Math.cos(yawRad) * Math.cos(pitchRad) * EntityMiningLaser.SPEED);
        return level.addFreshEntity(shot);
    }
}
