/*
 * Draws a crop block entity as two crossed, double-sided vertical quads textured with the crop's
 * sprite for its current size. render runs only when the tile has a crop and the block state's
 * PLANT property is EMPTY. It looks up the sprite in the block atlas and writes the quads into the
 * cutout buffer using the current pose, light and overlay.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import ic2.core.crop.BlockCrop;
import ic2.core.crop.TileEntityCrop;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class CropRenderer implements BlockEntityRenderer<TileEntityCrop> {
	public CropRenderer(BlockEntityRendererProvider.Context ignored) {
	}

	@Override
	public void render(TileEntityCrop tile, float partialTick, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
		// Nothing is drawn without a crop, or when PLANT holds any value other than EMPTY.
		if(tile.getCrop() == null || tile.getBlockState().getValue(BlockCrop.PLANT) != BlockCrop.Plant.EMPTY) {
			return;
		}

		final TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(tile.getCrop().texture(tile.size));
		final VertexConsumer out = buffer.getBuffer(RenderType.cutout());
		final PoseStack.Pose mat = pose.last();

		// neg is 0.146 and pos is 0.854, so each diagonal plane spans 0.708 × √2 ≈ 1.0
		// horizontally, about one block wide.
		final float neg = (1.0F - 0.708F) / 2.0F;
		final float pos = 1.0F - neg;

		// two diagonal planes crossing in the block, drawn from both sides
		float[][][] plane = {
				{
					{neg, 0.0F, neg}, {neg, 1.0F, neg},
					{pos, 1.0F, pos}, {pos, 0.0F, pos},
				},
				{
					{neg, 0.0F, pos}, {neg, 1.0F, pos},
					{pos, 1.0F, neg}, {pos, 0.0F, neg},
				}
		};

		for(float[][] vecs : plane) {
			for(int flipped = 0; flipped < 2; flipped++) {
				for(int j = 0; j < 4; j++) {
					// The second pass walks the corners in order 3,2,1,0, which reverses the
					// winding so the plane's back face is also drawn.
					final int i = flipped == 0 ? j : 3 - j;
					final float[] vec3 = vecs[i];
					out.addVertex(mat, vec3[0], vec3[1], vec3[2])
							.setColor(255, 255, 255, 255)
							.setUv(i < 2 ? sprite.getU0() : sprite.getU1(), i == 1 || i == 2 ? sprite.getV0() : sprite.getV1())
							.setOverlay(overlay)
							.setLight(light)
							.setNormal(mat, 0, 1, 0);
				}
			}
		}
	}
}
