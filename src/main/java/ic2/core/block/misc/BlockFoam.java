/*
 * Soft foam that has no collision and turns into a hard block on its own or when sand is used on
 * it. Placement schedules a tick every HARDEN_DELAY ticks. Each tick rolls a chance that rises
 * with the light at the spot, then either hardens the block or schedules the next tick. Hardening,
 * whether from the tick or from sand, goes through one helper that picks reinforced stone or the
 * foam wall by the reinforced flag.
 */
package ic2.core.block.misc;

import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Soft construction foam: walk-through, hardens into a foam wall (reinforced: reinforced stone). */
public class BlockFoam extends Block {
    /** Ticks between two hardening chances. */
    private static final int HARDEN_DELAY = 100;
    /**
     * Set at construction; it only decides which block harden places.
     */
    public final boolean reinforced;

    public BlockFoam(Properties properties, boolean reinforced) {
        super(properties);
        this.reinforced = reinforced;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An empty collision shape blocks nothing, so entities pass through, while the outline
        // still comes from the default full-block shape.
        return Shapes.empty();
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Starts the hardening chain; without it the foam would harden only when sand is used on
        // it.
        level.scheduleTick(pos, this, HARDEN_DELAY);
    }

    /** Scheduled on placement: hardens with a light-dependent chance, else reschedules. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Light 0..15 makes the bound 80 down to 5. At light 15 each check hardens with chance 1
        // in 5, in darkness 1 in 80, so foam sets faster in bright spots.
        if (random.nextInt(5 * (16 - level.getMaxLocalRawBrightness(pos))) == 0) {
            harden(level, pos);
        } else {
            level.scheduleTick(pos, this, HARDEN_DELAY);
        }
    }

    /** Sand hardens the foam at once. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
        InteractionHand hand, BlockHitResult hit) {
        if (!stack.is(Items.SAND)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server changes the block and uses up the sand; the client still reports success
        // so the hand swing plays.
        if (!level.isClientSide) {
            harden(level, pos);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    private void harden(Level level, BlockPos pos) {
        Block hard = reinforced ? Ic2Blocks.REINFORCED_STONE.get() : Ic2Blocks.CONSTRUCTION_FOAM_WALL.get();
        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(pos, hard.defaultBlockState(), 3);
    }
}
