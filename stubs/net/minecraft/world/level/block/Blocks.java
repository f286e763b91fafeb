// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.21.1).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(stone(1.5f, 6)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(stone(2, 6)));
    /**
     * A plain Block with no random ticks, so grass here never spreads or decays to dirt, unlike
     * Minecraft's GrassBlock.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(of().strength(0.6f)));
    public static final Block DIRT = register("dirt", new Block(of().strength(0.5f)));
    public static final Block MYCELIUM = register("mycelium", new Block(of().strength(0.6f)));
    public static final Block FARMLAND = register("farmland", new FarmBlock(of().strength(0.6f)));
    /**
     * Plain Block, as is gravel below, so neither falls here, unlike Minecraft's falling sand and
     * gravel.
     */
    public static final Block SAND = register("sand", new Block(of().strength(0.5f)));
    public static final Block GRAVEL = register("gravel", new Block(of().strength(0.6f)));
    /**
     * Only the conductor check is overridden; Minecraft's glass also marks itself as not
     * suffocating, not view-blocking and not a spawn spot.
     */
    public static final Block GLASS = register("glass", new TransparentBlock(of().strength(0.3f).noOcclusion().isRedstoneConductor((s, l, p) -> false)));
    /**
     * Plain Block with default friction, so ice here is not slippery and never melts, unlike
     * Minecraft's IceBlock.
     */
    public static final Block ICE = register("ice", new Block(of().strength(0.5f).noOcclusion()));
    public static final Block SNOW = register("snow", new SnowLayerBlock(of().replaceable().strength(0.1f).requiresCorrectToolForDrops().pushReaction(PushReaction.DESTROY)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(of().requiresCorrectToolForDrops().strength(0.2f)));
    public static final Block OBSIDIAN = register("obsidian", new Block(stone(50, 1200)));
    public static final Block BRICKS = register("bricks", new Block(stone(2, 6)));
    public static final Block IRON_ORE = register("iron_ore", new Block(stone(3, 3)));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(stone(4.5f, 3)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(stone(5, 6).isRedstoneConductor((s, l, p) -> false)) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
        @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
    });
    public static final Block OAK_PLANKS = register("oak_planks", new Block(of().strength(2, 3)));
    public static final Block OAK_LOG = log("oak_log"), SPRUCE_LOG = log("spruce_log"), BIRCH_LOG = log("birch_log"), JUNGLE_LOG = log("jungle_log"),
        ACACIA_LOG = log("acacia_log"), DARK_OAK_LOG = log("dark_oak_log");
    public static final Block OAK_LEAVES = leaves("oak_leaves"), SPRUCE_LEAVES = leaves("spruce_leaves"), BIRCH_LEAVES = leaves("birch_leaves"),
        JUNGLE_LEAVES = leaves("jungle_leaves"), ACACIA_LEAVES = leaves("acacia_leaves"), DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(plant()));
    /**
     * A plain bush rather than Minecraft's TallGrassBlock, so it cannot grow into tall grass.
     */
    public static final Block SHORT_GRASS = register("short_grass", bush(plant().replaceable()));
    public static final Block DANDELION = register("dandelion", bush(plant()));
    public static final Block POPPY = register("poppy", bush(plant()));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new MushroomBlock(plant().lightLevel(s -> 1)));
    public static final Block RED_MUSHROOM = register("red_mushroom", new MushroomBlock(plant()));
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", new Block(of().strength(0.2f)));
    public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block", new Block(of().strength(0.2f)));
    public static final Block PUMPKIN = register("pumpkin", new Block(of().strength(1).pushReaction(PushReaction.DESTROY)));
    public static final Block WHEAT = register("wheat", new CropBlock(plant()));
    /**
     * A plain Block with an empty shape, so fire here neither spreads nor burns out, unlike
     * Minecraft's FireBlock.
     */
    public static final Block FIRE = register("fire", new Block(of().replaceable().noCollission().instabreak().lightLevel(s -> 15).noLootTable()) {
        @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
    });
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, of().replaceable().noCollission().strength(100).pushReaction(PushReaction.DESTROY).noLootTable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, of().replaceable().noCollission().strength(100).lightLevel(s -> 15)
        .pushReaction(PushReaction.DESTROY).noLootTable()));
    public static final Block PISTON = register("piston", new PistonBaseBlock(false, of().strength(1.5f).isRedstoneConductor((s, l, p) -> false).pushReaction(PushReaction.BLOCK)));
    public static final Block STICKY_PISTON = register("sticky_piston", new PistonBaseBlock(true, of().strength(1.5f).isRedstoneConductor((s, l, p) -> false).pushReaction(PushReaction.BLOCK)));
    public static final Block CHEST = register("chest", new ChestBlock(of().strength(2.5f)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(of().strength(0.8f)));
    public static final Block RED_WOOL = register("red_wool", new Block(of().strength(0.8f)));

    private static Properties of() { return Properties.of(); }
    private static Properties stone(float hardness, float resistance) { return of().requiresCorrectToolForDrops().strength(hardness, resistance); }
    private static Properties plant() { return of().noCollission().instabreak().pushReaction(PushReaction.DESTROY); }
    private static Block log(String name) { return register(name, new RotatedPillarBlock(of().strength(2))); }

    private static Block leaves(String name) {
        return register(name, new LeavesBlock(of().strength(0.2f).noOcclusion().pushReaction(PushReaction.DESTROY).isRedstoneConductor((s, l, p) -> false)));
    }

    private static Block bush(Properties properties) {
        return new BushBlock(properties) {
            @Override protected MapCodec<? extends BushBlock> codec() { return null; }
            @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return box(2, 0, 2, 14, 13, 14); }
        };
    }

    private static <T extends Block> T register(String name, T block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
