// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (Minecraft 1.21.1).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }

    /**
     * The returned context keeps nothing of the entity, unlike Minecraft, whose context is built
     * from it.
     */
    static CollisionContext of(Entity entity) { return entity == null ? EMPTY : new CollisionContext() {}; }
}
