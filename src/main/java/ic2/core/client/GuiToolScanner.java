/*
 * A screen listing a scanner result, one row per found stack with its icon, name and count; open
 * makes it the current screen.
 */
package ic2.core.client;

import ic2.core.item.tool.ItemScanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The OD/OV scanner result: each found block with its count. */
public class GuiToolScanner extends Screen {
    private final ItemScanner.ScanResult result;

    public GuiToolScanner(ItemScanner.ScanResult result, Component title) {
        super(title);
        this.result = result;
    }

    public static void open(ItemScanner.ScanResult result) {
        Minecraft.getInstance().setScreen(new GuiToolScanner(result, Component.translatable("ic2.itemScanner")));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int x = this.width / 2 - 60;
        // Rows are 20 pixels tall, so starting half the list height above the centre centres the
        // list: with height 240 and 5 stacks, y = 120 - 50 = 70. It is never less than 10, so the
        // title 14 pixels above stays near the top edge.
        int y = Math.max(10, this.height / 2 - 10 * this.result.stacks().size());
        graphics.drawCenteredString(this.font, this.title, this.width / 2, y - 14, 0xFFFFFF);
        for (int i = 0; i < this.result.stacks().size(); i++) {
            graphics.renderItem(this.result.stacks().get(i), x, y + i * 20);
            graphics.drawString(this.font, this.result.stacks().get(i).getHoverName(), x + 20, y + i * 20 + 4, 0xFFFFFF);
            // counts is indexed in step with stacks, so it needs at least as many entries.
            graphics.drawString(this.font, String.valueOf(this.result.counts().get(i)), x + 110, y + i * 20 + 4, 0xFFFF55);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
