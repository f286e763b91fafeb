/*
 * A primed charge for industrial TNT or a nuke. It falls and slides like vanilla primed TNT,
 * counts down its fuse, and then, on the server, runs an ExplosionIC2 with its stored power, drop
 * rate, igniter and radiation range. Whether the explosion is nuclear depends on the block state
 * it displays. A wrench removes it before it goes off.
 */
package ic2.core.block.explosive;

import ic2.core.ExplosionIC2;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Primed industrial TNT or nuke: at the end of the fuse an ExplosionIC2; a wrench defuses it. */
public class EntityIC2Explosive extends PrimedTnt {
    /**
     * These defaults apply only to entities built from the type alone. The full constructor and
     * readAdditionalSaveData both overwrite them.
     */
    public float explosivePower = 4.0F;
    public int radiationRange;
    public float dropRate = 0.3F;
    /**
     * The igniter is not written by addAdditionalSaveData, so it is null after the entity is
     * loaded.
     */
    public LivingEntity igniter;

    public EntityIC2Explosive(EntityType<EntityIC2Explosive> type, Level level) {
        super(type, level);
    }

    /** A charge primed at pos, showing the block it came from; the caller adds it to the level. */
    public EntityIC2Explosive(Level level, BlockPos pos, BlockState state, int fuse, float explosivePower, float dropRate, LivingEntity igniter) {
        this(Ic2Entities.IC2_EXPLOSIVE.get(), level);
        // Centred on the block horizontally, with its base at the block's bottom.
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // The displayed block state also decides the explosion type in tick.
        setBlockState(state);
        setFuse(fuse);
        this.explosivePower = explosivePower;
        this.dropRate = dropRate;
        this.igniter = igniter;
    }

    @Override
    public void tick() {
        // Replaces PrimedTnt's tick without calling super: gravity of 0.04, movement with
        // collisions, then drag of 0.98 per tick.
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
        }
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        int fuse = getFuse() - 1;
        setFuse(fuse);
        // Discarded on both sides, but only the server builds and runs the explosion.
        if (fuse <= 0) {
            discard();
            if (!level().isClientSide) {
                // Only a charge showing the nuke block is Nuclear. radiationRange is passed either
                // way and stays 0 unless a caller set it, as BlockNuke.prime does.
                ExplosionIC2.Type type = getBlockState().is(Ic2Blocks.NUKE.get()) ? ExplosionIC2.Type.Nuclear : ExplosionIC2.Type.Normal;
                new ExplosionIC2(level(), this, getX(), getY(), getZ(), this.explosivePower, this.dropRate, type,
                        this.igniter, this.radiationRange).doExplosion();
            }
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Ic2Items.WRENCH.get())) {
            return super.interact(player, hand);
        }
        // The server damages the wrench by 1 and removes the charge without an explosion;
        // sidedSuccess reports success to both sides.
        if (!level().isClientSide) {
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            discard();
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Fuse and block state are handled by the PrimedTnt super call; only the fields added here
        // are written.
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
