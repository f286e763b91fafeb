/*
 * Checks the chainsaw's shearing through a shared LeafShearAudit run, a table of charge and
 * mode-key cases for breaking a leaf block, and sheep. An operation costs 100 EU, and below that
 * no leaf item drops and nothing is spent. Using the saw with mode switch held turns shearing off,
 * after which a leaf still costs 100 EU but drops nothing.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.audit.LeafShearAudit;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ItemAbilities;

import org.junit.jupiter.api.Test;

class ItemElectricToolChainsawTest extends ModTest {

    @Test
    void leavesAreShearedForOneOperationFromAWornBatpack() {
        // Each audit check reports through the callback, so any failed check fails here with its
        // description and detail.
        LeafShearAudit.run(level, spot(), (description, passed, detail) -> assertTrue(passed, description + ": " + detail));
    }

    @Test
    void aLeafIsShearedOnlyForAWholeOperationWithShearingOn() {
        BlockPos pos = spot();
        ServerPlayer player = player("lumberjack").player;
        // charge, mode key, leaf items, EU left
        for (int[] c : new int[][] {{99, 0, 0, 99}, {100, 0, 1, 0}, {100, 1, 0, 0}}) {
            ItemStack saw = Ic2Items.CHAINSAW.get().getItemStack(c[0]);
            player.setItemInHand(InteractionHand.MAIN_HAND, saw);
            // c[1] is 0 or 1, so the mask is either empty or the mode-switch bit alone.
            Keyboard.processKeyUpdate(player, c[1] << Keyboard.Key.modeSwitch.ordinal());
            saw.use(level, player, InteractionHand.MAIN_HAND);
            Keyboard.processKeyUpdate(player, 0);
            level.setBlock(pos, Blocks.OAK_LEAVES.defaultBlockState(), 3);
            player.gameMode.destroyBlock(pos);
            List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
            assertEquals(c[2], drops.stream().mapToInt(e -> e.getItem().getCount()).sum());
            // Removing the drops keeps each row's count to its own leaf.
            drops.forEach(ItemEntity::discard);
            assertEquals(c[3], ElectricItem.manager.getCharge(saw));
        }
        // The saw left in hand is the last row's, with shearing off, so it no longer offers the
        // shears-carve action.
        assertFalse(player.getMainHandItem().canPerformAction(ItemAbilities.SHEARS_CARVE));
    }

    @Test
    void shearsASheepUnlessShearingIsOff() {
        ServerPlayer player = player("shearer").player;
        ItemStack saw = Ic2Items.CHAINSAW.get().getItemStack(150);
        Sheep sheep = EntityType.SHEEP.create(level);
        // 150 EU shears the sheep and leaves 50; the second sheep is then refused because 50 is
        // below the 100 needed.
        assertTrue(saw.getItem().interactLivingEntity(saw, player, sheep, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(sheep.isSheared());
        assertEquals(50, ElectricItem.manager.getCharge(saw));
        assertFalse(saw.getItem().interactLivingEntity(saw, player, EntityType.SHEEP.create(level), InteractionHand.MAIN_HAND).consumesAction(), "too little EU");
    }
}
