/*
 * Runs a scripted in-world audit: it clears a block region around base, places real IC2 blocks and
 * items, drives their tick, capability and energy-net methods by hand, and reports each
 * expectation through check.test as a name, a boolean and a diagnostic value. The run method goes
 * through the luminator, a BatBox-to-luminator cable network, the fuel and electric jetpacks on a
 * fake player, the fluid bottler (handing off to partialBottler), the Stirling generator's fluid
 * port, and finally recipe lookup. The sections share the level, the base position, the fuel
 * jetpack stack, the fake player and the bottler, so their order matters. Each section's later
 * checks rely on the state left by the earlier ones.
 */
package ic2.core.audit;

import ic2.api.energy.EnergyNet;
import ic2.api.item.ElectricItem;
import ic2.api.recipe.RecipeOutput;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.kineticgenerator.TileEntityStirlingKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntityFluidBottler;
import ic2.core.block.wiring.BlockLuminator;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.block.wiring.TileEntityLuminator;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.armor.ItemArmorJetpack;
import ic2.core.item.armor.ItemArmorJetpackElectric;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * Exercises the luminator, the fuel and electric jetpacks, the fluid bottler and the Stirling
 * generator's fluid port.  The checks cover real NeoForge capabilities, item components, energy
 * networking, and recipe-manager integration rather than calling formulas in isolation.
 */
