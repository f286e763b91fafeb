/*
 * Lava-only fluid generator. FluidSource supplies the tick, burning, charging and saving, and this
 * class only sets the buffer size and tank and picks the GUI container.
 */
package ic2.core.block.generator.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.generator.container.ContainerGeoGenerator;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Burns lava from containers or pipes into EU. */
public class TileEntityGeoGenerator extends TileEntityGenerators2.FluidSource {
    public TileEntityGeoGenerator(BlockPos pos, BlockState state) {
        // 2400 EU buffer and an 8000 mB lava-only tank. Lava gives 20 EU per mB and a burn needs
        // full room, so output stops once more than 2380 EU is stored.
        super(Ic2BlockEntities.GEOTHERMAL_GENERATOR.get(), pos, state, 2400, new FluidTank(8000, f -> f.is(Fluids.LAVA)));
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerGeoGenerator(id, inv, this);
    }
}
