// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft 1.21.1 + NeoForge).
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    BakedModel EMPTY = (state, side, random) -> List.of();

    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random);

    default List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) { return getQuads(state, side, random); }
    /**
     * Abstract in Minecraft; this stub defaults to no transforms.
     */
    default ItemTransforms getTransforms() { return ItemTransforms.NO_TRANSFORMS; }
}
