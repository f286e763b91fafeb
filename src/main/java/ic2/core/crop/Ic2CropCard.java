/*
 * Base card for the mod's own crops, fixing owner and discoverer and deriving the translation key
 * and texture path from name().
 */
package ic2.core.crop;

import ic2.api.crops.CropCard;
import ic2.core.IC2;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public abstract class Ic2CropCard extends CropCard {
  @Override
  public String owner() {
    return "IC2";
  }

  @Override
  public String displayName() {
    return "ic2.crop." + this.name();
  }

  @Override
  public String discoveredBy() {
    return "IC2 Team";
  }

  @Override
  public ResourceLocation texture(final int size) {
    // Size is clamped to 1..maxSize: a name "Wheat" with maxSize 7 and size 9 gives
    // "block/crop/wheat.7", and size 0 gives stage 1.
    return IC2.id(
        "block/crop/"
            + this.name().toLowerCase(Locale.ROOT)
            + "."
            + Math.max(1, Math.min(size, this.maxSize())));
  }
}
