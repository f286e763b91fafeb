// Stand-in for net.neoforged.neoforge.client.event.RegisterMenuScreensEvent (NeoForge 21.1): the screen bound is relaxed to any Screen.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    private final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> registeredScreens;

    public RegisterMenuScreensEvent(Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> registeredScreens) { this.registeredScreens = registeredScreens; }
    public RegisterMenuScreensEvent() { this(MenuScreens.SCREENS); }

    /**
     * A second register for the same type silently replaces the first here, where NeoForge throws
     * on the duplicate.
     */
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, MenuScreens.ScreenConstructor<M, U> factory) { registeredScreens.put(type, factory); }
}
