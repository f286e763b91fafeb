/*
 * Draws the foam around a foamed cable through RetextureRender.renderCube, passing the cable's
 * retexture data together with a foam block state.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;

import ic2.core.block.misc.BlockFoamWall;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws the foam around a foamed cable: soft foam, or the hardened wall in the foam colour with its borrowed looks. */
public class RenderCableFoam implements BlockEntityRenderer<TileEntityCable> {
    public RenderCableFoam(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(TileEntityCable cable, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (cable.getLevel() == null || cable.foamed == 0) {
            return;
        }
        // A foamed value of 0 draws nothing and 1 uses the soft construction foam state; any other
        // value uses the foam wall state set to the cable's foamColor.
        var own = cable.foamed == 1 ? Ic2Blocks.CONSTRUCTION_FOAM.get().defaultBlockState()
                : Ic2Blocks.CONSTRUCTION_FOAM_WALL.get().defaultBlockState().setValue(BlockFoamWall.COLOR, cable.foamColor);
        RetextureRender.renderCube(cable.retexture, own, cable.getLevel(), cable.getBlockPos(), pose, buffers);
    }
}
