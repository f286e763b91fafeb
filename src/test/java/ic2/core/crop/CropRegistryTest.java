/*
 * Checks the crop card registry and how cards travel with items and blocks. Cards are looked up by
 * owner and name, so an addon card also named "wheat" under another owner is added without
 * replacing IC2's wheat. A seed bag from ItemCropSeed.create must keep its card through an item
 * stack save and parse. A crop planted on sticks must keep its card and a changed stat through a
 * block entity save and load.
 */
package ic2.core.crop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.crops.Crops;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class CropRegistryTest extends ModTest {

    @Test
    void cardsAreNamespacedByOwnerAndSeedBagsCarryTheirCard() {
        var wheat = Crops.instance.getCropCard("IC2", "wheat");
        // Vanilla wheat seeds must resolve to the same card as IC2's "wheat" as their base seed.
        assertSame(wheat, Crops.instance.getBaseSeed(new ItemStack(Items.WHEAT_SEEDS)).crop);
        // Changes only owner(), so the card keeps the name "wheat" and differs from IC2's wheat
        // only by its owner.
        CropWheat addon = new CropWheat() {
            @Override
            public String owner() {
                return "test_addon";
            }
        };
        // A non-negative return is taken as a successful registration.
        assertTrue(Crops.instance.registerCrop(addon) >= 0);
        assertSame(addon, Crops.instance.getCropCard("test_addon", "wheat"));
        assertSame(wheat, Crops.instance.getCropCard("IC2", "wheat"));

        ItemStack seed = ItemCropSeed.create(addon, 12, 17, 9, 4);
        // Saves and parses the bag with the level's registry access; the copy must match in item
        // and components and still resolve to the addon card.
        ItemStack decoded = ItemStack.parseOptional(level.registryAccess(), (CompoundTag) seed.save(level.registryAccess()));
        assertTrue(ItemStack.isSameItemSameComponents(seed, decoded));
        assertSame(addon, Crops.instance.getCropCard(decoded));
    }

    @Test
    void aPlantedCropKeepsItsCardAndStatsThroughSaving() {
        BlockPos pos = spot();
        TileEntityCrop crop = place(pos, Ic2Blocks.CROP.get().defaultBlockState());
        var base = Crops.instance.getBaseSeed(new ItemStack(Items.WHEAT_SEEDS));
        assertTrue(crop.tryPlantIn(base.crop, base.size, base.statGrowth, base.statGain, base.statResistance, 0));
        // Set after planting to a value the base seed did not give, so the check after reload
        // shows the field itself is saved.
        crop.statGain = 17;
        // loadStatic builds a new block entity from the full saved tag, the same path used when a
        // chunk loads.
        var copy = (TileEntityCrop) BlockEntity.loadStatic(pos, crop.getBlockState(), crop.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertSame(base.crop, copy.getCrop());
        assertEquals(17, copy.statGain);
    }
}
