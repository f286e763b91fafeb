package ic2.core.item.tool;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Mining laser: fires EntityMiningLaser shots by mode (mode key + use cycles modes). */
public class ItemToolMiningLaser extends ItemElectricTool {
    public ItemToolMiningLaser(Item.Properties properties) {
        super(properties, 0, HarvestLevel.Wood, EnumSet.noneOf(ToolClass.class));
        this.maxCharge = 300000;
        this.transferLimit = 512;
        this.tier = 3;
    }

    public boolean shoot(Level level, LivingEntity owner, ItemStack laser, float range, float power, int blockBreaks, boolean explosive, boolean smelt, double yaw, double pitch, double y) {
        throw new UnsupportedOperationException("TODO");
    }
}
