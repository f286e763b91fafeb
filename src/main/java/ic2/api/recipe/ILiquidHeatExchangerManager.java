package ic2.api.recipe;

import net.minecraft.world.level.material.Fluid;

/** Fluid pairs that give off (cooldown) or take up (heatup) heat, hU per mB. */
public interface ILiquidHeatExchangerManager extends ILiquidAcceptManager {
    class HeatExchangeProperty {
        public final Fluid outputFluid;
        public final int huPerMB;

        public HeatExchangeProperty(Fluid outputFluid, int huPerMB) {
            this.outputFluid = outputFluid;
            this.huPerMB = huPerMB;
        }
    }

    void addFluid(String input, String output, int huPerMB);

    /** null if the fluid is no input here. */
    HeatExchangeProperty getHeatExchangeProperty(Fluid input);

    /** Only the inputs whose pair the opposite manager does not reverse. */
    ILiquidAcceptManager getSingleDirectionLiquidManager();
}
