// Stand-in for net.minecraft.client.Options (Minecraft 1.21.1).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Only three key mappings here; the real Options has every game binding.
 */
public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public KeyMapping[] keyMappings = {keyUse, keyUp, keyJump};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
