// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (Minecraft 1.21.1).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /**
         * Taken from the global client, not stored.
         */
        public EntityRenderDispatcher getEntityRenderDispatcher() { return Minecraft.getInstance().getEntityRenderDispatcher(); }
    }
}
