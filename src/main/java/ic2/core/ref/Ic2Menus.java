/*
 * Registers two menu types under the "ic2" namespace, one for block-entity screens and one for
 * items held in a hand. Each factory rebuilds its container from the extra data buffer sent when
 * the menu opens, and throws if the expected block entity or item is missing.
 */
package ic2.core.ref;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.item.IHandHeldInventory;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ic2Menus {
    /**
     * Both menu types are filled only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(Registries.MENU, "ic2");

    private Ic2Menus() {}

    public static final Supplier<MenuType<ContainerBase<?>>> TILE = REGISTRY.register("tile",
            () -> IMenuTypeExtension.create((id, inv, buf) -> {
                // The position must be the first thing in the buffer, and anything written after
                // it is handed on to getGuiContainer.
                BlockEntity be = inv.player.level().getBlockEntity(buf.readBlockPos());
                if (be instanceof IHasGui gui) {
                    return gui.getGuiContainer(id, inv, buf);
                }
                throw new IllegalStateException("No IC2 GUI block entity at the sent position");
            }));

    public static final Supplier<MenuType<ContainerBase<?>>> HANDHELD = REGISTRY.register("handheld",
            () -> IMenuTypeExtension.create((id, inv, buf) -> {
                // The hand is sent as its enum ordinal, so 0 means MAIN_HAND, and an index outside
                // the enum's range throws.
                var hand = InteractionHand.values()[buf.readVarInt()];
                var stack = inv.player.getItemInHand(hand);
                if (stack.getItem() instanceof IHandHeldInventory h) {
                    return h.createContainer(id, inv, stack, hand);
                }
                throw new IllegalStateException("No IC2 hand-held GUI item in hand");
            }));
}
