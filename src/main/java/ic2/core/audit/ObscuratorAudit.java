/*
 * Clears a test area in a server level, then uses a fake player to drive the obscurator,
 * containment box, MFSU upgrade kit and recipe list, and reports each outcome to the given
 * CropAudit.Check. One charged obscurator stack is used for the whole sequence, so each expected
 * charge depends on the steps before it. The scan costs 20000 and each new side retexture costs
 * 5000. The fake player's sneak flag, held item, inventory and effects are shared across sections
 * and reset between some of them. Every block position is an offset from p inside the cleared
 * area.
 */
package ic2.core.audit;

import ic2.api.event.PaintEvent;
import ic2.api.item.ElectricItem;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.misc.BlockFoamWall;
import ic2.core.block.misc.TileEntityWall;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.item.HandHeldInventory;
import ic2.core.item.ItemContainmentbox;
import ic2.core.item.tool.ItemObscurator;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Exercises the obscurator, containment box and upgrade kit through their real APIs in the test world. */
public final class ObscuratorAudit {
    /**
     * Not instantiable; run is the only entry point.
     */
    private ObscuratorAudit() {}

    /**
     * Puts the stack in the main hand before building the context, so the player and the context
     * hold the same stack. It then calls onItemUseFirst directly with a hit at the block centre on
     * the given face, so only the item's own handler decides what happens.
     */
    private static void use(ServerLevel l, FakePlayer pl, ItemStack stack, BlockPos pos, Direction face) {
        pl.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().onItemUseFirst(stack,
                new UseOnContext(l, pl, InteractionHand.MAIN_HAND, stack,
                        new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)));
    }

    /**
     * Clears x from p-2 to p+8, y from p-1 to p+2 and z from p-2 to p+2. The layer below p becomes
     * a stone floor and everything else becomes air. Flag 3 is passed on every setBlock.
     */
    public static void run(ServerLevel l, BlockPos p, CropAudit.Check check) {
        for (BlockPos pos : BlockPos.betweenClosed(p.offset(-2, -1, -2), p.offset(8, 2, 2))) {
            l.setBlock(pos, pos.getY() < p.getY() ? Blocks.STONE.defaultBlockState()
                    : Blocks.AIR.defaultBlockState(), 3);
        }
        // The fake player is shared, so its inventory and effects are wiped first to keep earlier
        // runs from affecting these checks.
        FakePlayer pl = FakePlayerFactory.getMinecraft(l);
        pl.getInventory().clearContent();
        pl.removeAllEffects();

        // The checks below treat this stack as holding 100000 EU at the start.
        ItemStack obs = Ic2Items.OBSCURATOR.get().charged();

        // ---- scanner ----
        l.setBlock(p, Blocks.GLASS.defaultBlockState(), 3);
        // Sneaking selects scan mode. It stays on for both scan checks and is turned off
        // afterwards, so later clicks retexture instead.
        pl.setShiftKeyDown(true);
        use(l, pl, obs, p, Direction.UP);
        // A refused scan must leave nothing referenced and take no charge, so the charge stays at
        // 100000.
        check.test("obscurator cannot scan glass",
                ItemObscurator.referenced(obs, l) == null
                        && ElectricItem.manager.getCharge(obs) == 100000.0,
                ElectricItem.manager.getCharge(obs));

        l.setBlock(p, Blocks.OAK_LOG.defaultBlockState(), 3);
        use(l, pl, obs, p, Direction.UP);
        // A successful scan stores the oak log state and the clicked face UP: 100000 - 20000 =
        // 80000.
        check.test("sneak-click scans a block side for 20000 EU",
                Blocks.OAK_LOG.defaultBlockState().equals(ItemObscurator.referenced(obs, l))
                        && ItemObscurator.referencedSide(obs) == Direction.UP
                        && ElectricItem.manager.getCharge(obs) == 80000.0,
                ItemObscurator.referenced(obs, l));
        pl.setShiftKeyDown(false);

        // ---- retexture a foam wall ----
        BlockPos w = p.east(2);
        l.setBlock(w, Ic2Blocks.CONSTRUCTION_FOAM_WALL.get().defaultBlockState(), 3);
        use(l, pl, obs, w, Direction.NORTH); // retextures the clicked north side
        // The pattern match yields null if the wall has no TileEntityWall, and the check then
        // reports "no BE".
        TileEntityWall wall = l.getBlockEntity(w) instanceof TileEntityWall tw ? tw : null;
        // Only the clicked north side takes the scanned look, so south stays null. The block
        // state's RETEXTURED flag must be set too: 80000 - 5000 = 75000.
        check.test("obscurator gives a foam wall side the scanned look for 5000 EU",
                wall != null && Blocks.OAK_LOG.defaultBlockState().equals(wall.retexture.state(Direction.NORTH))
                        && wall.retexture.refSide(Direction.NORTH) == Direction.UP
                        && wall.retexture.state(Direction.SOUTH) == null
                        && l.getBlockState(w).getValue(BlockFoamWall.RETEXTURED)
                        && ElectricItem.manager.getCharge(obs) == 75000.0,
                wall == null ? "no BE" : ElectricItem.manager.getCharge(obs));

        // Retexturing a side that already has this look must leave the charge at 75000.
        use(l, pl, obs, w, Direction.NORTH); // same side again is free
        check.test("retexturing the same side again costs nothing",
                ElectricItem.manager.getCharge(obs) == 75000.0,
                ElectricItem.manager.getCharge(obs));

        // ---- persistence ----
        var saved = wall.saveWithoutMetadata(l.registryAccess());
        // Builds a fresh block entity at the same position and state and loads the saved data into
        // it, so the check reads deserialized values rather than the live object.
        var copy = new TileEntityWall(w, l.getBlockState(w));
        copy.loadWithComponents(saved, l.registryAccess());
        check.test("foam wall retexture persists",
                Blocks.OAK_LOG.defaultBlockState().equals(copy.retexture.state(Direction.NORTH))
                        && copy.retexture.refSide(Direction.NORTH) == Direction.UP, saved);

        // ---- painting must not reset it ----
        var paint = new PaintEvent(l, w, Direction.NORTH, 4);
        // Posts a paint event that asks for colour 4 on the north face. The check then requires
        // the same block entity object to still be at w with its north retexture kept.
        NeoForge.EVENT_BUS.post(paint);
        check.test("painting a retextured wall keeps its sides",
                paint.painted && l.getBlockState(w).getValue(BlockFoamWall.COLOR) == 4
                        && l.getBlockEntity(w) == wall
                        && wall.retexture.state(Direction.NORTH) != null,
                l.getBlockState(w));

        // ---- other blocks do nothing ----
        l.setBlock(w.above(), Blocks.STONE.defaultBlockState(), 3);
        // A plain stone block above the wall must not take charge, so it stays at 75000.
        use(l, pl, obs, w.above(), Direction.NORTH);
        check.test("obscurator does nothing on other blocks",
                ElectricItem.manager.getCharge(obs) == 75000.0,
                ElectricItem.manager.getCharge(obs));

        // ---- foamed cable: retexture only at foam level 2, lost again with the foam ----
        BlockPos c = p.east(4);
        l.setBlock(c, Ic2Blocks.CABLES.get(CableType.insulated_copper).get().defaultBlockState(), 3);
        var cable = (TileEntityCable) l.getBlockEntity(c);
        // Foam level 1 must refuse the look, leaving retexture empty. After changeFoam(2) the same
        // click applies it for 5000 EU (75000 - 5000 = 70000). changeFoam(0) must then empty it
        // again.
        cable.changeFoam(1);
        use(l, pl, obs, c, Direction.WEST);
        boolean softRefused = cable.retexture.isEmpty();
        cable.changeFoam(2);
        use(l, pl, obs, c, Direction.WEST);
        boolean applied = Blocks.OAK_LOG.defaultBlockState().equals(cable.retexture.state(Direction.WEST));
        cable.changeFoam(0); // must clear everything
        check.test("cable foam takes the look only when hardened and loses it with the foam",
                softRefused && applied && cable.retexture.isEmpty()
                        && ElectricItem.manager.getCharge(obs) == 70000.0,
                ElectricItem.manager.getCharge(obs));

        // ---- containment box: item slots only take radioactive things ----
        pl.getInventory().clearContent();
        var box = new ItemStack(Ic2Items.CONTAINMENT_BOX.get());
        pl.setItemInHand(InteractionHand.MAIN_HAND, box);
        // The menu wraps the main-hand box as a 12-slot HandHeldInventory, so slots 0 and 11 are
        // its first and last item slots.
        var menu = new ItemContainmentbox.Container(0, pl.getInventory(),
                new HandHeldInventory(pl, InteractionHand.MAIN_HAND, 12));
        var uranium = new ItemStack(Ic2Items.get("uranium_fuel_rod"));
        check.test("containment box takes radioactive items only",
                menu.getSlot(0).mayPlace(uranium)
                        && menu.getSlot(11).mayPlace(new ItemStack(Ic2Items.get("uranium_238")))
                        && !menu.getSlot(0).mayPlace(new ItemStack(Items.DIRT)), "slots");

        // ---- radiation: in inventory irradiates, in box does not ----
        menu.getSlot(0).set(uranium.copy());
        // Closing the menu writes the slots back into the box stack's CONTAINER component. The
        // stored check then reads the first stack from there.
        menu.removed(pl); // persist slots
        boolean stored = pl.getMainHandItem().getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .copyOne().is(uranium.getItem());
        // The first tick happens with uranium only inside the box, so no radiation effect is
        // expected. A copy then goes into plain inventory slot 5, and the second tick must apply
        // radiation.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(pl));
        boolean safeInBox = !pl.hasEffect(Ic2Effects.RADIATION);
        pl.getInventory().setItem(5, uranium.copy());
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(pl));
        check.test("radioactive items irradiate in the inventory but not in the containment box",
                stored && safeInBox && pl.hasEffect(Ic2Effects.RADIATION),
                "stored=" + stored + " boxed=" + safeInBox);

        // Clears the radiation and items so the upgrade kit section starts with an empty player.
        pl.removeAllEffects();
        pl.getInventory().clearContent();

        // ---- upgrade kit: MFE -> MFSU keeps energy, facing, mode and items ----
        BlockPos m = p.offset(6, 0, 0);
        // The MFE gets facing, energy, redstone mode and a battery so that each can be checked
        // after the upgrade.
        l.setBlock(m, Ic2Blocks.MFE.get().defaultBlockState()
                .setValue(BlockTileEntity.FACING, Direction.EAST), 3);
        var mfe = (TileEntityElectricBlock) l.getBlockEntity(m);
        mfe.energy = 123456;
        mfe.redstoneMode = 3;
        mfe.chargeSlot.put(new ItemStack(Ic2Items.RE_BATTERY.get()));
        // Two kits are used, one here and one on the charge pad. The count must drop to 1 and then
        // to empty.
        var kit = new ItemStack(Ic2Items.MFSU_UPGRADE_KIT.get(), 2);
        use(l, pl, kit, m, Direction.UP);
        var mfsu = l.getBlockEntity(m) instanceof TileEntityElectricBlock b ? b : null;
        // Counts item entities within two blocks of m. Zero means the battery moved into the MFSU
        // instead of dropping.
        int drops = l.getEntitiesOfClass(ItemEntity.class, new AABB(m).inflate(2)).size();
        check.test("upgrade kit turns an MFE into an MFSU keeping energy, facing, mode and items",
                l.getBlockState(m).is(Ic2Blocks.MFSU.get())
                        && l.getBlockState(m).getValue(BlockTileEntity.FACING) == Direction.EAST
                        && mfsu != null && mfsu.energy == 123456
                        && mfsu.redstoneMode == 3
                        && mfsu.chargeSlot.get().is(Ic2Items.RE_BATTERY.get())
                        && drops == 0
                        && kit.getCount() == 1,
                mfsu == null ? "none" : mfsu.energy + " drops " + drops);

        // The charge pad sits directly above the upgraded MFSU.
        BlockPos cp = m.above();
        l.setBlock(cp, Ic2Blocks.CHARGEPAD_MFE.get().defaultBlockState(), 3);
        ((TileEntityElectricBlock) l.getBlockEntity(cp)).energy = 5000;
        // The second kit is used here, and the pad's 5000 energy must carry over.
        use(l, pl, kit, cp, Direction.UP);
        check.test("upgrade kit turns an MFE charge pad into an MFSU charge pad",
                l.getBlockState(cp).is(Ic2Blocks.CHARGEPAD_MFSU.get())
                        && ((TileEntityElectricBlock) l.getBlockEntity(cp)).energy == 5000
                        && kit.isEmpty(),
                l.getBlockState(cp));

        // A fresh single kit used on the MFSU must leave the block an MFSU.
        kit = new ItemStack(Ic2Items.MFSU_UPGRADE_KIT.get());
        use(l, pl, kit, m, Direction.UP);
        check.test("upgrade kit ignores an MFSU", l.getBlockState(m).is(Ic2Blocks.MFSU.get()), "mfsu");

        // cleanup the containers
        for (var pos : new BlockPos[]{m, cp}) {
            // Each container is emptied before its block is removed.
            if (l.getBlockEntity(pos) instanceof Container ct) ct.clearContent();
            l.removeBlock(pos, false);
        }

        // ---- recipes registered ----
        boolean recipes = true;
        // Each of the four items must be the result of at least one registered recipe. The &=
        // keeps the flag false once any item has none.
        for (var it : new net.minecraft.world.item.Item[]{
                Ic2Items.CONTAINMENT_BOX.get(), Ic2Items.OBSCURATOR.get(),
                Ic2Items.MFSU_UPGRADE_KIT.get(), Ic2Blocks.SOLID_HEAT_GENERATOR.get().asItem()}) {
            recipes &= l.getRecipeManager().getRecipes().stream()
                    .anyMatch(r -> r.value().getResultItem(l.registryAccess()).is(it));
        }
        // Counts solid heat generator recipes on their own, because exactly two are expected.
        long heat = l.getRecipeManager().getRecipes().stream()
                .filter(r -> r.value().getResultItem(l.registryAccess())
                        .is(Ic2Blocks.SOLID_HEAT_GENERATOR.get().asItem())).count();
        check.test("containment box, obscurator, upgrade kit recipes and both solid heat generator recipes",
                recipes && heat == 2, heat);

        // Leaves the shared fake player with an empty inventory.
        pl.getInventory().clearContent();
    }
}
