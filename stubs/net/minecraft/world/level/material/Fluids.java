// Stand-in for net.minecraft.world.level.material.Fluids (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Makes water and lava, source and flowing, from one Vanilla class told apart by two flags, where
 * Minecraft has a class for each.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        private final FluidType type = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));
        @Override public FluidType getFluidType() { return type; }
        @Override protected boolean isEmpty() { return true; }
    });
    /**
     * These types are private fields here rather than entries registered as NeoForge's fluid
     * types.
     */
    private static final FluidType WATER_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")
        .density(1000).viscosity(1000).temperature(300));
    private static final FluidType LAVA_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava")
        .density(3000).viscosity(6000).temperature(1300).lightLevel(15));
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Vanilla(false, false));
    public static final FlowingFluid WATER = register("water", new Vanilla(true, false));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Vanilla(false, true));
    public static final FlowingFluid LAVA = register("lava", new Vanilla(true, true));

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }

    private static final class Vanilla extends FlowingFluid {
        private final boolean source, lava;

        Vanilla(boolean source, boolean lava) {
            this.source = source;
            this.lava = lava;
        }

        @Override public Fluid getFlowing() { return lava ? FLOWING_LAVA : FLOWING_WATER; }
        @Override public Fluid getSource() { return lava ? LAVA : WATER; }
        @Override public FluidType getFluidType() { return lava ? LAVA_TYPE : WATER_TYPE; }
        @Override public boolean isSource(FluidState state) { return source; }
        @Override public Item getBucket() { return lava ? Items.LAVA_BUCKET : Items.WATER_BUCKET; }
        @Override protected LiquidBlock legacyBlock() { return (LiquidBlock) (lava ? Blocks.LAVA : Blocks.WATER); }
    }
}
