package ic2.core.item.tool;

import ic2.api.item.IBoxable;
import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

/** Tool running on EU (Ic2Components.CHARGE): operationEnergyCost per use, topped up from worn batpacks on right-click. */
public abstract class ItemElectricTool extends Item implements IElectricItem, IBoxable {
    public enum HarvestLevel { Wood, Stone, Iron, Diamond, Iridium }

    public enum ToolClass { Axe, Pickaxe, Shovel, Sword, Hoe, Shears }

    public int operationEnergyCost;
    protected double maxCharge;
    protected double transferLimit;
    protected int tier;
    protected float efficiencyOnProperMaterial = 4.0F;
    protected final HarvestLevel harvestLevel;
    protected final EnumSet<ToolClass> toolClasses;

    public ItemElectricTool(Item.Properties properties, int operationEnergyCost, HarvestLevel harvestLevel, EnumSet<ToolClass> toolClasses) {
        super(properties.stacksTo(1).setNoRepair());
        this.operationEnergyCost = operationEnergyCost;
        this.harvestLevel = harvestLevel;
        this.toolClasses = toolClasses;
    }

    public ItemStack getItemStack(double charge) {
        ItemStack stack = new ItemStack(this);
        ElectricItemManager.setRawCharge(stack, Math.min(charge, maxCharge));
        return stack;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public boolean canBeStoredInToolbox(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return transferLimit;
    }
}
