/*
 * Nuke casing with industrial TNT in outsideSlot and a fissile item in insideSlot, from which it
 * computes explosion power and radiation range. Power grows with the cube root of the TNT count.
 * The fissile table adds a yield term only from CRITICAL_TNT TNT upward, and the total is capped
 * by NukeConfig.POWER_LIMIT. insideSlot accepts an item only if fissile() finds it in FISSILE by
 * its ic2 item path.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.explosive.NukeConfig;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerNuke;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Nuke casing: industrial TNT outside, fissile material inside. */
public class TileEntityNuke extends TileEntityInventory implements IHasGui {
    /** Per fissile item: radiation range per TNT, yield scale and exponent on the item count. */
    private static final Map<String, double[]> FISSILE = Map.of(
            "uranium_235", new double[] {2, 0.5, 1.4},
            "small_uranium_235", new double[] {2, 1.0 / 18, 1.6},
            "plutonium", new double[] {4, 0.5, 1.6},
            "small_plutonium", new double[] {3, 0.5, 1.0},
            "uranium_238", new double[] {1, 0, 0},
            "uranium_block", new double[] {6, 0, 0});
    /** Industrial TNT needed to set off any fission yield. */
    private static final int CRITICAL_TNT = 32;

    public final InvSlot outsideSlot = new InvSlot(this, "outside", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.is(Ic2Blocks.INDUSTRIAL_TNT.get().asItem());
        }
    };
    public final InvSlot insideSlot = new InvSlot(this, "inside", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return fissile(stack) != null;
        }
    };

    public TileEntityNuke(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.NUKE.get(), pos, state);
    }

    /**
     * Only items in the ic2 namespace are looked up; anything else, including an empty stack,
     * gives null.
     */
    private static double[] fissile(ItemStack stack) {
        var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("ic2") ? FISSILE.get(id.getPath()) : null;
    }

    public float getNukeExplosivePower() {
        int tnt = this.outsideSlot.get().getCount();
        if (tnt <= 0) {
            // No TNT returns -1 before any fissile item is considered.
            return -1.0F;
        }
        // 8 TNT give 5 × 2 = 10 and 64 TNT give 20. With 64 TNT and 4 plutonium, 0.5 × 4^1.6 ≈ 4.6
        // is added, for about 24.6.
        double power = 5.0 * Math.cbrt(tnt);
        ItemStack core = this.insideSlot.get();
        double[] fissile = fissile(core);
        // uranium_238 and uranium_block have a yield scale of 0, so they add only radiation range.
        if (fissile != null && tnt >= CRITICAL_TNT) {
            power += fissile[1] * Math.pow(core.getCount(), fissile[2]);
        }
        return (float) Math.min(power, NukeConfig.POWER_LIMIT.get());
    }

    public int getRadiationRange() {
        double[] fissile = fissile(this.insideSlot.get());
        // Range is the TNT count times the item's per-TNT factor, regardless of the fissile count
        // or critical TNT: 10 TNT with uranium_block give 60.
        return fissile == null ? 0 : this.outsideSlot.get().getCount() * (int) fissile[0];
    }

    @Override
    public ContainerBase<?> getGuiContainer(int containerId, Inventory inventory) {
        return new ContainerNuke(containerId, inventory, this);
    }
}
