/*
 * Wheat crop card: tier 1, grows up to size 7 and yields one wheat item per harvest.
 */
package ic2.core.crop;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CropWheat extends Ic2CropCard {
    @Override
    public String name() {
        return "wheat";
    }

    @Override
    public int tier() {
        return 1;
    }

    @Override
    public int maxSize() {
        return 7;
    }

    @Override
    public ItemStack getGain(TileEntityCrop crop) {
        return new ItemStack(Items.WHEAT);
    }

    @Override
    public int getSizeAfterHarvest(TileEntityCrop crop) {
        // A harvested plant drops back to size 2 and regrows from there.
        return 2;
    }
}
