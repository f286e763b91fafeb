/*
 * Client screen for the EU meter container. It draws the modes with the active one marked, then
 * the container's average, minimum, maximum and count, with a unit chosen from the mode. It only
 * reads the container's fields. Clicks in the left column are turned into a row and sent to the
 * server as a named container event, so mode changes and resets happen on the server.
 */
package ic2.core.item.tool;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/** EU meter: mode buttons "mode0".."mode3" on the left, "reset" below, average/min/max/count on the right. */
public class GuiToolMeter extends GuiIC2<ItemToolMeter.Container> {
    public GuiToolMeter(ItemToolMeter.Container container, Inventory inv, Component title) {
        super(container, inv, title, 218);
    }

    @Override
    public Component getName() {
        return Component.translatable("item.ic2.eu_meter");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guitoolmeter.png");
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        ItemToolMeter.Container m = this.menu;
        // Voltage mode shows V, and every other mode shows EU/t.
        String unit = m.mode == ItemToolMeter.Mode.Voltage ? " V" : " EU/t";
        for (ItemToolMeter.Mode mode : ItemToolMeter.Mode.values()) {
            // Rows are 14 pixels apart from y 22, and the ordinal picks the row, so the order of
            // the Mode constants sets the order on screen.
            g.drawString(this.font, (mode == m.mode ? "> " : "  ") + mode.name(), 10, 22 + mode.ordinal() * 14, 4210752, false);
        }
        g.drawString(this.font, "Avg: " + String.format("%.2f", m.resultAvg) + unit, 90, 22, 4210752, false);
        g.drawString(this.font, "Min: " + String.format("%.2f", m.resultMin) + unit, 90, 36, 4210752, false);
        g.drawString(this.font, "Max: " + String.format("%.2f", m.resultMax) + unit, 90, 50, 4210752, false);
        g.drawString(this.font, "Count: " + m.resultCount, 90, 64, 4210752, false);
        g.drawString(this.font, "Reset", 10, 84, 4210752, false);
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Makes the click relative to the screen's top-left corner.
        int mx = (int) x - this.leftPos;
        int my = (int) y - this.topPos;
        if (button == 0 && mx >= 8 && mx < 80 && my >= 20 && my < 96) {
            // Rows run 14 pixels from my 20. Example: my 50 gives row 2, which sends "mode2". Rows
            // 4 (my 76..89) and 5 (my 90..95) both send "reset", which covers the label at y 84.
            int row = (my - 20) / 14;
            PacketDistributor.sendToServer(new ContainerEventPayload(this.menu.containerId, row < 4 ? "mode" + row : "reset"));
            // The click is consumed so the default handler does not also act on it.
            return true;
        }
        // Clicks outside the column, or with other buttons, get the default handling.
        return super.mouseClicked(x, y, button);
    }
}
