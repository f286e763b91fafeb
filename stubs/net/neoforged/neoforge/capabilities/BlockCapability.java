// Stand-in for net.neoforged.neoforge.capabilities.BlockCapability (NeoForge 21.1).
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> blockProviders = new HashMap<>();
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> blockEntityProviders = new HashMap<>();

    /**
     * The name and both classes are dropped here, so nothing records them; NeoForge's
     * BlockCapability keeps them and returns them from name(), typeClass() and contextClass().
     */
    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {}

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) { return new BlockCapability<>(name, typeClass, contextClass); }
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) { return create(name, typeClass, Direction.class); }

    @SuppressWarnings("unchecked")
    public <BE extends BlockEntity> void registerBlockEntity(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        blockEntityProviders.computeIfAbsent(type, k -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity be, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (be == null && state.hasBlockEntity()) be = level.getBlockEntity(pos);
        for (IBlockCapabilityProvider<T, C> p : blockProviders.getOrDefault(state.getBlock(), List.of())) {
            T t = p.getCapability(level, pos, state, be, context);
            if (t != null) return t;
        }
        if (be != null) {
            for (ICapabilityProvider<BlockEntity, C, T> p : blockEntityProviders.getOrDefault(be.getType(), List.of())) {
                T t = p.getCapability(be, context);
                if (t != null) return t;
            }
        }
        return null;
    }
}
