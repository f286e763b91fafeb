// Stand-in for net.minecraft.client.CameraType (Minecraft 1.21.1).
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK
}
