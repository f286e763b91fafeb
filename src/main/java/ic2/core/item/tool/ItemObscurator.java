/*
 * Copies one block's appearance onto other blocks, paid for with the item's stored charge.
 * Sneak-using on a block that Retexture accepts scans it. For SCAN_COST, the scan records the
 * block state and the clicked face in the stack's custom data. A normal use reads that record back
 * through referenced and referencedSide. It then posts a RetextureEvent for the clicked block and
 * face, and charges PRINT_COST only if a listener marks the event applied. The tooltip shows the
 * recorded block's name and side.
 */
package ic2.core.item.tool;

import ic2.api.event.RetextureEvent;
import ic2.api.item.ElectricItem;
import ic2.core.block.Retexture;
import ic2.core.item.BaseElectricItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;

public class ItemObscurator extends BaseElectricItem {
    public ItemObscurator(Item.Properties properties) {
        super(properties.stacksTo(1), 100000.0, 250.0, 2);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        Player player = ctx.getPlayer();
        Level world = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();

        // With no player there is no sneak state to choose between scan and print, so the click
        // passes on.
        if (player == null) {
            return InteractionResult.PASS;
        } else if (!player.isShiftKeyDown()) {
            BlockState state = referenced(stack, world);
            // Printing needs a recorded, non-air state and enough charge for one print; otherwise
            // the click falls through to normal handling.
            if (state == null || !ElectricItem.manager.canUse(stack, PRINT_COST)) {
                return InteractionResult.PASS;
            } else {
                // The client only reports success, so the event is posted and the charge is drawn
                // on the server alone.
                if (world.isClientSide()) {
                    return InteractionResult.SUCCESS;
                } else {
                    RetextureEvent event = NeoForge.EVENT_BUS.post(new RetextureEvent(world, pos, ctx.getClickedFace(), state, referencedSide(stack)));
                    // Charge is drawn only after a listener reports the retexture applied, so a
                    // rejected print costs nothing and returns FAIL.
                    if (event.applied) {
                        ElectricItem.manager.use(stack, PRINT_COST, player);
                        return InteractionResult.SUCCESS;
                    } else {
                        return InteractionResult.FAIL;
                    }
                }
            }
        } else {
            BlockState state = world.getBlockState(pos);
            if (Retexture.isSuitable(state, world, pos) && ElectricItem.manager.canUse(stack, SCAN_COST)) {
                // Rescanning the same state on the same face is skipped, so it costs no charge.
                if (state.equals(referenced(stack, world)) && referencedSide(stack) == ctx.getClickedFace()) {
                    return InteractionResult.PASS;
                } else if (world.isClientSide()) {
                    return InteractionResult.SUCCESS;
                } else if (!ElectricItem.manager.use(stack, SCAN_COST, player)) {
                    return InteractionResult.FAIL;
                } else {
                    // Overwrites both keys at once, and the face is stored as its 3D data value:
                    // for example, NORTH is stored as 2.
                    CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
                        tag.put("referencedBlock", NbtUtils.writeBlockState(state));
                        tag.putInt("referencedSide", ctx.getClickedFace().get3DDataValue());
                    });
                    return InteractionResult.SUCCESS;
                }
            } else {
                return InteractionResult.PASS;
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> list, TooltipFlag flag) {
        super.appendHoverText(stack, ctx, list, flag);
        // Reads a copy of the custom data, so the tooltip never changes the stack.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains("referencedBlock")) {
            // Only the registry name inside the serialized state labels the tooltip; the state's
            // properties are not shown.
            String blockName = tag.getCompound("referencedBlock").getString("Name");
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(blockName));

            list.add(Component.translatable(block.getDescriptionId()).append(" (" + referencedSide(stack).getName() + ")").withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Decodes the recorded state against the level's block registry. It returns null when nothing
     * is recorded or the decoded state is air, and callers treat null as having no reference.
     */
    public static BlockState referenced(ItemStack stack, Level world) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains("referencedBlock")) {
            BlockState state = NbtUtils.readBlockState(world.holderLookup(Registries.BLOCK), tag.getCompound("referencedBlock"));

            return state.isAir() ? null : state;
        } else {
            return null;
        }
    }

    /**
     * A missing key reads as 0, which maps to DOWN, so an unscanned stack reports DOWN.
     */
    public static Direction referencedSide(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return Direction.from3DDataValue(tag.getInt("referencedSide"));
    }

    /**
     * A scan costs four times as much as a print: 20000 against 5000.
     */
    public static final double SCAN_COST = 20_000.0;
    public static final double PRINT_COST = 5_000.0;
}
