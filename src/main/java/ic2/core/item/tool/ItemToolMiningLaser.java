/*
 * Mining laser holding 300000 EU at tier 3, with no tool classes and an operation cost of zero, so
 * it digs blocks at bare speed. Its charge goes to shots instead: on the server, use either flips
 * the explosive flag in custom data when the mode key is held, or pays 1250 or 5000 EU and fires
 * one EntityMiningLaser through shoot. shoot is public, letting other callers set their own range,
 * power, break count and smelt flag.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Entities;
import ic2.core.util.Keyboard;

import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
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
    public ItemToolMiningLaser(Item.Properties properties) {
        super(properties, 0, HarvestLevel.Wood, EnumSet.noneOf(ToolClass.class));
        this.maxCharge = 300000;
        this.transferLimit = 512;
        this.tier = 3;
    }

    // Mode key + use switches between mining (1250 EU) and explosive (5000 EU) shots; use alone pays and fires one.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Read before the side check; a missing key means mining mode.
        boolean explosive = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("explosive");
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }
        if (Keyboard.isModeSwitchKeyDown(player)) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("explosive", !explosive));
            return InteractionResultHolder.consume(stack);
        }
        // The shot fires only if the full price is paid.
        if (!ElectricItem.manager.use(stack, explosive ? 5000 : 1250, player)) {
            return InteractionResultHolder.pass(stack);
        }
        // Infinite range and unlimited block breaks, power 12 for explosive or 5 for mining, fired
        // 0.1 below eye height.
        shoot(level, player, stack, Float.POSITIVE_INFINITY, explosive ? 12.0F : 5.0F, Integer.MAX_VALUE, explosive, false,
                player.getYRot(), player.getXRot(), player.getEyeY() - 0.1);
        return InteractionResultHolder.consume(stack);
    }

    /** Spawns a shot at the owner's x/z and height y, heading by yaw and pitch in degrees. */
    public boolean shoot(Level level, LivingEntity owner, ItemStack laser, float range, float power, int blockBreaks,
            boolean explosive, boolean smelt, double yaw, double pitch, double y) {
        EntityMiningLaser shot = new EntityMiningLaser(Ic2Entities.MINING_LASER.get(), level);
        shot.owner = owner;
        shot.range = range;
        shot.power = power;
        shot.blockBreaks = blockBreaks;
        shot.explosive = explosive;
        shot.smelt = smelt;
        // Placed at the owner's x and z, with the height taken from the y argument.
        shot.moveTo(owner.getX(), y, owner.getZ(), (float) yaw, (float) pitch);
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        // Yaw 0 heads toward +z, yaw 90 toward -x, and positive pitch aims down; e.g. yaw 0 and
        // pitch 0 give (0, 0, SPEED), and pitch 90 gives (0, -SPEED, 0).
        shot.setDeltaMovement(
                -Math.sin(yawRad) * Math.cos(pitchRad) * EntityMiningLaser.SPEED,
                -Math.sin(pitchRad) * EntityMiningLaser.SPEED,
                Math.cos(yawRad) * Math.cos(pitchRad) * EntityMiningLaser.SPEED);
        return level.addFreshEntity(shot);
    }
}
