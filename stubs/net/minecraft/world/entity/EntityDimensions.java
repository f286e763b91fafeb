// Stand-in for net.minecraft.world.entity.EntityDimensions (Minecraft 1.21.1).
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Has no attachments or fixed flag, unlike Minecraft's record.
 */
public record EntityDimensions(float width, float height, float eyeHeight) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F); }
    public AABB makeBoundingBox(Vec3 pos) { float w = width / 2.0F; return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + height, pos.z + w); }
}
