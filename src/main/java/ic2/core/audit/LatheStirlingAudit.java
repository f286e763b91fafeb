/*
 * Runs an in-world audit of the lathe and the Stirling kinetic generator on a server level, using
 * real blocks placed in a cleared box around base. Each block entity is placed, fetched and given
 * onLoaded, then driven by direct tick, process, work, fill and request calls. Fields such as
 * energy, kUBuffer and heatbuffer are set by hand to reach each case, and every outcome goes
 * through check.test with a label, a pass condition and a detail value. The steps run in a fixed
 * order and share state, so later lathe cases reuse the tool worn earlier and the Stirling cases
 * carry tanks and buffers forward until they are reset.
 */
package ic2.core.audit;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.block.kineticgenerator.TileEntityStirlingKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntityLathe;
import ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.resources.ItemLatheDefault;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class LatheStirlingAudit {
    public static void run(ServerLevel level, BlockPos base, CropAudit.Check check) {
        // Clears a 17 by 4 by 5 box from base (x -2..14, y -1..2, z -2..2) so the Stirling at east
        // 5 and its north and south neighbours all start on air; flag 3 sends the block update and
        // the client notification.
        for (BlockPos pos : BlockPos.betweenClosed(base.offset(-2, -1, -2), base.offset(14, 2, 2)))
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

        level.setBlock(base, Ic2Blocks.LATHE.get().defaultBlockState(), 3);
        TileEntityLathe lathe = (TileEntityLathe)level.getBlockEntity(base);
        // Every placed block entity gets onLoaded before its slots, tanks or fields are touched,
        // the same order used for each machine below.
        lathe.onLoaded();
        level.setBlock(base.south(), Ic2Blocks.ELECTRIC_KINETIC_GENERATOR.get().defaultBlockState(), 3);
        TileEntityKineticGenerators.Electric generator =
                (TileEntityKineticGenerators.Electric)level.getBlockEntity(base.south());
        generator.onLoaded();
        // With 1000 energy and ten motors, the check expects one generator tick then one lathe
        // tick to move 1000 kU into the lathe and leave the generator at 750 energy with ku 0. The
        // generator must tick first so its output exists when the lathe ticks.
        generator.energy = 1000.0;
        for (int i = 0; i < 10; ++i)
            generator.slotMotor.put(i, new ItemStack(Ic2Items.get("electric_motor")));
        generator.tick();
        lathe.tick();
        // Tool and blank go in only after the buffer is filled, so the first cut has energy ready.
        lathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        lathe.latheSlot.put(new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()));
        check.test("lathe electric motor supplies real kU",
                lathe.kUBuffer == 1000 && generator.ku == 0.0 && generator.energy == 750.0, lathe.kUBuffer);
        // One cut at position 2 must spend the whole 1000 kU buffer, add one point of tool damage
        // and set section 2 of the blank state to 4.
        check.test("lathe cutting spends energy and tool durability",
                lathe.process(2) && lathe.kUBuffer == 0 && lathe.toolSlot.get().getDamageValue() == 1
                        && Ic2Items.IRON_TURNING_BLANK.get().getCurrentState(lathe.latheSlot.get())[2] == 4,
                lathe.latheSlot.get());
        // With the buffer now 0 the same cut fails, and positions -1 and 5 are refused as out of
        // range.
        check.test("lathe insufficient energy and invalid positions rejected",
                !lathe.process(2) && !lathe.process(-1) && !lathe.process(5), lathe.kUBuffer);

        // A 10000 kU buffer and a full stack of 64 small iron dust isolate the full-output case:
        // the cut must be refused with energy and tool damage unchanged.
        lathe.kUBuffer = 10_000;
        lathe.outputSlot.put(new ItemStack(Ic2Items.get("small_iron_dust"), 64));
        check.test("lathe full byproduct slot preserves blank and energy",
                !lathe.process(2) && lathe.kUBuffer == 10_000 && lathe.toolSlot.get().getDamageValue() == 1,
                lathe.kUBuffer);
        // Emptying the byproduct slot here keeps the later cuts from failing on a full output.
        lathe.outputSlot.put(ItemStack.EMPTY);

        // Loads a blank already in the shaped state the Stirling recipe is expected to accept; the
        // state is set directly rather than cut.
        lathe.latheSlot.put(ItemLatheDefault.getStackForState(
                new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()), 205603));
        // Takes the first registered recipe whose result is the Stirling block item; orElseThrow
        // aborts the audit with an exception if none exists.
        Recipe<?> stirlingRecipe = level.getRecipeManager().getRecipes().stream()
                .filter(r -> r.value().getResultItem(level.registryAccess())
                        .is(Ic2Blocks.STIRLING_KINETIC_GENERATOR.get().asItem()))
                .findFirst().orElseThrow().value();
        // Passes only if some ingredient matches the shaped blank while none matches an uncut
        // blank or a blank in a different numeric state.
        check.test("lathe shaped blank recipe rejects uncut and wrong shapes",
                stirlingRecipe.getIngredients().stream().anyMatch(i -> i.test(lathe.latheSlot.get()))
                        && stirlingRecipe.getIngredients().stream().noneMatch(i ->
                                i.test(new ItemStack(Ic2Items.IRON_TURNING_BLANK.get())))
                        && stirlingRecipe.getIngredients().stream().noneMatch(i -> i.test(
                                ItemLatheDefault.getStackForState(
                                        new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()), 274978))),
                "component ingredient");
        // Round-trips the lathe through saveWithFullMetadata and loadStatic; the copy must keep
        // the 10000 kU buffer, tool damage 1 and the exact numeric blank state.
        TileEntityLathe restored = (TileEntityLathe)BlockEntity.loadStatic(
                base, lathe.getBlockState(), lathe.saveWithFullMetadata(level.registryAccess()),
                level.registryAccess());
        check.test("lathe blank shape tool and energy persistence",
                restored.kUBuffer == 10_000 && restored.toolSlot.get().getDamageValue() == 1
                        && ItemLatheDefault.getNumericState(
                                Ic2Items.IRON_TURNING_BLANK.get()
                                        .getCurrentState(restored.latheSlot.get())) == 205603,
                restored.latheSlot.get());

        lathe.latheSlot.put(new ItemStack(Ic2Items.WOOD_TURNING_BLANK.get()));
        // Damage 49 means the next cut reaches 50 and the check expects the tool slot to be empty
        // afterwards, while section 0 of the wooden blank becomes 2.
        lathe.toolSlot.get().setDamageValue(49);
        check.test("lathe wooden blank and tool breaks at fifty",
                lathe.process(0) && lathe.toolSlot.isEmpty() && Ic2Items
                        .WOOD_TURNING_BLANK.get().getCurrentState(lathe.latheSlot.get())[0] == 2,
                lathe.latheSlot.get());
        lathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        lathe.kUBuffer = 10_000;
        // This second cut at 0 succeeds and spends 1000 of the refilled 10000 kU; the third cut at
        // 0 must then be refused without spending, leaving 9000.
        lathe.process(0);
        check.test("lathe minimum section width one",
                !lathe.process(0) && lathe.kUBuffer == 9_000, lathe.kUBuffer);

        BlockPos stirlingPos = base.east(5);
        level.setBlock(stirlingPos, Ic2Blocks.STIRLING_KINETIC_GENERATOR.get().defaultBlockState(), 3);
        TileEntityStirlingKineticGenerator stirling =
                (TileEntityStirlingKineticGenerator)level.getBlockEntity(stirlingPos);
        stirling.onLoaded();
        // 1000 mB of water must be fully accepted while coolant is refused with 0 filled.
        check.test("Stirling accepts water but rejects reversible coolant",
                stirling.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE) == 1000
                        && stirling.fill(new FluidStack(Ic2Fluids.COOLANT.get(), 10),
                                IFluidHandler.FluidAction.EXECUTE) == 0, stirling.inputTank.getFluid());

        // 100 hU must give 300 kU (3 per hU) and turn 25 mB of water into hot water (one mB per 4
        // hU): 1000 becomes 975 input and 25 output, with no heat left.
        stirling.heatbuffer = 100;
        stirling.work();
        check.test("Stirling original 3 kU per hU and quarter heat to water",
                stirling.kUBuffer == 300 && stirling.inputTank.getFluidAmount() == 975
                        && stirling.outputTank.getFluidAmount() == 25
                        && stirling.outputTank.getFluid().is(Ic2Fluids.HOT_WATER.get())
                        && stirling.heatbuffer == 0, stirling.kUBuffer);
        // SOUTH returns nothing, a negative NORTH request returns 0, and a simulated 10 mB drain
        // reports 10 while the output tank stays at 25.
        check.test("Stirling side and simulation restrictions",
                stirling.requestkineticenergy(Direction.SOUTH, 500) == 0
                        && stirling.requestkineticenergy(Direction.NORTH, -100) == 0
                        && stirling.drain(10, IFluidHandler.FluidAction.SIMULATE).getAmount() == 10
                        && stirling.outputTank.getFluidAmount() == 25, stirling.kUBuffer);
        // Starting from 300 kU, 1000 hU can only raise the buffer to 1992: the 1692 kU added use
        // 564 hU at 3 kU each, leaving 1000 - 564 = 436 hU, and water plus hot water must still
        // total 1000.
        stirling.heatbuffer = 1_000;
        stirling.work();
        check.test("Stirling buffer hard cap preserves unspent heat",
                stirling.kUBuffer == 1_992 && stirling.heatbuffer == 436
                        && stirling.inputTank.getFluidAmount()
                                + stirling.outputTank.getFluidAmount() == 1_000, stirling.kUBuffer);
        // Pulls of 1000 then 2000 return 1000 and the remaining 992 (1000 + 992 = 1992), and a
        // further pull of 1 gets 0, so nothing is paid out twice.
        check.test("Stirling repeated kinetic pulls consume buffer once",
                stirling.requestkineticenergy(Direction.NORTH, 1_000) == 1_000
                        && stirling.requestkineticenergy(Direction.NORTH, 2_000) == 992
                        && stirling.requestkineticenergy(Direction.NORTH, 1) == 0, stirling.kUBuffer);

        // A hot water output tank set to 2000 mB must make work return false, with heat and input
        // water unchanged; kUBuffer is 0 because the pulls above emptied it.
        stirling.outputTank.setFluid(new FluidStack(Ic2Fluids.HOT_WATER.get(), 2_000));
        int fullHeat = stirling.heatbuffer;
        int fullWater = stirling.inputTank.getFluidAmount();
        check.test("Stirling full output preserves fluids and heat",
                !stirling.work() && stirling.heatbuffer == fullHeat
                        && stirling.inputTank.getFluidAmount() == fullWater && stirling.kUBuffer == 0,
                stirling.heatbuffer);
        // Biogas in the output tank must also stop work without touching the heat.
        stirling.outputTank.setFluid(new FluidStack(Ic2Fluids.BIOGAS.get(), 10));
        check.test("Stirling incompatible output blocks work",
                !stirling.work() && stirling.heatbuffer == fullHeat, stirling.heatbuffer);
        stirling.outputTank.setFluid(FluidStack.EMPTY);

        // 3 hU must produce nothing and stay in the buffer; 64 hU then run one work step before
        // the save and load round-trip.
        stirling.heatbuffer = 3;
        check.test("Stirling partial heat accumulates without free energy",
                !stirling.work() && stirling.heatbuffer == 3 && stirling.kUBuffer == 0, stirling.heatbuffer);
        stirling.heatbuffer = 64;
        stirling.work();
        TileEntityStirlingKineticGenerator stirlingRestored = (TileEntityStirlingKineticGenerator)
                BlockEntity.loadStatic(stirlingPos, stirling.getBlockState(),
                        stirling.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        // The reloaded copy must match buffer, heat, liquidHeatStored and both tank amounts of the
        // live generator.
        check.test("Stirling tanks energy and heat persistence",
                stirlingRestored.kUBuffer == stirling.kUBuffer
                        && stirlingRestored.heatbuffer == stirling.heatbuffer
                        && stirlingRestored.liquidHeatStored == stirling.liquidHeatStored
                        && stirlingRestored.inputTank.getFluidAmount()
                                == stirling.inputTank.getFluidAmount()
                        && stirlingRestored.outputTank.getFluidAmount()
                                == stirling.outputTank.getFluidAmount(), stirlingRestored.kUBuffer);

        // Resets the Stirling to 1000 mB of water and empty buffers so the chain test starts from
        // known amounts.
        stirling.heatbuffer = 0;
        stirling.kUBuffer = 0;
        stirling.inputTank.setFluid(new FluidStack(Fluids.WATER, 1_000));
        stirling.outputTank.setFluid(FluidStack.EMPTY);
        // The heat exchanger sits south of the Stirling with ten heat conductors and 1000 mB of
        // lava; the kinetic EU generator sits north, facing south toward the Stirling.
        level.setBlock(stirlingPos.south(), Ic2Blocks.LIQUID_HEAT_EXCHANGER.get().defaultBlockState(), 3);
        TileEntityLiquidHeatExchanger converter = (TileEntityLiquidHeatExchanger)
                level.getBlockEntity(stirlingPos.south());
        converter.onLoaded();
        for (int i = 0; i < 10; ++i)
            converter.conductors.put(i, new ItemStack(Ic2Items.get("heat_conductor")));
        converter.inputTank.fill(new FluidStack(Fluids.LAVA, 1_000), IFluidHandler.FluidAction.EXECUTE);
        level.setBlock(stirlingPos.north(), Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState()
                .setValue(BlockTileEntity.FACING, Direction.SOUTH), 3);
        TileEntityGenerators2.Kinetic kineticEu =
                (TileEntityGenerators2.Kinetic)level.getBlockEntity(stirlingPos.north());
        kineticEu.onLoaded();
        // Each of the ten rounds ticks source, Stirling, then consumer, so heat and kU can pass
        // down the chain within the same round.
        for (int i = 0; i < 10; ++i) {
            converter.tick();
            stirling.tick();
            kineticEu.tick();
        }
        // Passes when EU was stored, hot water was made, water plus hot water still equals 1000
        // and some lava was used.
        check.test("heat exchanger Stirling to EU conserves working fluid",
                kineticEu.EUstorage > 0 && stirling.outputTank.getFluidAmount() > 0
                        && stirling.inputTank.getFluidAmount()
                                + stirling.outputTank.getFluidAmount() == 1_000
                        && converter.inputTank.getFluidAmount() < 1_000,
                "EU=" + kineticEu.EUstorage + " hot=" + stirling.outputTank.getFluidAmount());

        // The EU generator is replaced by a lathe at the same north position so the same chain now
        // has to feed cutting.
        level.removeBlock(stirlingPos.north(), false);
        level.setBlock(stirlingPos.north(), Ic2Blocks.LATHE.get().defaultBlockState(), 3);
        TileEntityLathe poweredLathe = (TileEntityLathe)level.getBlockEntity(stirlingPos.north());
        poweredLathe.onLoaded();
        poweredLathe.latheSlot.put(new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()));
        poweredLathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        for (int i = 0; i < 10; ++i) {
            converter.tick();
            stirling.tick();
            poweredLathe.tick();
        }
        // After ten rounds the lathe must hold at least 1000 kU, enough for the single cut at
        // position 0 that the check then runs.
        check.test("Stirling powers lathe cutting",
                poweredLathe.kUBuffer >= 1_000 && poweredLathe.process(0), poweredLathe.kUBuffer);

        // Every one of the five items needs at least one recipe whose result is that item; a
        // single miss turns the result false.
        boolean recipes = true;
        for (Item item : new Item[] {
                Ic2Blocks.LATHE.get().asItem(), Ic2Blocks.STIRLING_KINETIC_GENERATOR.get().asItem(),
                Ic2Items.LATHING_TOOL.get(), Ic2Items.IRON_TURNING_BLANK.get(),
                Ic2Items.WOOD_TURNING_BLANK.get()}) {
            recipes &= level.getRecipeManager().getRecipes().stream()
                    .anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(item));
        }
        check.test("lathe and Stirling crafting recipes", recipes, "five recipes");
    }
}
