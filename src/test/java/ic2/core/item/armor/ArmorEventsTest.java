/*
 * Exercises the armor's reaction to damage, falls, lava and held keys on server players. wearing
 * builds a fresh player with the given pieces in their own equipment slots, with electric pieces
 * fully charged, and charge reads one slot's energy through ElectricItem.manager. tick replays one
 * host server tick and is also called from the jetpack and quantum suit tests in this package.
 * Each case then checks health and per-slot charge against exact figures.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

class ArmorEventsTest extends ModTest {
    /** One server tick of a player as the host runs it: its connection, then the player between its tick events. */
    static void tick(ServerPlayer player) {
        player.connection.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        // The player's own tick runs between the two posts, so a handler on Pre acts before
        // movement and one on Post acts after it.
        player.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    /** A fresh player wearing the pieces, electric ones fully charged. */
    static ServerPlayer wearing(String name, Item... pieces) {
        ServerPlayer player = player(name).player;
        for (Item piece : pieces) {
            // Electric armor starts at full charge via charged(); any other piece is a plain
            // one-item stack.
            ItemStack stack = piece instanceof ItemArmorElectric electric ? electric.charged() : new ItemStack(piece);
            // The cast means every piece passed must be an ArmorItem, or this throws
            // ClassCastException; the piece's own slot decides where it goes, so two pieces for
            // one slot leave only the later one.
            player.setItemSlot(((ArmorItem) piece).getEquipmentSlot(), stack);
        }
        return player;
    }

    /**
     * Reads the stored EU of whatever stack is in the slot; the cases compare it with whole
     * figures such as 1_000_000 - 15000.
     */
    static double charge(ServerPlayer player, EquipmentSlot slot) {
        return ElectricItem.manager.getCharge(player.getItemBySlot(slot));
    }

    @Test
    void aChargedNanoSuitTakesMostOfAHitAndPaysPerPiece() {
        ServerPlayer player = wearing("nano", Ic2Items.NANO_HELMET.get(), Ic2Items.NANO_CHESTPLATE.get(),
                Ic2Items.NANO_LEGGINGS.get(), Ic2Items.NANO_BOOTS.get());
        // A 10-point cactus hit on a full nano suit takes the player from 20 to 19 health, and the
        // chestplate pays 15000 EU, three times the boots' 5000.
        player.hurt(level.damageSources().cactus(), 10);
        assertEquals(19.0F, player.getHealth(), 1e-4);
        assertEquals(1_000_000 - 15000, charge(player, EquipmentSlot.CHEST));
        assertEquals(1_000_000 - 5000, charge(player, EquipmentSlot.FEET));
    }

    @Test
    void inTheHurtCooldownQuantumPaysOnlyForAStrongerHitsDifference() {
        ServerPlayer player = wearing("quantum", Ic2Items.QUANTUM_HELMET.get(), Ic2Items.QUANTUM_CHESTPLATE.get(),
                Ic2Items.QUANTUM_LEGGINGS.get(), Ic2Items.QUANTUM_BOOTS.get());
        // The first 10-point hit costs the chestplate 80000 EU.
        player.hurt(level.damageSources().cactus(), 10);
        assertEquals(10_000_000 - 80000, charge(player, EquipmentSlot.CHEST));
        // Both follow-up hits land inside the hurt cooldown: the weaker 8-point one costs nothing,
        // and the 12-point one is charged only for its 2 points above 10, raising the chestplate's
        // spend from 80000 to 100000 EU, with no damage getting through.
        player.hurt(level.damageSources().cactus(), 8);
        player.hurt(level.damageSources().cactus(), 12);
        assertEquals(10_000_000 - 100000, charge(player, EquipmentSlot.CHEST));
        assertEquals(10_000_000 - 40000, charge(player, EquipmentSlot.FEET));
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void nanoBootsSoftenALongFallWhenThePlayerLands() {
        BlockPos pos = spot();
        ServerPlayer player = wearing("faller", Ic2Items.NANO_BOOTS.get());
        // Starts 20 blocks above the spot, already falling at one block a tick.
        player.moveTo(pos.getX() + 0.5, pos.getY() + 20, pos.getZ() + 0.5);
        player.setDeltaMovement(0, -1, 0);
        // Twenty-one bare player ticks, without the event posts, reach the ground; the boots cut
        // the landing so health ends at 17.875 and their charge at 930,000, 70,000 EU spent.
        for (int i = 0; i < 21; i++) {
            player.tick();
        }
        assertTrue(player.onGround());
        assertEquals(17.875F, player.getHealth(), 1e-4);
        assertEquals(930_000, charge(player, EquipmentSlot.FEET));
    }

    @Test
    void bootsGuardFallsByKindAndCharge() {
        ServerPlayer quantum = wearing("quantum boots", Ic2Items.QUANTUM_BOOTS.get());
        // A 20-block fall with multiplier 1 is absorbed entirely by the quantum boots for 200000
        // EU, 10000 per block.
        quantum.causeFallDamage(20, 1, level.damageSources().fall());
        assertEquals(20.0F, quantum.getHealth());
        assertEquals(10_000_000 - 200000, charge(quantum, EquipmentSlot.FEET));
        ServerPlayer rubber = wearing("rubber boots", Ic2Items.RUBBER_BOOTS.get());
        // Rubber boots are not electric: a 9-block fall costs no health and leaves them with 3
        // points of item damage instead.
        rubber.causeFallDamage(9, 1, level.damageSources().fall());
        assertEquals(20.0F, rubber.getHealth());
        assertEquals(3, rubber.getItemBySlot(EquipmentSlot.FEET).getDamageValue());
    }

    @Test
    void aFullHazmatSuitKeepsLavaOut() {
        ServerPlayer player = wearing("hazmat", Ic2Items.HAZMAT_HELMET.get(), Ic2Items.HAZMAT_CHESTPLATE.get(),
                Ic2Items.HAZMAT_LEGGINGS.get(), Ic2Items.RUBBER_BOOTS.get());
        // With all four pieces, the lava hit is refused (hurt returns false), health stays 20 and
        // fire resistance is applied.
        assertFalse(player.hurt(level.damageSources().source(DamageTypes.LAVA), 4));
        assertEquals(20.0F, player.getHealth());
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Removing only the boots breaks the set, and the same hit now takes the full 4 points.
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        player.hurt(level.damageSources().source(DamageTypes.LAVA), 4);
        assertEquals(16.0F, player.getHealth());
    }

    @Test
    void altModeTurnsOnNightvisionForOneEuATick() {
        BlockPos pos = spot();
        level.setBlock(pos.above(3), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = wearing("owl", Ic2Items.NANO_HELMET.get());
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Each held key is the bit 1 << ordinal; alt and mode switch are held together here.
        Keyboard.processKeyUpdate(player, 1 << Keyboard.Key.alt.ordinal() | 1 << Keyboard.Key.modeSwitch.ordinal());
        // Only the Post tick event is posted, with no player tick, and that alone switches night
        // vision on.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // Releasing the keys before the assertions keeps the held alt and mode state from reaching
        // later ticks of this player.
        Keyboard.processKeyUpdate(player, 0);
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION));
        // Switching night vision on costs the helmet exactly 1 EU in this one tick.
        assertEquals(1_000_000 - 1, charge(player, EquipmentSlot.HEAD));
    }
}
