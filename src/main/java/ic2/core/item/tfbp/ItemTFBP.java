/*
 * Implements terraforming blueprint items, one item class whose behaviour is chosen by a Kind
 * constant that also supplies the values returned by getConsume and getRange. Each call to
 * terraform works on a single column (x, z) around a reference height and usually makes at most
 * one or two block changes, returning true only when it changed something. The static helpers
 * locate the top block of a column, convert stacked ground layers one block at a time, and rewrite
 * the biome of one column. The mushroom kind combines them in a recursive search that spreads
 * mycelium first, then plants mushrooms, then grows huge mushrooms.
 */
package ic2.core.item.tfbp;

import ic2.api.item.ITerraformingBP;
import ic2.core.ref.Ic2Blocks;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class ItemTFBP extends Item implements ITerraformingBP {

    /**
     * Selects which terraform routine runs and which consume and range values are reported.
     */
    private final Kind kind;

    public ItemTFBP(Properties properties, Kind kind) {
        // The stack size is forced to 1 regardless of the properties passed in.
        super(properties.stacksTo(1));
        this.kind = kind;
    }

    @Override
    public int getConsume() {
        return kind.consume;
    }

    @Override
    public int getRange() {
        return kind.range;
    }

    /**
     * Scans down from y to the highest block whose state is a redstone conductor, used here as the
     * test for a full solid block. It returns Integer.MIN_VALUE when the scan reaches the minimum
     * build height; the block at that height is never accepted.
     */
    public static int firstSolid(Level level, int x, int z, int y) {
        while (y > level.getMinBuildHeight()) {
            BlockPos blockpos = new BlockPos(x, y, z);
            if (level.getBlockState(blockpos).isRedstoneConductor(level, blockpos))
                break;
            y--;
        }
        if (y <= level.getMinBuildHeight())
            return Integer.MIN_VALUE;
        return y;
    }

    /**
     * Same downward scan as firstSolid, but stops at any non-air block, so water, snow layers and
     * plants count as hits.
     */
    public static int firstBlock(Level level, int x, int z, int y) {
        while (y > level.getMinBuildHeight()) {
            if (!level.getBlockState(new BlockPos(x, y, z)).isAir())
                break;
            y--;
        }
        if (y <= level.getMinBuildHeight())
            return Integer.MIN_VALUE;
        return y;
    }

    /**
     * True if the state matches any of the given blocks; with no blocks it returns false.
     */
    static boolean is(BlockState state, Block... blocks) {
        boolean found = false;
        for (Block block : blocks)
            if (state.is(block)) {
                found = true;
                break;
            }
        return found;
    }

    /**
     * Converts one block of a vertical run of what. Upwards converts the lowest block of the run
     * that starts at y; downwards skips past any to blocks at and below y and converts the what
     * block under them, or returns false if there is none.
     */
    public static boolean switchGround(Level level, Block what, Block to, int x, int y, int z, boolean upwards) {
        if (upwards) {
            // Pre-incrementing lets the loop test the block at the original y first; if that is
            // not what, y never moves and nothing changes. Example: sand at 64 and 63 over stone
            // at 62 gives saveY 65, y stops at 63, and sand at 63 becomes dirt.
            int saveY = ++y;
            while (level.getBlockState(new BlockPos(x, y - 1, z)).is(what))
                y--;
            if (saveY == y)
                return false;
            level.setBlock(new BlockPos(x, y, z), to.defaultBlockState(), 3);
            return true;
        } else {
            while (level.getBlockState(new BlockPos(x, y, z)).is(to))
                y--;
            if (!level.getBlockState(new BlockPos(x, y, z)).is(what))
                return false;
            level.setBlock(new BlockPos(x, y, z), to.defaultBlockState(), 3);
            return true;
        }
    }

    /**
     * Works only on a server level; on any other level it does nothing.
     */
    public static void setBiomeAt(Level world, int x, int z, ResourceKey<Biome> biomeId) {
        if (world instanceof ServerLevel serverLevel) {
            Holder<Biome> biome = serverLevel.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(biomeId);
            LevelChunk target = serverLevel.getChunkAt(new BlockPos(x, 0, z));
            // Local quart (4x4 biome cell) index inside the chunk; for x = 37, 37 & 15 = 5 and 5
            // >> 2 = 1.
            int qx = (x & 15) >> 2;
            int qz = (z & 15) >> 2;
            // Every cell whose local quart x and z match gets the new biome at all heights; all
            // other cells resolve to the biome the chunk already holds, so only one 4x4 column
            // changes.
            target.fillBiomesFromNoise(((bx, by, bz, sampler) -> ((bx & 3) == qx && (bz & 3) == qz) ? biome : target.getNoiseBiome(bx & 3, by, bz & 3)), serverLevel.getChunkSource().randomState().sampler());
            target.setUnsaved(true);
            // Without marking the chunk unsaved and resending its biomes, the change would not
            // persist and clients would keep showing the old biome.
            serverLevel.getChunkSource().chunkMap.resendBiomesForChunks(List.of(target));
        }
    }

    /**
     * Plant blocks that desertification deletes and flatification may remove; the rubber sapling
     * is checked separately wherever this set is used.
     */
    final static Set<Block> PLANTS = Set.of(
        Blocks.SHORT_GRASS,
        Blocks.POPPY,
        Blocks.DANDELION,
        Blocks.OAK_SAPLING,
        Blocks.WHEAT,
        Blocks.RED_MUSHROOM,
        Blocks.BROWN_MUSHROOM,
        Blocks.PUMPKIN
    );

    @Override
    public boolean terraform(Level level, int x, int z, int yCoord) {
        return switch (kind) {
        case CHILLING -> chilling(level, x, z, yCoord);
        case CULTIVATION -> cultivation(level, x, z, yCoord);
        case DESERTIFICATION -> desertification(level, x, z, yCoord);
        case FLATIFICATION -> flatification(level, x, z, yCoord);
        case IRRIGATION -> irrigation(level, x, z, yCoord);
        case MUSHROOM -> mushroom(level, x, z, yCoord);
        };
    }

    /**
     * Works on the top non-air block found from ten blocks above the reference height and applies
     * only the first matching step.
     */
    private boolean chilling(Level level, int x, int z, int yCoord) {
        int y = firstBlock(level, x, z, yCoord + 10);
        if (y == Integer.MIN_VALUE)
            return false;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.WATER)) {
            level.setBlock(pos, Blocks.ICE.defaultBlockState(), 3);
            return true;
        }
        // Ice over water freezes the water beneath, so a lake freezes downwards one layer per
        // call.
        if (state.is(Blocks.ICE) && level.getBlockState(pos.below()).is(Blocks.WATER)) {
            level.setBlock(pos.below(), Blocks.ICE.defaultBlockState(), 3);
            return true;
        }
        // A snow layer becomes a snow block only once all four neighbouring columns already hold
        // snow.
        if (state.is(Blocks.SNOW) && surroundedBySnow(level, x, y, z)) {
            level.setBlock(pos, Blocks.SNOW_BLOCK.defaultBlockState(), 3);
            return true;
        }
        // Ice is accepted explicitly so snow can be laid on it even when canSurvive rejects the
        // spot.
        if ((Blocks.SNOW.defaultBlockState().canSurvive(level, pos.above()) || state.is(Blocks.ICE)) && level.getBlockState(pos.above()).isAir()) {
            level.setBlock(pos.above(), Blocks.SNOW.defaultBlockState(), 3);
            return true;
        }
        return false;
    }

    /**
     * snowHere places snow on a neighbour that lacks it, and the && chain stops at the first
     * false, so each check lays snow in at most one neighbouring column.
     */
    private boolean surroundedBySnow(Level level, int x, int y, int z) {
        return snowHere(level, x + 1, y, z) && snowHere(level, x - 1, y, z) && snowHere(level, x, y, z + 1) && snowHere(level, x, y, z - 1);
    }

    /**
     * Returns true only if the neighbour already has snow or a snow block; when it lays a new snow
     * layer it still returns false.
     */
    private boolean snowHere(Level level, int x, int y, int z) {
        y = firstBlock(level, x, z, y + 16);
        if (y == Integer.MIN_VALUE)
            return false;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK))
            return true;
        if (Blocks.SNOW.defaultBlockState().canSurvive(level, pos.above()) || state.is(Blocks.ICE)) {
            if (level.getBlockState(pos.above()).isAir()) {
                level.setBlock(pos.above(), Blocks.SNOW.defaultBlockState(), 3);
            }
        }
        return false;
    }

    /**
     * Uses the top solid block, so plants and snow layers above the ground are skipped.
     */
    private boolean cultivation(Level level, int x, int z, int yCoord) {
        int y = firstSolid(level, x, z, yCoord + 10);
        if (y == Integer.MIN_VALUE)
            return false;
        // Sand is turned into dirt from the bottom of the sand run upwards before any grass or
        // plant work happens.
        if (switchGround(level, Blocks.SAND, Blocks.DIRT, x, y, z, true))
            return true;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.DIRT)) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            return true;
        } else if (state.is(Blocks.GRASS_BLOCK)) {
            BlockPos upPos = pos.above();
            BlockState aboveState = level.getBlockState(upPos);
            // Short grass above is replaced only one time in four; air is always filled.
            if (aboveState.isAir() || (aboveState.is(Blocks.SHORT_GRASS) && level.random.nextInt(4) == 0)) {
                Block plant = Blocks.SHORT_GRASS;
                Block[] order = {Blocks.SHORT_GRASS, Blocks.POPPY, Blocks.DANDELION, Blocks.OAK_SAPLING, Blocks.WHEAT, Blocks.RED_MUSHROOM, Blocks.BROWN_MUSHROOM, Blocks.PUMPKIN, Ic2Blocks.RUBBER_SAPLING.get()};
                for (Block block : order) {
                    // Each candidate is taken with chance 2/5 (values 0 or 1 of 5) unless an
                    // earlier one was taken, so short grass comes first with 0.4, poppy 0.24, and
                    // so on; if none is taken (about 0.6^9, roughly 1%) the default short grass is
                    // used.
                    if (level.random.nextInt(5) <= 1) {
                        plant = block;
                        break;
                    }
                }
                // The ground becomes farmland before the wheat is placed on it.
                if (plant == Blocks.WHEAT) {
                    level.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), 3);
                }
                level.setBlock(upPos, plant.defaultBlockState(), 3);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the top non-air block, so water, snow and plants at the surface are handled by the
     * removal branch.
     */
    private boolean desertification(Level level, int x, int z, int yCoord) {
        int y = firstBlock(level, x, z, yCoord + 10);
        if (y == Integer.MIN_VALUE)
            return false;
        // The || stops at the first success, so dirt, then grass, then farmland is tried and at
        // most one of them is converted in this step.
        if (
            switchGround(level, Blocks.DIRT, Blocks.SAND, x, y, z, false) ||
            switchGround(level, Blocks.GRASS_BLOCK, Blocks.SAND, x, y, z, false) ||
            switchGround(level, Blocks.FARMLAND, Blocks.SAND, x, y, z, false)
        ) {
            // A second dirt pass converts the next layer under the new sand; for grass over dirt,
            // the grass becomes sand and then the dirt beneath it does too.
            switchGround(level, Blocks.DIRT, Blocks.SAND, x, y, z, false);
            return true;
        }
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        // Water, snow layers, leaves and plants are removed outright.
        if (state.is(Blocks.WATER) || state.is(Blocks.SNOW) || state.is(BlockTags.LEAVES) || PLANTS.contains(state.getBlock()) || state.is(Ic2Blocks.RUBBER_SAPLING.get())) {
            level.removeBlock(pos, false);
            return true;
        } else if (state.is(Blocks.ICE) || state.is(Blocks.SNOW_BLOCK)) {
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
            return true;
        } else if ((state.is(BlockTags.PLANKS) || state.is(BlockTags.LOGS)) && level.random.nextInt(15) == 0) {
            level.setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
            return true;
        }
        return false;
    }

    /**
     * Blocks that flatification is allowed to remove when the surface is above the reference
     * height; anything else stops the lowering.
     */
    private static boolean removable(BlockState state) {
        return (
            state.is(Blocks.SNOW_BLOCK) ||
            state.is(Blocks.ICE) ||
            state.is(Blocks.GRASS_BLOCK) ||
            state.is(Blocks.STONE) ||
            state.is(Blocks.GRAVEL) ||
            state.is(Blocks.SAND) ||
            state.is(Blocks.DIRT) ||
            state.is(BlockTags.LEAVES) ||
            state.is(BlockTags.LOGS) ||
            PLANTS.contains(state.getBlock()) ||
            state.is(Ic2Blocks.RUBBER_SAPLING.get())
        );
    }

    /**
     * Moves the surface one block per call towards the reference height.
     */
    private boolean flatification(Level level, int x, int z, int yCoord) {
        int y = firstBlock(level, x, z, yCoord + 20);
        if (y == Integer.MIN_VALUE)
            return false;
        // A snow layer is skipped so the block under it is what gets compared.
        if (level.getBlockState(new BlockPos(x, y, z)).is(Blocks.SNOW))
            y--;
        // At the reference height nothing changes.
        if (y == yCoord)
            return false;
        else if (y < yCoord) {
            // Below it, one dirt block is added on top, replacing a snow layer if one was skipped.
            level.setBlock(new BlockPos(x, y + 1, z), Blocks.DIRT.defaultBlockState(), 3);
            return true;
        } else {
            BlockPos pos = new BlockPos(x, y, z);
            // Above it, the top block is removed only if it is removable.
            if (!removable(level.getBlockState(pos)))
                return false;
            level.removeBlock(pos, false);
            return true;
        }
    }

    /**
     * Uses the top non-air block from ten blocks above the reference height.
     */
    private boolean irrigation(Level level, int x, int z, int yCoord) {
        // With chance 1/48000 on a server it starts 6000 ticks of rain without thunder and does
        // nothing else this call.
        if (level.random.nextInt(48000) == 0 && level instanceof ServerLevel serverLevel) {
            serverLevel.setWeatherParameters(0, 6000, true, false);
            return true;
        }
        int y = firstBlock(level, x, z, yCoord + 10);
        if (y == Integer.MIN_VALUE)
            return false;
        if (switchGround(level, Blocks.SAND, Blocks.DIRT, x, y, z, true)) {
            // The second call converts the next sand block up, since the first has just turned the
            // bottom one into dirt.
            switchGround(level, Blocks.SAND, Blocks.DIRT, x, y, z, true);
            return true;
        }
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.SHORT_GRASS)) {
            // Tries the four neighbouring columns; each attempt skips half the time and the chain
            // stops at the first success.
            return spreadGrass(level, x + 1, y, z) || spreadGrass(level, x - 1, y, z) || spreadGrass(level, x, y, z + 1) || spreadGrass(level, x, y, z - 1);
        } else if (state.getBlock() instanceof SaplingBlock sap && level instanceof ServerLevel saplingLevel) {
            // The state is passed with stage 1 so advanceTree grows the tree instead of only
            // raising the stage.
            sap.advanceTree(saplingLevel, pos, state.setValue(SaplingBlock.STAGE, 1), saplingLevel.random);
            return true;
        } else if (state.is(Ic2Blocks.RUBBER_SAPLING.get()) && level instanceof ServerLevel bonemealLevel && state.getBlock() instanceof BonemealableBlock bonemealBlock) {
            bonemealBlock.performBonemeal(bonemealLevel, bonemealLevel.random, pos, state);
            return true;
        } else if (state.is(BlockTags.LOGS)) {
            // Copies the log one block up and then fills the air around and above the new log with
            // matching leaves.
            level.setBlock(pos.above(), state, 3);
            Block leaves = leavesFor(state.getBlock());
            for (BlockPos leavesPos : new BlockPos[]{
                pos.above(2),
                pos.above().east(),
                pos.above().west(),
                pos.above().south(),
                pos.above().north()
            }) {
                if (level.getBlockState(leavesPos).isAir())
                    level.setBlock(leavesPos, leaves.defaultBlockState(), 3);
            }
            return true;
        } else if (state.getBlock() instanceof CropBlock crop) {
            // Crops jump straight to their maximum age.
            level.setBlock(pos, crop.getStateForAge(crop.getMaxAge()), 3);
            return true;
        } else if (state.is(Blocks.FIRE)) {
            // Removes fire, such as fire started by desertification.
            level.removeBlock(pos, false);
            return true;
        }
        return false;
    }

    /**
     * Any log not listed here, including other vanilla log types, gets oak leaves.
     */
    private static Block leavesFor(Block log) {
        if (log == Blocks.SPRUCE_LOG)
            return Blocks.SPRUCE_LEAVES;
        else if (log == Blocks.BIRCH_LOG)
            return Blocks.BIRCH_LEAVES;
        else if (log == Blocks.JUNGLE_LOG)
            return Blocks.JUNGLE_LEAVES;
        else if (log == Blocks.ACACIA_LOG)
            return Blocks.ACACIA_LEAVES;
        else if (log == Blocks.DARK_OAK_LOG)
            return Blocks.DARK_OAK_LEAVES;
        else if (log == Ic2Blocks.RUBBER_WOOD.get())
            return Ic2Blocks.RUBBER_LEAVES.get();
        else
            return Blocks.OAK_LEAVES;
    }

    /**
     * Skips with chance 1/2; otherwise scans down from the given height in the neighbouring
     * column.
     */
    private boolean spreadGrass(Level level, int x, int y, int z) {
        if (level.random.nextBoolean())
            return false;
        y = firstBlock(level, x, z, y);
        if (y == Integer.MIN_VALUE)
            return false;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.DIRT)) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            return true;
        } else if (state.is(Blocks.GRASS_BLOCK) && level.getBlockState(pos.above()).isAir()) {
            level.setBlock(pos.above(), Blocks.SHORT_GRASS.defaultBlockState(), 3);
            return true;
        }
        return false;
    }

    /**
     * Uses the top solid block from twenty blocks above the reference height as the centre of the
     * mushroom search.
     */
    private boolean mushroom(Level level, int x, int z, int yCoord) {
        int y = firstSolid(level, x, z, yCoord + 20);
        return y != Integer.MIN_VALUE && grow(level, x, y, z, Blocks.BROWN_MUSHROOM_BLOCK, Blocks.BROWN_MUSHROOM);
    }

    /**
     * When dependency is set, scans the 3x3 columns around (x, z) from y + 5 down to y - 1 and
     * returns on the first change; only if nothing there changes does it try to produce target at
     * (x, y, z).
     */
    private boolean grow(Level level, int x, int y, int z, Block target, Block dependency) {
        if (dependency != null) {
            for (int xm = x - 1; xm <= x + 1; xm++) {
                for (int zm = z - 1; zm <= z + 1; zm++) {
                    for (int ym = y + 5; ym > y - 2; ym--) {
                        BlockState state = level.getBlockState(new BlockPos(xm, ym, zm));
                        // A mycelium or mushroom block ends that column's scan; the first dirt or
                        // grass found becomes mycelium and the biome of the column this call is
                        // centred on becomes mushroom fields.
                        if (dependency == Blocks.MYCELIUM) {
                            if (state.is(Blocks.MYCELIUM) || state.is(Blocks.BROWN_MUSHROOM_BLOCK) || state.is(Blocks.RED_MUSHROOM_BLOCK))
                                break;
                            if (!state.isAir() && (state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK))) {
                                level.setBlock(new BlockPos(xm, ym, zm), Blocks.MYCELIUM.defaultBlockState(), 3);
                                setBiomeAt(level, x, z, Biomes.MUSHROOM_FIELDS);
                                return true;
                            }
                        } else if (dependency == Blocks.BROWN_MUSHROOM) {
                            if (state.is(Blocks.BROWN_MUSHROOM) || state.is(Blocks.RED_MUSHROOM))
                                break;
                            if (!state.isAir() && grow(level, xm, ym, zm, Blocks.BROWN_MUSHROOM, Blocks.MYCELIUM))
                                return true;
                        }
                    }
                }
            }
        }
        BlockPos base = new BlockPos(x, y, z);
        // Mushrooms are planted only on mycelium; a mushroom block at the base is first turned
        // into mycelium.
        if (target == Blocks.BROWN_MUSHROOM) {
            BlockState baseState = level.getBlockState(base);
            if (baseState.is(Blocks.MYCELIUM)) {
                // already mycelium, nothing to convert
            } else if (baseState.is(Blocks.BROWN_MUSHROOM_BLOCK) || baseState.is(Blocks.RED_MUSHROOM_BLOCK)) {
                level.setBlock(base, Blocks.MYCELIUM.defaultBlockState(), 3);
            } else {
                return false;
            }
            BlockState above = level.getBlockState(base.above());
            if (above.isAir() || above.is(Blocks.SHORT_GRASS)) {
                level.setBlock(base.above(), (level.random.nextBoolean() ? Blocks.BROWN_MUSHROOM : Blocks.RED_MUSHROOM).defaultBlockState(), 3);
                return true;
            }
        } else if (target == Blocks.BROWN_MUSHROOM_BLOCK && level instanceof ServerLevel serverLevel) {
            BlockState aboveState = level.getBlockState(base.above());
            if (aboveState.getBlock() instanceof MushroomBlock mushroom && mushroom.growMushroom(serverLevel, base.above(), aboveState, serverLevel.random)) {
                // After a huge mushroom grows, loose brown and red mushrooms in the 3x3 layer
                // above the base are removed.
                for (int xm = x - 1; xm <= x + 1; xm++) {
                    for (int zm = z - 1; zm <= z + 1; zm++) {
                        BlockPos nearPos = new BlockPos(xm, y + 1, zm);
                        if (level.getBlockState(nearPos).is(Blocks.BROWN_MUSHROOM) || level.getBlockState(nearPos).is(Blocks.RED_MUSHROOM)) {
                            level.removeBlock(nearPos, false);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each kind fixes the values reported by getConsume and getRange.
     */
    public enum Kind {

        CHILLING      (2000, 50),
        CULTIVATION   (4000, 40),
        DESERTIFICATION (2500, 40),
        FLATIFICATION (4000, 40),
        IRRIGATION    (3000, 60),
        MUSHROOM      (8000, 25);

        final int consume;
        final int range;

        private Kind(int consume, int range) {
            this.consume = consume;
            this.range = range;
        }
    }
}
