/*
 * Implements the cable block for each CableType, pairing block-state connection flags, a color and
 * an active flag with a block entity that holds a foam level. Outline, collision, light, hardness,
 * explosion resistance and breaking are all read from the entity's foamed value through foam().
 * Covering a cable in foam, or hardening the foam with sand, therefore changes how the block
 * behaves without changing its block state. Foam changes made by players come through useItemOn
 * and onDestroyedByPlayer, while scheduled ticks and neighbor updates are forwarded to the entity.
 * Detector cables also emit redstone from the ACTIVE flag.
 */
package ic2.core.block.wiring;

import com.mojang.serialization.MapCodec;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2Blocks;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockCable extends BaseEntityBlock {
    public BlockCable(Properties properties, CableType type) {
        super(properties);
        this.type = type;
        // Registers this instance as the block for its type; a second block built with the same
        // type replaces the first in byType lookups.
        BY_TYPE.put(type, this);
        // The default state is uncolored, inactive and unconnected on all six sides.
        BlockState def = stateDefinition.any().setValue(COLOR, 0).setValue(ACTIVE, false);
        for (BooleanProperty p : PROPS.values()) {
            def = def.setValue(p, false);
        }
        registerDefaultState(def);
    }

    public static final Map<Direction, BooleanProperty> PROPS = PipeBlock.PROPERTY_BY_DIRECTION;
    /**
     * The range 0..16 is inclusive, giving 17 possible values.
     */
    public static final IntegerProperty COLOR = IntegerProperty.create("color", 0, 16);
    public static final BooleanProperty ACTIVE = BlockTileEntity.ACTIVE;

    public final CableType type;
    private static final Map<CableType, BlockCable> BY_TYPE = new EnumMap<>(CableType.class);

    public static BlockCable byType(CableType type) {
        return BY_TYPE.get(type);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        // Codec-based serialization is not supported; any call fails.
        throw new UnsupportedOperationException();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COLOR, ACTIVE);
        PROPS.values().forEach(builder::add);
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return switch (type) {
            case detector -> new TileEntityCableDetector(pos, state);
            case splitter -> new TileEntityCableSplitter(pos, state);
            default -> new TileEntityCable(pos, state);
        };
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> beType) {
        // Only detector and splitter entities tick, and only on the server; other cables and every
        // client-side instance get no ticker, and the cast expects those entities to be
        // TileEntityBlock subclasses.
        return level.isClientSide || !(type == CableType.detector || type == CableType.splitter) ? null : (l, p, s, be) -> ((TileEntityBlock) be).tick();
    }

    // Foam level of the cable: 0 = none, 1 = soft foam, 2 = hardened
    private static int foam(BlockGetter level, BlockPos pos) {
        // A position without a TileEntityCable counts as unfoamed.
        return level.getBlockEntity(pos) instanceof TileEntityCable cable ? cable.foamed : 0;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Any foam turns the outline into a full cube, so the whole foamed block can be targeted.
        if (foam(level, pos) > 0) {
            return Shapes.block();
        }
        return cableShape(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        int f = foam(level, pos);
        // Soft foam has no collision, so entities pass through it; hardened foam is solid; bare
        // cable collides with its own thin shape.
        return f == 2 ? Shapes.block() :
                f == 1 ? Shapes.empty() :
                        cableShape(state);
    }

    @Override
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        // Only hardened foam blocks light and skylight; soft foam lets light through like bare
        // cable.
        return foam(level, pos) == 2 ? 15 : 0;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return foam(level, pos) != 2;
    }

    @Override
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        int f = foam(level, pos);
        float hardness = f == 1 ? 0.01f : f == 2 ? 3 : 0.2f;
        // Foam state replaces the hardness. With a destroy speed of 1, bare cable gives 1/0.2/30 ≈
        // 0.167 per tick (about 6 ticks), hardened foam 1/3/30 ≈ 0.011 (about 90 ticks), and soft
        // foam more than 1, which breaks it at once.
        return player.getDestroySpeed(state) / hardness / 30;
    }

    @Override
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // Hardened foam gives fifteen times the resistance of bare cable.
        return foam(level, pos) == 2 ? 90f : 6f;
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // Breaking a foamed cable strips the foam instead: the server clears foamed to 0, and
        // returning false on both sides leaves the block and cable in place.
        if (level.getBlockEntity(pos) instanceof TileEntityCable cable && cable.foamed > 0) {
            if (!level.isClientSide) {
                cable.changeFoam(0);
            }
            return false;
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof TileEntityCable cable) {
            boolean sand = stack.is(Items.SAND);
            boolean foam = stack.is(Ic2Blocks.CONSTRUCTION_FOAM.get().asItem());
            // && binds tighter than ||, so this reads (sand on soft foam) or (foam on bare cable):
            // sand hardens soft foam to 2, construction foam coats a bare cable to 1, and any
            // other combination falls through.
            if (sand && cable.foamed == 1 || foam && cable.foamed == 0) {
                cable.changeFoam(sand ? 2 : 1);
                // changeFoam runs on both client and server, but the item is used up only on the
                // server and never in creative mode.
                if (!level.isClientSide && !player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof TileEntityCable cable) {
            // The entity's foamTick decides what each scheduled tick does; the block adds no logic
            // of its own.
            cable.foamTick();
        }
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return false;
    }

    /**
     * A per-block cache keyed by the full state, so COLOR and ACTIVE variants get separate entries
     * with identical shapes; ConcurrentHashMap allows computeIfAbsent from more than one thread.
     */
    private final Map<BlockState, VoxelShape> shapes = new ConcurrentHashMap<>();

    private VoxelShape cableShape(BlockState state) {
        return shapes.computeIfAbsent(state, blockState -> {
            // sp is the gap from the block edge to the core and th is the core width, both in
            // pixels; for a thickness of 0.25, sp = 6 and th = 4, giving a core from 6 to 10 on
            // each axis.
            double sp = (1 - type.thickness) / 2f * 16;
            double th = type.thickness * 16;
            VoxelShape shape = Block.box(sp, sp, sp, sp + th, sp + th, sp + th);
            for (Direction dir : Direction.values()) {
                if (blockState.getValue(PROPS.get(dir))) {
                    double[] min = {sp, sp, sp};
                    double[] max = {sp + th, sp + th, sp + th};
                    // The axis ordinals X=0, Y=1, Z=2 match the x, y, z order of min and max, so
                    // one index stretches the arm; in the example above, a west connection sets
                    // min x to 0, giving box(0,6,6,10,10,10).
                    int axis = dir.getAxis().ordinal();
                    if (dir.getAxisDirection() == Direction.AxisDirection.NEGATIVE) {
                        min[axis] = 0;
                    } else {
                        max[axis] = 16;
                    }
                    // Each connected side adds an arm from the core to that face, so a cable
                    // linked north and south becomes one bar spanning z 0..16.
                    shape = Shapes.or(shape, Block.box(
                            min[0], min[1], min[2],
                            max[0], max[1], max[2]
                    ));
                }
            }
            return shape;
        });
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        super.neighborChanged(state, level, pos, block, from, moving);
        if (level.getBlockEntity(pos) instanceof TileEntityCable cable) {
            // The block entity receives the changed neighbor's position so it can react to it.
            cable.onNeighborUpdate(from);
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Only detector cables are redstone sources; they output full strength 15 in every
        // direction while ACTIVE and 0 otherwise.
        return type == CableType.detector;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        return type == CableType.detector && state.getValue(ACTIVE) ? 15 : 0;
    }

}
