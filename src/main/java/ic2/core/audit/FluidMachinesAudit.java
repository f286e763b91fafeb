/*
 * Builds a small rig of IC2 fluid machines around a given position in a server level, drives each
 * machine directly through its methods and fluid capabilities, and reports every expectation
 * through the supplied check. It first clears the area and fixes noon with clear weather, then
 * runs four sections in order: distributor, regulator, condenser and solar distiller. Each check
 * in a section relies on the tank, energy and progress values left by the earlier steps of that
 * section. At the end it confirms that a recipe exists for each of the four machine items.
 */
package ic2.core.audit;

import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.machine.tileentity.TileEntityCondenser;
import ic2.core.block.machine.tileentity.TileEntityCropmatron;
import ic2.core.block.machine.tileentity.TileEntityFluidDistributor;
import ic2.core.block.machine.tileentity.TileEntityFluidRegulator;
import ic2.core.block.machine.tileentity.TileEntitySolarDistiller;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidMachinesAudit {
    /**
     * Each check is reported as a name, a pass flag and a detail value. The casts assume that
     * setBlock has just created the matching block entity, so the area around origin must be
     * loaded.
     */
    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        // Clears a box from (-2,-1,-2) to (14,3,3) relative to origin. It covers every machine
        // placed below, up to east(10), and the block above the solar distiller. Flag 3 notifies
        // neighbours and sends the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -2), origin.offset(14, 3, 3))) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        // Sets time 6000, which is noon, with clear weather. Sky brightness is recomputed so the
        // solar distiller sees the sun on this same tick.
        level.setDayTime(6000L);
        level.setWeatherParameters(6_000, 0, false, false);
        level.updateSkyBrightness();

        level.setBlock(origin, Ic2Blocks.FLUID_DISTRIBUTOR.get().defaultBlockState(), 3);
        // Cropmatrons go north, east and west of the distributor, and the south side is left open.
        // This lets the checks tell input faces from output faces.
        for (Direction dir : new Direction[]{Direction.NORTH, Direction.EAST, Direction.WEST}) {
            level.setBlock(origin.relative(dir), Ic2Blocks.CROPMATRON.get().defaultBlockState(), 3);
        }
        TileEntityFluidDistributor distributor = (TileEntityFluidDistributor) level.getBlockEntity(origin);
        TileEntityCropmatron east = (TileEntityCropmatron) level.getBlockEntity(origin.east());
        TileEntityCropmatron west = (TileEntityCropmatron) level.getBlockEntity(origin.west());
        TileEntityCropmatron north = (TileEntityCropmatron) level.getBlockEntity(origin.north());
        // The handler queried from the north face acts as the input. The handler queried from the
        // south face is expected to refuse fluid until the mode is switched.
        IFluidHandler front = level.getCapability(Capabilities.FluidHandler.BLOCK, origin, Direction.NORTH);
        IFluidHandler back = level.getCapability(Capabilities.FluidHandler.BLOCK, origin, Direction.SOUTH);
        check.test("distributor input side and simulated fill",
            front.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.SIMULATE) == 1000
                && distributor.tank.isEmpty()
                && back.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE) == 0,
            "stored=" + distributor.tank.getFluidAmount());
        front.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
        // With 1000 mB stored, the check expects 500 mB each to east and west and nothing to
        // north, which is the input face. No fluid should stay in the distributor.
        int moved = distributor.distribute();
        check.test("distributor fair split and conserved volume",
            moved == 1000
                && distributor.tank.isEmpty()
                && east.fluidTank.getFluidAmount() == 500
                && west.fluidTank.getFluidAmount() == 500
                && north.fluidTank.isEmpty(),
            "east=" + east.fluidTank.getFluidAmount() + " west=" + west.fluidTank.getFluidAmount());
        // After activation the faces swap. North now refuses input, south accepts it, and a
        // distribute call sends the whole 1000 mB north. East stays at its earlier 500 mB.
        distributor.setActive(true);
        boolean blocked = front.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE) == 0;
        back.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
        distributor.distribute();
        check.test("distributor concentrate reverses ports",
            blocked && north.fluidTank.getFluidAmount() == 1000 && east.fluidTank.getFluidAmount() == 500,
            north.fluidTank.getFluid());
        check.test("distributor cannot drain through capability",
            front.drain(1000, FluidAction.EXECUTE).isEmpty(), "output is automatic");

        BlockPos regulatorPos = origin.east(4);
        level.setBlock(regulatorPos, Ic2Blocks.FLUID_REGULATOR.get().defaultBlockState(), 3);
        level.setBlock(regulatorPos.north(), Ic2Blocks.CROPMATRON.get().defaultBlockState(), 3);
        TileEntityFluidRegulator reg = (TileEntityFluidRegulator) level.getBlockEntity(regulatorPos);
        TileEntityCropmatron target = (TileEntityCropmatron) level.getBlockEntity(regulatorPos.north());
        // Sets a rate of 100 mB and 20 EU, with 1000 mB in the source. The target is prefilled
        // with 1993 mB, so the check expects only 7 mB to move to reach 2000. That leaves 993 mB
        // in the source and costs 10 EU.
        reg.outputmb = 100;
        reg.energy = 20.0;
        reg.tank.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
        target.fluidTank.fill(new FluidStack(Fluids.WATER, 1993), FluidAction.EXECUTE);
        boolean worked = reg.work();
        check.test("regulator partial destination keeps remainder",
            worked && reg.energy == 10.0 && reg.tank.getFluidAmount() == 993
                && target.fluidTank.getFluidAmount() == 2000,
            "source=" + reg.tank.getFluidAmount() + " EU=" + reg.energy);
        // With the target full, work must return false and leave both energy and fluid unchanged.
        check.test("regulator blocked output costs no EU",
            !reg.work() && reg.energy == 10.0 && reg.tank.getFluidAmount() == 993, reg.energy);
        // Emptying the target gives it room again, but 9 EU is below the 10 EU cost, so work still
        // fails.
        target.fluidTank.drain(2_000, FluidAction.EXECUTE);
        reg.energy = 9.0;
        check.test("regulator needs ten EU",
            !reg.work() && reg.tank.getFluidAmount() == 993, reg.energy);
        // The check expects these two events to leave the rate capped at 1000 and the mode at 1.
        // Saving and reloading then confirms that the rate, mode and tank survive serialization.
        reg.event(Integer.MAX_VALUE);
        reg.event(1001);
        TileEntityFluidRegulator copy = (TileEntityFluidRegulator) BlockEntity.loadStatic(
            regulatorPos, reg.getBlockState(), reg.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        check.test("regulator limits mode and persistence",
            reg.outputmb == 1000
                && copy.outputmb == 1000
                && copy.mode == 1 && copy.tank.getFluidAmount() == 993,
            "rate=" + copy.outputmb + " mode=" + copy.mode);
        // A successful fill from the south adds 1 mB to the regulator tank.
        check.test("regulator rejects front input",
            reg.port(Direction.NORTH).fill(new FluidStack(Fluids.WATER, 1), FluidAction.EXECUTE) == 0
                && reg.port(Direction.SOUTH).fill(new FluidStack(Fluids.WATER, 1), FluidAction.EXECUTE) == 1,
            "sided input");

        BlockPos condenserPos = origin.east(7);
        level.setBlock(condenserPos, Ic2Blocks.CONDENSER.get().defaultBlockState(), 3);
        TileEntityCondenser condenser = (TileEntityCondenser) level.getBlockEntity(condenserPos);
        // Water is refused, while all 10,000 mB of steam is accepted.
        check.test("condenser accepts only steam",
            condenser.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE) == 0
                && condenser.fill(new FluidStack(Ic2Fluids.STEAM.get(), 10_000), FluidAction.EXECUTE) == 10_000,
            "steam only");
        // Runs 101 calls with no EU. The check expects all 10,000 mB of steam to become 100 mB of
        // water, with progress back at 0.
        for (int i = 0; i < 101; i++) condenser.work();
        check.test("condenser passive full batch at empty input",
            condenser.inputTank.isEmpty() && condenser.progress == 0
                && condenser.outputTank.getFluidAmount() == 100 && condenser.energy == 0.0,
            "water=" + condenser.outputTank.getFluidAmount());
        // With 1000 mB of superheated steam, four heat vents and 8 EU, a single call is expected
        // to consume 400 mB and all 8 EU. This leaves progress at 400 and 600 mB in the input.
        condenser.fill(new FluidStack(Ic2Fluids.SUPERHEATED_STEAM.get(), 1000), FluidAction.EXECUTE);
        for (int i = 0; i < 4; i++) condenser.vents.put(i, new ItemStack(Ic2Items.HEAT_VENT.get()));
        condenser.energy = 8.0;
        condenser.work();
        check.test("condenser vents speed up with EU",
            condenser.progress == 400 && condenser.energy == 0.0 && condenser.inputTank.getFluidAmount() == 600,
            "progress=" + condenser.progress);
        // With no EU left, the vents add nothing and progress stays at 400.
        check.test("condenser vents stop without EU",
            !condenser.work() && condenser.progress == 400, condenser.energy);
        // Progress is forced to 10,000 and the output holds 100 + 900 = 1000 mB. Work is expected
        // to fail but keep the finished progress.
        condenser.progress = 10_000;
        condenser.outputTank.fill(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 900), FluidAction.EXECUTE);
        check.test("condenser full output retains work",
            !condenser.work() && condenser.progress == 10_000, condenser.outputTank.getFluidAmount());
        // Draining 1000 mB empties the output. The pending batch then completes as 100 mB, and
        // progress resets.
        condenser.drain(1000, FluidAction.EXECUTE);
        condenser.work();
        check.test("condenser completed work resumes",
            condenser.outputTank.getFluidAmount() == 100 && condenser.progress == 0, condenser.outputTank.getFluid());

        BlockPos solarPos = origin.east(10);
        level.setBlock(solarPos, Ic2Blocks.SOLAR_DISTILLER.get().defaultBlockState(), 3);
        TileEntitySolarDistiller solar = (TileEntitySolarDistiller) level.getBlockEntity(solarPos);
        solar.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
        // After onLoaded, one full tick period is expected to distill exactly 1 mB, leaving 999 mB
        // of input and 1 mB of output. The detail string includes sun visibility to help diagnose
        // a failure.
        solar.onLoaded();
        for (int i = 0; i < solar.getTickRate(); i++) solar.tick();
        check.test("solar distiller day water conversion",
            solar.inputTank.getFluidAmount() == 999 && solar.outputTank.getFluidAmount() == 1,
            "tickrate=" + solar.getTickRate() + " input=" + solar.inputTank.getFluidAmount()
                + " output=" + solar.outputTank.getFluidAmount() + " sun=" + solar.isSunVisible());
        // A solid block above the distiller blocks the sky, so distill must return false.
        level.setBlock(solarPos.above(), Blocks.STONE.defaultBlockState(), 3);
        check.test("solar distiller blocked sky stops",
            !solar.distill() && solar.outputTank.getFluidAmount() == 1, solar.isSunVisible());
        level.setBlock(solarPos.above(), Blocks.AIR.defaultBlockState(), 3);
        // Time 18,000 is night. The sky brightness must be refreshed again, or the sun check would
        // still see noon.
        level.setDayTime(18_000L);
        level.updateSkyBrightness();
        check.test("solar distiller night stops",
            !solar.distill() && solar.outputTank.getFluidAmount() == 1, solar.isSunVisible());
        level.setDayTime(6_000L);
        level.updateSkyBrightness();
        // A single tick is expected to pour the bucket into the input, giving 999 + 1000 = 1999
        // mB. The empty bucket goes to emptySlot.
        solar.inputSlot.put(new ItemStack(Items.WATER_BUCKET));
        solar.tick();
        check.test("solar distiller empties water bucket",
            solar.emptySlot.get().is(Items.BUCKET)
                && solar.inputTank.getFluidAmount() == 1999,
            solar.emptySlot.get());
        // This brings the output to 1 + 999 = 1000 mB. The next tick should fill the universal
        // cell placed in containerSlot with all of it.
        solar.outputTank.fill(
            new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 999), FluidAction.EXECUTE);
        solar.containerSlot.put(new ItemStack(Ic2Items.UNIVERSAL_FLUID_CELL.get()));
        solar.tick();
        check.test("solar distiller fills distilled water cell",
            !solar.outputSlot.get().isEmpty() && fluidAmount(solar.outputSlot.get()) == 1000,
            solar.outputSlot.get());
        // Reloads the distiller from its saved data, then compares the input tank and the filled
        // cell against the live block entity.
        TileEntitySolarDistiller solarCopy = (TileEntitySolarDistiller) BlockEntity.loadStatic(
            solarPos, solar.getBlockState(),
            solar.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        check.test("solar distiller tank and inventory persistence",
            solarCopy.inputTank.getFluidAmount() == 1999
                && ItemStack.isSameItemSameComponents(solarCopy.outputSlot.get(), solar.outputSlot.get()),
            solarCopy.outputSlot.get());

        // Scans every loaded recipe for one whose result is each machine item. The &= makes a
        // single missing recipe fail the whole check.
        boolean recipes = true;
        for (Item item : new Item[]{Ic2Blocks.FLUID_DISTRIBUTOR.get().asItem(),
            Ic2Blocks.FLUID_REGULATOR.get().asItem(), Ic2Blocks.CONDENSER.get().asItem(),
            Ic2Blocks.SOLAR_DISTILLER.get().asItem()}) {
            recipes &= level.getRecipeManager().getRecipes().stream()
                .anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(item));
        }
        check.test("four fluid machine recipes", recipes, "legacy recipes converted");
    }

    /**
     * Reads how much fluid an item holds through the liquid slot helper, which is used here for
     * the filled cell.
     */
    private static int fluidAmount(ItemStack stack) {
        return InvSlotConsumableLiquid.contained(stack).getAmount();
    }
}
