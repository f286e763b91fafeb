/*
 * Magnetizes a column of pole fences. Each server tick first sets tier and energy capacity from
 * the upgrades and runs the inherited electric tick. It then walks upward from the block it faces,
 * raising each fence's MAGNET value by 1 for 1 EU while that value is below 15. The walk stops at
 * the first block that is not a pole fence or after maxFences blocks, and the machine shows active
 * only when some fence changed this tick.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerMagnetizer;
import ic2.core.block.misc.BlockPoleFence;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** Magnetizes the iron fence column in front of it: each fence below full MAGNET gains 1 a tick for 1 EU, up to 20 fences high. */
public class TileEntityMagnetizer extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public static final int maxFences = 20;
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);

    public TileEntityMagnetizer(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.MAGNETIZER.get(), pos, state, 100, 1);
    }

    @Override
    protected void updateEntityServer() {
        // These are set before super.updateEntityServer, so the inherited tick already uses the
        // upgraded values: an extra tier of 2 gives tier 3.
        tier = 1 + upgradeSlot.getExtraTier();
        maxEnergy = 100 + upgradeSlot.getExtraEnergyStorage();
        super.updateEntityServer();
        boolean working = false;
        BlockPos pos = worldPosition.relative(getFacing());
        for (int i = 0; i < maxFences && level.getBlockState(pos).getBlock() instanceof BlockPoleFence; i++) {
            BlockState state = level.getBlockState(pos);
            int magnet = state.getValue(BlockPoleFence.MAGNET);
            // useEnergy is called only for fences below 15, so full fences cost nothing; once
            // energy runs out, the higher fences wait for a later tick.
            if (magnet < 15 && useEnergy(1)) {
                // Flag 3 notifies neighbours and sends the new state to clients.
                level.setBlock(pos, state.setValue(BlockPoleFence.MAGNET, magnet + 1), 3);
                working = true;
            }
            pos = pos.above();
        }
        setActive(working);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerMagnetizer(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.RedstoneSensitive);
    }
}
