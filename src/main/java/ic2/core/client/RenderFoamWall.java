/*
 * Draws a foam wall with borrowed textures by passing its retexture data and its own block state
 * to RetextureRender.renderCube.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;

import ic2.core.block.misc.TileEntityWall;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws a retextured foam wall: borrowed looks on their sides, the wall's own coloured look elsewhere. */
public class RenderFoamWall implements BlockEntityRenderer<TileEntityWall> {
    public RenderFoamWall(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(TileEntityWall wall, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // With empty retexture data or no level, this renderer draws nothing.
        if (wall.getLevel() != null && !wall.retexture.isEmpty()) {
            RetextureRender.renderCube(wall.retexture, wall.getBlockState(), wall.getLevel(), wall.getBlockPos(), pose, buffers);
        }
    }
}
