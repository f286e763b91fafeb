/*
 * Tests the nuke. A casing loaded with industrial TNT, and optionally uranium, is primed by
 * redstone or by BlockNuke.prime. Priming removes the block, empties both slots and spawns an
 * EntityIC2Explosive carrying power, radiation range and drop rate. The blast path is checked by
 * cancelling the ExplosionEvent, and a chained prime by defusing it with a wrench.
 */
package ic2.core.block.explosive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.event.ExplosionEvent;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class BlockNukeTest extends ModTest {

    /**
     * Places a nuke and puts tnt industrial TNT in its outside slot. Passing 0 leaves the casing
     * unloaded.
     */
    private static TileEntityNuke nuke(BlockPos pos, int tnt) {
        TileEntityNuke nuke = place(pos, Ic2Blocks.NUKE.get().defaultBlockState());
        nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), tnt));
        return nuke;
    }

    @Test
    void redstonePrimesTheLoadWhoseNuclearBlastCanBeVetoed() {
        BlockPos pos = spot();
        TileEntityNuke nuke = nuke(pos, 32);
        nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_235"), 4));
        // Power is read before priming, because priming empties both slots.
        float power = nuke.getNukeExplosivePower();
        level.setBlock(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        EntityIC2Explosive primed = level.getEntitiesOfClass(EntityIC2Explosive.class, new AABB(pos).inflate(1)).getFirst();
        // The primed load must have a fuse of 300, radiation range 64 and drop rate 0.05, with the
        // power computed above.
        assertTrue(primed.getFuse() == 300 && primed.explosivePower == power && primed.radiationRange == 64 && primed.dropRate == 0.05F);
        assertTrue(level.getBlockState(pos).isAir() && nuke.outsideSlot.isEmpty() && nuke.insideSlot.isEmpty());
        // Nothing may drop around the casing, because the TNT and uranium are used up rather than
        // spilled.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).isEmpty(), "the load is used up");

        // A one-element array lets the lambda hand back the event it saw.
        ExplosionEvent[] seen = new ExplosionEvent[1];
        Consumer<ExplosionEvent> veto = event -> {
            seen[0] = event;
            event.setCanceled(true);
        };
        NeoForge.EVENT_BUS.addListener(veto);
        // Cutting the fuse to 1 makes the next tick fire the blast.
        primed.setFuse(1);
        primed.tick();
        NeoForge.EVENT_BUS.unregister(veto);
        // Even when cancelled, the entity is removed. The event carries the entity itself, the
        // same power and range 64.
        assertTrue(primed.isRemoved() && seen[0].entity == primed && seen[0].power == power && seen[0].radiationRange == 64);
    }

    @Test
    void anEmptyOrDisabledNukeStaysAndAChainedOneIsDefusedByAWrench() {
        BlockPos pos = spot();
        // prime returns null with no casing at pos, with an empty casing, and while the config
        // disables nukes. The config is switched back on before the chained case.
        assertNull(BlockNuke.prime(level, pos, null, false), "no casing");
        TileEntityNuke nuke = nuke(pos, 0);
        assertNull(BlockNuke.prime(level, pos, null, false), "no industrial TNT");
        nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 8));
        NukeConfig.ENABLE_NUKE.set(false);
        assertNull(BlockNuke.prime(level, pos, null, false));
        NukeConfig.ENABLE_NUKE.set(true);
        // A refused prime leaves the same tile with all 8 TNT in place.
        assertTrue(level.getBlockEntity(pos) == nuke && nuke.outsideSlot.get().getCount() == 8);

        // The chained prime must get a fuse between 37 and 111 ticks rather than 300.
        EntityIC2Explosive chained = BlockNuke.prime(level, pos, null, true);
        assertTrue(chained.getFuse() >= 37 && chained.getFuse() <= 111, "fuse " + chained.getFuse());
        ServerPlayer player = player("sapper").player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Ic2Items.WRENCH.get()));
        // A wrench interaction removes the primed entity and costs the wrench one point of damage.
        chained.interact(player, InteractionHand.MAIN_HAND);
        assertTrue(chained.isRemoved());
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }
}
