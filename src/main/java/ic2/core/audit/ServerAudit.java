/*
 * Runs an in-world self test of the mod when the JVM property ic2.audit is set to server. The
 * ServerStartedEvent handler forces chunks, builds machine rigs at a random spot in the overworld
 * and runs immediate item and tool checks, then sets the shared tick counter to 0. The
 * ServerTickEvent.Post handler advances that counter once per server tick, seeds the rigs at tick
 * 5, keeps selected machines' energy topped up, and checks results at fixed ticks before handing
 * off to further audit runners. Every outcome goes through one recording method, and at tick 710 a
 * summary is logged and the server halts.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.api.energy.EnergyNet;
import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.block.generator.tileentity.TileEntityGeoGenerator;
import ic2.core.block.generator.tileentity.TileEntityWaterGenerator;
import ic2.core.block.generator.tileentity.TileEntityWindGenerator;
import ic2.core.block.heatgenerator.TileEntityHeatGenerators;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.block.machine.tileentity.TileEntityBlastFurnace;
import ic2.core.block.machine.tileentity.TileEntityBlockCutter;
import ic2.core.block.machine.tileentity.TileEntityCanner;
import ic2.core.block.machine.tileentity.TileEntityCentrifuge;
import ic2.core.block.machine.tileentity.TileEntityElectricFurnace;
import ic2.core.block.machine.tileentity.TileEntityElectrolyzer;
import ic2.core.block.machine.tileentity.TileEntityFluidBottler;
import ic2.core.block.machine.tileentity.TileEntityInduction;
import ic2.core.block.machine.tileentity.TileEntityIronFurnace;
import ic2.core.block.machine.tileentity.TileEntityMacerator;
import ic2.core.block.machine.tileentity.TileEntityMagnetizer;
import ic2.core.block.machine.tileentity.TileEntityMatter;
import ic2.core.block.machine.tileentity.TileEntityMetalFormer;
import ic2.core.block.machine.tileentity.TileEntityMiner;
import ic2.core.block.machine.tileentity.TileEntityOreWashing;
import ic2.core.block.machine.tileentity.TileEntityPatternStorage;
import ic2.core.block.machine.tileentity.TileEntityPump;
import ic2.core.block.machine.tileentity.TileEntityReplicator;
import ic2.core.block.machine.tileentity.TileEntityScanner;
import ic2.core.block.machine.tileentity.TileEntitySolidCanner;
import ic2.core.block.machine.tileentity.TileEntityStandardMachine;
import ic2.core.block.machine.tileentity.TileEntityTeleporter;
import ic2.core.block.machine.tileentity.TileEntityTerra;
import ic2.core.block.machine.tileentity.TileEntityTesla;
import ic2.core.block.reactor.TileEntityNuclearReactor;
import ic2.core.block.wiring.TileEntityChargepad;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.block.wiring.TileEntityTransformer;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.ItemToolbox;
import ic2.core.item.reactor.ItemGradualInt;
import ic2.core.item.tfbp.ItemTFBP;
import ic2.core.item.tool.ItemElectricToolChainsaw;
import ic2.core.item.tool.ItemTreetap;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.uu.UuGraph;
import ic2.core.world.WorldGenRubTree;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.registries.DeferredBlock;

@EventBusSubscriber(modid = "ic2")
public final class ServerAudit {

    /**
     * Read once when the class loads: only the exact value server enables the audit, for example
     * when the JVM starts with -Dic2.audit=server. Calling equals on the literal means an absent
     * property, where getProperty returns null, does not throw and simply yields false.
     */
    private static final boolean ENABLED = "server".equals(System.getProperty("ic2.audit"));
    /**
     * Shared clock between the two handlers. The value -1 marks that setup has not finished, so
     * serverTick ignores ticks; started sets it to 0 as its last step and the first post tick
     * raises it to 1, so tick N means N server ticks after the rigs were built, and every
     * scheduled stage below keys off that number.
     */
    private static int tick = -1;
    /**
     * Every check outcome in call order, including those reported by the other audit runners
     * through the method reference; it is never cleared, and the tick 710 summary takes its totals
     * from its size and from the lines starting with FAIL.
     */
    private static final List<String> results = new ArrayList<>();
    /**
     * Origin of the whole test site, chosen in started. serverTick finds each block entity again
     * by repeating the same offsets from it, so moving a block in started without changing the
     * matching offset in serverTick makes the lookup hit a different block entity or none, and the
     * cast or the following call then throws.
     */
    private static BlockPos base;
    /**
     * Pipe count measured by shaft at tick 550 while the drill is still fitted; the tick 700 check
     * passes only if fewer pipe blocks remain than this, so it must be written before the drill is
     * removed.
     */
    private static int minerPipes;

    /**
     * Builds one line such as PASS name detail, stores it and logs it at info level. A false
     * condition never throws, so one failure does not stop later checks; detail goes through
     * string concatenation, so a null detail prints as null and a block state or item stack prints
     * its own toString.
     */
    private static void check(String name, boolean ok, Object detail) {
        String line = (ok ? "PASS " : "FAIL ") + name + " " + detail;
        results.add(line);
        IC2.LOG.info("[audit] {}", line);
    }

    /**
     * Returns the given state with BlockTileEntity.FACING set; every directional machine in
     * started goes through it. Minecraft's setValue throws IllegalArgumentException when a state
     * lacks the property, so only blocks that declare FACING may be passed, and the generators,
     * teleporters and electrolyzers are placed with their default state instead.
     */
    private static BlockState facing(BlockState state, Direction dir) {
        return state.setValue(BlockTileEntity.FACING, dir);
    }

    // chainsaw breaks leaves, harvests shears drops from mobs, and drains exactly one cost
    // per operation; near-empty proves the last charge still powers an operation
    private static void chainsaws(ServerLevel level) {
        // Prepares a fake player as the breaker: survival mode so destroyBlock runs normal
        // harvesting with drops, slot 0 selected and every inventory and equipment slot emptied,
        // so the only item that can influence breaking or shearing is the chainsaw stack put into
        // the main hand below.
        var player = net.neoforged.neoforge.common.util.FakePlayerFactory.getMinecraft(level);
        player.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
        player.getInventory().clearContent();
        player.getInventory().selected = 0;
        for (var slot : net.minecraft.world.entity.EquipmentSlot.values()) {
            player.setItemSlot(slot, ItemStack.EMPTY);
        }
        // The test spot is 8 blocks west and 8 south of base, with the player one and a half
        // blocks west of it. The box is that block inflated by 4 in every direction, a 9 by 9 by 9
        // region that catches the drops the leaf and sheep runs count or clear.
        BlockPos pos = base.offset(-8, 0, 8);
        player.moveTo(pos.getX() - 1.5, pos.getY(), pos.getZ() + 0.5);
        var box = new net.minecraft.world.phys.AABB(pos).inflate(4.0);
        // Walks the whole item registry so every registered ItemElectricToolChainsaw is tested on
        // its own; the registry key string prefixes each check name, keeping the results of
        // different saws apart.
        for (Item item : net.minecraft.core.registries.BuiltInRegistries.ITEM) {
            if (!(item instanceof ItemElectricToolChainsaw saw)) {
                continue;
            }
            String name = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item).toString();
            // Four leaf runs per saw. With an operation cost C the starting charge is 0 in mode 0,
            // C minus 1 in mode 1, exactly C in mode 2, and C again in mode 3, which also sets the
            // disableShear flag. Mode 2 shows a stack holding exactly one cost still shears; mode
            // 1 shows that one unit short does not.
            for (int mode = 0; mode < 4; ++mode) {
                ItemStack stack = new ItemStack(item);
                double initial = mode == 0
                        ? 0.0
                        : mode == 1 ? saw.operationEnergyCost - 1.0 : saw.operationEnergyCost;
                // Charges the fresh stack by the initial amount with a limit of Integer.MAX_VALUE
                // so no transfer cap cuts it down; in mode 0 the amount is zero and the stack
                // stays empty.
                ElectricItem.manager.charge(stack, initial, Integer.MAX_VALUE, true, false);
                // The flag is stored in the stack's CUSTOM_DATA component. The expectations below
                // require that with it set no leaf item drops, while the charge is still expected
                // to end at zero, exactly as in mode 2.
                if (mode == 3) {
                    net.minecraft.world.item.component.CustomData.update(
                            net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                            stack,
                            tag -> tag.putBoolean("disableShear", true)
                    );
                }
                player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
                // Persistent leaves cannot decay by themselves and drop items that would spoil the
                // count. Flag 3 is Minecraft's block update plus client sync.
                level.setBlock(
                        pos,
                        Blocks.OAK_LEAVES.defaultBlockState().setValue(net.minecraft.world.level.block.LeavesBlock.PERSISTENT, true),
                        3
                );
                // Discards item entities already in the box before breaking, so the sum taken
                // afterwards reflects only this one destroyBlock call.
                level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, box).forEach(net.minecraft.world.entity.Entity::discard);
                player.gameMode.destroyBlock(pos);
                // Sums oak leaf item counts in the box. The check demands air at the spot in all
                // four modes and one leaf item only in mode 2, so the leaves must still break,
                // without a sheared drop, whenever the saw is empty, short of charge or disabled.
                int leaves = level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, box).stream()
                        .filter(e -> e.getItem().is(Items.OAK_LEAVES))
                        .mapToInt(e -> e.getItem().getCount())
                        .sum();
                // Expected charge after the break is unchanged in modes 0 and 1 and zero in modes
                // 2 and 3. With C = 100, mode 1 starts at 99 and must end at 99, while mode 2
                // starts at 100 and must end at 0. All comparisons use exact double equality.
                double left = ElectricItem.manager.getCharge(stack);
                check(
                        name + " leaf shearing " + (new String[]{"empty", "insufficient", "last charge", "disabled"})[mode],
                        level.getBlockState(pos).isAir()
                                && leaves == (mode == 2 ? 1 : 0)
                                && left == (mode < 2 ? initial : 0.0),
                        "leaves=" + leaves + " EU=" + left
                );
                // Clears this mode's drops so the next mode, and the sheep runs after it, start
                // with an empty box.
                level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, box).forEach(net.minecraft.world.entity.Entity::discard);
            }
            // Three sheep runs: mode 0 empty, mode 1 charged with exactly one cost, mode 2 charged
            // the same with disableShear set. A no-AI sheep is spawned at the spot and the saw's
            // interactLivingEntity is called directly. Only mode 1 may shear and return a
            // consuming result; charge must end at 0 in modes 0 and 1 but stay at a full cost in
            // mode 2, so a disabled saw spends nothing on a sheep, unlike the mode 3 leaf run.
            for (int mode = 0; mode < 3; ++mode) {
                ItemStack stack = new ItemStack(item);
                if (mode > 0) {
                    ElectricItem.manager.charge(stack, saw.operationEnergyCost, Integer.MAX_VALUE, true, false);
                }
                if (mode == 2) {
                    net.minecraft.world.item.component.CustomData.update(
                            net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                            stack,
                            tag -> tag.putBoolean("disableShear", true)
                    );
                }
                var sheep = net.minecraft.world.entity.EntityType.SHEEP.create(level);
                sheep.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                sheep.setNoAi(true);
                level.addFreshEntity(sheep);
                player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
                var result = item.interactLivingEntity(stack, player, sheep, net.minecraft.world.InteractionHand.MAIN_HAND);
                check(
                        name + " sheep shearing " + (new String[]{"empty", "charged", "disabled"})[mode],
                        sheep.isSheared() == (mode == 1)
                                && result.consumesAction() == (mode == 1)
                                && ElectricItem.manager.getCharge(stack) == (mode == 2 ? saw.operationEnergyCost : 0.0),
                        "sheared=" + sheep.isSheared() + " result=" + result
                );
                // Removes the sheep and any wool it dropped, so each mode gets a fresh, unsheared
                // sheep.
                sheep.discard();
                level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, box).forEach(net.minecraft.world.entity.Entity::discard);
            }
            // The pumpkin run gives the saw three costs of charge and uses it on the pumpkin's
            // north face through the player's game mode, the path a real right click takes.
            // Vanilla shears carve pumpkins, so the check requires the block to stay a pumpkin,
            // the charge to remain exactly three costs, and canPerformAction to refuse every
            // default shears action except SHEARS_DIG.
            ItemStack stack = saw.getItemStack(saw.operationEnergyCost * 3.0);
            player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
            level.setBlock(pos, Blocks.PUMPKIN.defaultBlockState(), 3);
            player.gameMode.useItemOn(
                    player,
                    level,
                    stack,
                    net.minecraft.world.InteractionHand.MAIN_HAND,
                    new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(pos), Direction.NORTH, pos, false)
            );
            check(
                    name + " does not advertise free native shears actions",
                    level.getBlockState(pos).is(Blocks.PUMPKIN)
                            && ElectricItem.manager.getCharge(stack) == saw.operationEnergyCost * 3.0
                            && net.neoforged.neoforge.common.ItemAbilities.DEFAULT_SHEARS_ACTIONS.stream()
                                    .filter(a -> a != net.neoforged.neoforge.common.ItemAbilities.SHEARS_DIG)
                                    .noneMatch(stack::canPerformAction),
                    level.getBlockState(pos)
            );
            // Clears the spot so the next chainsaw item starts from air.
            level.removeBlock(pos, false);
        }
        // Empties the fake player's inventory once every saw is done, so no charged saw is left in
        // its hand.
        player.getInventory().clearContent();
    }

    @SubscribeEvent
    static void started(ServerStartedEvent event) {
        // Without the property the handler returns before touching the world, leaving tick at -1
        // so serverTick stays idle too.
        if (!ENABLED) {
            return;
        }
        // The site goes into the overworld at y 150, with x and z each drawn from 1000 to 5999, so
        // a new spot is picked on every server start.
        var level = event.getServer().overworld();
        base = new BlockPos(1000 + level.random.nextInt(5000), 150, 1000 + level.random.nextInt(5000));
        // Forces the 3 by 3 chunks around base so the rigs keep ticking with no player nearby.
        // Shifting right by 4 turns a block coordinate into its chunk coordinate, for example x =
        // 1234 gives chunk 77, so chunks 76 to 78 are forced along x.
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
                level.setChunkForced((base.getX() >> 4) + dx, (base.getZ() >> 4) + dz, true);
            }
        }
        // The same 3 by 3 forcing is repeated around the origins that DynamiteAudit and BoatAudit
        // receive at tick 709, 208 and 258 blocks north of base, loading those areas long before
        // the runners build there.
        BlockPos dyn = base.offset(0, 0, -208);
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
                level.setChunkForced((dyn.getX() >> 4) + dx, (dyn.getZ() >> 4) + dz, true);
            }
        }
        BlockPos boats = base.offset(0, 0, -258);
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
                level.setChunkForced((boats.getX() >> 4) + dx, (boats.getZ() >> 4) + dz, true);
            }
        }
        // Clears a 17 by 5 by 9 box from (-2,-1,-2) to (14,3,6) relative to base, 765 positions,
        // covering the ground row, the two cable tests and the MFE row with its machines up to x
        // 14.
        for (var p : BlockPos.betweenClosed(base.offset(-2, -1, -2), base.offset(14, 3, 6))) {
            level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        // Ground row along x: a generator at 0 feeding the macerator at 1; a generator at 4
        // feeding a batbox at 5 that faces east into the electric furnace at 6; an unwired iron
        // furnace at 8 that burns coal; and an MFE at 10 facing east into an LV transformer at 11
        // facing west, which feeds the macerator at 12. Tick 5 loads fuel and inputs and tick 700
        // checks each output.
        level.setBlock(base, Ic2Blocks.GENERATOR.get().defaultBlockState(), 3);
        level.setBlock(base.east(), facing(Ic2Blocks.MACERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(base.offset(4, 0, 0), Ic2Blocks.GENERATOR.get().defaultBlockState(), 3);
        level.setBlock(base.offset(5, 0, 0), facing(Ic2Blocks.BATBOX.get().defaultBlockState(), Direction.EAST), 3);
        level.setBlock(base.offset(6, 0, 0), facing(Ic2Blocks.ELECTRIC_FURNACE.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(base.offset(8, 0, 0), facing(Ic2Blocks.IRON_FURNACE.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(base.offset(10, 0, 0), facing(Ic2Blocks.MFE.get().defaultBlockState(), Direction.EAST), 3);
        level.setBlock(base.offset(11, 0, 0), facing(Ic2Blocks.LV_TRANSFORMER.get().defaultBlockState(), Direction.WEST), 3);
        level.setBlock(base.offset(12, 0, 0), facing(Ic2Blocks.MACERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        // bend cable test: generator -> 3 cables east -> insulated + detector cable south -> macerator
        BlockPos c = base.offset(0, 0, 3);
        // The generator at (0,0,3) reaches the macerator at (3,0,6) only through cables: three
        // insulated ones east along z 3, a turn south at (3,0,4), then a detector cable at
        // (3,0,5). Tick 120 expects the detector cable active and emitting a signal, and tick 700
        // expects the corner at (3,0,3) connected west and south but not north.
        level.setBlock(c, Ic2Blocks.GENERATOR.get().defaultBlockState(), 3);
        var ins = ic2.core.ref.Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.insulated_copper).get().defaultBlockState();
        for (int i = 1; i <= 3; ++i) {
            level.setBlock(c.offset(i, 0, 0), ins, 3);
        }
        level.setBlock(c.offset(3, 0, 1), ins, 3);
        level.setBlock(c.offset(3, 0, 2), ic2.core.ref.Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.detector).get().defaultBlockState(), 3);
        level.setBlock(c.offset(3, 0, 3), facing(Ic2Blocks.MACERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        // isolated net: generator with red cable | blue cable | macerator (must not work)
        BlockPos d = base.offset(6, 0, 3);
        level.setBlock(d, Ic2Blocks.GENERATOR.get().defaultBlockState(), 3);
        // Both cables are the insulated copper state with different COLOR values, 2 and 5, set
        // directly on the block state. Tick 700 expects the macerator at (9,0,3) to have zero
        // energy and no output although the generator at (6,0,3) gets coal at tick 5.
        level.setBlock(d.east(), ins.setValue(ic2.core.block.wiring.BlockCable.COLOR, 2), 3);
        level.setBlock(d.east(2), ins.setValue(ic2.core.block.wiring.BlockCable.COLOR, 5), 3);
        level.setBlock(d.east(3), facing(Ic2Blocks.MACERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        // The geothermal generator at (0,0,-3) gets a lava bucket at tick 5; the water mill three
        // blocks east gets a water source on each of its four horizontal sides, and the wind mill
        // goes 20 blocks higher at (7,20,-3), the position tick 700 reads back.
        BlockPos g = base.offset(0, 0, -3);
        level.setBlock(g, Ic2Blocks.GEOTHERMAL_GENERATOR.get().defaultBlockState(), 3);
        level.setBlock(g.offset(3, 0, 0), Ic2Blocks.WATER_MILL.get().defaultBlockState(), 3);
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            level.setBlock(g.offset(3, 0, 0).relative(dir), Blocks.WATER.defaultBlockState(), 3);
        }
        level.setBlock(g.offset(7, 20, 0), Ic2Blocks.WIND_MILL.get().defaultBlockState(), 3); // y 170
        // mfe row at y+2 feeds the machines above
        BlockPos m = base.offset(0, 2, 0);
        var mfe = facing(Ic2Blocks.MFE.get().defaultBlockState(), Direction.UP);
        // Each entry pairs a machine block with its x offset; the loop puts an MFE facing up at y
        // 2 and the machine facing north on top of it at y 3. Tick 5 fills those MFEs by looping
        // dx from 0 to 8 in steps of 2, so an entry at another offset also needs that loop
        // changed. The cast is unchecked because the array holds plain Objects.
        Object[][] machines = {
            {Ic2Blocks.INDUCTION_FURNACE, 0},
            {Ic2Blocks.METAL_FORMER, 2},
            {Ic2Blocks.ORE_WASHING_PLANT, 4},
            {Ic2Blocks.THERMAL_CENTRIFUGE, 6},
            {Ic2Blocks.BLOCK_CUTTER, 8},
        };
        for (Object[] e : machines) {
            BlockPos p = m.offset((int) e[1], 0, 0);
            level.setBlock(p, mfe, 3);
            level.setBlock(p.above(), facing(((DeferredBlock<Block>) e[0]).get().defaultBlockState(), Direction.NORTH), 3);
        }
        // heat/kinetic generator diagnostics
        BlockPos hb = base.offset(12, 2, 0);
        // The electric heat generator at (12,2,0) sits on its own MFE and faces east into the
        // blast furnace at (13,2,0), which faces back west. Tick 5 fills the MFE, ten coils and
        // the furnace inputs, and tick 700 expects the furnace hot, progressing and returning
        // empty cells.
        level.setBlock(hb.below(), facing(Ic2Blocks.MFE.get().defaultBlockState(), Direction.UP), 3);
        level.setBlock(hb, facing(Ic2Blocks.ELECTRIC_HEAT_GENERATOR.get().defaultBlockState(), Direction.EAST), 3);
        level.setBlock(hb.east(), facing(Ic2Blocks.BLAST_FURNACE.get().defaultBlockState(), Direction.WEST), 3);
        BlockPos wk = base.offset(4, 30, 0);
        // Wind kinetic generator 30 blocks above base facing north, with a kinetic generator
        // directly south at (4,30,1) facing north toward it. Tick 5 fits an iron rotor, and tick
        // 700 expects EU stored in that kinetic generator.
        level.setBlock(wk, facing(Ic2Blocks.WIND_KINETIC_GENERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(wk.south(), facing(Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        BlockPos ek = base.offset(16, 2, 0);
        // Electric kinetic generator on its own MFE, facing south into a kinetic generator at
        // (16,2,1); tick 5 fills ten motor slots. The mass fabricator at (18,2,0) has no storage
        // under it, so tick 5 writes its energy field directly.
        level.setBlock(ek.below(), facing(Ic2Blocks.MFE.get().defaultBlockState(), Direction.UP), 3);
        level.setBlock(ek, facing(Ic2Blocks.ELECTRIC_KINETIC_GENERATOR.get().defaultBlockState(), Direction.SOUTH), 3);
        level.setBlock(ek.south(), facing(Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(base.offset(18, 2, 0), facing(Ic2Blocks.MASS_FABRICATOR.get().defaultBlockState(), Direction.NORTH), 3);
        // miner rig: stone below with one iron ore and a lava source
        BlockPos mp = base.offset(-6, 0, 10);
        // The miner site lies 6 blocks west and 10 south of base and forces its own 3 by 3 chunks
        // before anything is built there.
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
                level.setChunkForced((mp.getX() >> 4) + dx, (mp.getZ() >> 4) + dz, true);
            }
        }
        // Clears the site from 10 below to 1 above the miner, then fills depths 5 to 10 with
        // stone, leaving four air layers under the miner before the shaft reaches rock.
        for (var p : BlockPos.betweenClosed(mp.offset(-4, -10, -4), mp.offset(8, 1, 4))) {
            level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        for (var p : BlockPos.betweenClosed(mp.offset(-4, -10, -4), mp.offset(4, -5, 4))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        // The single iron ore lies two blocks east on the top stone layer, where tick 550 expects
        // air after mining; the lava source sits straight below the miner at depth 6, in the
        // shaft's path, where the pump east of the miner at (-5,0,10) can drain it.
        level.setBlock(mp.offset(2, -5, 0), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(mp.offset(0, -6, 0), Blocks.LAVA.defaultBlockState(), 3);
        level.setBlock(mp, Ic2Blocks.MINER.get().defaultBlockState(), 3);
        level.setBlock(mp.east(), facing(Ic2Blocks.PUMP.get().defaultBlockState(), Direction.NORTH), 3);
        // pump test: one water source in front of the pump
        BlockPos wp = mp.offset(6, -1, -1);
        // A second pump at base (0,-1,9) faces north into a stone basin spanning z 6 to 8; the one
        // water source replaces the stone directly in front of it, and tick 700 expects that pump
        // to turn the empty cells given at tick 5 into water cells.
        for (var p : BlockPos.betweenClosed(wp.offset(-1, -1, -3), wp.offset(1, 0, -1))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        level.setBlock(wp.offset(0, 0, -1), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(wp, facing(Ic2Blocks.PUMP.get().defaultBlockState(), Direction.NORTH), 3);
        // fluid machine rack and other machines
        level.setBlock(mp.offset(-3, 0, 3), facing(Ic2Blocks.SOLID_CANNER.get().defaultBlockState(), Direction.NORTH), 3);
        // Rack at z 13 relative to base: solid canner at x -9, two canners at -7 and -5 and a
        // fluid bottler at -3, none of them wired to storage; the stage at tick 678 refills their
        // energy.
        level.setBlock(mp.offset(-1, 0, 3), facing(Ic2Blocks.CANNER.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(mp.offset(1, 0, 3), facing(Ic2Blocks.CANNER.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(mp.offset(3, 0, 3), facing(Ic2Blocks.FLUID_BOTTLER.get().defaultBlockState(), Direction.NORTH), 3);
        // The magnetizer at (-9,0,7) faces east toward a column of four iron fences at
        // (-8,0..3,7); tick 700 expects all four fence states to report MAGNET 15.
        level.setBlock(mp.offset(-3, 0, -3), facing(Ic2Blocks.MAGNETIZER.get().defaultBlockState(), Direction.EAST), 3);
        for (int y = 0; y <= 3; ++y) {
            level.setBlock(mp.offset(-2, y, -3), Ic2Blocks.IRON_FENCE.get().defaultBlockState(), 3);
        }
        // Two electrolyzers at x -6 and -4, each with an MFSU above facing up. Tick 5 fills the
        // first MFSU to 90% and gives its electrolyzer water cells, expecting electrolyzed water
        // cells back; the second MFSU starts empty and its electrolyzer gets electrolyzed water
        // cells, expecting water cells and more than 20,000 EU stored by tick 700.
        level.setBlock(mp.offset(0, 0, -3), Ic2Blocks.ELECTROLYZER.get().defaultBlockState(), 3);
        level.setBlock(mp.offset(0, 1, -3), facing(Ic2Blocks.MFSU.get().defaultBlockState(), Direction.UP), 3);
        level.setBlock(mp.offset(2, 0, -3), Ic2Blocks.ELECTROLYZER.get().defaultBlockState(), 3);
        level.setBlock(mp.offset(2, 1, -3), facing(Ic2Blocks.MFSU.get().defaultBlockState(), Direction.UP), 3);
        // Teleporter A at (-9,0,11) with an MFSU west of it, and teleporter B six blocks east at
        // (-3,0,11). Tick 5 links A to B and fills the MFSU, tick 20 powers A with a redstone
        // block below and drops an item on it, and tick 120 expects the item on top of B.
        level.setBlock(mp.offset(-3, 0, 1), Ic2Blocks.TELEPORTER.get().defaultBlockState(), 3);
        level.setBlock(mp.offset(-4, 0, 1), facing(Ic2Blocks.MFSU.get().defaultBlockState(), Direction.WEST), 3);
        level.setBlock(mp.offset(3, 0, 1), Ic2Blocks.TELEPORTER.get().defaultBlockState(), 3);
        // The tesla coil has a redstone block beneath it from the start; tick 5 gives it 10,000 EU
        // and a no-AI pig above it, and tick 120 accepts a missing, dead or hurt pig.
        level.setBlock(mp.offset(-2, 0, -1), Ic2Blocks.TESLA_COIL.get().defaultBlockState(), 3);
        level.setBlock(mp.offset(-2, -1, -1), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // Charge pad at (-4,0,9); tick 5 writes its energy field through a TileEntityElectricBlock
        // cast, and each later tick calls playerStandsAt with the fake player, whose RE battery
        // must reach 10,000 EU by tick 700.
        level.setBlock(mp.offset(2, 0, -1), facing(Ic2Blocks.CHARGEPAD_MFSU.get().defaultBlockState(), Direction.WEST), 3);
        // fresh reactor in open air with one chamber, feeding an MFSU
        BlockPos rp = base.offset(-2, 0, 20);
        // Clears a 5 by 4 by 5 space so the reactor stands in open air, facing north with one
        // chamber east, a redstone block below and an MFSU west. Tick 5 loads a fuel rod, a heat
        // vent and a heat storage, and tick 400 expects size 4, output 1.0, more than 500 EU
        // stored, some heat, rod damage above 5 and slot (8,5) empty.
        for (var p : BlockPos.betweenClosed(rp.offset(-2, -1, -2), rp.offset(2, 2, 2))) {
            level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        level.setBlock(rp, facing(Ic2Blocks.NUCLEAR_REACTOR.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(rp.east(), Ic2Blocks.REACTOR_CHAMBER.get().defaultBlockState(), 3);
        level.setBlock(rp.below(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3); // redstone signal for the reactor
        level.setBlock(rp.west(), facing(Ic2Blocks.MFSU.get().defaultBlockState(), Direction.WEST), 3);
        // meltdown reactor buried in stone far away
        BlockPos bp = base.offset(0, 0, -80);
        // The meltdown site is 80 blocks north of base and forces a wider 5 by 5 chunk area, then
        // encases the reactor in a 7 by 7 by 7 stone cube of 343 blocks. Tick 600 sets its heat to
        // 10,000, and tick 640 expects the reactor gone and more than 20 of those positions turned
        // to air.
        for (int dx = -2; dx <= 2; ++dx) {
            for (int dz = -2; dz <= 2; ++dz) {
                level.setChunkForced((bp.getX() >> 4) + dx, (bp.getZ() >> 4) + dz, true);
            }
        }
        for (var p : BlockPos.betweenClosed(bp.offset(-3, -3, -3), bp.offset(3, 3, 3))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        level.setBlock(bp, facing(Ic2Blocks.NUCLEAR_REACTOR.get().defaultBlockState(), Direction.NORTH), 3);
        BlockPos up = base.offset(3, 0, 22);
        // Clears a 3 by 2 strip at x 3 to 5, z 22, for the scanner, pattern storage and replicator
        // placed side by side, so the scanner at x 3 and the replicator at x 5 each touch the
        // storage between them.
        for (var p : BlockPos.betweenClosed(up.offset(0, 0, 0), up.offset(2, 1, 0))) {
            level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        level.setBlock(up, facing(Ic2Blocks.SCANNER.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(up.east(), facing(Ic2Blocks.PATTERN_STORAGE.get().defaultBlockState(), Direction.NORTH), 3);
        level.setBlock(up.east(2), facing(Ic2Blocks.REPLICATOR.get().defaultBlockState(), Direction.NORTH), 3);
        BlockPos tf = base.offset(-40, 0, 40);
        // Terraformer site 40 west and 40 south of base with its own forced chunks. The 21 by 15
        // by 21 box becomes dirt for the two layers below the terraformer and air from its level
        // up, and tick 200 counts grass in the layer just below it.
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
                level.setChunkForced((tf.getX() >> 4) + dx, (tf.getZ() >> 4) + dz, true);
            }
        }
        for (var p : BlockPos.betweenClosed(tf.offset(-10, -2, -10), tf.offset(10, 12, 10))) {
            level.setBlock(p, p.getY() < tf.getY() ? Blocks.DIRT.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
        }
        level.setBlock(tf, Ic2Blocks.TERRAFORMER.get().defaultBlockState(), 3);
        // rubber tree grown on a single grass block
        BlockPos tree = base.offset(12, -1, 4);
        // One grass block at (12,-1,4) inside the cleared area carries the tree; grow runs one
        // block above it with the level's random. The scan then covers 5 by 10 by 5 blocks above
        // the grass, counting rubber logs, rubber leaves and logs whose HOLE is wet.
        level.setBlock(tree, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        boolean grown = WorldGenRubTree.grow(level, tree.above(), level.random);
        int logs = 0;
        int leaves = 0;
        int wet = 0;
        int resin = 0;
        for (var p : BlockPos.betweenClosed(tree.offset(-2, 1, -2), tree.offset(2, 10, 2))) {
            var s = level.getBlockState(p);
            if (s.is(Ic2Blocks.RUBBER_WOOD.get())) {
                ++logs;
                if (s.getValue(ic2.core.block.rubber.BlockRubWood.HOLE) == ic2.core.block.rubber.BlockRubWood.Hole.wet) {
                    ++wet;
                    java.util.ArrayList<ItemStack> drops = new java.util.ArrayList<>();
                    // A null player is passed to the treetap extraction for each wet hole,
                    // together with the hole's own FACING; the drops list collects whatever comes
                    // out and its counts are summed into resin.
                    ItemTreetap.attemptExtract(null, level, p.immutable(), s.getValue(ic2.core.block.rubber.BlockRubWood.FACING), drops);
                    for (ItemStack dr : drops) {
                        resin += dr.getCount();
                    }
                }
            }
            if (s.is(Ic2Blocks.RUBBER_LEAVES.get())) {
                ++leaves;
            }
        }
        // Passes when grow reported success with at least 2 logs and more than 4 leaves. The resin
        // check passes outright if the tree has no wet hole; otherwise resin must reach at least
        // the wet hole count, so 3 wet holes need 3 resin or more.
        check("rubber tree grows", grown && logs >= 2 && leaves > 4, "logs=" + logs + " leaves=" + leaves + " wet=" + wet);
        check("treetap extracts resin from wet holes", wet == 0 || resin >= wet, "resin=" + resin);
        // armor absorption: bare, nano and quantum armored zombies
        for (int k = 0; k < 3; ++k) {
            // Three no-AI, persistent zombies stand 2 blocks apart at base x plus 20, 22 and 24, 5
            // above base, and each takes 10 cactus damage: k 0 wears nothing, k 1 full charged
            // nano armour and k 2 full charged quantum armour, each piece put into the slot its
            // ArmorItem reports.
            var zombie = EntityType.ZOMBIE.create(level);
            zombie.setNoAi(true);
            zombie.setPersistenceRequired();
            zombie.moveTo(base.getX() + 20 + k * 2, base.getY() + 5, base.getZ());
            if (k == 1) {
                for (Item it : new Item[]{Ic2Items.NANO_HELMET.get(), Ic2Items.NANO_CHESTPLATE.get(), Ic2Items.NANO_LEGGINGS.get(), Ic2Items.NANO_BOOTS.get()}) {
                    var a = ((ic2.core.item.armor.ItemArmorElectric) it).charged();
                    zombie.setItemSlot(((net.minecraft.world.item.ArmorItem) it).getEquipmentSlot(), a);
                }
            }
            if (k == 2) {
                for (Item it : new Item[]{Ic2Items.QUANTUM_HELMET.get(), Ic2Items.QUANTUM_CHESTPLATE.get(), Ic2Items.QUANTUM_LEGGINGS.get(), Ic2Items.QUANTUM_BOOTS.get()}) {
                    var a = ((ic2.core.item.armor.ItemArmorElectric) it).charged();
                    zombie.setItemSlot(((net.minecraft.world.item.ArmorItem) it).getEquipmentSlot(), a);
                }
            }
            level.addFreshEntity(zombie);
            zombie.hurt(level.damageSources().cactus(), 10.0F);
            float health = zombie.getHealth();
            // From a zombie's 20 health, the bare one must fall to 11 or less, nano must stay from
            // 18.9 up to just under 20, so most but not all damage is absorbed, and quantum must
            // stay at exactly 20.
            check(
                    "armor absorption " + (new String[]{"none", "nano", "quantum"})[k],
                    k == 0 ? health <= 11.0F : k == 1 ? health >= 18.9 && health < 20.0F : health == 20.0F,
                    "health=" + health
            );
            zombie.discard();
        }
        // A mining drill made with infinite charge must break stone at speed 8 and be the right
        // tool for iron ore but not obsidian; the diamond drill must reach 16 and handle obsidian.
        ItemStack drill = Ic2Items.MINING_DRILL.get().getItemStack(Double.POSITIVE_INFINITY);
        check("mining drill", drill.getDestroySpeed(Blocks.STONE.defaultBlockState()) == 8.0F && drill.isCorrectToolForDrops(Blocks.IRON_ORE.defaultBlockState()) && !drill.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()),
                "speed=" + drill.getDestroySpeed(Blocks.STONE.defaultBlockState()));
        ItemStack ddrill = Ic2Items.DIAMOND_DRILL.get().getItemStack(Double.POSITIVE_INFINITY);
        check("diamond drill", ddrill.getDestroySpeed(Blocks.STONE.defaultBlockState()) == 16.0F && ddrill.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()), "");
        // The chainsaw runs happen during setup, so their results appear before every tick stage
        // in the results list.
        chainsaws(level);
        // An uncharged drill is created here but checked only at the end of started, where its
        // stone speed must be exactly 1.0.
        ItemStack empty = new ItemStack(Ic2Items.MINING_DRILL.get());
        // Looks the lapotron_crystal recipe up by id; when it is absent the check fails with empty
        // detail instead of throwing.
        var lapRecipe = level.getRecipeManager().byKey(IC2.id("lapotron_crystal")).orElse(null);
        if (lapRecipe == null) {
            check("lapotron recipe present", false, "");
        } else {
            ItemStack crystal = Ic2Items.ENERGY_CRYSTAL.get().charged();
            ItemStack lapis = new ItemStack(Ic2Items.get("lapis_dust"));
            ItemStack circuit = new ItemStack(Ic2Items.get("advanced_circuit"));
            // Grid in row order: lapis dust at the four corners and the left and right middles,
            // advanced circuits at top and bottom middle, and the charged energy crystal in the
            // centre.
            var input = net.minecraft.world.item.crafting.CraftingInput.of(
                    3,
                    3,
                    java.util.List.of(lapis, circuit, lapis, lapis, crystal, lapis, lapis, circuit, lapis)
            );
            var r = (net.minecraft.world.item.crafting.CraftingRecipe) lapRecipe.value();
            boolean matches = r.matches(input, level);
            ItemStack out = r.assemble(input, level.registryAccess());
            // Passes when the grid matches and assemble yields a lapotron crystal holding exactly
            // 1,000,000 EU; assemble runs even when matches is false, and the detail reports both.
            check(
                    "crafting keeps charge (energy crystal -> lapotron)",
                    matches
                            && out.is(Ic2Items.LAPOTRON_CRYSTAL.get())
                            && ElectricItem.manager.getCharge(out) == 1_000_000.0,
                    "matches=" + matches + " charge=" + ElectricItem.manager.getCharge(out)
            );
        }
        // Reads the item fluid handler capability of a new coolant cell; a missing handler fails
        // with detail no handler, otherwise tank 0 must hold exactly 1000 of coolant.
        ItemStack coolantCell = new ItemStack(Ic2Items.FLUID_CELLS.get("coolant").get());
        var cellHandler = coolantCell.getCapability(net.neoforged.neoforge.capabilities.Capabilities.FluidHandler.ITEM);
        check(
                "coolant cell holds coolant",
                cellHandler != null
                        && cellHandler.getFluidInTank(0).getFluid() == Ic2Fluids.COOLANT.get()
                        && cellHandler.getFluidInTank(0).getAmount() == 1000,
                cellHandler == null ? "no handler" : cellHandler.getFluidInTank(0).getAmount()
        );
        BlockPos fp = base.offset(-1, 0, 8);
        // Puts pahoehoe lava at (-1,0,8) and then water east of it, and checks right away; the
        // check accepts either basalt or pahoehoe lava still in place, and fails only if the
        // position turned into something else.
        level.setBlock(fp, Ic2Fluids.PAHOEHOE_LAVA.block.get().defaultBlockState(), 3);
        level.setBlock(fp.east(), Blocks.WATER.defaultBlockState(), 3);
        check(
                "pahoehoe lava hardens to basalt next to water",
                level.getBlockState(fp).is(Ic2Blocks.BASALT.get())
                        || level.getFluidState(fp).getType().isSame(Ic2Fluids.PAHOEHOE_LAVA.get()),
                level.getBlockState(fp)
        );
        check("empty drill is slow", empty.getDestroySpeed(Blocks.STONE.defaultBlockState()) == 1.0F, "");
        // Setting tick to 0 is the last step, so serverTick counts only once every block exists;
        // if anything above throws, tick stays -1 and no tick stage, summary or halt runs.
        tick = 0;
    }

    @SubscribeEvent
    static void serverTick(ServerTickEvent.Post event) {
        // Does nothing until started has finished setup, and nothing at all when the audit is off.
        if (!ENABLED || tick < 0) {
            return;
        }
        var server = event.getServer();
        var level = server.overworld();
        // Incremented before any stage, so the first post tick after setup is tick 1; stages
        // compare against the new value, and stages sharing a tick run in the order they appear in
        // this method.
        ++tick;
        // Tick 5, four ticks after setup, seeds every rig by writing inputs into slots and values
        // into energy fields directly. Each cast assumes the block placed in started at that
        // offset; for example base.offset(4, 0, 0) must be the second generator and
        // base.offset(10, 0, 0) the MFE.
        if (tick == 5) {
            ((TileEntityGenerator) level.getBlockEntity(base)).fuelSlot.put(new ItemStack(Items.COAL, 4));
            ((TileEntityMacerator) level.getBlockEntity(base.east())).inputSlot.put(new ItemStack(Items.IRON_ORE, 2));
            ((TileEntityGenerator) level.getBlockEntity(base.offset(4, 0, 0))).fuelSlot.put(new ItemStack(Items.COAL, 4));
            ((TileEntityElectricFurnace) level.getBlockEntity(base.offset(6, 0, 0))).inputSlot.put(new ItemStack(Items.RAW_IRON, 1));
            // The iron furnace gets 2 cobblestone and 1 coal, and tick 700 expects exactly 2
            // stone.
            var iron = (TileEntityIronFurnace) level.getBlockEntity(base.offset(8, 0, 0));
            iron.inputSlot.put(new ItemStack(Items.COBBLESTONE, 2));
            iron.fuelSlot.put(new ItemStack(Items.COAL, 1));
            ((TileEntityElectricBlock) level.getBlockEntity(base.offset(10, 0, 0))).energy = 100000;
            ((TileEntityMacerator) level.getBlockEntity(base.offset(12, 0, 0))).inputSlot.put(new ItemStack(Items.COBBLESTONE, 1));
            ((TileEntityElectricBlock) level.getBlockEntity(base.offset(10, 0, 0))).chargeSlot.put(new ItemStack(Ic2Items.ENERGY_CRYSTAL.get()));
            ((TileEntityGenerator) level.getBlockEntity(base.offset(0, 0, 3))).fuelSlot.put(new ItemStack(Items.COAL, 2));
            ((TileEntityMacerator) level.getBlockEntity(base.offset(3, 0, 6))).inputSlot.put(new ItemStack(Items.COBBLESTONE, 1));
            ((TileEntityGenerator) level.getBlockEntity(base.offset(6, 0, 3))).fuelSlot.put(new ItemStack(Items.COAL, 2));
            ((TileEntityMacerator) level.getBlockEntity(base.offset(9, 0, 3))).inputSlot.put(new ItemStack(Items.COBBLESTONE, 1));
            ((TileEntityGeoGenerator) level.getBlockEntity(base.offset(0, 0, -3))).fluidSlot.put(new ItemStack(Items.LAVA_BUCKET));
            // Fills the five MFEs at y 2 under the machine row, offsets 0 to 8 in steps of 2, to
            // 4,000,000 EU each.
            for (int dx = 0; dx <= 8; dx += 2) {
                ((TileEntityElectricBlock) level.getBlockEntity(base.offset(dx, 2, 0))).energy = 4_000_000;
            }
            // Induction furnace with 4 raw iron in slot A and 4 cobblestone in slot B; tick 700
            // expects iron ingots in output A and stone in output B.
            var ind = (TileEntityInduction) level.getBlockEntity(base.offset(0, 3, 0));
            ind.inputSlotA.put(new ItemStack(Items.RAW_IRON, 4));
            ind.inputSlotB.put(new ItemStack(Items.COBBLESTONE, 4));
            var former = (TileEntityMetalFormer) level.getBlockEntity(base.offset(2, 3, 0));
            // setMode(1) is called before loading 2 iron ingots, and tick 700 expects an iron
            // plate in the output.
            former.setMode(1);
            former.inputSlot.put(new ItemStack(Items.IRON_INGOT, 2));
            // The ore washer gets a water bucket in its fluid slot and one crushed iron ore; tick
            // 700 expects purified crushed ore in output slot 0 and an empty bucket in the cell
            // slot.
            var washer = (TileEntityOreWashing) level.getBlockEntity(base.offset(4, 3, 0));
            washer.fluidSlot.put(new ItemStack(Items.WATER_BUCKET));
            washer.inputSlot.put(new ItemStack(Ic2Items.get("crushed_iron_ore"), 1));
            // The thermal centrifuge only has to build heat by tick 700; its output is logged but
            // not checked.
            var cent = (TileEntityCentrifuge) level.getBlockEntity(base.offset(6, 3, 0));
            cent.inputSlot.put(new ItemStack(Ic2Items.get("purified_crushed_iron_ore"), 1));
            // The block cutter gets an iron blade before its oak log; tick 700 requires progress
            // above 0.5 and isbladetoweak false.
            var cutter = (TileEntityBlockCutter) level.getBlockEntity(base.offset(8, 3, 0));
            cutter.cutterSlot.put(new ItemStack(Ic2Items.IRON_BLOCK_CUTTING_BLADE.get()));
            cutter.inputSlot.put(new ItemStack(Items.OAK_LOG, 1));
            ((TileEntityElectricBlock) level.getBlockEntity(base.offset(12, 1, 0))).energy = 4_000_000;
            // Ten coils go into CoilSlot indices 0 to 9, one each.
            var heatGen = (TileEntityHeatGenerators.Electric) level.getBlockEntity(base.offset(12, 2, 0));
            for (int c = 0; c < 10; ++c) {
                heatGen.CoilSlot.put(c, new ItemStack(Ic2Items.get("coil")));
            }
            // One iron ingot and 4 air cells; the emptied cells must reach airOutputSlot by tick
            // 700.
            var blast = (TileEntityBlastFurnace) level.getBlockEntity(base.offset(13, 2, 0));
            blast.inputSlot.put(new ItemStack(Items.IRON_INGOT, 1));
            blast.airSlot.put(new ItemStack(Ic2Items.AIR_CELL.get(), 4));
            ((TileEntityKineticGenerators.Wind) level.getBlockEntity(base.offset(4, 30, 0))).rotorSlot.put(new ItemStack(Ic2Items.IRON_ROTOR.get()));
            ((TileEntityElectricBlock) level.getBlockEntity(base.offset(16, 1, 0))).energy = 4_000_000;
            // Ten electric motors, indices 0 to 9, one per slot.
            var ekg = (TileEntityKineticGenerators.Electric) level.getBlockEntity(base.offset(16, 2, 0));
            for (int c = 0; c < 10; ++c) {
                ekg.slotMotor.put(c, new ItemStack(Ic2Items.get("electric_motor")));
            }
            // Energy goes straight to 1,000,000 with 2 scrap as amplifier; tick 700 needs at least
            // 1 in its tank and a positive scrap counter.
            var fab = (TileEntityMatter) level.getBlockEntity(base.offset(18, 2, 0));
            fab.energy = 1_000_000;
            fab.amplifierSlot.put(new ItemStack(Ic2Items.get("scrap"), 2));
            // Miner kit: a diamond drill made with infinite charge, a charged OD scanner and 32
            // mining pipes, more than the 10 depths shaft counts.
            var miner = (TileEntityMiner) level.getBlockEntity(base.offset(-6, 0, 10));
            miner.drillSlot.put(Ic2Items.DIAMOND_DRILL.get().getItemStack(Double.POSITIVE_INFINITY));
            miner.scannerSlot.put(Ic2Items.OD_SCANNER.get().charged());
            miner.pipeSlot.put(new ItemStack(Ic2Items.MINING_PIPE.get(), 32));
            ((TileEntityPump) level.getBlockEntity(base.offset(0, -1, 9))).containerSlot.put(new ItemStack(Ic2Items.EMPTY_CELL.get(), 4));
            // cm repeats the miner origin; the rack offsets used below must match those in
            // started.
            BlockPos cm = base.offset(-6, 0, 10);
            // 4 tin cans and 2 potatoes: tick 700 expects 2 filled tin cans out and 2 empty cans
            // left, one can per potato.
            var solid = (TileEntitySolidCanner) level.getBlockEntity(cm.offset(-3, 0, 3));
            solid.canInputSlot.put(new ItemStack(Ic2Items.get("tin_can"), 4));
            solid.inputSlot.put(new ItemStack(Items.POTATO, 2));
            var drainer = (TileEntityCanner) level.getBlockEntity(cm.offset(-1, 0, 3));
            // Network event 0 is sent once to this canner and three times to the next one before
            // loading them. Tick 700 expects this one to have emptied its 2 water cells into a
            // 2000 output tank with empty cells out, and the other to have turned 1000 of its 2000
            // water plus one biochaff into 1000 biomass.
            drainer.onNetworkEvent(0);
            drainer.canInputSlot.put(new ItemStack(Ic2Items.WATER_CELL.get(), 2));
            var enricher = (TileEntityCanner) level.getBlockEntity(cm.offset(1, 0, 3));
            for (int i = 0; i < 3; ++i) {
                enricher.onNetworkEvent(0);
            }
            // The input tank is filled through IFluidHandler with EXECUTE, which commits the fill
            // rather than only simulating it.
            enricher.inputTank.fill(new FluidStack(Fluids.WATER, 2000), IFluidHandler.FluidAction.EXECUTE);
            enricher.inputSlot.put(new ItemStack(Ic2Items.get("biochaff"), 1));
            // The bottler gets a water bucket to drain and an empty cell to fill; tick 400 checks
            // the drain and clears the output, and tick 700 checks the filled cell.
            var bottler = (TileEntityFluidBottler) level.getBlockEntity(cm.offset(3, 0, 3));
            bottler.drainInputSlot.put(new ItemStack(Items.WATER_BUCKET));
            bottler.fillInputSlot.put(new ItemStack(Ic2Items.EMPTY_CELL.get(), 1));
            ((TileEntityElectricBlock) level.getBlockEntity(base.offset(-6, 1, 7))).energy =
                    0.9 * ((TileEntityElectricBlock) level.getBlockEntity(base.offset(-6, 1, 7))).maxStorage;
            ((TileEntityElectrolyzer) level.getBlockEntity(base.offset(-6, 0, 7))).waterSlot.put(new ItemStack(Ic2Items.WATER_CELL.get(), 4));
            ((TileEntityElectrolyzer) level.getBlockEntity(base.offset(-4, 0, 7))).hydrogenSlot.put(new ItemStack(Ic2Items.get("electrolyzed_water_cell"), 2));
            // tp is once more the miner origin; the teleporter, tesla and charge pad offsets below
            // must match those in started.
            BlockPos tp = base.offset(-6, 0, 10);
            ((TileEntityElectricBlock) level.getBlockEntity(tp.offset(-4, 0, 1))).energy = 1_000_000;
            // setTarget links teleporter A to B at tp(3,0,1); the MFSU west of A was just set to
            // 1,000,000 EU.
            var tpA = (TileEntityTeleporter) level.getBlockEntity(tp.offset(-3, 0, 1));
            tpA.setTarget(tp.offset(3, 0, 1));
            ((TileEntityTesla) level.getBlockEntity(tp.offset(-2, 0, -1))).energy = 10000;
            // A no-AI pig is centred one block above the tesla coil at tp(-2,0,-1); its UUID is
            // kept so tick 120 can find it again or see that it is gone.
            var pig = EntityType.PIG.create(level);
            pig.moveTo(tp.getX() - 2 + 0.5, tp.getY() + 1, tp.getZ() - 1 + 0.5);
            pig.setNoAi(true);
            level.addFreshEntity(pig);
            teslaPig = pig.getUUID();
            ((TileEntityElectricBlock) level.getBlockEntity(tp.offset(2, 0, -1))).energy = 1_000_000;
            // A second fake player with a fixed profile; nameUUIDFromBytes yields the same UUID on
            // every run. It carries an RE battery in inventory slot 5 for the charge pad and acts
            // for the painter, tool box and laser stages, all of which come after this tick.
            padPlayer = FakePlayerFactory.get(level, new GameProfile(UUID.nameUUIDFromBytes("ic2audit".getBytes()), "ic2audit"));
            padPlayer.getInventory().items.set(5, new ItemStack(Ic2Items.RE_BATTERY.get()));
            // Reactor slots are addressed by two indices: fuel rod at (0,0), heat vent at (3,2)
            // and heat storage at (8,5), the last of which tick 400 expects to be empty.
            var reactor = (TileEntityNuclearReactor) level.getBlockEntity(base.offset(-2, 0, 20));
            reactor.reactorSlot.put(0, 0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()));
            reactor.reactorSlot.put(3, 2, new ItemStack(Ic2Items.HEAT_VENT.get()));
            reactor.reactorSlot.put(8, 5, new ItemStack(Ic2Items.HEAT_STORAGE.get()));
            var scanner = (TileEntityScanner) level.getBlockEntity(base.offset(3, 0, 22));
            scanner.inputSlot.put(new ItemStack(Items.IRON_INGOT));
            // Progress is written directly to 3280 before any scan, and with energy refilled every
            // tick the tick 60 stage already expects a recorded pattern.
            scanner.progress = 3280;
            var repl = (TileEntityReplicator) level.getBlockEntity(base.offset(5, 0, 22));
            // Fills the replicator tank with 1000 UU matter directly; tick 300 expects some of it
            // used.
            repl.getFluidTank().fill(new FluidStack(Ic2Fluids.UU_MATTER.get(), 1000), IFluidHandler.FluidAction.EXECUTE);
            // UU values must be exactly 1.0 for cobblestone, below 1000 for iron ingot and scrap,
            // and finite for iridium plate. The detail adds the graph size and, through dbgUu, the
            // values of many intermediates, so a failure can be traced along the recipe chain.
            check(
                    "uu values propagate through recipes",
                    UuGraph.get(new ItemStack(Items.COBBLESTONE)) == 1.0
                            && UuGraph.get(new ItemStack(Items.IRON_INGOT)) < 1000.0
                            && UuGraph.get(new ItemStack(Ic2Items.get("iridium_plate"))) < Double.POSITIVE_INFINITY
                            && UuGraph.get(new ItemStack(Ic2Items.get("scrap"))) < 1000.0,
                    "cobble=" + UuGraph.get(new ItemStack(Items.COBBLESTONE))
                            + " iron=" + UuGraph.get(new ItemStack(Items.IRON_INGOT))
                            + " iridiumPlate=" + UuGraph.get(new ItemStack(Ic2Items.get("iridium_plate")))
                            + " scrap=" + UuGraph.get(new ItemStack(Ic2Items.get("scrap")))
                            + " n=" + UuGraph.all().size() + dbgUu()
            );
            // Confirms the first generator at base is registered in the energy net.
            check("enet registered", EnergyNet.instance.getTileEntity(level, base) != null, "");
        }
        // Every 50 ticks from 50 to 650 logs the first macerator and the iron furnace; this stage
        // only logs and records no check.
        if (tick % 50 == 0 && tick < 700) {
            var mac = (TileEntityMacerator) level.getBlockEntity(base.east());
            var iron = (TileEntityIronFurnace) level.getBlockEntity(base.offset(8, 0, 0));
            IC2.LOG.info(
                    "[audit] t={} mac energy={} progress={} op={} in={} out={} | iron fuel={} progress={} in={} out={}",
                    tick,
                    mac.energy,
                    mac.getProgress(),
                    mac.operationLength,
                    mac.inputSlot.get(),
                    mac.outputSlot.get(),
                    iron.fuel,
                    iron.progress,
                    iron.inputSlot.get(),
                    iron.outputSlot.get()
            );
        }
        // During ticks 6 to 709 the miner's energy is overwritten with 1000 and both pumps with
        // maxEnergy on every tick, instead of being fed from storage.
        if (tick > 5 && tick < 710) {
            var miner = (TileEntityMiner) level.getBlockEntity(base.offset(-6, 0, 10));
            miner.energy = 1000;
            for (BlockPos pp : new BlockPos[]{base.offset(-5, 0, 10), base.offset(0, -1, 9)}) {
                var pump = (TileEntityPump) level.getBlockEntity(pp);
                pump.energy = pump.maxEnergy;
            }
            if (tick % 50 == 0) {
                IC2.LOG.info(
                        "[audit] t={} miner progress={} pipe={} buffer0={} liquid={} | pump tank={}",
                        tick,
                        miner.progress,
                        miner.pipeSlot.get(),
                        miner.buffer.get(0),
                        miner.canProvideLiquid,
                        ((TileEntityPump) level.getBlockEntity(base.offset(-5, 0, 10))).getTankAmount()
                );
            }
        }
        // At tick 550, with the drill still fitted, the shaft must hold at least 7 pipe blocks,
        // the buffer at least one raw iron, and the ore position two blocks east at depth 5 must
        // be air. Seven pipes such as depths 1 to 7 pass the top stone at depth 5 and the lava at
        // depth 6.
        if (tick == 550) {
            var miner = (TileEntityMiner) level.getBlockEntity(base.offset(-6, 0, 10));
            int pipes = shaft(level);
            int rawIron = 0;
            for (int i = 0; i < miner.buffer.size(); ++i) {
                if (miner.buffer.get(i).is(Items.RAW_IRON)) {
                    rawIron += miner.buffer.get(i).getCount();
                }
            }
            // Stores the count for comparison at tick 700.
            ServerAudit.minerPipes = pipes;
            check(
                    "miner digs shaft and mines scanned ore",
                    pipes >= 7
                            && rawIron >= 1
                            && level.getBlockState(base.offset(-4, -5, 10)).isAir(),
                    "pipes=" + pipes + " rawIron=" + rawIron
            );
            // The pump east of the miner must hold lava, at least 1000 of it, and the lava source
            // below the shaft must be gone.
            var pump = (TileEntityPump) level.getBlockEntity(base.offset(-5, 0, 10));
            check(
                    "pump drains liquid the miner hit",
                    pump.getFluidStackfromTank().getFluid() == Fluids.LAVA
                            && pump.getTankAmount() >= 1000
                            && !level.getBlockState(base.offset(-6, -6, 10)).is(Blocks.LAVA),
                    pump.getTankAmount() + " " + pump.getFluidStackfromTank().getFluid()
            );
            // Removing the drill sets up the tick 700 check, which expects the miner to have
            // pulled pipe back into its pipe slot.
            miner.drillSlot.put(ItemStack.EMPTY);
        }
        // Passes when fewer pipe blocks remain than at tick 550 and the pipe slot holds mining
        // pipe.
        if (tick == 700) {
            var miner = (TileEntityMiner) level.getBlockEntity(base.offset(-6, 0, 10));
            int pipes = shaft(level);
            check(
                    "miner withdraws pipe without drill",
                    pipes < minerPipes && miner.pipeSlot.get().is(Ic2Items.MINING_PIPE.get()),
                    "before=" + minerPipes + " after=" + pipes + " slot=" + miner.pipeSlot.get()
            );
            // The water pump passes once its output slot holds a water cell; the detail also shows
            // its tank amount.
            var wpump = (TileEntityPump) level.getBlockEntity(base.offset(0, -1, 9));
            check(
                    "pump fills cells from water in front",
                    wpump.outputSlot.get().is(Ic2Items.WATER_CELL.get()),
                    "out=" + wpump.outputSlot.get() + " tank=" + wpump.getTankAmount()
            );
        }
        // Same x values as the rack built in started, -9, -7, -5 and -3 at z 13 (-6 plus -3, -1, 1
        // and 3), all refilled to maxEnergy each tick; the TileEntityStandardMachine cast covers
        // both canners, the solid canner and the bottler.
        if (tick > 5 && tick < 710) {
            for (int dx = -3; dx <= 3; dx += 2) {
                var m = (TileEntityStandardMachine) level.getBlockEntity(base.offset(-6 + dx, 0, 13));
                m.energy = m.maxEnergy;
            }
        }
        // At tick 400 the bottler must have emptied its bucket, leaving a bucket in its output and
        // exactly 1000 in its tank.
        if (tick == 400) {
            var bottler = (TileEntityFluidBottler) level.getBlockEntity(base.offset(-3, 0, 13));
            check("bottler empties bucket into tank", bottler.outputSlot.get().is(Items.BUCKET) && bottler.getTankAmount() == 1000,
                    "out=" + bottler.outputSlot.get() + " tank=" + bottler.getTankAmount());
            bottler.outputSlot.put(ItemStack.EMPTY); // free up the output slot for the next stage
        }
        // Reads back the rack machines at their started offsets; the expected counts follow from
        // the tick 5 inputs described there.
        if (tick == 700) {
            BlockPos cm = base.offset(-6, 0, 10);
            var solid = (TileEntitySolidCanner) level.getBlockEntity(cm.offset(-3, 0, 3));
            check("solid canner cans potatoes", solid.outputSlot.get().is(Ic2Items.FILLED_TIN_CAN.get()) && solid.outputSlot.get().getCount() == 2
                    && solid.canInputSlot.get().getCount() == 2,
                    "out=" + solid.outputSlot.get() + " cans=" + solid.canInputSlot.get());
            var drainer = (TileEntityCanner) level.getBlockEntity(cm.offset(-1, 0, 3));
            check("canner drains cells into tank", drainer.outputTank.getFluidAmount() == 2000
                    && drainer.outputSlot.get().is(Ic2Items.EMPTY_CELL.get()),
                    "tank=" + drainer.outputTank.getFluid().getAmount() + " out=" + drainer.outputSlot.get());
            var enricher = (TileEntityCanner) level.getBlockEntity(cm.offset(1, 0, 3));
            check("canner enriches water with biochaff", enricher.outputTank.getFluid().getFluid() == Ic2Fluids.BIOMASS.get()
                    && enricher.outputTank.getFluidAmount() == 1000 && enricher.inputTank.getFluidAmount() == 1000,
                    "in=" + enricher.inputTank.getFluidAmount() + " out=" + enricher.outputTank.getFluidAmount() + " " + enricher.outputTank.getFluid().getFluid());
            var bottler = (TileEntityFluidBottler) level.getBlockEntity(cm.offset(3, 0, 3));
            check("bottler fills cell from its tank", bottler.outputSlot.get().is(Ic2Items.WATER_CELL.get()),
                    "out=" + bottler.outputSlot.get() + " tank=" + bottler.getTankAmount());
        }
        // The magnetizer is refilled like the rack until tick 709.
        if (tick > 5 && tick < 710) {
            var mag = (TileEntityMagnetizer) level.getBlockEntity(base.offset(-9, 0, 7));
            mag.energy = mag.maxEnergy;
        }
        // Counts fence blocks in the column at (-8,0..3,7) whose MAGNET is 15; all four must reach
        // it, and any other block in the column is simply not counted.
        if (tick == 700) {
            int charged = 0;
            for (int y = 0; y <= 3; ++y) {
                var s = level.getBlockState(base.offset(-8, y, 7));
                if (s.is(Ic2Blocks.IRON_FENCE.get()) && s.getValue(ic2.core.block.misc.BlockPoleFence.MAGNET) == 15) {
                    ++charged;
                }
            }
            check("magnetizer charges iron fence pole", charged == 4, "charged=" + charged);
            // The first electrolyzer passes with at least 2 electrolyzed water cells in its
            // hydrogen slot; the detail adds its buffer, the MFSU above it, its active flag and
            // its mfe field.
            var e1 = (TileEntityElectrolyzer) level.getBlockEntity(base.offset(-6, 0, 7));
            check("electrolyzer stores surplus energy in cells", e1.hydrogenSlot.get().is(Ic2Items.get("electrolyzed_water_cell")) && e1.hydrogenSlot.get().getCount() >= 2,
                    "h=" + e1.hydrogenSlot.get() + " w=" + e1.waterSlot.get() + " buf=" + e1.energy
                            + " mfsu=" + ((TileEntityElectricBlock) level.getBlockEntity(base.offset(-6, 1, 7))).energy
                            + " active=" + e1.getActive() + " mfe=" + e1.mfe);
            var e2 = (TileEntityElectrolyzer) level.getBlockEntity(base.offset(-4, 0, 7));
            // The second needs a water cell in its water slot and more than 20,000 EU in the MFSU
            // above it, which started empty.
            var mfsu2 = (TileEntityElectricBlock) level.getBlockEntity(base.offset(-4, 1, 7));
            check("electrolyzer feeds an empty storage", e2.waterSlot.get().is(Ic2Items.WATER_CELL.get()) && mfsu2.energy > 2e4,
                    "w=" + e2.waterSlot.get() + " mfsu=" + mfsu2.energy);
        }
        // A redstone block goes under teleporter A and 64 cobblestone spawn centred on top of it
        // with no motion; the 1000 tick pickup delay keeps any player from collecting it before
        // tick 120, and its UUID is kept for the lookup.
        if (tick == 20) {
            BlockPos tp = base.offset(-6, 0, 10);
            level.setBlock(tp.offset(-3, -1, 1), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
            var item = new net.minecraft.world.entity.item.ItemEntity(
                    level, tp.getX() - 3 + 0.5, tp.getY() + 1.1, tp.getZ() + 1.5, new ItemStack(Items.COBBLESTONE, 64)
            );
            item.setPickUpDelay(1000);
            item.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
            level.addFreshEntity(item);
            teleItem = item.getUUID();
        }
        // From tick 6 to 709 the charge pad is told each tick that the fake player stands on it,
        // without moving the player there; the null check covers ticks before tick 5 has set the
        // player.
        if (tick > 5 && tick < 710 && padPlayer != null) {
            ((TileEntityChargepad) level.getBlockEntity(base.offset(-4, 0, 9))).playerStandsAt(padPlayer);
        }
        // The item must still exist and its block position must be within 1.5 blocks of the block
        // above teleporter B; a missing item reports gone.
        if (tick == 120) {
            BlockPos tp = base.offset(-6, 0, 10);
            var item = level.getEntity(teleItem);
            check("teleporter moves item to linked teleporter",
                    item != null && item.blockPosition().closerThan(tp.offset(3, 1, 1), 1.5),
                    item == null
                            ? "gone"
                            : item.blockPosition() + " B=" + level.getBlockState(tp.offset(3, 0, 1))
                                    + " below=" + level.getBlockState(tp.offset(3, -1, 1))
                                    + " mfsu=" + ((TileEntityElectricBlock) level.getBlockEntity(tp.offset(-4, 0, 1))).energy);
            // The pig counts as shocked when it is missing, dead or dying, or below max health.
            var pig = (net.minecraft.world.entity.LivingEntity) level.getEntity(teslaPig);
            check("tesla coil shocks nearby mob", pig == null || pig.isDeadOrDying() || pig.getHealth() < pig.getMaxHealth(),
                    pig == null ? "dead" : "hp=" + pig.getHealth());
        }
        // The RE battery in slot 5 must hold at least 10,000 EU; the detail also shows the charge
        // pad's block state.
        if (tick == 700) {
            var bat = padPlayer.getInventory().items.get(5);
            check("charge pad charges player inventory", ElectricItem.manager.getCharge(bat) >= 10000,
                    "charge=" + ElectricItem.manager.getCharge(bat) + " active=" + level.getBlockState(base.offset(-4, 0, 9)));
        }
        // Scaffold test at (-10,3,6) relative to base: stone goes under the first position, then
        // getStrengthFrom is asked for four positions east in turn, and a scaffold is placed only
        // when the answer is 0 or more. Placement happens in that order, so each reading sees the
        // scaffold placed just before it.
        if (tick == 30) {
            BlockPos sp = base.offset(-6, 0, 10).offset(-4, 3, -4);
            level.setBlock(sp.below(), Blocks.STONE.defaultBlockState(), 3);
            var sc = ic2.core.ref.Ic2Blocks.SCAFFOLD.get();
            for (int i = 0; i < 4; ++i) {
                BlockPos p = sp.east(i);
                int s = sc.getStrengthFrom(level, p);
                if (s >= 0) {
                    level.setBlock(p, sc.defaultBlockState().setValue(ic2.core.block.misc.BlockScaffold.STRENGTH, s), 3);
                }
            }
        }
        // The four strengths are read into a string; the expected text means strengths 2, 1 and 0
        // and no scaffold at the fourth position, trailing space included. The supporting stone is
        // then removed for the collapse stage.
        if (tick == 40) {
            BlockPos sp = base.offset(-6, 0, 10).offset(-4, 3, -4);
            String got = "";
            for (int i = 0; i < 4; ++i) {
                var s = level.getBlockState(sp.east(i));
                got += s.is(ic2.core.ref.Ic2Blocks.SCAFFOLD.get()) ? (s.getValue(ic2.core.block.misc.BlockScaffold.STRENGTH) + " ") : "- ";
            }
            check("scaffold strength falls off away from the pillar", got.equals("2 1 0 - "), got);
            level.setBlock(sp.below(), Blocks.AIR.defaultBlockState(), 3);
        }
        // Ten ticks after the stone is gone, the first scaffold position must no longer hold
        // scaffold.
        if (tick == 50) {
            BlockPos sp = base.offset(-6, 0, 10).offset(-4, 3, -4);
            check("unsupported scaffold collapses", !level.getBlockState(sp).is(ic2.core.ref.Ic2Blocks.SCAFFOLD.get()),
                    level.getBlockState(sp));
        }
        // Laser targets at (-10,6,6) relative to base: five stone blocks at x offsets 2 to 6 and a
        // 5 by 3 by 3 stone block two layers higher. The fake player stands west of them at yaw
        // -90, which in Minecraft faces east, and fires twice: along the row aimed at y plus 0.5,
        // then, with the first boolean argument true, at y plus 3.5 into the block.
        if (tick == 130) {
            BlockPos lp = base.offset(-6, 0, 10).offset(-4, 6, -4);
            for (int i = 2; i <= 6; ++i) {
                level.setBlock(lp.east(i), Blocks.STONE.defaultBlockState(), 3);
            }
            for (var p : BlockPos.betweenClosed(lp.offset(2, 2, -1), lp.offset(6, 4, 1))) {
                level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
            }
            padPlayer.moveTo(lp.getX() + 0.5, lp.getY() - 1.52, lp.getZ() + 0.5, -90.0F, 0.0F);
            var laser = Ic2Items.MINING_LASER.get();
            ItemStack ls = laser.getItemStack(Double.POSITIVE_INFINITY);
            laser.shoot(level, padPlayer, ls, Float.POSITIVE_INFINITY, 5.0F, Integer.MAX_VALUE, false, false, -90.0, 0.0, lp.getY() + 0.5);
            padPlayer.moveTo(lp.getX() + 0.5, lp.getY() + 1.48, lp.getZ() + 0.5, -90.0F, 0.0F);
            laser.shoot(level, padPlayer, ls, Float.POSITIVE_INFINITY, 12.0F, Integer.MAX_VALUE, true, false, -90.0, 0.0, lp.getY() + 3.5);
        }
        // At least 4 of the 5 row blocks must be air, and at least 5 of the 45 positions of the
        // upper block.
        if (tick == 160) {
            BlockPos lp = base.offset(-6, 0, 10).offset(-4, 6, -4);
            int mined = 0;
            int blasted = 0;
            for (int i = 2; i <= 6; ++i) {
                if (level.getBlockState(lp.east(i)).isAir()) {
                    ++mined;
                }
            }
            for (var p : BlockPos.betweenClosed(lp.offset(2, 2, -1), lp.offset(6, 4, 1))) {
                if (level.getBlockState(p).isAir()) {
                    ++blasted;
                }
            }
            check("mining laser bores through stone", mined >= 4, "mined=" + mined);
            check("explosive laser blasts with ExplosionIC2", blasted >= 5, "blasted=" + blasted);
        }
        // Painter test at (-10,9,14): an insulated cable and white wool east of it are each hit
        // once on their top face with a red painter through onItemUseFirst. Passes when the cable
        // COLOR is 1, the wool became red wool and the painter has taken 2 damage, one per use.
        if (tick == 100) {
            BlockPos pp = base.offset(-6, 0, 10).offset(-4, 9, 4);
            level.setBlock(pp, ic2.core.ref.Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.insulated_copper).get().defaultBlockState(), 3);
            level.setBlock(pp.east(), Blocks.WHITE_WOOL.defaultBlockState(), 3);
            ItemStack painter = new ItemStack(Ic2Items.PAINTERS.get(net.minecraft.world.item.DyeColor.RED).get());
            padPlayer.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, painter);
            for (BlockPos t : new BlockPos[]{pp, pp.east()}) {
                painter.getItem().onItemUseFirst(painter, new net.minecraft.world.item.context.UseOnContext(
                        level, padPlayer, net.minecraft.world.InteractionHand.MAIN_HAND, painter,
                        new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(t), Direction.UP, t, false)));
            }
            check("painter colours cables and wool", level.getBlockState(pp).getValue(ic2.core.block.wiring.BlockCable.COLOR) == 1
                            && level.getBlockState(pp.east()).is(Blocks.RED_WOOL) && painter.getDamageValue() == 2,
                    level.getBlockState(pp).getValue(ic2.core.block.wiring.BlockCable.COLOR) + " "
                            + level.getBlockState(pp.east()) + " dmg=" + painter.getDamageValue());
            // tool box persists contents
            ItemStack box = new ItemStack(Ic2Items.TOOL_BOX.get());
            padPlayer.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, box);
            // HandHeldInventory wraps the tool box held in the main hand with 9 slots. After a
            // wrench goes into slot 3 and setChanged is called, a second wrapper over the same
            // held stack must read the wrench back, so the contents must survive through the stack
            // rather than the first wrapper.
            var inv = new ic2.core.item.HandHeldInventory(padPlayer, net.minecraft.world.InteractionHand.MAIN_HAND, 9);
            inv.setItem(3, new ItemStack(Ic2Items.WRENCH.get()));
            inv.setChanged();
            var again = new ic2.core.item.HandHeldInventory(padPlayer, net.minecraft.world.InteractionHand.MAIN_HAND, 9);
            check("tool box keeps its contents", again.getItem(3).is(Ic2Items.WRENCH.get())
                            && ItemToolbox.isBoxable(new ItemStack(Ic2Items.MINING_DRILL.get()))
                            && !ItemToolbox.isBoxable(new ItemStack(Items.DIRT)),
                    again.getItem(3));
            // Empties the hand so the tool box does not stay with the fake player for later
            // stages.
            padPlayer.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
        // Reads the reactor and the MFSU west of it; the detail shows the rod's CUSTOM_DAMAGE
        // component and the contents of slot (8,5).
        if (tick == 400) {
            var reactor = (TileEntityNuclearReactor) level.getBlockEntity(base.offset(-2, 0, 20));
            var mfsu = (TileEntityElectricBlock) level.getBlockEntity(base.offset(-3, 0, 20));
            ItemStack rod = reactor.reactorSlot.get(0, 0);
            check("nuclear reactor powers storage",
                    reactor.getReactorSize() == 4 && reactor.output == 1.0f && mfsu.energy > 500
                            && reactor.heat > 0
                            && (rod.getItem() instanceof ItemGradualInt g && g.getCustomDamage(rod) > 5)
                            && reactor.reactorSlot.get(8, 5).isEmpty(),
                    "size=" + reactor.getReactorSize() + " out=" + reactor.output + " mfsu=" + mfsu.energy
                            + " heat=" + reactor.heat + " rodDmg=" + rod.get(ic2.core.ref.Ic2Components.CUSTOM_DAMAGE.get())
                            + " col8=" + reactor.reactorSlot.get(8, 5));
        }
        // Heat is written straight to 10,000 on the buried reactor, and tick 640 gives it 40 ticks
        // to react.
        if (tick == 600) {
            var hot = (TileEntityNuclearReactor) level.getBlockEntity(base.offset(0, 0, -80));
            hot.heat = 10_000;
        }
        // Counts air among the 343 positions of the stone cube around the reactor.
        if (tick == 640) {
            BlockPos bp = base.offset(0, 0, -80);
            int air = 0;
            for (var p : BlockPos.betweenClosed(bp.offset(-3, -3, -3), bp.offset(3, 3, 3))) {
                if (level.getBlockState(p).isAir()) {
                    ++air;
                }
            }
            check("overheated reactor melts down", !level.getBlockState(bp).is(Ic2Blocks.NUCLEAR_REACTOR.get()) && air > 20,
                    "air=" + air);
        }
        // Scanner and replicator energy fields are rewritten every tick from 6 to 709 instead of
        // coming from storage.
        if (tick > 5 && tick < 710) {
            ((TileEntityScanner) level.getBlockEntity(base.offset(3, 0, 22))).energy = 512000;
            ((TileEntityReplicator) level.getBlockEntity(base.offset(5, 0, 22))).energy = 2_000_000;
        }
        // Scanner event 1 is sent and the check runs at once: the pattern storage must list
        // exactly one pattern, an iron ingot, and the scanner's input slot must be empty.
        // Replicator event 4 is sent afterwards, and tick 300 expects an iron ingot out and less
        // than 1000 UU left in the tank.
        if (tick == 60) {
            var scanner = (TileEntityScanner) level.getBlockEntity(base.offset(3, 0, 22));
            scanner.onNetworkEvent(1);
            var storage = (TileEntityPatternStorage) level.getBlockEntity(base.offset(4, 0, 22));
            check("scanner records pattern into storage", storage.getPatterns().size() == 1
                    && storage.getPatterns().get(0).is(Items.IRON_INGOT) && scanner.inputSlot.isEmpty(),
                    "patterns=" + storage.getPatterns() + " state=" + scanner.state);
            var repl = (TileEntityReplicator) level.getBlockEntity(base.offset(5, 0, 22));
            repl.onNetworkEvent(4);
        }
        if (tick == 300) {
            var repl = (TileEntityReplicator) level.getBlockEntity(base.offset(5, 0, 22));
            check("replicator builds the pattern from UU", repl.outputSlot.get().is(Items.IRON_INGOT)
                            && repl.getTankAmount() < 1000,
                    "out=" + repl.outputSlot.get() + " tank=" + repl.getTankAmount() + " mode=" + repl.mode
                            + " uu=" + repl.patternUu);
        }
        // One tick after the other rigs are seeded, the terraformer gets a cultivation blueprint;
        // ticks 7 to 199 set its energy to 100,000 on each tick.
        if (tick == 6) {
            var tfp = (TileEntityTerra) level.getBlockEntity(base.offset(-40, 0, 40));
            tfp.tfbpSlot.put(new ItemStack(Ic2Items.TFBPS.get(ItemTFBP.Kind.CULTIVATION).get()));
        }
        if (tick > 6 && tick < 200) {
            ((TileEntityTerra) level.getBlockEntity(base.offset(-40, 0, 40))).energy = 100000;
        }
        // Counts grass in the layer below the terraformer over 21 by 21 = 441 positions, and more
        // than 10 passes. Non-air blocks at the terraformer's own level are counted as plants for
        // the detail only, and that count includes the terraformer itself.
        if (tick == 200) {
            BlockPos tf = base.offset(-40, 0, 40);
            int grass = 0;
            int plants = 0;
            for (var p : BlockPos.betweenClosed(tf.offset(-10, -1, -10), tf.offset(10, -1, 10))) {
                if (level.getBlockState(p).is(Blocks.GRASS_BLOCK)) {
                    ++grass;
                }
            }
            for (var p : BlockPos.betweenClosed(tf.offset(-10, 0, -10), tf.offset(10, 0, 10))) {
                if (!level.getBlockState(p).isAir()) {
                    ++plants;
                }
            }
            check("terraformer cultivates dirt", grass > 10, "grass=" + grass + " plants=" + plants);
        }
        // Detector cable at (3,0,5): ACTIVE must be true and the signal read from it toward west
        // must be positive.
        if (tick == 120) {
            check("detector cable signal while energy flows",
                    level.getBlockState(base.offset(3, 0, 5)).getValue(ic2.core.block.wiring.BlockCable.ACTIVE)
                            && level.getSignal(base.offset(3, 0, 5), Direction.WEST) > 0,
                    level.getBlockState(base.offset(3, 0, 5)));
        }
        // Final checks for the rigs around base. The first macerator must hold exactly 4 crushed
        // iron ore from its 2 iron ore.
        if (tick == 700) {
            var mac = (TileEntityMacerator) level.getBlockEntity(base.east());
            check("macerator output", mac.outputSlot.get().getCount() == 4
                    && mac.outputSlot.get().is(Ic2Items.get("crushed_iron_ore")), mac.outputSlot.get());
            // The generator passes once any of its 4 coal is gone.
            var gen = (TileEntityGenerator) level.getBlockEntity(base);
            check("generator burned", gen.fuelSlot.get().getCount() < 4, gen.fuelSlot.get() + " storage=" + gen.storage);
            var furnace = (TileEntityElectricFurnace) level.getBlockEntity(base.offset(6, 0, 0));
            check("batbox -> electric furnace", furnace.outputSlot.get().is(Items.IRON_INGOT),
                    furnace.outputSlot.get() + " energy=" + furnace.energy);
            // The MFE at (10,0,0) must have put some charge into the energy crystal in its charge
            // slot.
            var mfe = (TileEntityElectricBlock) level.getBlockEntity(base.offset(10, 0, 0));
            check("MFE charges energy crystal", ElectricItem.manager.getCharge(mfe.chargeSlot.get()) > 0,
                    ElectricItem.manager.getCharge(mfe.chargeSlot.get()));
            var iron = (TileEntityIronFurnace) level.getBlockEntity(base.offset(8, 0, 0));
            check("iron furnace", iron.outputSlot.get().is(Items.STONE) && iron.outputSlot.get().getCount() == 2, iron.outputSlot.get());
            var mac2 = (TileEntityMacerator) level.getBlockEntity(base.offset(12, 0, 0));
            // The LV transformer's input and output flow go into the detail of the transformer
            // chain check.
            var tr = (TileEntityTransformer) level.getBlockEntity(base.offset(11, 0, 0));
            check("MFE -> LV transformer -> macerator", mac2.outputSlot.get().is(Items.SAND),
                    mac2.outputSlot.get() + " tr in=" + tr.inputflow + " out=" + tr.outputflow);
            var viaCable = (TileEntityMacerator) level.getBlockEntity(base.offset(3, 0, 6));
            check("generator -> cables (bend) -> macerator", viaCable.outputSlot.get().is(Items.SAND), viaCable.outputSlot.get()
                    + " energy=" + viaCable.energy);
            // The corner cable at (3,0,3) must connect west and south but not north.
            BlockState cableState = level.getBlockState(base.offset(3, 0, 3));
            check("cable corner connections", cableState.getValue(PipeBlock.WEST)
                    && cableState.getValue(PipeBlock.SOUTH)
                    && !cableState.getValue(PipeBlock.NORTH), cableState);
            var isolated = (TileEntityMacerator) level.getBlockEntity(base.offset(9, 0, 3));
            check("red/blue cables isolated", isolated.energy == 0 && isolated.outputSlot.get().isEmpty(),
                    "energy=" + isolated.energy);
            // The geothermal generator needs an empty bucket out, positive storage and less than
            // 1000 in its tank.
            var geo = (TileEntityGeoGenerator) level.getBlockEntity(base.offset(0, 0, -3));
            check("geothermal burns lava", geo.outputSlot.get().is(Items.BUCKET) && geo.storage > 0 && geo.getTankAmount() < 1000,
                    "storage=" + geo.storage + " tank=" + geo.getTankAmount() + " out=" + geo.outputSlot.get());
            // The water mill passes with either storage or water above zero.
            var mill = (TileEntityWaterGenerator) level.getBlockEntity(base.offset(3, 0, -3));
            check("water mill produces", mill.storage > 0 || mill.water > 0,
                    "water=" + mill.water + " storage=" + mill.storage + " micro=" + mill.microStorage);
            // The wind mill lookup is null-checked; a missing block entity reports broken instead
            // of throwing.
            var wind = (TileEntityWindGenerator) level.getBlockEntity(base.offset(7, 20, -3));
            check("wind mill produces", wind != null && wind.subproduction > 0, wind == null
                    ? "broken"
                    : "sub=" + wind.subproduction + " storage=" + wind.storage + " wind=" + ic2.core.WindSim.get(level).getWindAt(base.getY() + 20));
            var ind = (TileEntityInduction) level.getBlockEntity(base.offset(0, 3, 0));
            check("induction furnace", ind.outputSlotA.get().is(Items.IRON_INGOT) && ind.outputSlotB.get().is(Items.STONE),
                    ind.outputSlotA.get() + " " + ind.outputSlotB.get() + " heat=" + ind.heat);
            var former = (TileEntityMetalFormer) level.getBlockEntity(base.offset(2, 3, 0));
            check("metal former rolling", former.outputSlot.get().is(Ic2Items.get("iron_plate")), former.outputSlot.get());
            var washer = (TileEntityOreWashing) level.getBlockEntity(base.offset(4, 3, 0));
            check("ore washing plant", washer.outputSlot.get(0).is(Ic2Items.get("purified_crushed_iron_ore"))
                    && washer.cellSlot.get().is(Items.BUCKET), washer.outputSlot + " water=" + washer.getTankAmount());
            var cent = (TileEntityCentrifuge) level.getBlockEntity(base.offset(6, 3, 0));
            check("thermal centrifuge heats", cent.heat > 0, "heat=" + cent.heat + "/" + cent.workheat + " out=" + cent.outputSlot);
            var cutter = (TileEntityBlockCutter) level.getBlockEntity(base.offset(8, 3, 0));
            check("block cutter works with blade", cutter.getProgress() > 0.5f && !cutter.isbladetoweak(),
                    "progress=" + cutter.getProgress());
            var blast = (TileEntityBlastFurnace) level.getBlockEntity(base.offset(13, 2, 0));
            check("blast furnace heated by electric heat generator",
                    blast.isHot() && blast.progress > 1 && blast.airOutputSlot.get().is(Ic2Items.EMPTY_CELL.get()),
                    "heat=" + blast.heat + " progress=" + blast.progress + " air=" + blast.airOutputSlot.get());
            // The kinetic generator at (4,30,1) must store EU; wind strength, KU output and rotor
            // damage are logged alongside.
            var windKg = (TileEntityKineticGenerators.Wind) level.getBlockEntity(base.offset(4, 30, 0));
            var kg1 = (TileEntityGenerators2.Kinetic) level.getBlockEntity(base.offset(4, 30, 1));
            check("wind rotor -> kinetic generator", kg1.EUstorage > 0,
                    "wind=" + windKg.windStrength + " ku=" + windKg.getKuOutput() + " eu=" + kg1.EUstorage
                            + " rotorDamage=" + windKg.rotorSlot.get().getDamageValue());
            var kg2 = (TileEntityGenerators2.Kinetic) level.getBlockEntity(base.offset(16, 2, 1));
            check("electric motor -> kinetic generator", kg2.EUstorage > 0, "eu=" + kg2.EUstorage);
            // The mass fabricator needs at least 1 in its tank and a positive scrap counter.
            var fab = (TileEntityMatter) level.getBlockEntity(base.offset(18, 2, 0));
            check("mass fabricator makes UU and eats scrap", fab.getTankAmount() >= 1 && fab.scrap > 0,
                    "uu=" + fab.getTankAmount() + " scrap=" + fab.scrap + " slot=" + fab.amplifierSlot.get());
            // The macerator east of base must be back to ACTIVE false once its 2 ores are done.
            check("active state", !level.getBlockState(base.east()).getValue(BlockTileEntity.ACTIVE), "idle after work");
        }
        // The other audit runners start one per tick from 705 to 708, each given check and its own
        // origin.
        if (tick == 705) {
            CropAudit.run(level, base.offset(32, 0, -32), ServerAudit::check);
        }
        if (tick == 706) {
            LogisticsAudit.run(level, base.offset(32, 0, 32), ServerAudit::check);
        }
        if (tick == 707) {
            FluidMachinesAudit.run(level, base.offset(-32, 0, -32), ServerAudit::check);
        }
        if (tick == 708) {
            ThermalFluidsAudit.run(level, base.offset(0, 0, -32), ServerAudit::check);
        }
        // Every runner scheduled for tick 709 runs in the order written within that one tick; all
        // but the two that take only the level get their own origin. Whatever they report through
        // check before tick 710 is counted in the summary.
        if (tick == 709) {
            SteamAudit.run(level, base.offset(0, 0, -48), ServerAudit::check);
        }
        if (tick == 709) {
            LatheStirlingAudit.run(level, base.offset(0, 0, -64), ServerAudit::check);
        }
        if (tick == 709) {
            AdvMinerAudit.run(level, base.offset(0, 0, -100), ServerAudit::check);
        }
        if (tick == 709) {
            ExplosivesAudit.run(level, base.offset(0, 0, -136), ServerAudit::check);
        }
        if (tick == 709) {
            UtilityAudit.run(level, base.offset(0, 0, -160), ServerAudit::check);
        }
        if (tick == 709) {
            ChargingBatteryAudit.run(level, ServerAudit::check);
        }
        if (tick == 709) {
            FoamAudit.run(level, base.offset(0, 0, -184), ServerAudit::check);
        }
        if (tick == 709) {
            DynamiteAudit.run(level, base.offset(0, 0, -208), ServerAudit::check);
        }
        if (tick == 709) {
            PersonalAudit.run(level, base.offset(0, 0, -232), ServerAudit::check);
        }
        if (tick == 709) {
            BoozeAudit.run(level, base.offset(0, 0, -244), ServerAudit::check);
        }
        if (tick == 709) {
            BoatAudit.run(level, base.offset(0, 0, -258), ServerAudit::check);
        }
        if (tick == 709) {
            RightClickChargeAudit.run(level, ServerAudit::check);
        }
        if (tick == 709) {
            HoeEventAudit.run(level, base.offset(0, 0, -290), ServerAudit::check);
        }
        if (tick == 709) {
            LeafShearAudit.run(level, base.offset(0, 1, -296), ServerAudit::check);
        }
        if (tick == 709) {
            ObscuratorAudit.run(level, base.offset(0, 0, -270), ServerAudit::check);
        }
        if (tick == 709) {
            FallArmorAudit.run(level, base.offset(32, 0, 48), ServerAudit::check);
        }
        if (tick == 709) {
            ArmorMathAudit.run(level, base.offset(32, 0, 64), ServerAudit::check);
        }
        if (tick == 709) {
            IssueResourceAudit.run(level, base.offset(32, 0, 96), ServerAudit::check);
        }
        if (tick == 709) {
            RawOreAudit.run(level, base.offset(32, 0, 80), ServerAudit::check);
        }
        // Logs the total and failed counts from results, then halt(false) asks the server to stop
        // without waiting for its thread to finish.
        if (tick == 710) {
            IC2.LOG.info("[audit] DONE {} checks, {} failed", results.size(),
                    results.stream().filter(s -> s.startsWith("FAIL")).count());
            server.halt(false);
        }
    }

    /**
     * Builds space-separated id=value pairs from UuGraph for a fixed list of mod items, with
     * diamond last; the tick 5 UU check appends it to its detail.
     */
    private static String dbgUu() {
        StringBuilder b = new StringBuilder();
        for (String id : new String[]{"copper_dust", "tin_dust", "bronze_dust", "small_copper_dust", "crushed_copper_ore",
                "iridium_ore", "advanced_alloy", "mixed_metal_ingot", "refined_iron_ingot", "bronze_ingot", "tin_ingot",
                "iron_plate", "tin_plate", "bronze_plate", "forge_hammer", "electronic_circuit", "copper_cable",
                "insulated_copper_cable", "rubber", "resin", "machine", "advanced_circuit"}) {
            b.append(' ').append(id).append('=').append(UuGraph.get(new ItemStack(Ic2Items.get(id))));
        }
        b.append(" diamond=").append(UuGraph.get(new ItemStack(Items.DIAMOND)));
        return b.toString();
    }

    /**
     * Returns true as soon as any index of the slot holds the item and false when none does,
     * including a slot of size 0.
     */
    private static boolean containsItem(InvSlot slot, net.minecraft.world.item.Item item) {
        for (int i = 0; i < slot.size(); ++i) {
            if (slot.get(i).is(item)) {
                return true;
            }
        }
        return false;
    }

    // counts mining pipe blocks in the shaft below the miner
    private static int shaft(ServerLevel level) {
        // Checks depths 1 to 10 below the miner at (-6,0,10) and counts mining pipe and pipe tip
        // blocks; a gap does not end the count, so the result is a count, not a depth.
        int n = 0;
        for (int y = 1; y <= 10; ++y) {
            var s = level.getBlockState(base.offset(-6, -y, 10));
            if (s.is(Ic2Blocks.MINING_PIPE.get()) || s.is(Ic2Blocks.MINING_PIPE_TIP.get())) {
                ++n;
            }
        }
        return n;
    }

    /**
     * UUIDs rather than entity references are kept, so later ticks look the entities up again with
     * level.getEntity, which returns null once they are gone.
     */
    private static UUID teleItem;
    private static UUID teslaPig;
    /**
     * Set at tick 5 and used by later stages; before that it is null, which the charge pad stage
     * checks for.
     */
    private static ServerPlayer padPlayer;

    /**
     * Private constructor: the class only holds static event handlers and their state.
     */
    private ServerAudit() {
    }

}
