/*
 * Runs an in-world audit of the IC2 thermal fluid machines: the fluid heat generator, the liquid
 * heat exchanger and the fermenter. It clears a box of blocks, places each machine, drives it by
 * calling fill, tick, requestHeat, drain or work directly, and reports each expected outcome
 * through check.test as a label, a condition and a detail value. The steps must run in this order,
 * because each check relies on the tank, buffer and burn state left by the step before it.
 * Save-and-reload round trips confirm that pending burn and progress state survive persistence.
 */
package ic2.core.audit;

import ic2.api.recipe.Recipes;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.heatgenerator.TileEntityFluidHeatGenerator;
import ic2.core.block.machine.tileentity.TileEntityFermenter;
import ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger;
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
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class ThermalFluidsAudit {
    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        // The cleared box spans x -2..12, y -1..2 and z -3..3 around origin, so it covers every
        // machine placed below (origin, east 3, east 7 and the block south of east 7). Flag 3
        // makes setBlock both notify neighbours and send the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -3), origin.offset(12, 2, 3))) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        level.setBlock(origin, Ic2Blocks.FLUID_HEAT_GENERATOR.get().defaultBlockState(), 3);
        TileEntityFluidHeatGenerator generator = (TileEntityFluidHeatGenerator) level.getBlockEntity(origin);
        generator.onLoaded();
        check.test("fluid heat recipe API aliases",
                Recipes.FluidHeatGenerator.getBurnProperty(Ic2Fluids.BIOGAS.get()).heat == 32
                        && Recipes.liquidCooldownManager.getHeatExchangeProperty(Ic2Fluids.HOT_COOLANT.get()).outputFluid
                        == Ic2Fluids.COOLANT.get(),
                "biogas 32 hU/t, hot coolant 20 hU/mB");

        // Water must be refused by both the tank (fill returns 0 mB accepted) and the item input
        // slot.
        check.test("fluid heat generator rejects water",
                generator.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE) == 0
                        && !generator.inputSlot.accepts(new ItemStack(Items.WATER_BUCKET)),
                "fuel validation");
        // Ten mB of biogas is one batch. A single tick is expected to put 32 heat into the buffer.
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 10), IFluidHandler.FluidAction.EXECUTE);
        generator.tick();
        // Requesting heat from the east face must return 0 while the buffer stays at 32, so heat
        // leaves only through the other face tested below.
        check.test("fluid heat generator front output",
                generator.requestHeat(Direction.EAST, 32) == 0 && generator.getHeatBuffer() == 32,
                generator.getHeatBuffer());
        // Twenty rounds of requesting 32 heat from the north face and then ticking are expected to
        // yield 20 × 32 = 640 heat and to leave the tank and buffer empty, so one 10 mB batch
        // burns for exactly 20 ticks.
        int produced = 0;
        for (int i = 0; i < 20; i++) {
            produced += generator.requestHeat(Direction.NORTH, 32);
            generator.tick();
        }
        check.test("fluid heat exact fuel batch",
                produced == 640 && generator.tank.isEmpty() && generator.getHeatBuffer() == 0,
                "heat=" + produced + " fuel=" + generator.tank.getFluidAmount());

        // With 20 mB added and nobody drawing heat, the first tick takes one 10 mB batch and burns
        // once, filling the buffer. The next 50 ticks must then stall, leaving 10 mB in the tank
        // and 19 burn ticks pending.
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 20), IFluidHandler.FluidAction.EXECUTE);
        generator.tick();
        for (int i = 0; i < 50; i++)
            generator.tick();
        check.test("fluid heat idle buffer does not burn",
                generator.tank.getFluidAmount() == 10 && generator.burnTicks == 19,
                "fuel=" + generator.tank.getFluidAmount() + " ticks=" + generator.burnTicks);
        // The block entity is serialised with full metadata and rebuilt through loadStatic as a
        // separate instance. The asserts then check that the pending burn ticks, burn heat, buffer
        // and fuel all carry over.
        TileEntityFluidHeatGenerator generatorCopy = (TileEntityFluidHeatGenerator) BlockEntity.loadStatic(origin,
                generator.getBlockState(), generator.saveWithFullMetadata(level.registryAccess()),
                level.registryAccess());
        check.test("fluid heat pending burn persists",
                generatorCopy.burnTicks == 19 && generatorCopy.burnHeat == 32
                        && generatorCopy.getHeatBuffer() == 32 && generatorCopy.tank.getFluidAmount() == 10,
                generatorCopy.burnTicks);

        BlockPos exchangerPos = origin.east(3);
        level.setBlock(exchangerPos, Ic2Blocks.LIQUID_HEAT_EXCHANGER.get().defaultBlockState(), 3);
        TileEntityLiquidHeatExchanger exchanger = (TileEntityLiquidHeatExchanger) level
                .getBlockEntity(exchangerPos);
        // All ten conductor slots are filled before onLoaded runs.
        for (int i = 0; i < 10; i++)
            exchanger.conductors.put(i, new ItemStack(Ic2Items.get("heat_conductor")));
        exchanger.onLoaded();
        // One tick on 1000 mB of lava is expected to move 5 mB into the output tank as pahoehoe
        // lava and to let a request of 100 heat be fully met.
        exchanger.fill(new FluidStack(Fluids.LAVA, 1000), IFluidHandler.FluidAction.EXECUTE);
        exchanger.tick();
        check.test("liquid exchanger lava yields heat and same volume",
                exchanger.requestHeat(Direction.NORTH, 100) == 100 && exchanger.inputTank.getFluidAmount() == 995
                        && exchanger.outputTank.getFluidAmount() == 5
                        && exchanger.outputTank.getFluid().is(Ic2Fluids.PAHOEHOE_LAVA.get()),
                exchanger.outputTank.getFluid());
        // A 2000 mB output tank counts as full here. The heat buffer was already emptied by the
        // request at 82, so a buffer of 0 shows that no new lava was processed.
        exchanger.outputTank.setFluid(new FluidStack(Ic2Fluids.PAHOEHOE_LAVA.get(), 2000));
        exchanger.tick();
        check.test("liquid exchanger full output does not consume lava",
                exchanger.inputTank.getFluidAmount() == 995 && exchanger.getHeatBuffer() == 0,
                exchanger.inputTank.getFluidAmount());
        // Output of a different fluid must also block processing, leaving the input at 995 mB.
        exchanger.outputTank.setFluid(new FluidStack(Fluids.WATER, 100));
        exchanger.tick();
        check.test("liquid exchanger mismatched output blocks",
                exchanger.inputTank.getFluidAmount() == 995 && exchanger.getHeatBuffer() == 0,
                exchanger.outputTank.getFluid());
        exchanger.outputTank.setFluid(FluidStack.EMPTY);
        // Replacing the input with hot coolant checks the reverse direction: 5 mB of hot coolant
        // should become 5 mB of coolant.
        exchanger.inputTank.setFluid(new FluidStack(Ic2Fluids.HOT_COOLANT.get(), 100));
        exchanger.tick();
        check.test("liquid exchanger coolant recovery",
                exchanger.inputTank.getFluidAmount() == 95 && exchanger.outputTank.getFluidAmount() == 5
                        && exchanger.outputTank.getFluid().is(Ic2Fluids.COOLANT.get()),
                exchanger.outputTank.getFluid());
        check.test("heat exchange directional API",
                Recipes.liquidCooldownManager.getSingleDirectionLiquidManager().acceptsFluid(Fluids.LAVA)
                        && !Recipes.liquidCooldownManager.getSingleDirectionLiquidManager()
                                .acceptsFluid(Ic2Fluids.HOT_COOLANT.get()),
                "lava one-way, coolant reversible");

        BlockPos fermenterPos = origin.east(7);
        // The fermenter faces south and the generator sits directly south of it, so heat passes
        // between these touching faces.
        level.setBlock(fermenterPos, Ic2Blocks.FERMENTER.get().defaultBlockState()
                .setValue(BlockTileEntity.FACING, Direction.SOUTH), 3);
        level.setBlock(fermenterPos.south(),
                Ic2Blocks.FLUID_HEAT_GENERATOR.get().defaultBlockState(), 3);
        TileEntityFermenter fermenter = (TileEntityFermenter) level.getBlockEntity(fermenterPos);
        TileEntityFluidHeatGenerator source = (TileEntityFluidHeatGenerator) level
                .getBlockEntity(fermenterPos.south());
        fermenter.onLoaded();
        source.onLoaded();
        fermenter.fill(new FluidStack(Ic2Fluids.BIOMASS.get(), 500), IFluidHandler.FluidAction.EXECUTE);
        source.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 10_000), IFluidHandler.FluidAction.EXECUTE);
        int gas = 0;
        // The loop stops as soon as fertilizer appears, capped at 14,000 ticks. Draining up to
        // 2000 mB every tick keeps the fermenter's output tank from filling and stalling
        // conversion.
        for (int i = 0; i < 14_000 && fermenter.fertilizerSlot.isEmpty(); i++) {
            source.tick();
            fermenter.tick();
            gas += fermenter.drain(2_000, IFluidHandler.FluidAction.EXECUTE).getAmount();
        }
        // 500 mB of biomass is expected to give 10,000 mB of biogas, which is 20 mB of gas per mB
        // of biomass, plus one fertilizer, with progress reset to 0.
        check.test("fermenter heat chain and fertilizer",
                fermenter.inputTank.isEmpty() && gas == 10_000
                        && fermenter.fertilizerSlot.get().is(Ic2Items.FERTILIZER.get())
                        && fermenter.progress == 0,
                "gas=" + gas + " fertilizer=" + fermenter.fertilizerSlot.get()
                        + " fuel left=" + source.tank.getFluidAmount());

        fermenter.inputTank.fill(new FluidStack(Ic2Fluids.BIOMASS.get(), 100),
                IFluidHandler.FluidAction.EXECUTE);
        fermenter.outputTank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 2_000),
                IFluidHandler.FluidAction.EXECUTE);
        // A heat buffer of 7,999 sits just below the 8,000 set at 144. With the output full, work
        // must return false and change neither the heat nor the biomass.
        fermenter.heatbuffer = 7_999;
        check.test("fermenter full output preserves biomass and heat",
                !fermenter.work() && fermenter.heatbuffer == 7_999
                        && fermenter.inputTank.getFluidAmount() == 100,
                fermenter.heatbuffer);
        fermenter.outputTank.drain(2_000, IFluidHandler.FluidAction.EXECUTE);
        fermenter.heatbuffer = 8_000;
        // After draining the output, one work call with 8,000 heat converts 10 mB of biomass into
        // 200 mB of gas, matching the 20:1 ratio above, and advances progress to 10.
        fermenter.work();
        check.test("fermenter stored heat resumes conversion",
                fermenter.inputTank.getFluidAmount() == 90 && fermenter.outputTank.getFluidAmount() == 200
                        && fermenter.progress == 10,
                fermenter.outputTank.getFluid());
        TileEntityFermenter fermenterCopy = (TileEntityFermenter) BlockEntity.loadStatic(fermenterPos,
                fermenter.getBlockState(), fermenter.saveWithFullMetadata(level.registryAccess()),
                level.registryAccess());
        check.test("fermenter persistence",
                fermenterCopy.progress == 10 && fermenterCopy.inputTank.getFluidAmount() == 90
                        && fermenterCopy.outputTank.getFluidAmount() == 200,
                fermenterCopy.progress);

        // The flag is ANDed across all three machine items, so it passes only when every one
        // appears as the result of some loaded recipe.
        boolean recipes = true;
        for (Item item : new Item[]{
                Ic2Blocks.FLUID_HEAT_GENERATOR.get().asItem(), Ic2Blocks.LIQUID_HEAT_EXCHANGER.get().asItem(),
                Ic2Blocks.FERMENTER.get().asItem()})
            recipes &= level.getRecipeManager().getRecipes().stream()
                    .anyMatch(recipe -> recipe.value().getResultItem(level.registryAccess()).is(item));
        check.test("thermal fluid machine crafting recipes", recipes, "three original recipes");
    }
}
