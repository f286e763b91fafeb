/*
 * Client screens for the crop matron, the crop harvester and the crop analyzer item. The matron
 * screen draws a water gauge and an energy bar from the values its menu syncs, and gives the gauge
 * a tooltip. The analyzer screen reads the crop data component on the seed in its second slot and
 * shows more about the crop at each higher scan level. The harvester screen only supplies its
 * title and texture.
 */
package ic2.core.crop;

import ic2.api.crops.CropCard;
import ic2.api.crops.Crops;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.item.ItemCropAnalyzer;
import ic2.core.ref.Ic2Components;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public final class GuiCrops {
  public static class Matron extends GuiIC2<ContainerCrops.Matron> {
    public Matron(final ContainerCrops.Matron container, final Inventory inv, final Component title) {
      super(container, inv, title, 191);
    }

    @Override
    public Component getName() {
      return Component.translatable("block.ic2.cropmatron");
    }

    @Override
    public ResourceLocation getResourceLocation() {
      return IC2.id("textures/gui/guicropmatron.png");
    }

    @Override
    protected void drawForeground(final GuiGraphics graphics, final int x, final int y) {
      // The hover area (x 64..111, y 74..100) covers the gauge drawn in drawBackground; 2000 mB is
      // the gauge's full value.
      GuiTooltipHelper.drawAreaTooltip(
          graphics,
          this.font,
          x,
          y,
          this.menu.water + " / 2000 mB",
          64,
          74,
          111,
          100);
    }

    @Override
    protected void drawBackground(final GuiGraphics graphics, final float partialTick, final int x, final int y) {
      // Water is scaled to 0..24 px and floored: 1000 mB gives 12 px, 83 mB gives 0 (1992/2000) so
      // nothing is drawn, and anything over 2000 caps at 24.
      final int fill = Math.max(0, Math.min(24, this.menu.water * 24 / 2000));
      if (fill > 0) {
        // The fluid is anchored at y 100 and grows upward by fill pixels.
        DrawUtil.drawFluid(
            graphics, new FluidStack(Fluids.WATER, this.menu.water), this.leftPos + 64, this.topPos + 100 - fill, 47, fill);
      }
      // Energy is scaled to 0..14 px and truncated, e.g. half charge gives 7.
      final int charge =
          (int) Math.min(14.0, this.menu.base.energy * 14.0 / this.menu.base.maxEnergy);
      if (charge > 0) {
        // Taking v from 14 - charge draws the bottom part of the sprite, so the bar rises from y
        // 95.
        this.drawTexturedModalRect(graphics, this.leftPos + 153, this.topPos + 95 - charge, 176, 14 - charge, 14, charge);
      }
    }
  }

  public static class Harvester extends GuiIC2<ContainerCrops.Harvester> {
    public Harvester(final ContainerCrops.Harvester container, final Inventory inv, final Component title) {
      super(container, inv, title, 191);
    }

    @Override
    public Component getName() {
      return Component.translatable("block.ic2.crop_harvester");
    }

    @Override
    public ResourceLocation getResourceLocation() {
      return IC2.id("textures/gui/guicrophavester.png");
    }
  }

  public static class Analyzer extends GuiIC2<ItemCropAnalyzer.Container> {
    public Analyzer(final ItemCropAnalyzer.Container container, final Inventory inv, final Component title) {
      super(container, inv, title, 223);
    }

    @Override
    public Component getName() {
      return Component.translatable("item.ic2.crop_analyzer");
    }

    @Override
    public ResourceLocation getResourceLocation() {
      return IC2.id("textures/gui/guicropnalyzer.png");
    }

    @Override
    protected void renderLabels(final GuiGraphics graphics, final int x, final int y) {
      final ItemStack seed = this.menu.base.getItem(1);
      final CompoundTag data = seed.get(Ic2Components.CROP_DATA.get());
      final CropCard card = Crops.instance.getCropCard(seed);
      // Nothing is drawn for an unregistered seed or one without crop data.
      if (card == null || data == null) {
        return;
      }
      // Scan levels add up: 1 shows the name, 2 adds tier and discoverer, 3 adds two description
      // lines, 4 adds growth, gain and resistance.
      final int scan = data.getByte("scan");
      if (scan > 0) {
        graphics.drawString(this.font, Component.translatable("ic2.crop." + card.name()), 8, 37, 16777215, false);
      }
      if (scan >= 2) {
        graphics.drawString(
            this.font,
            Component.translatable("ic2.crop.tier", card.tier()),
            8,
            50,
            16777215,
            false);
        // discoveredBy is drawn as a plain string, not a translation key.
        graphics.drawString(this.font, card.discoveredBy(), 8, 86, 16777215, false);
      }
      if (scan >= 3) {
        graphics.drawString(this.font, card.desc(0), 8, 109, 16777215, false);
        graphics.drawString(this.font, card.desc(1), 8, 122, 16777215, false);
      }
      if (scan >= 4) {
        graphics.drawString(
            this.font,
            Component.translatable("ic2.crop.growth"),
            118,
            37,
            11403055,
            false);
        // Appending "" turns the byte into its decimal text.
        graphics.drawString(this.font, data.getByte("growth") + "", 118, 50, 11403055, false);
        graphics.drawString(
            this.font,
            Component.translatable("ic2.crop.gain"),
            118,
            73,
            15649024,
            false);
        graphics.drawString(this.font, data.getByte("gain") + "", 118, 86, 15649024, false);
        graphics.drawString(
            this.font,
            Component.translatable("ic2.crop.resistance"),
            118,
            109,
            52945,
            false);
        graphics.drawString(
            this.font, data.getByte("resistance") + "", 118, 122, 52945, false);
      }
    }
  }
}
