/*
 * For every IC2 block that needs the correct tool and has a loot table, mines it at origin with a
 * fake player twice, with an iron pickaxe and bare-handed. It collects the registry paths of
 * blocks that drop nothing with the pickaxe or something by hand, and each check passes only when
 * its list is empty.
 */
package ic2.core.audit;

import ic2.core.ref.Ic2Blocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/** Resource checks for reported issues: IC2's stone, ore and metal blocks are pickaxe blocks with loot tables. */
public final class IssueResourceAudit {
    private IssueResourceAudit() {}

    /** Mines the block at pos with the tool as the player does and returns how many item entities it left. */
    private static int mine(ServerLevel level, FakePlayer player, BlockPos pos, Block block, ItemStack tool) {
        // Flag 3 placement replaces whatever the previous round left at pos.
        level.setBlock(pos, block.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        // Breaks the block through the player's game mode, so tool requirements and the loot table
        // apply as for a player's break.
        player.gameMode.destroyBlock(pos);
        // Clears the spot in case the block survived the break, so the next round starts from air.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        // Discarded after counting so the next call counts only its own drops; items within one
        // block of pos count as well.
        drops.forEach(ItemEntity::discard);
        return drops.size();
    }

    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        List<String> noDrop = new ArrayList<>();
        List<String> handDrop = new ArrayList<>();
        for (var holder : Ic2Blocks.REGISTRY.getEntries()) {
            Block block = holder.get();
            // Blocks mineable by hand or without a loot table are outside both checks.
            if (!block.defaultBlockState().requiresCorrectToolForDrops() || block.getLootTable() == null) {
                continue;
            }
            String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
            if (mine(level, player, origin, block, new ItemStack(Items.IRON_PICKAXE)) == 0) {
                noDrop.add(name);
            }
            if (mine(level, player, origin, block, ItemStack.EMPTY) > 0) {
                handDrop.add(name);
            }
        }
        // Leaves the fake player empty-handed for whatever uses it next.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        check.test("stone, ore and metal blocks drop when mined with an iron pickaxe", noDrop.isEmpty(), noDrop);
        check.test("stone, ore and metal blocks drop nothing mined by hand", handDrop.isEmpty(), handDrop);
    }
}
