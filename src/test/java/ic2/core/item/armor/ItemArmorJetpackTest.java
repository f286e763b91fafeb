/*
 * Drives the fuel jetpack two ways: through held keys and host ticks, and by calling useJetpack
 * directly with a hover flag. The direct calls pin the rules: no fuel gives no lift, thrust sets
 * upward speed to 0.2 and clears fall distance, hover stops a descent, no fuel is used on the
 * ground, a nearly empty tank gives less thrust and there is no lift at the build-height ceiling.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class ItemArmorJetpackTest extends ModTest {
    /**
     * Key masks in the form Keyboard.processKeyUpdate takes: the bit number equals the key's
     * ordinal.
     */
    private static final int JUMP = 1 << Keyboard.Key.jump.ordinal();
    private static final int MODE = 1 << Keyboard.Key.modeSwitch.ordinal();

    @Test
    void holdingJumpFliesOnBiogasAndJumpWithModeTogglesHoverOnce() {
        ServerPlayer player = player("rocketeer").player;
        player.moveTo(0.5, 100, 0.5);
        ItemArmorJetpack jetpack = Ic2Items.FUEL_JETPACK.get();
        ItemStack pack = jetpack.filled();
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        Keyboard.processKeyUpdate(player, JUMP);
        for (int i = 0; i < 10; i++) {
            ArmorEventsTest.tick(player);
        }
        assertTrue(player.getY() > 102, "climbed to " + player.getY());
        // Ten ticks of thrust burn 20 fuel, 2 per tick, from the 30000 that filled() provides.
        assertEquals(30000 - 20, jetpack.getFluid(pack).getAmount());
        // Holding jump and mode switch together for five ticks must leave hoverMode set in the
        // custom data.
        Keyboard.processKeyUpdate(player, JUMP | MODE);
        for (int i = 0; i < 5; i++) {
            ArmorEventsTest.tick(player);
        }
        Keyboard.processKeyUpdate(player, 0);
        assertTrue(pack.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("hoverMode"));
    }

    @Test
    void thrustHoverFuelLevelAndCeilingRules() {
        ServerPlayer player = player("test pilot").player;
        player.moveTo(0.5, 100, 0.5);
        ItemArmorJetpack jetpack = Ic2Items.FUEL_JETPACK.get();
        ItemStack pack = new ItemStack(jetpack);
        IFluidHandler tank = pack.getCapability(Capabilities.FluidHandler.ITEM);
        assertFalse(jetpack.useJetpack(player, false), "no fuel, no flight");
        // 40000 is more than the tank holds; the amounts below count down from 30000, so the fill
        // stops there.
        tank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 40000), IFluidHandler.FluidAction.EXECUTE);
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        player.fallDistance = 10;
        // useJetpack returns true when it flies; the thrust sets vertical speed to 0.2 and resets
        // fallDistance from 10 to 0.
        assertTrue(jetpack.useJetpack(player, false));
        assertEquals(0.2, player.getDeltaMovement().y, 1e-3);
        assertEquals(0, player.fallDistance);
        player.setDeltaMovement(0, -0.1, 0);
        // In hover a -0.1 descent is cancelled to 0; this thrust and hover together used 3 fuel.
        jetpack.useJetpack(player, true);
        assertEquals(0, player.getDeltaMovement().y, 1e-3);
        assertEquals(30000 - 3, jetpack.getFluid(pack).getAmount());
        player.setOnGround(true);
        // On the ground the call uses no fuel.
        jetpack.useJetpack(player, false);
        assertEquals(30000 - 3, jetpack.getFluid(pack).getAmount(), "free on the ground");
        player.setOnGround(false);
        // Draining 27000 leaves 2997 of 30000, just under a tenth, and thrust drops to 0.1, half
        // the full 0.2.
        jetpack.drain(pack, 27000, true);
        player.setDeltaMovement(Vec3.ZERO);
        jetpack.useJetpack(player, false);
        assertEquals(0.1, player.getDeltaMovement().y, 1e-3, "a tenth full gives half thrust");
        // At the world's maximum build height the call gives no upward speed.
        player.moveTo(0.5, level.getMaxBuildHeight(), 0.5);
        player.setDeltaMovement(Vec3.ZERO);
        jetpack.useJetpack(player, false);
        assertEquals(0, player.getDeltaMovement().y);
    }
}
