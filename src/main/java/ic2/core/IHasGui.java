/*
 * Contract for objects that open a container screen: they build the menu for a container id and
 * player inventory. Optional hooks write extra data to the opening buffer and react when the GUI
 * closes.
 */
package ic2.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Implementors provide container menus.
 */
public interface IHasGui {

    ContainerBase<?> getGuiContainer(int containerId, Inventory inventory);

    default void onGuiClosed(final Player player) {
    }

    default void writeGuiData(final Player player, final RegistryFriendlyByteBuf buf) {
    }

    /**
     * By default this ignores the buffer and delegates to the two-argument form.
     */
    default ContainerBase<?> getGuiContainer(final int containerId, final Inventory inventory, final RegistryFriendlyByteBuf buf) {
        return this.getGuiContainer(containerId, inventory);
    }
}
