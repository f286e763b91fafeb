/*
 * Intercepts right-clicks on blocks while holding resin. Clicking the front face of an unextended
 * piston swaps it for a sticky piston with the same facing. Clicking the top face of a block with
 * air above, where a resin sheet can survive, places a resin sheet there. When either acts, one
 * resin is used up and the event is cancelled so the normal block or item use does not follow.
 */
package ic2.core.item;

import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "ic2")
public final class ResinUse {
    private ResinUse() {}

    @SubscribeEvent
    static void use(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        if (!stack.is(Ic2Items.get("resin"))) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Direction face = event.getFace();
        BlockState state = level.getBlockState(pos);
        boolean acted = false;
        // The clicked face must equal the piston's FACING, so only the front face converts.
        if (state.is(Blocks.PISTON) && state.getValue(PistonBaseBlock.FACING) == face && !state.getValue(PistonBaseBlock.EXTENDED)) {
            // Flag 3 both notifies neighbours and sends the change to clients. Only FACING is
            // carried over, so other properties take the sticky piston's defaults.
            if (!level.isClientSide) level.setBlock(pos,
                Blocks.STICKY_PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, face), 3);
            acted = true;
        } else if (face == Direction.UP && level.getBlockState(pos.above()).isAir()
                && Ic2Blocks.RESIN_SHEET.get().defaultBlockState().canSurvive(level, pos.above())) {
            // Both the air check and canSurvive are evaluated for the position above, before any
            // placement.
            if (!level.isClientSide) level.setBlock(pos.above(), Ic2Blocks.RESIN_SHEET.get().defaultBlockState(), 3);
            acted = true;
        }
        // Returning without cancelling leaves the click to vanilla handling.
        if (!acted) return;
        // Creative players (instabuild) keep their resin; the count shrinks only on the server.
        if (!event.getEntity().getAbilities().instabuild && !level.isClientSide) stack.shrink(1);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
    }
}
