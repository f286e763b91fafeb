// Stand-in for net.neoforged.neoforge.capabilities.Capabilities (NeoForge 21.1).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);

        static {
            // The side is ignored and each chest is wrapped alone, so a double chest shows one
            // half; NeoForge's chest provider joins both halves.
            BLOCK.registerBlockEntity(BlockEntityType.CHEST, (chest, side) -> new InvWrapper(chest));
        }
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class);
        public static final ItemCapability<IFluidHandlerItem, Void> ITEM = ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler_item"), IFluidHandlerItem.class);

        static {
            // Only these three items get a fluid handler here, whereas NeoForge attaches
            // FluidBucketWrapper to every plain BucketItem.
            for (var bucket : new net.minecraft.world.item.Item[] {net.minecraft.world.item.Items.BUCKET, net.minecraft.world.item.Items.WATER_BUCKET, net.minecraft.world.item.Items.LAVA_BUCKET})
                ITEM.register((stack, ctx) -> new net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper(stack), bucket);
        }
    }
}
