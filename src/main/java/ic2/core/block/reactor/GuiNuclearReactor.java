/*
 * Client screens for the nuclear reactor and its fluid port. Both read the block entity through
 * the menu. The reactor screen shows heat against maximum heat on one line. Its second line
 * depends on isFluidCooled: it shows either emitted heat or output. The nested FluidPort screen
 * sets only its title and texture and uses the shorter parent constructor.
 */
package ic2.core.block.reactor;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiNuclearReactor extends GuiIC2<ContainerNuclearReactor> {
    public GuiNuclearReactor(ContainerNuclearReactor container, Inventory inv, Component title) {
        super(container, inv, title, 212, 243);
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        TileEntityNuclearReactor r = menu.base;
        // Heat and the heat limit are passed as arguments to the translated "info" line.
        g.drawString(font, Component.translatable("ic2.NuclearReactor.gui.info", r.heat, r.maxHeat), 26, 140, 4210752, false);
        // Fluid-cooled reactors show emitHeat. Otherwise the value shown is output multiplied by
        // 5, so an output of 10 appears as 50.
        g.drawString(font, r.isFluidCooled() ? Component.translatable("ic2.NuclearReactor.gui.heat", r.emitHeat)
                : Component.translatable("ic2.NuclearReactor.gui.output", r.output * 5), 26, 150, 4210752, false);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.nuclear_reactor");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guinuclearreactor.png");
    }

    /**
     * Unlike the reactor screen, this one passes no explicit width and height to the parent.
     */
    public static class FluidPort extends GuiIC2<ContainerReactorFluidPort> {
        public FluidPort(ContainerReactorFluidPort container, Inventory inv, Component title) {
            super(container, inv, title);
        }

        @Override
        public Component getName() {
            return Component.translatable("block.ic2.reactor_fluid_port");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guireactorfluidport.png");
        }
    }
}
