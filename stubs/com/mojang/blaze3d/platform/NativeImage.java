// Stand-in for com.mojang.blaze3d.platform.NativeImage (Minecraft 1.21.1).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) { this.width = width; this.height = height; this.pixels = new int[width * height]; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPixelRGBA(int x, int y) { return pixels[x + y * width]; }

    public void writeToFile(Path path) throws IOException {
        BufferedImage im = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) im.setRGB(i % width, i / width, pixels[i] & 0xFF00FF00 | (pixels[i] & 0xFF) << 16 | pixels[i] >> 16 & 0xFF);
        ImageIO.write(im, "png", path.toFile());
    }

    /**
     * Frees nothing here. Minecraft's NativeImage releases its native pixel memory on close.
     */
    public void close() {}
}
