/*
 * Client renderer that draws a boat as the five boxes in HULL, textured per boat kind. render
 * turns the pose to the entity's yaw and scales pixel units down to blocks. It then emits the
 * faces of every box into one entity-cutout buffer and restores the pose before the base renderer
 * adds its own drawing.
 */
package ic2.core.item.boat;

import ic2.core.IC2;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class RenderIC2Boat extends EntityRenderer<EntityIC2Boat> {
    /** Bottom, left, right, front and back of the hull, in pixels, length along x. */
    private static final float[][] HULL = {
        {-14, 0, -8, 14, 3, 8},
        {-14, 3, 8, 14, 9, 10},
        {-14, 3, -10, 14, 9, -8},
        {14, 3, -8, 16, 9, 8},
        {-16, 3, -8, -14, 9, 8}
    };

    public RenderIC2Boat(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius, in blocks.
        this.shadowRadius = 0.8F;
    }

    @Override
    public void render(EntityIC2Boat boat, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers,
            int light) {
        pose.pushPose();
        // Rotates about the vertical axis by 270 minus the yaw, so the model turns opposite to
        // increasing yaw from a fixed 270 degree offset.
        pose.mulPose(Axis.YP.rotationDegrees(270.0F - yaw));
        // HULL is in pixels: at 1/16 scale, 16 units make one block, so the hull's x span from -16
        // to 16 is two blocks long.
        pose.scale(1 / 16.0F, 1 / 16.0F, 1 / 16.0F);
        // The texture is looked up per entity, so each boat kind gets its own image.
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutout(getTextureLocation(boat)));
        for (float[] box : HULL) {
            box(buffer, pose.last(), box, light);
        }
        pose.popPose();
        // Runs after popPose so the base renderer works in the unrotated, unscaled pose.
        super.render(boat, yaw, partialTick, pose, buffers, light);
    }

    /** The six faces of a box given as {x0, y0, z0, x1, y1, z1}, wound to face outwards. */
    private static void box(VertexConsumer buffer, PoseStack.Pose pose, float[] box, int light) {
        // For each axis, u and v are the other two axes in cyclic order; for example, axis 0 (x)
        // gives u = y and v = z.
        for (int axis = 0; axis < 3; axis++) {
            int u = (axis + 1) % 3;
            int v = (axis + 2) % 3;
            // Side 0 is the face at the box minimum with normal -1, and side 1 is the face at the
            // maximum with normal +1.
            for (int side = 0; side < 2; side++) {
                float[] normal = new float[3];
                normal[axis] = side == 0 ? -1 : 1;
                for (int corner = 0; corner < 4; corner++) {
                    // (a, b) runs (0,0), (1,0), (1,1), (0,1) for the four corners, walking round
                    // the rim of the quad.
                    int a = corner == 1 || corner == 2 ? 1 : 0;
                    int b = corner >= 2 ? 1 : 0;
                    // On the minimum side, u and v swap roles, which reverses the winding so that
                    // both faces of the pair wind outwards.
                    int cu = side == 1 ? a : b;
                    int cv = side == 1 ? b : a;
                    float[] p = new float[3];
                    // Index axis selects the minimum coordinate and axis + 3 the maximum; for
                    // example, the top of the bottom slab (axis 1, side 1) takes y = box[4] = 3.
                    p[axis] = box[axis + 3 * side];
                    p[u] = box[u + 3 * cu];
                    p[v] = box[v + 3 * cv];
                    buffer.addVertex(pose, p[0], p[1], p[2])
                            .setColor(255, 255, 255, 255)
                            .setUv(cu, cv)
                            .setOverlay(OverlayTexture.NO_OVERLAY)
                            .setLight(light)
                            .setNormal(pose, normal[0], normal[1], normal[2]);
                }
            }
        }
    }

    @Override
    public ResourceLocation getTextureLocation(EntityIC2Boat boat) {
        return IC2.id("textures/entity/boat/" + boat.kind.name().toLowerCase(Locale.ROOT) + ".png");
    }
}
