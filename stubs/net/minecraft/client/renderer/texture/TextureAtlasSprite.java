// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite (Minecraft 1.21.1).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) { this.contents = contents; }

    public SpriteContents contents() { return contents; }
    /**
     * UV bounds are fixed to the whole 0 to 1 range.
     */
    public float getU0() { return 0; }
    public float getU1() { return 1; }
    public float getV0() { return 0; }
    public float getV1() { return 1; }
}
