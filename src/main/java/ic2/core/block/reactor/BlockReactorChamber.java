/*
 * Reactor chamber block that may stand only where exactly one of its six neighbours is a nuclear
 * reactor block entity. It refuses placement otherwise, and it becomes air once a neighbour change
 * breaks that rule. On the client it emits smoke and flame that scale with the adjacent reactor's
 * heat.
 */
package ic2.core.block.reactor;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockReactorChamber extends BlockTileEntity {

    public BlockReactorChamber(BlockBehaviour.Properties properties, Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type) {
        super(properties, type);
    }
    
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Neighbours in unloaded chunks are not counted. Zero reactors fails, and so does a
        // chamber touching two reactors.
        int count = 0;
        for (Direction d : Direction.values()) {
            if (level.hasChunkAt(pos.relative(d)) && level.getBlockEntity(pos.relative(d)) instanceof TileEntityNuclearReactor) {
                count++;
            }
        }
        return count == 1;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Returning null cancels the placement.
        return this.canSurvive(this.defaultBlockState(), ctx.getLevel(), ctx.getClickedPos()) ? super.getStateForPlacement(ctx) : null;

    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Any shape update re-checks the neighbour rule, so a broken or extra reactor next to the
        // chamber turns it into air.
        return this.canSurvive(state, level, pos) ? super.updateShape(state, dir, neighbor, level, pos, neighborPos) : Blocks.AIR.defaultBlockState();
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!(level.getBlockEntity(pos) instanceof TileEntityReactorChamber c) || c.getReactor() == null) {
            return;
        }
        // One potential puff per 1000 heat: 4500 heat gives 4, and anything under 1000 gives 0.
        int puffs = c.getReactor().heat / 1000;
        // This return is required because nextInt needs a positive bound.
        if (puffs <= 0) {
            return;
        }
         {
            // Picks a random count below the bound, so 4 yields 0 to 3 smoke particles.
            puffs = random.nextInt(puffs);
            for (int n = 0; n < puffs; ++n) {
                level.addParticle(ParticleTypes.SMOKE, pos.getX() + random.nextFloat(), pos.getY() + 0.95, pos.getZ() + random.nextFloat(), 0.0, 0.0, 0.0);
            }
            // Subtracts 3 to 6, so flames appear only after more than 3 smoke puffs: 8 puffs minus
            // 4 gives 4 flames.
            puffs -= random.nextInt(4) + 3;
            for (int n = 0; n < puffs; ++n) {
                level.addParticle(ParticleTypes.FLAME, pos.getX() + random.nextFloat(), pos.getY() + 1, pos.getZ() + random.nextFloat(), 0.0, 0.0, 0.0);
            }
        }
    }

}
