package ic2.core.item.tool;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A laser shot: bores through blocks while its power lasts, or blasts with ExplosionIC2 when explosive. */
public class EntityMiningLaser extends Entity {
    public LivingEntity owner;
    public float range;
    public float power;
    public int blockBreaks;
    public boolean explosive;
    public boolean smelt;

    public EntityMiningLaser(EntityType<EntityMiningLaser> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        throw new UnsupportedOperationException("TODO");
    }
}
