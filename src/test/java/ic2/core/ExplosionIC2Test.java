/*
 * Tests ExplosionIC2 in the shared level from ModTest. Helpers spawn a pig and fire an explosion
 * centred half a block into a block on y and z. The tests check block breaking, item drops, mob
 * damage, cancellation through the event bus, and radiation from nuclear blasts. The cancelling
 * listener is unregistered before the next blast, so it cannot veto the later blast in the same
 * test.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.event.ExplosionEvent;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class ExplosionIC2Test extends ModTest {

    /**
     * Centres the pig on the block horizontally at the block's floor height. The caller owns the
     * pig, and the nuclear test discards its pigs at the end.
     */
    private static Pig pig(BlockPos pos) {
        Pig pig = EntityType.PIG.create(level);
        pig.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(pig);
        return pig;
    }

    /**
     * The x coordinate stays on the block corner while y and z are offset by 0.5. The two unnamed
     * reference arguments are null. The argument before the type is 1, which the first test checks
     * as one dropped item per broken block.
     */
    private static void blast(BlockPos pos, float power, ExplosionIC2.Type type, int radiationRange) {
        new ExplosionIC2(level, null, pos.getX(), pos.getY() + 0.5, pos.getZ() + 0.5, power, 1, type, null, radiationRange).doExplosion();
    }

    @Test
    void blastBreaksPartOfAWallDropsItAndHurtsMobsUnlessVetoed() {
        BlockPos pos = spot().above(30);
        // Builds a stone wall 5 blocks long in x, 3 high and 3 deep (x 2..6, y -1..1, z -1..1 from
        // pos), 45 blocks in all, which is the upper bound checked below.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(2, -1, -1), pos.offset(6, 1, 1))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        Pig pig = pig(pos);
        Consumer<ExplosionEvent> veto = event -> event.setCanceled(true);
        NeoForge.EVENT_BUS.addListener(veto);
        // The blast sits in the wall's near face at pos.east(2), two blocks from the pig. With the
        // veto listening, nothing in the level may change.
        blast(pos.east(2), 12, ExplosionIC2.Type.Normal, 0);
        NeoForge.EVENT_BUS.unregister(veto);
        // The stone at the blast centre and the pig's full health together show that cancelling
        // the event stops both block damage and entity damage.
        assertTrue(level.getBlockState(pos.east(2)).is(Blocks.STONE) && pig.getHealth() == pig.getMaxHealth());

        blast(pos.east(2), 12, ExplosionIC2.Type.Normal, 0);
        int broken = 0;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(2, -1, -1), pos.offset(6, 1, 1))) {
            broken += level.getBlockState(p).isAir() ? 1 : 0;
        }
        // At least five of the 45 wall blocks must break, but not the whole wall.
        assertTrue(broken >= 5 && broken < 45, "broken " + broken);
        // Each broken block must leave exactly one item entity. Inflating by 8 around pos covers
        // the wall's far end, which is 6 blocks east.
        assertEquals(broken, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(8)).size(), "drop rate 1");
        assertFalse(pig.isAlive());
    }

    @Test
    void nuclearBlastIrradiatesMobsInRangeWithoutFullHazmatAndRadiationHurts() {
        BlockPos pos = spot();
        Pig bare = pig(pos.east(2));
        Pig suited = pig(pos.east(4));
        suited.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Ic2Items.HAZMAT_HELMET.get()));
        suited.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Ic2Items.HAZMAT_CHESTPLATE.get()));
        suited.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Ic2Items.HAZMAT_LEGGINGS.get()));
        suited.setItemSlot(EquipmentSlot.FEET, new ItemStack(Ic2Items.RUBBER_BOOTS.get()));
        Pig far = pig(pos.east(12));
        // At power 0.01, a Normal blast given radiation range 30 must still leave the pig 2 blocks
        // away without the effect.
        blast(pos, 0.01F, ExplosionIC2.Type.Normal, 30);
        assertFalse(bare.hasEffect(Ic2Effects.RADIATION), "only nuclear blasts irradiate");
        // Range 10 reaches the bare pig at 2 and the suited pig at 4, but not the far pig at 12.
        // The suited pig wears three hazmat pieces plus rubber boots, so only the bare pig may
        // gain the effect.
        blast(pos, 0.01F, ExplosionIC2.Type.Nuclear, 10);
        assertTrue(bare.hasEffect(Ic2Effects.RADIATION));
        assertFalse(suited.hasEffect(Ic2Effects.RADIATION) || far.hasEffect(Ic2Effects.RADIATION));
        // Ticks the pig directly 25 times so the radiation effect can deal damage without the
        // server loop running.
        for (int i = 0; i < 25; i++) {
            bare.tick();
        }
        assertTrue(bare.getHealth() < bare.getMaxHealth(), "radiation damage");
        // The pigs live in the shared level, so they are removed before later tests run.
        bare.discard();
        suited.discard();
        far.discard();
    }
}
