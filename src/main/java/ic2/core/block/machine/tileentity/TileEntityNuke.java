package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerNuke;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Nuke casing: industrial TNT outside, fissile material inside. */
public class TileEntityNuke extends TileEntityInventory implements IHasGui {
    private static final Set<String> FISSILE = Set.of("uranium_235", "small_uranium_235", "plutonium", "small_plutonium", "uranium_238", "uranium_block");

    public final InvSlot outsideSlot = new InvSlot(this, "outside", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.is(Ic2Blocks.INDUSTRIAL_TNT.get().asItem());
        }
    };
    public final InvSlot insideSlot = new InvSlot(this, "inside", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            return id.getNamespace().equals("ic2") && FISSILE.contains(id.getPath());
        }
    };

    public TileEntityNuke(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.NUKE.get(), pos, state);
    }

    public float getNukeExplosivePower() {
        throw new UnsupportedOperationException("TODO");
    }

    public int getRadiationRange() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ContainerBase<?> getGuiContainer(int containerId, Inventory inventory) {
        return new ContainerNuke(containerId, inventory, this);
    }
}
