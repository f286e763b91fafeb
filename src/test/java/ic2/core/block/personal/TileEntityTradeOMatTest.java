/*
 * Checks a Trade-O-Mat whose offer is paid for from an input slot and taken from a personal chest
 * belonging to the same owner. A chest owned by someone else stands on the other side and must
 * stay untouched. One trade takes two of the five emeralds and moves three of the safe's four
 * apples to the output. The stock count then covers only the owner's chest, and it is counted
 * again on a later tick once more apples are added. The test ends with the owner sending network
 * event 0.
 */
package ic2.core.block.personal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TileEntityTradeOMatTest extends ModTest {

    @Test
    void customerPaysTheDemandAndGetsTheOfferFromTheOwnersSafeOnly() {
        BlockPos pos = spot();
        ServerPlayer owner = player("trader").player;
        TileEntityTradeOMat trade = place(pos, Ic2Blocks.TRADE_O_MAT.get().defaultBlockState());
        // The owner's safe is west; the stranger's chest with 64 apples is east.
        TileEntityPersonalChest safe = place(pos.west(), Ic2Blocks.PERSONAL_CHEST.get().defaultBlockState());
        TileEntityPersonalChest foreign = place(pos.east(), Ic2Blocks.PERSONAL_CHEST.get().defaultBlockState());
        trade.setOwner(owner.getGameProfile());
        safe.setOwner(owner.getGameProfile());
        foreign.setOwner(player("stranger").player.getGameProfile());
        foreign.contentSlot.put(0, new ItemStack(Items.APPLE, 64));
        safe.contentSlot.put(5, new ItemStack(Items.APPLE, 4));
        // Demand two emeralds, offer three apples; five emeralds paid in allow two trades by
        // count.
        trade.demandSlot.put(new ItemStack(Items.EMERALD, 2));
        trade.offerSlot.put(new ItemStack(Items.APPLE, 3));
        trade.inputSlot.put(new ItemStack(Items.EMERALD, 5));
        trade.tick();
        // Two ticks make one trade: 3 apples out, 3 emeralds left, the safe's slot 5 down from 4
        // to 1, and the payment in its slot 0.
        trade.tick();
        assertEquals(3, trade.outputSlot.get().getCount());
        assertEquals(3, trade.inputSlot.get().getCount());
        assertEquals(1, safe.contentSlot.get(5).getCount());
        assertTrue(safe.contentSlot.get(0).is(Items.EMERALD));
        assertEquals(64, foreign.contentSlot.get(0).getCount());
        // Stock is the one apple left in the owner's safe; the stranger's 64 are not counted.
        assertEquals(1, trade.stock);
        assertEquals(1, trade.totalTradeCount);
        // Emptying the input stops any further trade while the stock is counted again.
        trade.inputSlot.clear();
        safe.contentSlot.put(1, new ItemStack(Items.APPLE, 20));
        // Moves the game time to the next multiple of 20, for example 37 becomes 40, so the
        // following tick falls on that boundary.
        level.getLevelData().setGameTime((level.getGameTime() / 20 + 1) * 20);
        trade.tick();
        // The recount gives 1 + 20 = 21.
        assertEquals(21, trade.stock, "counted again while it runs");

        trade.onNetworkEvent(owner, 0);
        assertFalse(trade.infinite);
    }
}
