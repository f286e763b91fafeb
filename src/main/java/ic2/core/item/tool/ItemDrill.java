/*
 * A mining drill that works as both pickaxe and shovel, with its charge, transfer limit, tier and
 * efficiency set by the constructor. Clicking a block with it places a torch from the main
 * inventory, trying each slot in order. With the iridium flag set, a stack with no enchantments
 * gets Fortune III on each server-side inventory tick. Using the drill while the mode-switch key
 * is held flips Silk Touch on or off and keeps Fortune III.
 */
package ic2.core.item.tool;

import ic2.core.util.Keyboard;

import java.util.EnumSet;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ItemDrill extends ItemElectricTool {
    /**
     * Turns on the enchantment modes and makes the mode-switch key skip torch placement.
     */
    private final boolean iridium;

    public ItemDrill(Item.Properties properties, int operationEnergyCost, HarvestLevel harvestLevel, int maxCharge, int transferLimit, int tier, float efficiency, boolean iridium) {
        super(properties, operationEnergyCost, harvestLevel, EnumSet.of(ToolClass.Pickaxe, ToolClass.Shovel));

        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
        this.efficiencyOnProperMaterial = efficiency;
        this.iridium = iridium;
    }

    // Places the first torch found in the player's inventory at the clicked position.
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        // The iridium drill returns PASS while the key is held, so the same click can change mode
        // through use instead of placing a torch.
        if (player == null || (iridium && Keyboard.isModeSwitchKeyDown(player))) {
            return InteractionResult.PASS;
        }
        for (int i = 0; i < player.getInventory().items.size(); i++) {
            ItemStack torch = player.getInventory().items.get(i);
            // A stack counts as a torch only if it is a block item and its description id, in
            // lower case, contains "torch".
            if (!torch.isEmpty() && torch.getItem() instanceof BlockItem && torch.getDescriptionId().toLowerCase().contains("torch")) {
                int oldSize = torch.getCount();
                // The click is replayed with the torch stack as the item used, so the torch's own
                // placement logic runs at the clicked face and position.
                InteractionResult result = torch.useOn(new UseOnContext(ctx.getLevel(), player, ctx.getHand(), torch, new BlockHitResult(ctx.getClickLocation(), ctx.getClickedFace(), ctx.getClickedPos(), ctx.isInside())));
                // In creative mode the count saved before placing is restored, so no torches are
                // used up.
                if (player.getAbilities().instabuild) {
                    torch.setCount(oldSize);
                }
                // Only a placement that consumes the action ends the search. Otherwise the loop
                // goes on to the next torch slot.
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        return InteractionResult.PASS;
    }

    // Toggles between fortune and silk touch mode on the iridium drill.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (iridium && !level.isClientSide && Keyboard.isModeSwitchKeyDown(player)) {
            HolderLookup.RegistryLookup<Enchantment> enchants = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            boolean silk = EnchantmentHelper.getItemEnchantmentLevel(enchants.getOrThrow(Enchantments.SILK_TOUCH), stack) > 0;
            // The set is rebuilt from empty each time, so any other enchantment on the stack is
            // dropped. Fortune III is always kept.
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            mutable.set(enchants.getOrThrow(Enchantments.FORTUNE), 3);
            // Silk Touch is added only if it was missing before, so each use switches it between
            // present and absent.
            if (!silk) {
                mutable.set(enchants.getOrThrow(Enchantments.SILK_TOUCH), 1);
            }
            EnchantmentHelper.setEnchantments(stack, mutable.toImmutable());
            // The message names the new mode: if silk was true before, the drill is now back to
            // normal.
            player.displayClientMessage(Component.translatable("ic2.tooltip.mode", Component.translatable(silk ? "ic2.tooltip.mode.normal" : "ic2.tooltip.mode.silkTouch")), false);
        }
        // The parent use runs whether or not the mode changed.
        return super.use(level, player, hand);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // An empty enchantment list is only possible before the first setup, since the toggle
        // always keeps Fortune. So this sets the default mode once.
        if (iridium && !level.isClientSide && stack.getEnchantments().isEmpty()) {
            HolderLookup.RegistryLookup<Enchantment> enchants = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            mutable.set(enchants.getOrThrow(Enchantments.FORTUNE), 3);
            EnchantmentHelper.setEnchantments(stack, mutable.toImmutable());
        }
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        // The drill cannot be enchanted normally, so its enchantments come only from this class.
        return false;
    }

}
