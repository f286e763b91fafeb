/*
 * Builds a crop seed stack whose crop identity and stats are kept in one compound tag in the
 * Ic2Components.CROP_DATA component.
 */
package ic2.core.item;

import ic2.api.crops.CropCard;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemCropSeed extends Item {
    public ItemCropSeed(Properties properties) {
        super(properties);
    }

    public static ItemStack create(CropCard crop, int growth, int gain, int resistance, int scan) {
        CompoundTag data = new CompoundTag();
        // The crop is stored by its owner and name strings, not as an object.
        data.putString("owner", crop.owner());
        data.putString("name", crop.name());
        // Each stat is cast to a byte, so only values from -128 to 127 read back unchanged.
        data.putByte("growth", (byte) growth);
        data.putByte("gain", (byte) gain);
        data.putByte("resistance", (byte) resistance);
        data.putByte("scan", (byte) scan);
        ItemStack stack = new ItemStack(Ic2Items.CROP_SEED.get());
        stack.set(Ic2Components.CROP_DATA.get(), data);
        return stack;
    }
}
