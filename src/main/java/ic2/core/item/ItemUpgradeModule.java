/*
 * Implements the machine upgrade items: each Type is tied to the UpgradableProperty that a machine
 * must accept. The numeric hooks return a bonus or multiplier for their own type and a neutral
 * value for every other type. Ejector, fluid ejector and pulling modules keep a side in the
 * UPGRADE_DIR component, which is set by using the item on a block face. onTick reads that side
 * and moves items or fluid between the machine and each chosen neighbour through NeoForge item and
 * fluid capabilities.
 */
package ic2.core.item;

import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.ref.Ic2Components;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.IUpgradeItem;
import ic2.core.upgrade.UpgradableProperty;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** The machine upgrades; UPGRADE_DIR: 0 = every side, else the Direction 3D data value + 1. */
public class ItemUpgradeModule extends Item implements IUpgradeItem {
    /** Fluid ejectors move at most this many mB per side and tick. */
    public static final int fluidPerTick = 1000;

    /**
     * Each type names the property a machine must list for the module to fit it.
     */
    public enum Type {
        Overclocker(UpgradableProperty.Processing),
        Transformer(UpgradableProperty.Transformer),
        EnergyStorage(UpgradableProperty.EnergyStorage),
        Ejector(UpgradableProperty.ItemProducing),
        FluidEjector(UpgradableProperty.FluidProducing),
        RedstoneInverter(UpgradableProperty.RedstoneSensitive),
        Pulling(UpgradableProperty.ItemConsuming);

        public final UpgradableProperty property;

        Type(UpgradableProperty property) {
            this.property = property;
        }
    }

    /**
     * Fixed for each item instance; every behaviour below branches on it.
     */
    public final Type type;

    public ItemUpgradeModule(Properties properties, Type type) {
        super(properties);
        this.type = type;
    }

    /**
     * Clamps the stored value into 0..6, and an absent component reads as 0, meaning every side.
     * Example: used on the UP face, whose 3D data value is 1, a module stores 2.
     */
    public static int getDirection(ItemStack stack) {
        return Math.max(0, Math.min(6, stack.getOrDefault(Ic2Components.UPGRADE_DIR.get(), 0)));
    }

    /** Ejector, fluid ejector and pulling used on a block's face aim at that face; used on it again, at every side. */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        if (type != Type.Ejector && type != Type.FluidEjector && type != Type.Pulling) {
            return InteractionResult.PASS;
        }
        // The +1 keeps 0 free to mean every side.
        int dir = ctx.getClickedFace().get3DDataValue() + 1;
        if (ctx.getLevel().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // Clicking the same face again removes the component, which getDirection then reads as 0,
        // every side.
        if (getDirection(stack) == dir) {
            stack.remove(Ic2Components.UPGRADE_DIR.get());
        } else {
            stack.set(Ic2Components.UPGRADE_DIR.get(), dir);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> types) {
        // A module fits only machines whose property set contains its type's property.
        return types.contains(type.property);
    }

    @Override
    public double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock block) {
        // An overclocker scales processing time by 0.7 and, in the next method, energy demand by
        // 1.6; every other type leaves both at 1.0.
        return type == Type.Overclocker ? 0.7 : 1.0;
    }

