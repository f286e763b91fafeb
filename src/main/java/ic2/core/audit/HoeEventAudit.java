/*
 * Tills dirt twice with a fully charged electric hoe held by a fake player, once freely and once
 * with a listener that cancels the hoe-till tool-modification event, and checks the resulting
 * block and the charge left.
 */
package ic2.core.audit;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Checks that the electric hoe tills through the host's tool-modification (hoe) event and pays its EU. */
public final class HoeEventAudit {
    private HoeEventAudit() {}

    /**
     * Resets pos to dirt with air above, uses a fresh hoe on its top face and returns the charge
     * left on that stack. The listener lives only for this one useOn call: the finally block
     * unregisters it and empties the hand even if useOn throws, so later runs see neither.
     */
    private static double till(ServerLevel level, FakePlayer player, BlockPos pos, boolean veto) {
        ItemStack hoe = Ic2Items.ELECTRIC_HOE.get().getItemStack(Double.POSITIVE_INFINITY);
        Consumer<BlockEvent.BlockToolModificationEvent> listener = event -> {
            // Cancels only the till ability, so other tool modifications go through.
            if (veto && event.getItemAbility() == ItemAbilities.HOE_TILL) event.setCanceled(true);
        };
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, hoe);
        NeoForge.EVENT_BUS.addListener(listener);
        try {
            hoe.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, hoe,
                    new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        } finally {
            NeoForge.EVENT_BUS.unregister(listener);
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
        return ElectricItem.manager.getCharge(hoe);
    }

    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        double left = till(level, player, origin, false);
        // The vetoed run shows a fresh hoe holds 10000; 9950 is that less one 50 EU use.
        check.test("electric hoe tills dirt for one 50 EU operation",
                level.getBlockState(origin).is(Blocks.FARMLAND) && left == 9950, left);
        // till resets the farmland to dirt, so this run starts from the same state as the first.
        left = till(level, player, origin, true);
        check.test("a vetoed hoe event leaves the dirt and the EU",
                level.getBlockState(origin).is(Blocks.DIRT) && left == 10000, left);
        level.setBlock(origin, Blocks.AIR.defaultBlockState(), 3);
    }
}
