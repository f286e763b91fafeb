package ic2.core.item;

import ic2.core.ContainerBase;

import java.util.function.IntFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** An item whose GUI opens from the hand (menu type ic2:handheld); the client rebuilds it with {@link #createContainer}. */
public interface IHandHeldInventory {
    ContainerBase<?> createContainer(int id, Inventory inv, ItemStack stack, InteractionHand hand);

    /** Opens the menu made by factory, titled with the held item; the extra data is the hand ordinal read by Ic2Menus.HANDHELD. */
    static void open(ServerPlayer player, InteractionHand hand, IntFunction<ContainerBase<?>> factory) {
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> factory.apply(id), player.getItemInHand(hand).getHoverName()),
                buf -> buf.writeVarInt(hand.ordinal()));
    }
}
