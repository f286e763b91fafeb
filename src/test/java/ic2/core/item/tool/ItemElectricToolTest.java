/*
 * Checks the mining drill's energy use and harvest rules, and charging on right-click. A drill
 * holding 1000 EU mines stone at speed 8 for 50 EU and can harvest iron ore but not obsidian; it
 * gives only speed 1 on logs or when empty. A charged batpack worn on the chest does not top up an
 * empty iridium drill when it is used.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.audit.RightClickChargeAudit;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemElectricToolTest extends ModTest {

    @Test
    void aDrillMinesFastForItsEnergyAndHarvestsByLevel() {
        BlockPos pos = spot();
        ServerPlayer player = player("driller").player;
        ItemStack drill = Ic2Items.MINING_DRILL.get().getItemStack(1000);
        player.setItemInHand(InteractionHand.MAIN_HAND, drill);
        level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        // Speed 8 holds only with charge; the last assertion shows an empty drill falls back to 1.
        assertEquals(8.0F, player.getDestroySpeed(Blocks.STONE.defaultBlockState()));
        player.gameMode.destroyBlock(pos);
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(950, ElectricItem.manager.getCharge(drill));
        assertTrue(drill.isCorrectToolForDrops(Blocks.IRON_ORE.defaultBlockState()));
        assertFalse(drill.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()));
        assertEquals(1.0F, drill.getDestroySpeed(Blocks.OAK_LOG.defaultBlockState()), "not a pickaxe block");
        assertEquals(1.0F, new ItemStack(Ic2Items.MINING_DRILL.get()).getDestroySpeed(Blocks.STONE.defaultBlockState()), "empty");
    }

    @Test
    void rightClickTopsUpFromAWornBatpack() {
        // The shared audit runs first and fails with its description and detail; the tier case
        // below follows it.
        RightClickChargeAudit.run(level, (description, passed, detail) -> assertTrue(passed, description + ": " + detail));
        ServerPlayer player = player("packed").player;
        player.setItemSlot(EquipmentSlot.CHEST, Ic2Items.BATPACK.get().charged());
        ItemStack drill = new ItemStack(Ic2Items.IRIDIUM_DRILL.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, drill);
        drill.use(level, player, InteractionHand.MAIN_HAND);
        // A tier-1 pack leaves the tier-3 drill at 0 EU after the right-click.
        assertEquals(0, ElectricItem.manager.getCharge(drill), "a tier-1 pack can't charge a tier-3 drill");
    }
}
