/*
 * Runs the biogas jetpack and the flight code it shares with the electric jetpacks. Each armour
 * tick goes to tickJetpack, which toggles hover mode in the stack's tag. When jump is held, or a
 * hovering player sinks, tickJetpack calls the jetpack callback; here that is useJetpack, which
 * reads the fuel, calls fly and drains 1 or 2 mB while airborne. fly sets the vertical motion from
 * a power value scaled by fuel level and by the distance to the build height.
 */
package ic2.core.item.armor;

import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2ArmorMaterials;
import ic2.core.ref.Ic2Components;
import ic2.core.util.Keyboard;
import ic2.core.util.Util;

import java.util.function.BiPredicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Biogas jetpack, 30000 mB: 2 mB per thrust, 1 mB per hover. */
public class ItemArmorJetpack extends ItemArmorFluidTank {
    public ItemArmorJetpack(Item.Properties properties) {
        super(Ic2ArmorMaterials.JETPACK, properties, Ic2Fluids.BIOGAS::get, 30000);
    }

    public boolean isEmpty(ItemStack stack) {
        return getFluid(stack).isEmpty();
    }

    public FluidStack drain(ItemStack stack, int amount, boolean doDrain) {
        return handler(stack).drain(amount,
                doDrain ? IFluidHandler.FluidAction.EXECUTE : IFluidHandler.FluidAction.SIMULATE);
    }

    public void filltank(ItemStack stack) {
        stack.set(Ic2Components.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(fluid.get(), capacity)));
    }

    public boolean useJetpack(Player player, boolean hover) {
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        // Fuel is read from whatever is worn in the chest slot, not from a stack passed in.
        int fuel = getFluid(stack).getAmount();
        if (fuel <= 0)
            return false;
        // Power starts at 1.0 and drops below 20% fuel; hover caps the climb at 0.2. Example: 3000
        // of 30000 mB gives filled 0.1, so power becomes 0.5.
        fly(player, hover, 1.0F, (float) fuel / capacity, 0.2F, 0.2F);
        // Fuel is spent only while the player is off the ground.
        if (!player.onGround())
            drain(stack, hover ? 1 : 2, true);
        return true;
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        tickJetpack(level, player, stack, this::useJetpack);
    }

    /**
     * Lifts the player by power (scaled down once the store is at or below dropLevel of full, and over the last 25
     * blocks below the build height); hover mode holds the climb at maxHover while jump is held, else at 0.
     */
    static void fly(Player player, boolean hover, float power, float filled, float dropLevel, float maxHover) {
        // Below dropLevel, power falls in proportion; for example, filled 0.1 with dropLevel 0.2
        // halves it.
        if (filled <= dropLevel)
            power *= filled / dropLevel;
        int ceiling = player.level().getMaxBuildHeight();
        // Capping y at the ceiling keeps the scale from going negative. Example: ceiling 320 and y
        // 305 give (320 - 305) / 25 = 0.6 of the power; at 320 or above it is 0.
        double y = Math.min(player.getY(), ceiling);
        if (y > ceiling - 25)
            power *= (float) ((ceiling - y) / 25.0);
        Vec3 motion = player.getDeltaMovement();
        // Each call adds power * 0.2 to the current climb, capped at 0.6 per tick. Example:
        // motion.y 0 with power 1 gives 0.2.
        double dy = Math.min(motion.y + power * 0.2F, 0.6);
        if (hover) {
            // In hover mode, holding jump allows a climb up to maxHover; without jump, the limit
            // of 0 stops any rise. A climb above the limit is cut to the limit, or kept at the
            // current motion.y if that is higher, so thrust never adds beyond it.
            float limit = Keyboard.isJumpKeyDown(player) ? maxHover : 0.0F;
            if (dy > limit)
                dy = Math.max(limit, motion.y);
        }
        player.setDeltaMovement(motion.x, dy, motion.z);
        // Clearing fallDistance on every thrust means a landing after flight deals no fall damage
        // for the height flown.
        player.fallDistance = 0.0F;
        Util.resetPlayerInAirTime(player);
    }

    /**
     * Jump + mode key toggles "hoverMode" (debounced by "toggleTimer"); jump, or sinking in hover mode, fires the
     * jetpack, if any.
     */
    static void tickJetpack(Level level, Player player, ItemStack stack, BiPredicate<Player, Boolean> jetpack) {
        CompoundTag nbt = ArmorUtil.tag(stack);
        // Both values are read from the stack's tag each tick; absent entries read as false and 0.
        boolean hover = nbt.getBoolean("hoverMode");
        byte toggleTimer = nbt.getByte("toggleTimer");
        // Setting the timer to 10 blocks another toggle until it counts back down to 0.
        if (Keyboard.isJumpKeyDown(player) && Keyboard.isModeSwitchKeyDown(player) && toggleTimer == 0) {
            toggleTimer = 10;
            hover = !hover;
            // Only the server stores the new mode and sends the message; the client's flipped
            // hover applies only to this tick's thrust check.
            if (!level.isClientSide) {
                nbt.putBoolean("hoverMode", hover);
                player.displayClientMessage(
                        Component.literal(hover ? "Hover Mode enabled." : "Hover Mode disabled."), false);
            }
        }
        // A null callback, as the quantum chestplate passes with its jetpack off, still lets the
        // toggle and the timer run; a hovering player sinking faster than 0.03 per tick gets
        // thrust without pressing jump.
        if (jetpack != null && (Keyboard.isJumpKeyDown(player) || hover && player.getDeltaMovement().y < -0.03))
            jetpack.test(player, hover);
        // The timer is lowered by one and saved on the server only while above 0. A toggle sets it
        // to 10, so this save also stores the new hoverMode.
        if (!level.isClientSide && toggleTimer > 0) {
            nbt.putByte("toggleTimer", (byte) (toggleTimer - 1));
            ArmorUtil.save(stack, nbt);
        }
    }
}
