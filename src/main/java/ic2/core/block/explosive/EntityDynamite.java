package ic2.core.block.explosive;

import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A lit dynamite stick: burns its fuse (sticky ones stick where they land), then a PointExplosion. */
public class EntityDynamite extends ThrowableItemProjectile {
    public int fuse = 100;
    public boolean sticky;

    public EntityDynamite(EntityType<EntityDynamite> type, Level level) {
        super(type, level);
    }

    public EntityDynamite(Level level, double x, double y, double z, boolean sticky) {
        super(Ic2Entities.DYNAMITE.get(), x, y, z, level);
        this.sticky = sticky;
    }

    @Override
    protected Item getDefaultItem() {
        return sticky ? Ic2Items.STICKY_DYNAMITE.get() : Ic2Items.DYNAMITE.get();
    }

    @Override
    public void tick() {
        throw new UnsupportedOperationException("TODO");
    }
}
