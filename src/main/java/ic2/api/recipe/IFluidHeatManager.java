package ic2.api.recipe;

import java.util.Map;

import net.minecraft.world.level.material.Fluid;

/** Fuels of the fluid heat generator, keyed by fluid name. */
public interface IFluidHeatManager extends ILiquidAcceptManager {
    class BurnProperty {
        /** mB burnt per batch. */
        public final int amount;
        /** hU per tick while burning. */
        public final int heat;

        public BurnProperty(int amount, int heat) {
            this.amount = amount;
            this.heat = heat;
        }
    }

    void addFluid(String name, int amount, int heat);

    /** null if the fluid is no fuel. */
    BurnProperty getBurnProperty(Fluid fluid);

    Map<String, BurnProperty> getBurnProperties();
}