public final class UtilityAudit {
    /**
     * Clears an 11 by 5 by 7 box around base, 385 positions, that also covers the battery at
     * south(2), the bottler at east(4) and the generator at east(7). Update flag 3 notifies
     * neighbours and clients, so support and redstone changes reach the luminator.
     */
    public static void run(ServerLevel level, BlockPos base, CropAudit.Check check) {
        for (BlockPos changed : BlockPos.betweenClosed(base.offset(-2, -1, -2), base.offset(8, 3, 4))) {
            level.setBlock(changed, Blocks.AIR.defaultBlockState(), 3);
        }
        // The stone block to the south is the luminator's support; removing it later checks that
        // the lamp breaks with it.
        level.setBlock(base.south(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(base, Ic2Blocks.LUMINATOR.get().defaultBlockState(), 3);
        TileEntityLuminator lamp = (TileEntityLuminator) level.getBlockEntity(base);
        // The tile is driven directly rather than by world ticks, so it is loaded by hand before
        // energy is injected.
        lamp.onLoaded();

        // Offering 32 EU should return 30 as overflow and store 2, which leaves no further demand;
        // the internal buffer is therefore 2 EU.
        check.test("luminator bounded EU tank returns overflow", lamp.injectEnergy(Direction.SOUTH, 32, 32) == 30
                && lamp.energy == 2 && lamp.getDemandedEnergy() == 0, lamp.energy);
        // One tick drops energy from 2 to 1 and lights the block at level 15; the four ticks after
        // it must use up the last unit and turn the lamp off.
        lamp.tick();
        check.test("luminator lights with 15 light and costs quarter EU per tick",
                lamp.energy == 1 && lamp.getActive() && lamp.getBlockState().getLightEmission(level, base) == 15,
                lamp.energy);
        for (int i = 0; i < 4; i++) {
            lamp.tick();
        }
        check.test("luminator goes dark without charge", lamp.energy == 0 && !lamp.getActive(), lamp.energy);

        lamp.energy = 2;
        level.setBlock(base.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // Resetting ticker puts the next tick at the same phase as the first tick, so an energy
        // charge would show up as 2 falling to 1.
        lamp.ticker = 0;
        lamp.tick();
        // With redstone on the west side and the default polarity, the lamp stays off and keeps
        // both units.
        check.test("luminator redstone disables default mode", lamp.energy == 2 && !lamp.getActive(), lamp.energy);
        // The check expects lswitch to become false while the facing stays NORTH, so this call
        // flips the redstone polarity instead of rotating the lamp; the powered lamp then lights
        // and spends one unit.
        lamp.setFacing(Direction.UP);
        lamp.ticker = 0;
        lamp.tick();
        check.test("luminator wrench switches redstone polarity",
                !lamp.lswitch && lamp.energy == 1 && lamp.getActive() && lamp.getFacing() == Direction.NORTH,
                "inverted, orientation preserved");
        // The redstone block is removed so it cannot affect the persistence or cable sections that
        // follow.
        level.removeBlock(base.west(), false);

        // A full save and load round trip must keep the 1 EU left and the inverted switch.
        TileEntityLuminator restoredLamp = (TileEntityLuminator) BlockEntity.loadStatic(
                base, lamp.getBlockState(), lamp.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        check.test("luminator switch and EU persist", restoredLamp.energy == 1 && !restoredLamp.lswitch,
                restoredLamp.energy);
        level.removeBlock(base.south(), false);
        check.test("luminator disappears when support removed", level.getBlockState(base).isAir(),
                level.getBlockState(base));

        // The glass fibre cable takes the place of the removed stone, so it becomes the new lamp's
        // support on the south side.
        BlockPos cable = base.south();
        level.setBlock(cable, Ic2Blocks.CABLES.get(CableType.glass_fibre).get().defaultBlockState(), 3);
        TileEntityCable cableTe = (TileEntityCable) level.getBlockEntity(cable);
        cableTe.onLoaded();
        level.setBlock(base, Ic2Blocks.LUMINATOR.get().defaultBlockState().setValue(BlockLuminator.FULL_COVER, true),
                3);
        lamp = (TileEntityLuminator) level.getBlockEntity(base);
        lamp.onLoaded();
        // Energy is accepted only from the south face, and only from the cable, not from the lamp
        // itself or from the opposite face.
        check.test("luminator accepts only its supporting cable", lamp.acceptsEnergyFrom(cableTe, Direction.SOUTH)
                && !lamp.acceptsEnergyFrom(cableTe, Direction.NORTH) && !lamp.acceptsEnergyFrom(lamp, Direction.SOUTH),
                "front/back");

        BlockPos source = base.south(2);
        // The BatBox at south(2) faces north, toward the cable and the lamp, and starts with 1000
        // EU.
        level.setBlock(source, Ic2Blocks.BATBOX.get().defaultBlockState().setValue(BlockTileEntity.FACING,
                Direction.NORTH), 3);
        TileEntityElectricBlock battery = (TileEntityElectricBlock) level.getBlockEntity(source);
        battery.energy = 1000;
        battery.onLoaded();
        EnergyNetGlobal network = (EnergyNetGlobal) EnergyNet.instance;
        boolean lit = false;
        // Each of the 16 rounds ticks the battery, posts a level tick to the global energy net
        // (the supplier always reports spare time), then ticks the lamp. lit records whether the
        // lamp was active in any round, because the lamp's 2 EU buffer can run out between
        // deliveries.
        for (int second = 0; second < 16; second++) {
            battery.tick();
            network.onLevelTick(new LevelTickEvent.Post(() -> true, level));
            lamp.tick();
            lit |= lamp.getActive();
        }
        check.test("real BatBox cable luminator energy network",
                lit && battery.energy < 1000 && lamp.energy <= 2, "battery=" + battery.energy + " lamp=" + lamp.energy);

        ItemArmorJetpack fuelJetpack = Ic2Items.FUEL_JETPACK.get();
        ItemStack fuel = new ItemStack(fuelJetpack);
        // The jetpack's fluid capability has one tank of 30000 mB that must refuse water entirely.
        IFluidHandlerItem fuelTank = fuel.getCapability(Capabilities.FluidHandler.ITEM);
        check.test("fuel jetpack fluid capability rejects water", fuelTank != null
                        && fuelTank.getTankCapacity(0) == 30000
                        && fuelTank.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE) == 0,
                fuelTank == null ? "null" : fuelTank.getTankCapacity(0));
        // A simulated 40000 mB biogas fill is capped at the 30000 mB capacity and must leave the
        // stack empty.
        check.test("fuel jetpack fill simulation preserves contents",
                fuelTank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 40_000), IFluidHandler.FluidAction.SIMULATE)
                        == 30000 && fuelJetpack.isEmpty(fuel), "simulation");
        fuelTank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 40_000), IFluidHandler.FluidAction.EXECUTE);
        // The false argument makes this drain a simulation: it reports 2 mB but the stack keeps
        // all 30000.
        check.test("fuel jetpack capacity and simulated drain", fuelJetpack.getFluid(fuel).getAmount() == 30000
                        && fuelJetpack.drain(fuel, 2, false).getAmount() == 2
                        && fuelJetpack.getFluid(fuel).getAmount() == 30000,
                fuelJetpack.getFluid(fuel));
        // The stack is saved and parsed back to show that the fluid lives in persisted item data.
        ItemStack reloadedFuel = ItemStack.parse(level.registryAccess(),
                        fuel.save(level.registryAccess()))
                .orElseThrow();
        check.test("fuel jetpack component persistence",
                fuelJetpack.getFluid(reloadedFuel).getAmount() == 30000,
                fuelJetpack.getFluid(reloadedFuel));

