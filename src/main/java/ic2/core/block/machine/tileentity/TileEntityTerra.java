package ic2.core.block.machine.tileentity;

import ic2.api.item.ITerraformingBP;
import ic2.core.block.invslot.InvSlot;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Terraformer: applies its blueprint to random columns around it, paying the blueprint's EU per change. */
public class TileEntityTerra extends TileEntityElectricMachine {
    public final InvSlot tfbpSlot = new InvSlot(this, "tfbp", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof ITerraformingBP;
        }
    };
    private int failedAttempts;

    public TileEntityTerra(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.TERRAFORMER.get(), pos, state, 100000, 4);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        if (tfbpSlot.get().getItem() instanceof ITerraformingBP bp && energy >= bp.getConsume()) {
            terraform(bp);
        }
    }

    /**
     * Picks random columns within the blueprint's range and terraforms them, taking getConsume() EU per success. The search
     * starts within a fifth of the range and widens by a fifth with each failure in a row.
     */
    private void terraform(ITerraformingBP bp) {
        int range = bp.getRange() * (Math.min(failedAttempts, 4) + 1) / 5;
        int x = worldPosition.getX() - range + level.random.nextInt(2 * range + 1);
        int z = worldPosition.getZ() - range + level.random.nextInt(2 * range + 1);
        if (bp.terraform(level, x, z, worldPosition.getY())) {
            energy -= bp.getConsume();
            failedAttempts = 0;
        } else {
            failedAttempts++;
        }
    }
}
