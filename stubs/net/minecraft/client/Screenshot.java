// Stand-in for net.minecraft.client.Screenshot (Minecraft 1.21.1): a blank image of the target's size.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

public class Screenshot {
    public static NativeImage takeScreenshot(RenderTarget target) { return new NativeImage(target.width, target.height, false); }
}
