package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerMagnetizer;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** Magnetizes the iron fence column in front of it. */
public class TileEntityMagnetizer extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    public TileEntityMagnetizer(BlockPos pos, BlockState state) { super(Ic2BlockEntities.MAGNETIZER.get(), pos, state, 100, 1); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerMagnetizer(id, inventory, this); }
    @Override public Set<UpgradableProperty> getUpgradableProperties() { return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.RedstoneSensitive); }
}
