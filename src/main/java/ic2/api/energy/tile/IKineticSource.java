package ic2.api.energy.tile;

import net.minecraft.core.Direction;

/** Blocks giving kinetic energy (kU) to the consumer they face. */
public interface IKineticSource {
    /** side is this block's face toward the consumer; returns the kU given (0 on other faces or for amount <= 0). */
    int requestkineticenergy(Direction side, int amount);
}
