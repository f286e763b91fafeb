/*
 * Checks that a freshly made chainsaw with no charge can shear oak leaves by drawing energy from a
 * charged batpack worn in the chest slot. A fake player breaks the leaf twice. The first break
 * happens while an event listener cancels it, and the second happens with no listener. Each
 * outcome goes to the caller's check, and the outer finally block clears the listener, the block
 * and the equipment.
 */
package ic2.core.audit;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Checks chainsaw leaf shearing through {@code BlockEvent.BreakEvent}, with the
 * charge drawn from a worn batpack.
 */
public final class LeafShearAudit {
    private LeafShearAudit() {}

    /**
     * Every item entity within three blocks of pos is discarded, leaf or not, so no drops stay in
     * the world; only oak leaf stacks add to the count.
     */
    private static int leaves(ServerLevel level, BlockPos pos) {
        int count = 0;
        for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3))) {
            if (entity.getItem().is(Items.OAK_LEAVES)) count += entity.getItem().getCount();
            entity.discard();
        }
        return count;
    }

    public static void run(ServerLevel level, BlockPos pos, CropAudit.Check check) {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        // Leaves marked persistent do not decay on their own during the check.
        BlockState leaf = Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        // Cancels only the break at pos, so the first destroyBlock call is refused.
        Consumer<BlockEvent.BreakEvent> protector = event -> {
            if (event.getPos().equals(pos)) event.setCanceled(true);
        };

        try {
            player.getInventory().clearContent();
            ItemStack batpack = new ItemStack(Ic2Items.BATPACK.get());
            // Fills the pack without a transfer limit or simulation. The stored amount read next
            // becomes the baseline for both checks.
            ElectricItem.manager.charge(batpack, Double.MAX_VALUE, Integer.MAX_VALUE, true, false);
            double packCharge = ElectricItem.manager.getCharge(batpack);
            player.setItemSlot(EquipmentSlot.CHEST, batpack);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Ic2Items.CHAINSAW.get()));

            level.setBlock(pos, leaf, 3);
            NeoForge.EVENT_BUS.addListener(protector);
            boolean protectedBreak;
            try {
                protectedBreak = player.gameMode.destroyBlock(pos);
            } finally {
                NeoForge.EVENT_BUS.unregister(protector);
            }
            // A cancelled break must leave the leaf, the chainsaw at zero and the pack at its
            // baseline.
            check.test("a protected leaf is kept and the empty chainsaw is not refilled",
                    !protectedBreak && level.getBlockState(pos).is(Blocks.OAK_LEAVES)
                            && ElectricItem.manager.getCharge(player.getMainHandItem()) == 0.0
                            && ElectricItem.manager.getCharge(player.getItemBySlot(EquipmentSlot.CHEST)) == packCharge,
                    ElectricItem.manager.getCharge(player.getMainHandItem()));

            player.gameMode.destroyBlock(pos);
            // Summing tool and pack makes the 100 EU cost hold wherever the energy ends up; with a
            // 60000 baseline the total must be 59900.
            double totalCharge = ElectricItem.manager.getCharge(player.getMainHandItem())
                    + ElectricItem.manager.getCharge(player.getItemBySlot(EquipmentSlot.CHEST));
            int drops = leaves(level, pos);
            check.test("empty chainsaw + charged batpack shears the first leaf for exactly 100 EU",
                    level.getBlockState(pos).isAir() && drops == 1
                            && Math.abs(totalCharge - (packCharge - 100)) < 1.0e-6,
                    "leaves=" + drops + " total=" + totalCharge);
        } finally {
            NeoForge.EVENT_BUS.unregister(protector);
            // Flag 3 sends the update to clients and neighbours, as when the leaf was placed.
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            player.getInventory().clearContent();
            for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
        }
    }
}