    @Override
    public double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock block) {
        return type == Type.Overclocker ? 1.6 : 1.0;
    }

    @Override
    public int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock block) {
        // Only the energy storage type adds capacity, 10000; in the same way, only the transformer
        // adds a tier, 1.
        return type == Type.EnergyStorage ? 10000 : 0;
    }

    @Override
    public int getExtraTier(ItemStack stack, IUpgradableBlock block) {
        return type == Type.Transformer ? 1 : 0;
    }

    @Override
    public boolean modifiesRedstoneInput(ItemStack stack, IUpgradableBlock block) {
        return type == Type.RedstoneInverter;
    }

    @Override
    public int getRedstoneInput(ItemStack stack, IUpgradableBlock block, int externalInput) {
        // Flips a 0..15 level, so 0 becomes 15 and 15 becomes 0; this method does not check the
        // type itself, and only the redstone inverter answers true to modifiesRedstoneInput.
        return 15 - externalInput;
    }

    /** Ejector, fluid ejector and pulling move items or fluid between the block and the neighbours toward UPGRADE_DIR. */
    @Override
    public boolean onTick(ItemStack stack, IUpgradableBlock block) {
        // Only an inventory machine that sits in a level can move anything; any other block makes
        // the tick report no change.
        if (!(block instanceof TileEntityInventory te) || te.getLevel() == null) {
            return false;
        }
        int dir = getDirection(stack);
        boolean changed = false;
        // Direction 0 loops over all six sides; 1..6 picks the single side whose 3D data value is
        // dir - 1.
        for (Direction side : dir == 0 ? List.of(Direction.values()) : List.of(Direction.from3DDataValue(dir - 1))) {
            if (type == Type.Ejector) {
                // The ejector pushes only from output slots; other slots are left alone.
                for (InvSlot slot : te.getInvSlots()) {
                    if (slot instanceof InvSlotOutput) {
                        // The |= keeps the result true once any side or slot has moved something.
                        changed |= eject(te, slot, side);
                    }
                }
            } else if (type == Type.Pulling) {
                changed |= pull(te, side);
            } else if (type == Type.FluidEjector) {
                changed |= ejectFluid(te.getLevel(), te.getBlockPos(), side);
            }
        }
        return changed;
    }

    public static IItemHandler neighbour(BlockEntity te, Direction side) {
        // Asks for the item handler of the block next to te on that side, seen from the face that
        // touches te.
        return te.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, te.getBlockPos().relative(side), side.getOpposite());
    }

    /** Puts as much of the stack into the handler as it takes; returns what is left. */
    public static ItemStack insert(IItemHandler handler, ItemStack stack, boolean simulate) {
        // Tries the slots in order and stops as soon as nothing is left; a handler with no slots
        // returns the stack unchanged.
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            stack = handler.insertItem(i, stack, simulate);
        }
        return stack;
    }

    public static boolean eject(BlockEntity te, InvSlot slot, Direction side) {
        IItemHandler target = neighbour(te, side);
        boolean moved = false;
        for (int i = 0; target != null && i < slot.size(); i++) {
            ItemStack stack = slot.get(i);
            // A copy goes into the handler, and comparing counts shows whether anything moved.
            // Example: with 64 in the slot and 40 accepted, left holds 24, which replaces the slot
            // content.
            ItemStack left = stack.isEmpty() ? stack : insert(target, stack.copy(), false);
            if (left.getCount() != stack.getCount()) {
                slot.put(i, left);
                moved = true;
            }
        }
        return moved;
    }

    private static boolean pull(BlockEntity te, Direction side) {
        IItemHandler source = neighbour(te, side);
        // The machine's own handler is asked for the face toward the source.
        IItemHandler own = te.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, te.getBlockPos(), side);
        boolean moved = false;
        for (int i = 0; source != null && own != null && i < source.getSlots(); i++) {
            // Simulates taking up to 64 from the source slot, then simulates inserting a copy into
            // the machine; n is how much would fit. Example: 32 offered and 20 fitting gives n =
            // 20.
            ItemStack offered = source.extractItem(i, 64, true);
            int n = offered.getCount() - insert(own, offered.copy(), true).getCount();
            if (n > 0) {
                // Only n, the amount the simulation showed would fit, is extracted for real and
                // inserted.
                insert(own, source.extractItem(i, n, false), false);
                moved = true;
            }
        }
        return moved;
    }

    private static boolean ejectFluid(Level level, BlockPos pos, Direction side) {
        IFluidHandler own = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        IFluidHandler target = level.getCapability(Capabilities.FluidHandler.BLOCK, pos.relative(side), side.getOpposite());
        if (own == null || target == null) {
            return false;
        }
        // Both sides are simulated first: at most fluidPerTick mB is offered, and n is what the
        // neighbour would accept. Then exactly n is drained and filled. Example: with 1000 mB
        // offered and 300 accepted, 300 mB move.
        FluidStack offered = own.drain(fluidPerTick, IFluidHandler.FluidAction.SIMULATE);
        int n = offered.isEmpty() ? 0 : target.fill(offered, IFluidHandler.FluidAction.SIMULATE);
        if (n > 0) {
            target.fill(own.drain(n, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
        }
        return n > 0;
    }
}
