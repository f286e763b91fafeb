package ic2.core.block.explosive;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Primed industrial TNT or nuke: at the end of the fuse an ExplosionIC2; a wrench defuses it. */
public class EntityIC2Explosive extends PrimedTnt {
    public float explosivePower = 4.0F;
    public int radiationRange;
    public float dropRate = 0.3F;
    public LivingEntity igniter;

    public EntityIC2Explosive(EntityType<EntityIC2Explosive> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("explosivePower", explosivePower);
        tag.putInt("radiationRange", radiationRange);
        tag.putFloat("dropRate", dropRate);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        explosivePower = tag.getFloat("explosivePower");
        radiationRange = tag.getInt("radiationRange");
        dropRate = tag.getFloat("dropRate");
    }
}
