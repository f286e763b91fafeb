package ic2.core.item.tool;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A player's click with the stack in the main hand on a face of a block. */
final class Click {
    private Click() {}

    /**
     * The stack goes into the main hand as well, so the player's hand and the context hold the
     * same stack.
     */
    static UseOnContext on(Player player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit lies at the block's centre, on the given face, and is not inside the block.
        return new UseOnContext(player.level(), player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }
}
