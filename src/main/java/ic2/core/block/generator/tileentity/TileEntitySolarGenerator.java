/*
 * Block entity for the solar panel: it passes its type and the value 2 to TileEntityBaseGenerator,
 * holds the public flag sunIsVisible, and opens a ContainerSolarGenerator for its GUI.
 */
package ic2.core.block.generator.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.generator.container.ContainerSolarGenerator;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** EU while the sun shines on it. */
public class TileEntitySolarGenerator extends TileEntityBaseGenerator {
    public boolean sunIsVisible;

    public TileEntitySolarGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.SOLAR_PANEL.get(), pos, state, 2);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerSolarGenerator(id, inv, this);
    }
}
