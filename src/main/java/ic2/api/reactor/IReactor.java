package ic2.api.reactor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A nuclear reactor as its components see it; grid x is the column (0 .. size-1), y the row (0..5). */
public interface IReactor {
    Level getLevel();

    BlockPos getBlockPos();

    int getHeat();

    void setHeat(int heat);

    /** Returns the new hull heat. */
    int addHeat(int amount);

    int getMaxHeat();

    void setMaxHeat(int maxHeat);

    /** Heat given off this cycle (fluid-cooled mode). */
    void addEmitHeat(int heat);

    /** Adds EU output (in pulses) for this cycle; returns the new total. */
    float addOutput(float energy);

    /** Empty outside the usable columns. */
    ItemStack getItemAt(int x, int y);

    void setItemAt(int x, int y, ItemStack stack);

    boolean isFluidCooled();
}
