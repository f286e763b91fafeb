/*
 * Draws tooltips over rectangles of IC2 screens. Both public tooltip methods first test the mouse
 * with inArea and return silently when it is outside. The text variant turns a newline-separated
 * string into tooltip lines. The upgrade variant lists every registered upgrade that
 * UpgradeRegistry finds suitable for the block's properties.
 */
package ic2.core.util;

import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Tooltips over areas of IC2 screens; coordinates are in the caller's (GUI-relative) space. */
public final class GuiTooltipHelper {
    private GuiTooltipHelper() {}

    public static void drawAreaTooltip(GuiGraphics g, Font font, int mouseX, int mouseY, String text, int x1, int y1, int x2, int y2) {
        // Same as drawTooltipArea with zero offsets, so the tooltip sits at the mouse.
        drawTooltipArea(g, font, mouseX, mouseY, text, x1, y1, x2, y2, 0, 0);
    }

    /** Like drawAreaTooltip, with the tooltip shifted by the offsets. */
    public static void drawTooltipArea(GuiGraphics g, Font font, int mouseX, int mouseY, String text, int x1, int y1,
            int x2, int y2, int xOffset, int yOffset) {
        // Empty text shows nothing at all, not even an empty box.
        if (text.isEmpty() || !inArea(mouseX, mouseY, x1, y1, x2, y2)) return;
        List<Component> lines = new ArrayList<>();
        // Each "\n"-separated piece becomes one literal, untranslated line.
        for (String line : text.split("\n")) lines.add(Component.literal(line));
        g.renderComponentTooltip(font, lines, mouseX + xOffset, mouseY + yOffset);
    }

    /** Over the upgrade info button: the upgrades that fit the block. */
    public static void drawUpgradeslotTooltip(GuiGraphics g, Font font, int mouseX, int mouseY, int x1, int y1, int x2,
            int y2, IUpgradableBlock block, int xOffset, int yOffset) {
        // Unlike the text variant, there is no emptiness check: with no suitable upgrades the
        // tooltip still shows its header line.
        if (!inArea(mouseX, mouseY, x1, y1, x2, y2)) return;
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("ic2.generic.text.upgrade"));
        // Uses each stack's hover name, so a renamed registered stack shows its custom name.
        for (ItemStack upgrade : UpgradeRegistry.getSuitable(block.getUpgradableProperties())) lines.add(upgrade.getHoverName());
        g.renderComponentTooltip(font, lines, mouseX + xOffset, mouseY + yOffset);
    }

    private static boolean inArea(int x, int y, int x1, int y1, int x2, int y2) {
        // Both edges are inclusive: x1 = 10, x2 = 20 covers 11 pixel columns.
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }
}
