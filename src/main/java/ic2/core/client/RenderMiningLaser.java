/*
 * Renders the mining laser entity as two thin crossed quads, each two blocks long, oriented by the
 * entity's yaw and pitch, with a translucent texture at full brightness.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import ic2.core.IC2;
import ic2.core.item.tool.EntityMiningLaser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Draws the laser shot as two crossed bright strips along its flight direction. */
public class RenderMiningLaser extends EntityRenderer<EntityMiningLaser> {
    private static final ResourceLocation TEXTURE = IC2.id("textures/models/laser.png");

    public RenderMiningLaser(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(EntityMiningLaser laser, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(-laser.getYRot()));
        pose.mulPose(Axis.XP.rotationDegrees(laser.getXRot()));
        VertexConsumer out = buffers.getBuffer(RenderType.entityTranslucent(TEXTURE));
        PoseStack.Pose last = pose.last();
        float w = 0.05f;
        // w is half the width: the first strip lies flat, 0.1 wide in x, and the second stands
        // upright, 0.1 tall in y. Both run from -1 to 1 along z after rotation.
        float[][][] strips = {{{-w, 0, -1}, {w, 0, -1}, {w, 0, 1}, {-w, 0, 1}}, {{0, -w, -1}, {0, w, -1}, {0, w, 1}, {0, -w, 1}}};
        for (float[][] strip : strips) {
            for (int side = 0; side < 2; side++) {
                for (int j = 0; j < 4; j++) {
                    // Each strip is emitted twice, the second time in reverse vertex order, so
                    // both faces show; texture coordinates follow j, so the texture keeps the same
                    // orientation on both faces.
                    float[] v = strip[side == 0 ? j : 3 - j];
                    out.addVertex(last, v[0], v[1], v[2]).setColor(255, 255, 255, 255)
                            .setUv(j == 1 || j == 2 ? 1 : 0, j < 2 ? 0 : 1).setOverlay(OverlayTexture.NO_OVERLAY)
                            .setLight(0xF000F0).setNormal(last, 0, 1, 0);
                }
            }
        }
        pose.popPose();
        // The base renderer runs after popPose with the original pose, so its own drawing, such as
        // a name tag, is not rotated.
        super.render(laser, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(EntityMiningLaser laser) {
        return TEXTURE;
    }
}
