/*
 * Charge pad block built on the electric block. It is placed facing away from the player, or down
 * when they look steeply up. It has a full-width shape with a slightly lowered top. On the server
 * it passes any player standing inside it to its block entity, and on the client it shows rising
 * blue dust while ACTIVE is set.
 */
package ic2.core.block.wiring;

import ic2.core.block.TileEntityBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public class BlockChargepad extends BlockElectric {
    public BlockChargepad(Properties properties, Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type) {
        super(properties, type);
    }

    /**
     * The footprint is a full 16x16 and the top sits at 15.2 pixels (16 * 0.95); getShape returns
     * this shape for every state, and light occlusion uses it too.
     */
    private static final VoxelShape SHAPE = box(0, 0, 0, 16, 16 * 0.95, 16);

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Unlike the parent, pitch is not rounded and UP is never chosen: a pitch of -65 or less
        // (looking up) gives DOWN, while anything else, including looking straight down or having
        // no player, faces opposite the horizontal placement direction.
        var facing = (ctx.getPlayer() != null && ctx.getPlayer().getXRot() <= -65) ? Direction.DOWN : ctx.getHorizontalDirection().getOpposite();
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return true;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // This runs only on the server and only for players; the block entity is looked up on each
        // call, so a missing or different block entity is ignored.
        if (!level.isClientSide && entity instanceof Player player && level.getBlockEntity(pos) instanceof TileEntityChargepad te) {
            te.playerStandsAt(player);
        }
    }


    private static final DustParticleOptions BLUE = new DustParticleOptions(new Vector3f(0.2f, 0.2f, 1f), 1f);

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        // While ACTIVE, each client animation tick spawns 20 particles, each at a random point
        // inside the block's width with y from 0.9 to just under 1.9 above the base, drifting
        // upward at 0.1.
        if (!state.getValue(ACTIVE)) return;
        for (int i = 0; i < 20; i++) {
            level.addParticle(BLUE,
                    pos.getX() + rand.nextFloat(), pos.getY() + 0.9 + rand.nextFloat(), pos.getZ() + rand.nextFloat(),
                    0, 0.1, 0
            );
        }
    }
}
