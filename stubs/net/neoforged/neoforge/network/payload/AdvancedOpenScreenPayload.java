// Stand-in for net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload (NeoForge 21.1).
package net.neoforged.neoforge.network.payload;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

/**
 * Unlike NeoForge's record, this stub defines no STREAM_CODEC.
 */
public record AdvancedOpenScreenPayload(int windowId, MenuType<?> menuType, Component name, byte[] additionalData) implements CustomPacketPayload {
    public static final Type<AdvancedOpenScreenPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("neoforge", "advanced_open_screen"));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
