// Stand-in for net.minecraft.world.level.chunk.ChunkAccess (Minecraft 1.21.1).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements BlockGetter {
    protected final Level level;
    protected final ChunkPos chunkPos;
    private final Map<Integer, Holder<Biome>> biomes = new HashMap<>();

    protected ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.chunkPos = pos;
    }

    public ChunkPos getPos() { return chunkPos; }
    public void setUnsaved(boolean unsaved) {}
    @Override public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }
    /**
     * The y value is ignored and one 4 by 4 grid is kept per chunk, while the real chunk keeps
     * biomes per section along its height.
     */
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) { return biomes.get((quartX & 3) << 2 | quartZ & 3); }

    public void fillBiomesFromNoise(BiomeResolver resolver, Climate.Sampler sampler) {
        int qx = chunkPos.x << 2, qz = chunkPos.z << 2;
        for (int x = 0; x < 4; x++)
            for (int z = 0; z < 4; z++) {
                Holder<Biome> b = resolver.getNoiseBiome(qx + x, 0, qz + z, sampler);
                if (b != null) biomes.put(x << 2 | z, b);
            }
    }
}
