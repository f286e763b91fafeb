package ic2.api.crops;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;

/** The crop registry; cards are identified by owner + name. */
public abstract class Crops {
    public static Crops instance;
    public static CropCard weed;

    public abstract Collection<CropCard> getCrops();

    public abstract CropCard getCropCard(String owner, String name);

    /** The card of a seed bag, null for anything else. */
    public abstract CropCard getCropCard(ItemStack stack);

    /** Returns the id of the new card, or -1 if owner + name is taken. */
    public abstract int registerCrop(CropCard crop);

    public abstract boolean registerBaseSeed(ItemStack stack, CropCard crop, int size, int growth, int gain, int resistance);

    public abstract BaseSeed getBaseSeed(ItemStack stack);
}
