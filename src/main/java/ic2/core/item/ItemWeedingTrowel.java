/*
 * Lets a player clear weeds by using this item on a crop whose current crop is the weed: it drops
 * weed items equal to the crop's size and resets the crop, otherwise it passes.
 */
package ic2.core.item;

import ic2.api.crops.Crops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ItemWeedingTrowel extends Item {

    public ItemWeedingTrowel(Item.Properties props) {
        super(props.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        BlockEntity te = context.getLevel().getBlockEntity(pos);
        if (te instanceof TileEntityCrop crop && crop.getCrop() == Crops.weed) {
            // Only the server drops items and resets the crop, so the drop happens once; the
            // client still reports success so the use registers there too.
            if (!context.getLevel().isClientSide) {
                // The stack count equals the crop's size, so a size-3 weed drops three weed items.
                crop.drop(new ItemStack(Ic2Items.get("weed"), crop.size));
                crop.reset();
            }
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        return InteractionResult.PASS;
    }
}
