/*
 * Construction foam sprayer that holds up to 8000 mB in its FLUID component and uses 100 mB per
 * placed block. On the server, useOn picks a foam source, preferring a worn chest tank with at
 * least one block's worth of foam, and limits the block count by what that source holds. Clicking
 * a cable foams it; clicking an iron scaffold turns connected blocks of the same scaffold into
 * reinforced foam; otherwise foam fills replaceable blocks spreading from the clicked spot. A mode
 * in custom data, flipped by use with the mode key held, caps each spray at ten blocks or one.
 */
package ic2.core.item.tool;

import ic2.core.block.misc.BlockScaffold;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.armor.ItemArmorFluidTank;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.util.Keyboard;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/** CF sprayer: 8000 mB of construction foam; CUSTOM_DATA "mode" 0 = ten blocks, 1 = one block. */
public class ItemSprayer extends Item {
    public static final int CAPACITY = 8000;
    private static final int FOAM_PER_BLOCK = 100;

    public ItemSprayer(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    /**
     * A ready-made stack filled to CAPACITY with construction foam.
     */
    public ItemStack filled() {
        ItemStack stack = new ItemStack(this);
        stack.set(Ic2Components.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(Ic2Fluids.CONSTRUCTION_FOAM.get(), CAPACITY)));
        return stack;
    }

    public static FluidStack getFluid(ItemStack stack) {
        // Returns a copy, so changing it leaves the stack alone; an absent component yields an
        // empty fluid stack.
        return stack.getOrDefault(Ic2Components.FLUID.get(), SimpleFluidContent.EMPTY).copy();
    }

    public IFluidHandlerItem handler(ItemStack stack) {
        // A new handler wraps the given stack on each call and writes through to its FLUID
        // component; only construction foam may be filled in.
        return new FluidHandlerItemStack(Ic2Components.FLUID, stack, CAPACITY) {
            @Override
            public boolean canFillFluidType(FluidStack resource) {
                return resource.is(Ic2Fluids.CONSTRUCTION_FOAM.get());
            }
        };
    }

    private static int getMode(ItemStack stack) {
        // A missing key reads as 0, so new sprayers start in ten-block mode.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("mode");
    }

    // Mode key + use switches between ten blocks and one block.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Without the mode key, use passes and placing is left to useOn.
        if (!Keyboard.isModeSwitchKeyDown(player)) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide) {
            // The flip happens on the server only; the client just reports success.
            int mode = getMode(stack) == 0 ? 1 : 0;
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("mode", mode));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    // Foams a cable, turns joined iron scaffolds into reinforced foam or sprays foam across the view at the clicked
    // face; 100 mB a block, from a worn CF pack first.
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        Player player = ctx.getPlayer();
        IFluidHandlerItem tank = foamSource(player, ctx.getItemInHand());
        // A simulated drain of everything gives the foam on hand, e.g. 350 mB allows 3 blocks, and
        // under 100 mB gives 0, so the use passes.
        int blocks = tank.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE).getAmount() / FOAM_PER_BLOCK;
        if (blocks <= 0) {
            return InteractionResult.PASS;
        }
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (level.getBlockEntity(pos) instanceof TileEntityCable cable) {
            // An already-foamed cable passes without cost; otherwise exactly one block's foam is
            // drained.
            if (cable.foamed != 0) {
                return InteractionResult.PASS;
            }
            cable.changeFoam(1);
            tank.drain(FOAM_PER_BLOCK, IFluidHandler.FluidAction.EXECUTE);
            return InteractionResult.SUCCESS;
        }
        // Only scaffolds with iron set take the scaffold path; other scaffolds are treated like
        // any block.
        boolean scaffold = state.getBlock() instanceof BlockScaffold block && block.iron;
        Vec3 look = player == null ? null : player.getLookAngle();
        // Scaffold fills spread on all three axes; otherwise the axis nearest the look direction
        // (the clicked face's axis with no player) is excluded, so foam spreads as a layer facing
        // the viewer, e.g. looking down gives a horizontal sheet.
        Direction.Axis across = scaffold
                ? null
                : look == null ? ctx.getClickedFace().getAxis() : Direction.getNearest(look.x, look.y, look.z).getAxis();
        // The start is the clicked block when it is a scaffold or replaceable, else its neighbour
        // on the clicked face; the limit is the affordable count capped by mode, e.g. 3 blocks of
        // foam in ten-block mode gives 3.
        List<BlockPos> sprayed = spread(
                level,
                scaffold || state.canBeReplaced() ? pos : pos.relative(ctx.getClickedFace()),
                across,
                Math.min(blocks, getMode(ctx.getItemInHand()) == 0 ? 10 : 1),
                scaffold ? s -> s.is(state.getBlock()) : BlockState::canBeReplaced);
        BlockState foam = (scaffold ? Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM : Ic2Blocks.CONSTRUCTION_FOAM).get().defaultBlockState();
        for (BlockPos p : sprayed) {
            // Flag 3 updates neighbours and syncs clients.
            level.setBlock(p, foam, 3);
        }
        if (sprayed.isEmpty()) {
            return InteractionResult.PASS;
        }
        // Drained after placing and only for the blocks actually set, e.g. 4 blocks drain 400 mB.
        tank.drain(sprayed.size() * FOAM_PER_BLOCK, IFluidHandler.FluidAction.EXECUTE);
        return InteractionResult.SUCCESS;
    }

    private IFluidHandlerItem foamSource(Player player, ItemStack stack) {
        // With no player there is no pack, and the sprayer's own tank is used.
        ItemStack pack = player == null ? ItemStack.EMPTY : player.getItemBySlot(EquipmentSlot.CHEST);
        // The pack is used only when it holds at least one block's worth of foam; otherwise the
        // sprayer's own handler is returned even if it is empty, and the caller then passes.
        if (pack.getItem() instanceof ItemArmorFluidTank tank
                && tank.getFluid(pack).is(Ic2Fluids.CONSTRUCTION_FOAM.get())
                && tank.getFluid(pack).getAmount() >= FOAM_PER_BLOCK) {
            return tank.handler(pack);
        }
        return handler(stack);
    }

    // Up to max fitting blocks, nearest first, not stepping along the excluded axis.
    private static List<BlockPos> spread(Level level, BlockPos start, Direction.Axis excluded, int max,
            Predicate<BlockState> fits) {
        // Breadth-first from start: seen skips positions queued more than once, and positions that
        // don't fit are dropped without being expanded, so the fill stays in one connected region
        // of fitting blocks.
        List<BlockPos> found = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        // Stops once max positions are found, even if the queue still holds more.
        while (!queue.isEmpty() && found.size() < max) {
            BlockPos p = queue.poll();
            if (!seen.add(p) || !fits.test(level.getBlockState(p))) {
                continue;
            }
            found.add(p);
            for (Direction dir : Direction.values()) {
                // With excluded null all six directions are followed; otherwise only the four off
                // that axis.
                if (dir.getAxis() != excluded) {
                    queue.add(p.relative(dir));
                }
            }
        }
        return found;
    }
}
