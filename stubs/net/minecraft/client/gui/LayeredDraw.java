// Stand-in for net.minecraft.client.gui.LayeredDraw (Minecraft 1.21.1).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) { layers.add(layer); return this; }
    /**
     * Runs layers in order without the real class's per-layer depth step.
     */
    public void render(GuiGraphics graphics, DeltaTracker delta) { layers.forEach(layer -> layer.render(graphics, delta)); }

    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker delta);
    }
}
