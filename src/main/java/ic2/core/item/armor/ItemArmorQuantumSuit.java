/*
 * Makes quantum armour storing 10,000,000 EU at tier 4 with a 12000 EU transfer limit, costing
 * 20000 EU per absorbed damage point at a 1.1 ratio. The piece whose armorType() is 0 handles
 * night vision and the HUD mode each tick. Every other piece goes to suitAbilities, which picks a
 * power by armorType(). The chestplate's jetpack reuses the jetpack toggling and the electric
 * flight code.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2ArmorMaterials;
import ic2.core.util.Keyboard;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemArmorQuantumSuit extends ItemArmorElectric {
    public ItemArmorQuantumSuit(ArmorItem.Type type, Item.Properties properties) {
        super(Ic2ArmorMaterials.QUANTUM, type, properties, 10_000_000, 12000, 4);
    }

    @Override
    public int getEnergyPerDamage() {
        return 20000;
    }

    @Override
    public float getDamageAbsorptionRatio() {
        return 1.1F;
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        if (armorType() == 0) {
            ArmorUtil.nightvision(level, player, stack, "nightvision");
            ArmorUtil.hudMode(level, player, stack);
        } else {
            suitAbilities(level, player, stack);
        }
    }

    /** Chestplate hover and jetpack, leggings speed, boots super jump. */
    protected void suitAbilities(Level level, Player player, ItemStack stack) {
        switch (armorType()) {
            case 1 -> {
                CompoundTag nbt = ArmorUtil.tag(stack);
                // Boost plus mode switch flips the "jetpack" entry on the server; it uses the same
                // toggleTimer entry that tickJetpack counts down.
                if (Keyboard.isBoostKeyDown(player) && Keyboard.isModeSwitchKeyDown(player)
                        && nbt.getByte("toggleTimer") == 0 && !level.isClientSide) {
                    boolean jetpack = !nbt.getBoolean("jetpack");
                    nbt.putBoolean("jetpack", jetpack);
                    nbt.putByte("toggleTimer", (byte) 10);
                    ArmorUtil.save(stack, nbt);
                    player.displayClientMessage(Component.literal(
                            jetpack ? "Quantum Jetpack enabled." : "Quantum Jetpack disabled."), false);
                }
                // With the jetpack off the callback is null, so tickJetpack still toggles hover
                // and counts the timer down but gives no thrust.
                ItemArmorJetpack.tickJetpack(level, player, stack,
                        nbt.getBoolean("jetpack") ? ItemArmorJetpackElectric::useChestJetpack : null);
            }
            case 2 -> {
                // Sprinting forward on the ground costs 100 EU per tick, and the push is added
                // only when use returns true.
                if (player.onGround() && player.isSprinting() && Keyboard.isForwardKeyDown(player)
                        && ElectricItem.manager.use(stack, 100, player)) {
                    // Each paid tick adds 0.22 along the player's horizontal facing.
                    Vec3 forward = Vec3.directionFromRotation(0.0F, player.getYRot()).scale(0.22);
                    player.setDeltaMovement(player.getDeltaMovement().add(forward));
                }
            }
            case 3 -> {
                // A jump from the ground with boost held costs 4000 EU and adds 0.9 to the upward
                // motion.
                if (player.onGround() && Keyboard.isBoostKeyDown(player) && Keyboard.isJumpKeyDown(player)
                        && ElectricItem.manager.use(stack, 4000, player))
                    player.setDeltaMovement(player.getDeltaMovement().add(0.0, 0.9, 0.0));
            }
            default -> {
            }
        }
    }
}
