/*
 * Links dynamite blocks to a remote and sets them off together. Using the remote on plain dynamite
 * stores that position as a packed long in a "coords" list in the stack's custom data. It also
 * swaps the block for the remote variant with the same facing. Using it on a remote variant whose
 * position is in that list removes the entry and swaps the block back. Using the remote in the air
 * ignites every listed position that is loaded and still holds remote dynamite, then empties the
 * list. coords is the shared reader for these paths and for the tooltip.
 */
package ic2.core.item.tool;

import ic2.core.block.explosive.BlockDynamite;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Sounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemRemote extends Item {
    public ItemRemote(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * Built from a copy of the custom data, so edits to the returned list reach the stack only
     * through setCoords. A missing key gives an empty list.
     */
    public static ListTag coords(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getList("coords", Tag.TAG_LONG);
    }

    /**
     * Replaces the whole stored list with the one given.
     */
    private static void setCoords(ItemStack stack, ListTag coords) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put("coords", coords));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level world = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = world.getBlockState(pos);

        boolean dynamite = state.is(Ic2Blocks.DYNAMITE.get());
        boolean remoteDynamite = state.is(Ic2Blocks.DYNAMITE_REMOTE.get());

        if (dynamite || remoteDynamite) {
            // The client only reports success; the list change and block swap happen on the
            // server.
            if (world.isClientSide()) {
                return InteractionResult.SUCCESS;
            } else {
                ItemStack stack = ctx.getItemInHand();
                ListTag coords = coords(stack);
                if (dynamite) {
                    // asLong packs x, y and z into one long, so BlockPos.of in use restores the
                    // same position.
                    coords.add(LongTag.valueOf(pos.asLong()));
                    setCoords(stack, coords);
                    // Flag 3 notifies neighbours and sends the change to clients; the facing is
                    // copied so the stick keeps its orientation.
                    world.setBlock(pos, Ic2Blocks.DYNAMITE_REMOTE.get().defaultBlockState().setValue(BlockDynamite.FACING, state.getValue(BlockDynamite.FACING)), 3);
                } else if (remoteDynamite) {
                    // LongTag compares by value, so indexOf finds the entry for this exact
                    // position.
                    int i = coords.indexOf(LongTag.valueOf(pos.asLong()));
                    // Remote dynamite not in this remote's list is left unchanged, and the player
                    // is only told why.
                    if (i < 0) {
                        if (ctx.getPlayer() != null) {
                            ctx.getPlayer().displayClientMessage(Component.literal("This dynamite stick is not linked to this remote, cannot unlink."), false);
                        }
                        return InteractionResult.SUCCESS;
                    }

                    coords.remove(i);
                    setCoords(stack, coords);
                    world.setBlock(pos, Ic2Blocks.DYNAMITE.get().defaultBlockState().setValue(BlockDynamite.FACING, state.getValue(BlockDynamite.FACING)), 3);
                }
                return InteractionResult.SUCCESS;
            }
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (world.isClientSide()) {
            return InteractionResultHolder.success(stack);
        } else {
            // The sound plays on every server-side use, even when no dynamite is linked.
            world.playSound(null, player.getX(), player.getY(), player.getZ(), Ic2Sounds.DYNAMITE_REMOTE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

            for (Tag obj : coords(stack)) {
                BlockPos pos = BlockPos.of(((LongTag) obj).getAsLong());
                // Positions in unloaded areas, or whose block is no longer remote dynamite, are
                // skipped. The clear below drops them with the rest.
                if (world.isLoaded(pos) && world.getBlockState(pos).is(Ic2Blocks.DYNAMITE_REMOTE.get())) {
                    BlockDynamite.ignite(world, pos, player, 40);
                }
            }
            // Emptying the list after one trigger means each link fires at most once.
            setCoords(stack, new ListTag());
            return InteractionResultHolder.success(stack);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tips, TooltipFlag flag) {
        // Counts the stored entries, so this figure can include sticks that are no longer there.
        int count = coords(stack).size();

        if (count > 0) {
            tips.add(Component.literal("Linked to " + count + " dynamite"));
        }
    }
}
