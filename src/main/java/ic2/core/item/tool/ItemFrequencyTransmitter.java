/*
 * Links teleporters in pairs over two clicks. A click on a teleporter with no usable stored
 * position saves that position in the stack's custom data under "target". A later click on a
 * different teleporter, while the stored position still holds one, points each teleporter at the
 * other.
 */
package ic2.core.item.tool;

import ic2.core.block.machine.tileentity.TileEntityTeleporter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Links teleporters (TileEntityTeleporter.setTarget). */
public class ItemFrequencyTransmitter extends Item {
    public ItemFrequencyTransmitter(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    // Clicking a teleporter remembers it (CUSTOM_DATA "target"); clicking another one links the two both ways.
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        // Other blocks pass; the client returns SUCCESS without touching data and leaves the work
        // to the server.
        if (!(level.getBlockEntity(pos) instanceof TileEntityTeleporter teleporter)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = ctx.getItemInHand();
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        BlockPos target = NbtUtils.readBlockPos(tag, "target").orElse(null);
        // Linking needs a stored position, a different block and a teleporter still standing
        // there; otherwise the clicked teleporter becomes the stored target, e.g. after the
        // earlier one was broken.
        if (target != null && !target.equals(pos) && level.getBlockEntity(target) instanceof TileEntityTeleporter other) {
            teleporter.setTarget(target);
            other.setTarget(pos);
        } else {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, data -> data.put("target", NbtUtils.writeBlockPos(pos)));
        }
        return InteractionResult.CONSUME;
    }
}
