/*
 * Describes one plant kind: a subclass supplies owner, name, tier, maxSize and getGain, and the
 * overridable defaults derive the rest from those. Methods taking a TileEntityCrop judge that
 * tile's current state, as canGrow and canBeHarvested do by comparing its size with maxSize. By
 * default a plant grows until maxSize, is harvestable only there, then drops back to size 1.
 */
package ic2.api.crops;

import ic2.core.crop.TileEntityCrop;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One kind of plant growing on crop sticks. */
public abstract class CropCard {
    public abstract String owner();

    public abstract String name();

    public String displayName() {
        return name();
    }

    public String discoveredBy() {
        return "unknown";
    }

    /** Line 0: the first two attributes, line 1: the rest. */
    public String desc(int line) {
        String[] attributes = attributes();
        int from = line == 0 ? 0 : 2, to = line == 0 ? Math.min(2, attributes.length) : attributes.length;
        return from >= to ? "" : String.join(", ", Arrays.copyOfRange(attributes, from, to));
    }

    public abstract int tier();

    public abstract int maxSize();

    /** Property n (0 chemical, 1 food, 2 defensive, 3 colour, 4 weed-likeness) on a 0..5 scale; crossing compares them. */
    public int stat(int n) {
        return 0;
    }

    public String[] attributes() {
        return new String[0];
    }

    public ResourceLocation texture(int size) {
        // Both parts are lower-cased with the root locale; owner Foo, name Beet, size 3 gives
        // foo:block/crop/beet.3.
        return ResourceLocation.fromNamespaceAndPath(owner().toLowerCase(Locale.ROOT), "block/crop/" + name().toLowerCase(Locale.ROOT) + "." + size);
    }

    /** Extra planting condition, checked by TileEntityCrop.tryPlantIn. */
    public boolean canPlantIn(TileEntityCrop crop) {
        return true;
    }

    public boolean canGrow(TileEntityCrop crop) {
        return crop.size < maxSize();
    }

    /** Growth points needed to reach the next size. */
    public int growthDuration(TileEntityCrop crop) {
        // Tier 3 needs 600 points per stage; tier 0 needs none.
        return tier() * 200;
    }

    public boolean canBeHarvested(TileEntityCrop crop) {
        return crop.size == maxSize();
    }

    public int getOptimalHarvestSize(TileEntityCrop crop) {
        return maxSize();
    }

    public float dropGainChance() {
        // Tier 1 gives 0.95, tier 5 about 0.774, so the chance shrinks with tier.
        return (float) Math.pow(0.95, tier());
    }

    public abstract ItemStack getGain(TileEntityCrop crop);

    public int getSizeAfterHarvest(TileEntityCrop crop) {
        return 1;
    }

    public boolean rightclick(TileEntityCrop crop, Player player) {
        // A plant not yet harvestable leaves the click unhandled.
        if (!canBeHarvested(crop)) return false;
        crop.harvest(true);
        return true;
    }

    public boolean leftclick(TileEntityCrop crop, Player player) {
        crop.pick(true);
        return true;
    }

    /** True if the entity may trample the plant. */
    public boolean onEntityCollision(TileEntityCrop crop, Entity entity) {
        return entity instanceof LivingEntity living && living.isSprinting();
    }

    public void onBlockDestroyed(TileEntityCrop crop) {
    }

    public int emitRedstone(TileEntityCrop crop) {
        return 0;
    }

    public int getEmittedLight(TileEntityCrop crop) {
        return 0;
    }
}
