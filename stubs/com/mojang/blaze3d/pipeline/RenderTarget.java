// Stand-in for com.mojang.blaze3d.pipeline.RenderTarget (Minecraft 1.21.1).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width;
    public int height;

    /**
     * Only records the size and allocates no GPU buffers, unlike the game's class.
     */
    public RenderTarget(int width, int height) { this.width = width; this.height = height; }
}
