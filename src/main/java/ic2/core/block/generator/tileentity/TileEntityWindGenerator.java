/*
 * Block entity for the wind mill: it passes its type and the value 100 to TileEntityBaseGenerator,
 * holds a public subproduction value, and opens a ContainerWindGenerator for its GUI.
 */
package ic2.core.block.generator.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.generator.container.ContainerWindGenerator;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** EU from the wind at its height (WindSim), less where blocks around obstruct it. */
public class TileEntityWindGenerator extends TileEntityBaseGenerator {
    public double subproduction;

    public TileEntityWindGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.WIND_MILL.get(), pos, state, 100);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerWindGenerator(id, inv, this);
    }
}
