/*
 * Electric axe, sword and shears tool with 30000 capacity, 100 EU per operation and speed 12 on
 * matching blocks. A boolean in the stack's custom data, flipped by mode key plus use, decides
 * whether leaves and shearable entities are sheared. When shearing is off, leaves take the base
 * mining path and entity interaction passes. Each shear pays one operation through
 * ElectricItem.manager before any drops are spawned.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.IShearable;

/** Chainsaw: cuts wood, shears leaves and sheep for one operation each unless "disableShear". */
public class ItemElectricToolChainsaw extends ItemElectricTool {
    public ItemElectricToolChainsaw(Item.Properties properties) {
        // The Shears class's tag is leaves, so leaves also get the full 12.0 speed.
        super(properties, 100, HarvestLevel.Iron, EnumSet.of(ToolClass.Axe, ToolClass.Sword, ToolClass.Shears));
        this.maxCharge = 30000;
        this.transferLimit = 100;
        this.tier = 1;
        this.efficiencyOnProperMaterial = 12.0F;
    }

    public static boolean isShearDisabled(ItemStack stack) {
        // Reads a copy of the custom data; a missing component or key reads as false, so shearing
        // is on by default.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("disableShear");
    }

    // Mode key + use toggles shearing, then tops up like any electric tool.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && Keyboard.isModeSwitchKeyDown(player)) {
            // The new value is computed from the current one before writing, so each press flips
            // it once; the charging in super.use still runs afterwards.
            boolean disable = !isShearDisabled(stack);
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("disableShear", disable));
        }
        return super.use(level, player, hand);
    }

    // A broken leaf is sheared for the one operation, unless shearing is off.
    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Non-leaf blocks, and leaves with shearing off, go through the base rule of one operation
        // per block with nonzero hardness.
        if (!state.is(BlockTags.LEAVES) || isShearDisabled(stack)) {
            return super.mineBlock(stack, level, state, pos, entity);
        }
        // The leaf block's own item drops only if the operation was paid; the client neither
        // charges nor drops.
        if (!level.isClientSide && ElectricItem.manager.use(stack, operationEnergyCost, entity)) {
            Block.popResource(level, pos, new ItemStack(state.getBlock()));
        }
        return true;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Targets that aren't IShearable, or a tool with shearing off, pass without any cost.
        if (isShearDisabled(stack) || !(target instanceof IShearable shearable)) {
            return InteractionResult.PASS;
        }
        Level level = target.level();
        BlockPos pos = target.blockPosition();
        // isShearable is asked before paying, so a refused target costs nothing; the charge is
        // then taken before onSheared, so a tool short of charge never shears.
        if (!shearable.isShearable(player, stack, level, pos) || !ElectricItem.manager.use(stack, operationEnergyCost, player)) {
            return InteractionResult.PASS;
        }
        for (ItemStack drop : shearable.onSheared(player, stack, level, pos)) {
            Block.popResource(level, pos, drop);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
