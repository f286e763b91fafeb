// Stand-in for net.minecraft.world.entity.item.PrimedTnt (Minecraft 1.21.1): falls and counts its fuse down, then explodes through the level.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    private BlockState blockState = Blocks.AIR.defaultBlockState();
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        setPos(x, y, z);
        double a = level.getRandom().nextDouble() * (Math.PI * 2);
        setDeltaMovement(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        this.owner = owner;
    }

    @Override protected double getDefaultGravity() { return 0.04; }

    @Override
    public void tick() {
        super.tick();
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        if (onGround()) setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
        setFuse(getFuse() - 1);
        if (getFuse() <= 0) {
            discard();
            if (!level().isClientSide()) explode();
        }
    }

    protected void explode() { level().explode(this, getX(), getY(0.0625), getZ(), 4.0F, Level.ExplosionInteraction.TNT); }
    public void setFuse(int fuse) { this.fuse = fuse; }
    public int getFuse() { return fuse; }
    public void setBlockState(BlockState state) { blockState = state; }
    public BlockState getBlockState() { return blockState; }
    public LivingEntity getOwner() { return owner; }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putShort("fuse", (short) fuse); tag.put("block_state", net.minecraft.nbt.NbtUtils.writeBlockState(blockState)); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getShort("fuse");
        if (tag.contains("block_state")) blockState = net.minecraft.nbt.NbtUtils.readBlockState(level().holderLookup(net.minecraft.core.registries.Registries.BLOCK), tag.getCompound("block_state"));
    }
}
