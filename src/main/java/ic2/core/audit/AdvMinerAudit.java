/*
 * Builds a test site around origin, runs an advanced miner for 20 ticks and reports through check
 * whether it mined an iron ore inside its scanner's range, left the ore expected outside it, and
 * spared blacklisted stone. The site is cleared afterwards, chest contents first.
 */
package ic2.core.audit;

import ic2.core.block.machine.tileentity.TileEntityAdvMiner;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Advanced miner: mines the square of its scanner's range below it, skipping its blacklist, into the chest on top. */
public final class AdvMinerAudit {
    private AdvMinerAudit() {
    }

    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        // A 17 × 17 area from two below to one above origin: stone below origin's level, air at
        // and above it.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -2, -8), origin.offset(8, 1, 8))) {
            level.setBlock(pos, pos.getY() < origin.getY() ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
        }
        // The ore at +6 is expected to be mined and the one at +7 to remain, which pins the
        // scanner's reach between them.
        level.setBlock(origin.offset(6, -1, 0), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(origin.offset(7, -1, 0), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(origin, Ic2Blocks.ADV_MINER.get().defaultBlockState(), 3);
        level.setBlock(origin.above(), Blocks.CHEST.defaultBlockState(), 3);
        TileEntityAdvMiner miner = (TileEntityAdvMiner) level.getBlockEntity(origin);
        // Energy, a charged scanner and stone in the blacklist slot let it run with no other
        // supply, and the stone under it is expected to be skipped.
        miner.energy = 1_000_000;
        miner.scannerSlot.put(Ic2Items.OD_SCANNER.get().charged());
        miner.ListSlot.put(0, new ItemStack(Items.STONE));
        for (int i = 0; i < 20; ++i) {
            miner.tick();
        }
        Container chest = (Container) level.getBlockEntity(origin.above());
        int rawIron = 0;
        for (int i = 0; i < chest.getContainerSize(); ++i) {
            // Sums raw iron over every slot; a pass needs exactly one, the drop of a single ore
            // block.
            rawIron += chest.getItem(i).is(Items.RAW_IRON) ? chest.getItem(i).getCount() : 0;
        }
        check.test("advanced miner mines its scanner's square but not its blacklist",
                rawIron == 1
                        && level.getBlockState(origin.offset(6, -1, 0)).isAir()
                        && level.getBlockState(origin.offset(7, -1, 0)).is(Blocks.IRON_ORE)
                        && level.getBlockState(origin.offset(0, -2, 0)).is(Blocks.STONE)
                        && miner.minelayer > 1,
                "rawIron=" + rawIron + " layer=" + miner.minelayer);
        // Emptied first so the chest, removed with the rest, leaves no items lying around.
        chest.clearContent();
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -2, -8), origin.offset(8, 1, 8))) {
            level.removeBlock(pos, false);
        }
    }
}
