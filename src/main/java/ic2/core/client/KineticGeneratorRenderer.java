/*
 * Renders the rotor item of a kinetic generator as one flat textured square with half-width equal
 * to the rotor radius. The square sits just in front of the block's facing side and spins around
 * that side's axis.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.item.resources.ItemWindRotor;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

/** Draws the rotor of a wind or water kinetic generator in front of it, turning with the rotor speed. */
public class KineticGeneratorRenderer implements BlockEntityRenderer<TileEntityKineticGenerators.Rotor> {
    public KineticGeneratorRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(TileEntityKineticGenerators.Rotor te, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Nothing is drawn without a rotor item in the slot or without a level to read the time
        // from.
        if (!(te.rotorSlot.get().getItem() instanceof ItemWindRotor rotor) || te.getLevel() == null) {
            return;
        }
        Direction facing = te.getFacing();
        // Turns 18 degrees per tick per unit of rotation speed, so speed 1 makes a full turn every
        // 20 ticks; partialTick smooths the motion between ticks.
        float angle = (te.getLevel().getGameTime() + partialTick) * te.getRotationSpeed() * 18f % 360f;
        float r = rotor.radius;
        pose.pushPose();
        pose.translate(0.5f, 0.5f, 0.5f);
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        // Half a block reaches the face, and the extra 1/32 lifts the square off it.
        pose.translate(0f, 0f, 0.5f + 1 / 32f);
        pose.mulPose(Axis.ZP.rotationDegrees(angle));
        VertexConsumer out = buffers.getBuffer(RenderType.entityCutout(rotor.texture));
        PoseStack.Pose last = pose.last();
        float[][] corners = {{-r, -r}, {-r, r}, {r, r}, {r, -r}};
        // The second pass repeats the corners in reverse order with the opposite normal, so the
        // square is visible from both sides.
        for (int side = 0; side < 2; side++) {
            for (int j = 0; j < 4; j++) {
                int i = side == 0 ? j : 3 - j;
                out.addVertex(last, corners[i][0], corners[i][1], 0).setColor(255, 255, 255, 255)
                        .setUv(i >= 2 ? 1 : 0, i == 1 || i == 2 ? 0 : 1).setOverlay(overlay).setLight(light)
                        .setNormal(last, 0, 0, side == 0 ? 1 : -1);
            }
        }
        pose.popPose();
    }
}
