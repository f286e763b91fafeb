// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft 1.21.1): the baked entity model layers (none here).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