        // The shared fake player is cleared, given the fuel jetpack and held airborne at y 100
        // with zero velocity and a fall distance of 10. Key state is set to zero so no held key
        // changes the flight calls.
        FakePlayer pilot = FakePlayerFactory.getMinecraft(level);
        pilot.getInventory().clearContent();
        pilot.setItemSlot(EquipmentSlot.CHEST, fuel);
        pilot.setOnGround(false);
        pilot.setPos(base.getX(), 100.0D, base.getZ());
        pilot.setDeltaMovement(Vec3.ZERO);
        pilot.fallDistance = 10.0F;
        Keyboard.processKeyUpdate(pilot, 0);
        fuelJetpack.useJetpack(pilot, false);
        // Normal thrust sets vertical velocity to 0.2, burns 2 mB (30000 to 29998) and clears the
        // fall distance.
        check.test("fuel jetpack thrust costs two mB and resets fall distance",
                Math.abs(pilot.getDeltaMovement().y - 0.2D) < 0.001D
                        && fuelJetpack.getFluid(fuel).getAmount() == 29998
                        && pilot.fallDistance == 0.0F, pilot.getDeltaMovement());
        pilot.setDeltaMovement(0.0D, -0.1D, 0.0D);
        fuelJetpack.useJetpack(pilot, true);
        // Hover mode cancels a 0.1 descent to zero for 1 mB, leaving 29997.
        check.test("fuel jetpack hover costs one mB and stops descent",
                Math.abs(pilot.getDeltaMovement().y) < 0.001D
                        && fuelJetpack.getFluid(fuel).getAmount() == 29997, pilot.getDeltaMovement());
        pilot.setOnGround(true);
        fuelJetpack.useJetpack(pilot, false);
        // On the ground the call spends no fuel, so the amount stays at 29997.
        check.test("fuel jetpack does not burn fuel on ground",
                fuelJetpack.getFluid(fuel).getAmount() == 29997, fuelJetpack.getFluid(fuel));
        pilot.setOnGround(false);
        fuelJetpack.drain(fuel, 30000, true);
        // 3000 mB is 10 percent of capacity; below the 20 percent mark thrust halves from 0.2 to
        // 0.1.
        fuelTank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 3_000), IFluidHandler.FluidAction.EXECUTE);
        pilot.setDeltaMovement(Vec3.ZERO);
        fuelJetpack.useJetpack(pilot, false);
        check.test("fuel jetpack low fuel reduces thrust below twenty percent",
                Math.abs(pilot.getDeltaMovement().y - 0.1D) < 0.001D, pilot.getDeltaMovement());
        fuelJetpack.filltank(fuel);
        // At the level's maximum build height the jetpack adds no upward velocity even with a full
        // tank.
        pilot.setPos(base.getX(), level.getMaxBuildHeight(), base.getZ());
        pilot.setDeltaMovement(Vec3.ZERO);
        fuelJetpack.useJetpack(pilot, false);
        check.test("fuel jetpack modern height ceiling", pilot.getDeltaMovement().y == 0.0D, pilot.getY());
        fuelJetpack.drain(fuel, 30000, true);
        pilot.setDeltaMovement(Vec3.ZERO);
        // With the tank emptied, useJetpack returns false and leaves velocity untouched.
        check.test("empty fuel jetpack cannot fly",
                !fuelJetpack.useJetpack(pilot, false) && pilot.getDeltaMovement().equals(Vec3.ZERO), "empty");
        fuelJetpack.filltank(fuel);
        pilot.setPos(base.getX(), 100.0D, base.getZ());
        // The key mask uses each key's ordinal as a bit, so jump and mode switch are held
        // together. The armour tick must then store hoverMode as true in the stack's custom data;
        // keys are reset afterwards so later flight calls see no held keys.
        Keyboard.processKeyUpdate(pilot, (1 << Keyboard.Key.jump.ordinal())
                | (1 << Keyboard.Key.modeSwitch.ordinal()));
        fuelJetpack.onArmorTick(level, pilot, fuel);
        check.test("fuel jetpack mode key persists hover with debounce",
                fuel.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("hoverMode"), "mode key");
        Keyboard.processKeyUpdate(pilot, 0);

        ItemArmorJetpackElectric electricJetpack = Ic2Items.ELECTRIC_JETPACK.get();
        // A charged electric jetpack starts at 30000 EU, inferred from the expected 29992 after
        // one 8 EU flight call.
        ItemStack electric = electricJetpack.charged();
        pilot.setItemSlot(EquipmentSlot.CHEST, electric);
        electricJetpack.useJetpack(pilot, false);
        check.test("electric jetpack original eight EU flight cost",
                ElectricItem.manager.getCharge(electric) == 29992.0D, ElectricItem.manager.getCharge(electric));
        // Hover costs 7 EU, taking the charge from 29992 to 29985.
        electricJetpack.useJetpack(pilot, true);
        check.test("electric jetpack original seven EU hover cost",
                ElectricItem.manager.getCharge(electric) == 29985.0D, ElectricItem.manager.getCharge(electric));

        pilot.getInventory().clearContent();
        BlockPos bottlerPos = base.east(4);
        level.setBlock(bottlerPos, Ic2Blocks.FLUID_BOTTLER.get().defaultBlockState(), 3);
        TileEntityFluidBottler bottler = (TileEntityFluidBottler) level.getBlockEntity(bottlerPos);
        // The bottler tank gets 8000 mB of biogas and an empty fuel jetpack goes in the fill slot.
        // getOutput computes the result and operateOnce applies it only when a result exists.
        bottler.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 8000), IFluidHandler.FluidAction.EXECUTE);
        bottler.fillInputSlot.put(new ItemStack(fuelJetpack));
        RecipeOutput bottling = bottler.getOutput();
        if (bottling != null) {
            bottler.operateOnce(bottling, bottling.items);
        }
        // The whole 8000 mB must move into the jetpack, emptying the tank and consuming the input;
        // partialBottler relies on that empty tank.
        check.test("actual fluid bottler refuels jetpack without loss", bottling != null
                        && fuelJetpack.getFluid(bottler.outputSlot.get()).getAmount() == 8000
                        && bottler.getFluidInTank(0).isEmpty() && bottler.fillInputSlot.isEmpty(),
                bottler.outputSlot.get());
        partialBottler(level, bottler, fuelJetpack, check);

        BlockPos generatorPos = base.east(7);
        level.setBlock(generatorPos, Ic2Blocks.STIRLING_KINETIC_GENERATOR.get().defaultBlockState(), 3);
        TileEntityStirlingKineticGenerator stirling =
                (TileEntityStirlingKineticGenerator) level.getBlockEntity(generatorPos);
        // The fluid handler is looked up through the level's block capability on the east face,
        // not through the tile, so the check proves the capability is registered.
        IFluidHandler externalWater = level.getCapability(
                Capabilities.FluidHandler.BLOCK, generatorPos, Direction.EAST);
        check.test("Stirling external fluid capability is registered", externalWater != null
                        && externalWater.fill(new FluidStack(Fluids.WATER, 100), IFluidHandler.FluidAction.EXECUTE) == 100,
                externalWater == null ? "null" : stirling.inputTank.getFluidAmount());
        // With heat in the buffer, one work call turns part of the input water into hot water. The
        // external drain must return hot water and leave 90 mB in the input tank, so the port
        // drains only the heated output.
        stirling.heatbuffer = 40;
        stirling.work();
        check.test("Stirling external port drains heated output only",
                externalWater != null
                        && externalWater.drain(100, IFluidHandler.FluidAction.EXECUTE)
                        .is(Ic2Fluids.HOT_WATER.get())
                        && stirling.inputTank.getFluidAmount() == 90, stirling.inputTank.getFluidAmount());

        boolean recipesPresent = true;
        for (var item : new Item[] {
                Ic2Blocks.LUMINATOR.get().asItem(),
                fuelJetpack,
                Ic2Items.NIGHTVISION_GOGGLES.get(),
                Ic2Blocks.SCANNER.get().asItem()
        }) {
            // Every recipe is scanned for one whose result matches the item; the running &= makes
            // a single missing item fail the combined check.
            recipesPresent &= level.getRecipeManager().getRecipes().stream()
                    .anyMatch(recipe -> recipe.value().getResultItem(level.registryAccess()).is(item));
        }
        check.test("luminator fuel jetpack and dependent scanner recipes", recipesPresent, "recipes");
    }

    /**
     * Starts from an empty 8000 mB tank. Each scenario clears its slots and drains the tank when
     * it finishes, so the next one also starts empty.
     */
    private static void partialBottler(ServerLevel level, TileEntityFluidBottler bottler,
            ItemArmorJetpack fuelJetpack, CropAudit.Check check) {
        bottler.fillInputSlot.clear();
        bottler.outputSlot.clear();
        bottler.drainInputSlot.put(fuelJetpack.filled());
        ItemStack fullJetpack = bottler.drainInputSlot.get();
        // A custom name is set on the stack held by the drain slot, so the planned output can be
        // checked to carry the same component.
        var customName = Component.literal("Partial drain audit");
        fullJetpack.set(DataComponents.CUSTOM_NAME, customName);
        // getOutput must only plan the transfer: the output item shows 30000 minus the tank's 8000
        // capacity, 22000 mB, while the tank stays at 0 and the input stack keeps 30000.
        RecipeOutput partial = bottler.getOutput();
        boolean simulated = partial != null
                && !partial.items.isEmpty()
                && fuelJetpack.getFluid(partial.items.getFirst()).getAmount() == 22_000
                && customName.equals(partial.items.getFirst().get(DataComponents.CUSTOM_NAME));
        check.test("bottler simulates partial drain of a large item without consuming fluid", simulated
                        && bottler.getTankAmount() == 0
                        && fuelJetpack.getFluid(fullJetpack).getAmount() == 30_000,
                "output=" + partial);
        // Carrying out the planned result fills the tank to exactly 8000, yields a 22000 mB
        // jetpack and consumes the input, so no fluid is gained or lost.
        if (partial != null) {
            bottler.operateOnce(partial, partial.items);
        }
        check.test("bottler partially empties a 30B jetpack into its 8B tank with exact conservation", bottler.getTankAmount() == 8000
                        && fuelJetpack.getFluid(bottler.outputSlot.get()).getAmount() == 22_000
                        && bottler.drainInputSlot.isEmpty(),
                "tank=" + bottler.getTankAmount() + " item="
                        + fuelJetpack.getFluid(bottler.outputSlot.get()).getAmount());
        bottler.drain(8000, IFluidHandler.FluidAction.EXECUTE);

        // With 7999 mB already in the tank only 1 mB fits, so the jetpack should come out at 29999
        // and the tank should reach exactly 8000.
        bottler.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 7999), IFluidHandler.FluidAction.EXECUTE);
        bottler.outputSlot.clear();
        bottler.drainInputSlot.put(fuelJetpack.filled());
        partial = bottler.getOutput();
        if (partial != null) {
            bottler.operateOnce(partial, partial.items);
        }
        check.test("bottler transfers the final one mB without discarding the remaining 29999mB",
                bottler.getTankAmount() == 8000
                        && fuelJetpack.getFluid(bottler.outputSlot.get()).getAmount() == 29_999
                        && bottler.drainInputSlot.isEmpty(),
                "tank=" + bottler.getTankAmount() + " item="
                        + fuelJetpack.getFluid(bottler.outputSlot.get()).getAmount());
        bottler.drain(8000, IFluidHandler.FluidAction.EXECUTE);

        // A full stack of 64 stone blocks the output slot, so no result is planned and neither the
        // tank nor the jetpack changes.
        bottler.outputSlot.put(new ItemStack(Items.STONE, 64));
        bottler.drainInputSlot.put(fuelJetpack.filled());
        check.test("blocked bottler output preserves the full large fluid item",
                bottler.getOutput() == null
                        && bottler.getTankAmount() == 0
                        && fuelJetpack.getFluid(bottler.drainInputSlot.get()).getAmount() == 30_000,
                "blocked");
        bottler.outputSlot.clear();

        // A tank already at 8000 mB has no room, so getOutput returns null and the input stays
        // full.
        bottler.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 8000), IFluidHandler.FluidAction.EXECUTE);
        check.test("full bottler tank preserves its input without a phantom operation",
                bottler.getOutput() == null
                        && bottler.getTankAmount() == 8000
                        && fuelJetpack.getFluid(bottler.drainInputSlot.get()).getAmount() == 30_000,
                "full");
        bottler.drain(8000, IFluidHandler.FluidAction.EXECUTE);

        // Water already in the tank cannot be mixed with biogas from the jetpack, so nothing is
        // planned.
        bottler.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        check.test("bottler rejects mixing incompatible fluid without consuming its item",
                bottler.getOutput() == null
                        && bottler.getTankAmount() == 1000
                        && fuelJetpack.getFluid(bottler.drainInputSlot.get()).getAmount() == 30_000,
                "water/biogas");
        // The drain asks for 8000 but only the 1000 mB of water is there to remove.
        bottler.drain(8000, IFluidHandler.FluidAction.EXECUTE);

        // A water bucket moves its 1000 mB all at once, so with 1 mB of free space no output is
        // planned and the bucket stays in place.
        bottler.fill(new FluidStack(Fluids.WATER, 7999), IFluidHandler.FluidAction.EXECUTE);
        bottler.drainInputSlot.put(new ItemStack(Items.WATER_BUCKET));
        check.test("atomic vanilla bucket cannot partially drain into one mB of free tank space",
                bottler.getOutput() == null
                        && bottler.getTankAmount() == 7999
                        && bottler.drainInputSlot.get().is(Items.WATER_BUCKET),
                "atomic bucket");
        // Both slots and the tank are emptied, leaving the bottler clear.
        bottler.drainInputSlot.clear();
        bottler.outputSlot.clear();
        bottler.drain(8000, IFluidHandler.FluidAction.EXECUTE);
    }
}
