/*
 * Holds helpers that IC2 armour items use for state kept in an item stack's custom-data component.
 * tag reads a copy of the stored NBT, so every change must go back through save. nightvision
 * toggles night vision on a key combination and applies it while charge lasts. hudMode cycles a
 * three-state HUD setting. Both share a toggleTimer value that blocks repeated toggles for 10
 * calls.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class ArmorUtil {

    private ArmorUtil() {}

    public static CompoundTag tag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    static void save(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    static boolean nightvision(Level level, Player player, ItemStack stack, String key) {
        CompoundTag nbt = tag(stack);
        // key is supplied by the caller, so each armour item keeps its own on/off flag.
        boolean active = nbt.getBoolean(key);
        byte toggleTimer = nbt.getByte("toggleTimer");
        boolean changed = false;
        // The timer at 0 makes one press count once rather than flipping the state on every tick
        // the keys stay down.
        if (Keyboard.isAltKeyDown(player) && Keyboard.isModeSwitchKeyDown(player) && toggleTimer == 0) {
            toggleTimer = 10;
            active = !active;
            // The client flips only its local copy, so the return value matches, and the stored
            // flag and chat message come from the server.
            if (!level.isClientSide) {
                nbt.putBoolean(key, active);
                player.displayClientMessage(Component.literal(active ? "Nightvision enabled." : "Nightvision disabled."), false);
            }
            changed = true;
        }
        // The server counts the timer down by one per call, so a press blocks further toggles for
        // 10 calls.
        if (!level.isClientSide && toggleTimer > 0) {
            toggleTimer--;
            nbt.putByte("toggleTimer", toggleTimer);
            changed = true;
        }
        if (changed && !level.isClientSide)
            save(stack, nbt);
        // Effects apply only while 1 unit of charge can be used on the call.
        if (active && !level.isClientSide && ElectricItem.manager.use(stack, 1.0, player)) {
            int light = level.getMaxLocalRawBrightness(player.blockPosition());
            // Above light level 8 the goggles swap night vision for 5 seconds of blindness, and in
            // darker places they give 15 seconds of night vision.
            if (light > 8) {
                player.removeEffect(MobEffects.NIGHT_VISION);
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0, true, true));
            } else {
                player.removeEffect(MobEffects.BLINDNESS);
                player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, true, true));
            }
            return true;
        }
        return false;
    }

    static void hudMode(Level level, Player player, ItemStack stack) {
        CompoundTag nbt = tag(stack);
        if (Keyboard.isAltKeyDown(player) && Keyboard.isHudModeKeyDown(player) && nbt.getByte("toggleTimer") == 0 && !level.isClientSide) {
            // The mode cycles 0, 1, 2 and back to 0, and the toggleTimer it sets is the same one
            // nightvision counts down.
            short mode = (short) ((nbt.getShort("HudMode") + 1) % 3);
            nbt.putShort("HudMode", mode);
            nbt.putByte("toggleTimer", (byte) 10);
            save(stack, nbt);
            String s = switch (mode) {
                case 0 -> "HUD disabled.";
                case 1 -> "HUD (basic) enabled.";
                default -> "HUD (extended) enabled";
            };
            player.displayClientMessage(Component.literal(s), false);
        }
    }
}
