/*
 * Runs three item uses through fake players. The MFSU upgrade kit is used through onItemUseFirst
 * on an MFE: it must swap the block for an MFSU and keep its facing, energy, redstone mode and
 * charge slot. Used again on that MFSU, it must pass without spending a kit. Scrap boxes are
 * opened 200 times and the dirt and diamond counts must fall in set ranges. Eating one filled tin
 * can must leave one empty can in the inventory.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The MFSU upgrade kit, scrap boxes and canned food. */
class ItemUpgradeKitTest extends ModTest {

    /**
     * Puts the kit in the main hand and calls onItemUseFirst with a hit on the centre of the top
     * face.
     */
    private static InteractionResult use(ServerPlayer player, ItemStack kit, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, kit);
        return kit.getItem().onItemUseFirst(kit, new UseOnContext(level, player, InteractionHand.MAIN_HAND, kit,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    @Test
    void kitTurnsAnMfeIntoAnMfsuKeepingItsStateAndIgnoresAnMfsu() {
        BlockPos pos = spot();
        // Facing EAST is set so the upgraded block can be checked for the same facing.
        TileEntityElectricBlock mfe = place(pos, Ic2Blocks.MFE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.EAST));
        mfe.energy = 123456;
        mfe.redstoneMode = 3;
        mfe.chargeSlot.put(new ItemStack(Ic2Items.RE_BATTERY.get()));
        ServerPlayer player = player("upgrader").player;
        ItemStack kit = new ItemStack(Ic2Items.MFSU_UPGRADE_KIT.get(), 2);
        assertEquals(InteractionResult.SUCCESS, use(player, kit, pos));
        var mfsu = (TileEntityElectricBlock) level.getBlockEntity(pos);
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.MFSU.get()) && level.getBlockState(pos).getValue(BlockTileEntity.FACING) == Direction.EAST);
        // Four values in one string: energy as a double (123456.0), redstone mode 3, the RE
        // battery still in the charge slot, and one of two kits left.
        assertEquals("123456.0 3 true 1", mfsu.energy + " " + mfsu.redstoneMode + " " + mfsu.chargeSlot.get().is(Ic2Items.RE_BATTERY.get()) + " " + kit.getCount());
        // On the MFSU the kit must return PASS, and the count stays 1.
        assertEquals(InteractionResult.PASS, use(player, kit, pos));
        assertEquals(1, kit.getCount());
    }

    @Test
    void scrapBoxGivesOneWeightedDrop() {
        ServerPlayer player = player("scrapper").player;
        // Cleared so the counts below come only from the 200 boxes.
        player.getInventory().clearContent();
        ItemStack boxes = new ItemStack(Ic2Items.SCRAP_BOX.get(), 200);
        player.setItemInHand(InteractionHand.MAIN_HAND, boxes);
        for (int i = 0; i < 200; i++) {
            boxes.getItem().use(level, player, InteractionHand.MAIN_HAND);
        }
        assertTrue(boxes.isEmpty());
        int dirt = player.getInventory().countItem(Items.DIRT);
        // Dirt must come out between 11 and 59 of 200 draws, from about 5% to 30%, and diamonds
        // fewer than 5.
        assertTrue(dirt > 10 && dirt < 60 && player.getInventory().countItem(Items.DIAMOND) < 5, "dirt " + dirt);
    }

    @Test
    void eatingCannedFoodLeavesAnEmptyCan() {
        ServerPlayer player = player("eater").player;
        ItemStack food = new ItemStack(Ic2Items.FILLED_TIN_CAN.get(), 2);
        // One can of two is eaten; the stack must drop to 1, and one tin_can must be in the
        // inventory.
        food.getItem().finishUsingItem(food, level, player);
        assertEquals(1, food.getCount());
        assertEquals(1, player.getInventory().countItem(Ic2Items.get("tin_can")));
    }
}
