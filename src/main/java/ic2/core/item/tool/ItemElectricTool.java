/*
 * Base for tools that spend stored charge per operation. Each subclass constructor assigns
 * maxCharge, transferLimit, tier and efficiency, and the base answers the charge queries from
 * those fields. Mining speed and drop checks match the toolClasses set against block tags, and the
 * harvest level's tag can veto drops before any class is checked. Each mined block with nonzero
 * hardness costs operationEnergyCost through the shared ElectricItem.manager, and use tops the
 * stack up from armour on the server. Speed falls to 1.0 when the stack can't pay for one
 * operation, so an empty tool digs like a bare hand.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.api.item.IBoxable;
import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.GatewayElectricItemManager;

import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/** Tool running on EU (Ic2Components.CHARGE): operationEnergyCost per use, topped up from worn batpacks on right-click. */
public abstract class ItemElectricTool extends Item implements IElectricItem, IBoxable {
    /**
     * Each level names the tag of blocks this level may not drop, and isCorrectToolForDrops checks
     * it before any tool class matches.
     */
    public enum HarvestLevel {
        Wood(BlockTags.INCORRECT_FOR_WOODEN_TOOL),
        Stone(BlockTags.INCORRECT_FOR_STONE_TOOL),
        Iron(BlockTags.INCORRECT_FOR_IRON_TOOL),
        Diamond(BlockTags.INCORRECT_FOR_DIAMOND_TOOL),
        Iridium(BlockTags.INCORRECT_FOR_NETHERITE_TOOL);

        public final TagKey<Block> incorrectBlocks;

        HarvestLevel(TagKey<Block> incorrectBlocks) {
            this.incorrectBlocks = incorrectBlocks;
        }
    }

    /**
     * Each class pairs the block tag it speeds up with a dig ability taken from the constant's
     * lower-cased name, e.g. Pickaxe gives "pickaxe_dig", so renaming a constant changes which
     * ability canPerformAction accepts.
     */
    public enum ToolClass {
        Axe(BlockTags.MINEABLE_WITH_AXE),
        Pickaxe(BlockTags.MINEABLE_WITH_PICKAXE),
        Shovel(BlockTags.MINEABLE_WITH_SHOVEL),
        Sword(BlockTags.SWORD_EFFICIENT),
        Hoe(BlockTags.MINEABLE_WITH_HOE),
        Shears(BlockTags.LEAVES);

        public final TagKey<Block> blocks;
        public final ItemAbility dig;

        ToolClass(TagKey<Block> blocks) {
            this.blocks = blocks;
            this.dig = ItemAbility.get(name().toLowerCase(Locale.ROOT) + "_dig");
        }
    }

    /**
     * Public and mutable, and read as the EU price of one operation by the base methods and by
     * subclasses.
     */
    public int operationEnergyCost;
    /**
     * maxCharge, transferLimit and tier start at zero and must be set by each subclass
     * constructor, since the getters below return them unchanged.
     */
    protected double maxCharge;
    protected double transferLimit;
    protected int tier;
    protected float efficiencyOnProperMaterial = 4.0F;
    protected final HarvestLevel harvestLevel;
    protected final EnumSet<ToolClass> toolClasses;

    /**
     * The properties are forced to a stack size of one with repair disabled; the toolClasses set
     * is stored by reference, so later changes to it change harvesting.
     */
    public ItemElectricTool(Item.Properties properties, int operationEnergyCost, HarvestLevel harvestLevel, EnumSet<ToolClass> toolClasses) {
        super(properties.stacksTo(1).setNoRepair());
        this.operationEnergyCost = operationEnergyCost;
        this.harvestLevel = harvestLevel;
        this.toolClasses = toolClasses;
    }

    /**
     * Builds a stack with its charge written directly and clamped to maxCharge, e.g. asking 50000
     * of a 30000 tool gives 30000.
     */
    public ItemStack getItemStack(double charge) {
        ItemStack stack = new ItemStack(this);
        ElectricItemManager.setRawCharge(stack, Math.min(charge, maxCharge));
        return stack;
    }

    // Fills the tool from worn energy-providing armour in one click, up to its own maximum.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // room is the free capacity, e.g. 30000 max with 25000 stored leaves 5000 to pull from
        // armour; a full tool skips the armour call.
        double room = getMaxCharge(stack) - ElectricItem.manager.getCharge(stack);
        // Charging runs only on the server, and the result is pass whether or not anything was
        // charged.
        if (!level.isClientSide && room > 0) {
            GatewayElectricItemManager.chargeFromArmor(stack, player, room);
        }
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Below one operation's worth of charge the tool gives the bare 1.0 speed on every block.
        if (!ElectricItem.manager.canUse(stack, operationEnergyCost)) {
            return 1.0F;
        }
        // Every matching class gives the same efficiencyOnProperMaterial, so the set's order
        // doesn't affect the result.
        for (ToolClass toolClass : toolClasses) {
            if (state.is(toolClass.blocks)) {
                return efficiencyOnProperMaterial;
            }
        }
        return 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // A block in the harvest level's tag drops nothing even when a tool class tag also matches
        // it.
        if (state.is(harvestLevel.incorrectBlocks)) {
            return false;
        }
        for (ToolClass toolClass : toolClasses) {
            if (state.is(toolClass.blocks)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Blocks that break instantly (hardness zero) cost nothing, and true is returned whether
        // or not the charge could be paid.
        if (state.getDestroySpeed(level, pos) != 0.0F) {
            ElectricItem.manager.use(stack, operationEnergyCost, entity);
        }
        return true;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        for (ToolClass toolClass : toolClasses) {
            // && binds tighter than ||, so HOE_TILL is accepted only when the Hoe class is in the
            // set; every class also answers its own dig ability.
            if (ability == toolClass.dig || toolClass == ToolClass.Hoe && ability == ItemAbilities.HOE_TILL) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canBeStoredInToolbox(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        // The tool only receives charge and never discharges into other items.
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
