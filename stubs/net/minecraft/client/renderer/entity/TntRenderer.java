// Stand-in for net.minecraft.client.renderer.entity.TntRenderer (Minecraft 1.21.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.PrimedTnt;

/**
 * Draws nothing; the real one renders the block.
 */
public class TntRenderer extends EntityRenderer<PrimedTnt> {
    public TntRenderer(EntityRendererProvider.Context context) { super(context); }

    public ResourceLocation getTextureLocation(PrimedTnt entity) { return TextureAtlas.LOCATION_BLOCKS; }
}
