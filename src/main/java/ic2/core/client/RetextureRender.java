/*
 * Draws a block as a unit cube whose visible faces each borrow the sprite and tint of another
 * block state's model, as a Retexture selects per direction. renderCube checks whether each face
 * is exposed, collects the reference model's quads for the mapped side, and passes each quad's
 * sprite, tint colour and the neighbour's light to face. face emits one full-cube quad for that
 * direction from the FACES table. Only a borrowed quad's sprite and tint are used; its own
 * geometry is ignored.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import ic2.core.block.Retexture;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class RetextureRender {

    private RetextureRender() {
    }

    /**
     * Per direction, this holds an origin corner followed by the vectors along which texture u and
     * v run, all in block units. face computes each vertex as origin + u*uAxis + v*vAxis; for UP,
     * uv (0,1) gives (0,1,0)+(0,0,1) = (0,1,1).
     */
    private static final float[][][] FACES = new float[6][][];

    static {
        FACES[Direction.DOWN.ordinal()] = new float[][] { { 0, 0, 1 }, { 1, 0, 0 }, { 0, 0, -1 } };
        FACES[Direction.UP.ordinal()] = new float[][] { { 0, 1, 0 }, { 1, 0, 0 }, { 0, 0, 1 } };
        FACES[Direction.NORTH.ordinal()] = new float[][] { { 1, 1, 0 }, { -1, 0, 0 }, { 0, -1, 0 } };
        FACES[Direction.SOUTH.ordinal()] = new float[][] { { 0, 1, 1 }, { 1, 0, 0 }, { 0, -1, 0 } };
        FACES[Direction.WEST.ordinal()] = new float[][] { { 0, 1, 0 }, { 0, 0, 1 }, { 0, -1, 0 } };
        FACES[Direction.EAST.ordinal()] = new float[][] { { 1, 1, 1 }, { 0, 0, -1 }, { 0, -1, 0 } };
    }

    public static void renderCube(Retexture retexture, BlockState own, BlockAndTintGetter level, BlockPos pos, PoseStack pose, MultiBufferSource buffers) {
        Minecraft mc = Minecraft.getInstance();
        final VertexConsumer consumer = buffers.getBuffer(Sheets.cutoutBlockSheet());
        for (Direction dir : Direction.values()) {
            BlockPos neighborPos = pos.relative(dir);
            // Faces hidden by an occluding neighbour are skipped entirely, so nothing is drawn
            // against them.
            if (Block.shouldRenderFace(own, level, pos, dir, neighborPos)) {
                BlockState source = retexture.state(dir);
                Direction side = retexture.refSide(dir);
                // With no state mapped for this direction, the block falls back to its own model
                // on the same side.
                if (source == null) {
                    source = own;
                    side = dir;
                }
                BakedModel model = mc.getBlockRenderer().getBlockModel(source);
                // A fixed seed makes randomised model variants return the same quads on every
                // call, so the chosen texture stays stable between frames.
                ArrayList<BakedQuad> quads = new ArrayList<>(model.getQuads(
                    source, side, RandomSource.create(42), ModelData.EMPTY, null));
                // Models that keep side faces only in the unculled list return nothing for a
                // specific side, so those quads are filtered here by their facing direction
                // instead.
                if (quads.isEmpty()) {
                    for (BakedQuad quad : model.getQuads(source, null, RandomSource.create(42), ModelData.EMPTY, null)) {
                        if (quad.getDirection() == side) {
                            quads.add(quad);
                        }
                    }
                }
                // Light is read at the neighbouring position the face opens onto, not at pos.
                int light = LevelRenderer.getLightColor(level, neighborPos);
                // Every matched quad produces one full face, so a model with overlay quads draws
                // several stacked layers.
                for (BakedQuad quad : quads) {
                    // Untinted quads use opaque white, leaving the sprite's colours unchanged.
                    int color = quad.isTinted() ? mc.getBlockColors().getColor(source, level, pos, quad.getTintIndex()) : 0xffffffff;
                    face(consumer, pose, dir, quad.getSprite(), color, light);
                }
            }
        }
    }

    private static void face(VertexConsumer consumer, PoseStack pose, Direction dir,
        TextureAtlasSprite sprite, int color, int light) {
        float[][] f = FACES[dir.ordinal()];
        // Alpha in color is discarded; for example, 0x48B518 gives r = 72/255 ≈ 0.28, g = 181/255
        // and b = 24/255.
        float r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        // The same corner pair scales both the position axes and the sprite's U0..U1 and V0..V1
        // span, so the whole sprite stretches over the face.
        final float[][] uvs = new float[][] {
            { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 }
        };
        PoseStack.Pose last = pose.last();
        for (float[] uv : uvs) {
            final float x = f[0][0] + f[1][0] * uv[0] + f[2][0] * uv[1];
            final float y = f[0][1] + f[1][1] * uv[0] + f[2][1] * uv[1];
            final float z = f[0][2] + f[1][2] * uv[0] + f[2][2] * uv[1];
            // The normal comes from the face direction, not from the borrowed quad.
            consumer.addVertex(last, x, y, z)
                .setColor(r, g, b, 1f)
                .setUv(sprite.getU0() + (sprite.getU1() - sprite.getU0()) * uv[0],
                    sprite.getV0() + (sprite.getV1() - sprite.getV0()) * uv[1])
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(last, dir.getStepX(), dir.getStepY(), dir.getStepZ());
        }
    }
}
