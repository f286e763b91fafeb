/*
 * Builds a small stone basin with water and air next to origin, then runs IC2 boats through it on
 * a live level and reports each expectation through CropAudit.Check. run places a carbon boat from
 * its item and tries to place a broken rubber boat. It then uses crash to drive each boat kind
 * into the basin wall, checks how the boats handle lava and fire, meters the electric boat's boost
 * EU from the fake player's feet slot, and looks up crafting and repair recipes. The fake player
 * is shared per level, so run resets its inventory, feet slot and key state as it goes.
 */
package ic2.core.audit;

import ic2.api.item.ElectricItem;
import ic2.core.item.boat.EntityIC2Boat;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * Live boat placement, crash, recipe, and electric boost audit.
 *
 * <p>Distinct crash speeds check that carbon survives, rubber drops intact when slow and broken when
 * faster, and the electric boat breaks into its own item.</p>
 */
public final class BoatAudit {
    private BoatAudit() {
        // Static-only audit is not instantiated.
    }

    /**
     * Spawns a boat of the given type facing +x a short way from the stone face at x = origin+3,
     * sets its speed along x and runs one tick into that wall. Returns EMPTY if the boat survived;
     * otherwise returns a copy of the last item entity found within 4 blocks of origin. Every item
     * entity found is discarded, so a drop cannot be counted again by the next crash.
     */
    private static ItemStack crash(final ServerLevel level, final BlockPos origin,
                                   final EntityType<EntityIC2Boat> type,
                                   final double speed) {
        final EntityIC2Boat boat = type.create(level);
        // Yaw -90 points the boat along +x, the axis setDeltaMovement uses below.
        boat.moveTo(origin.getX() + 3 - 0.7 - 0.05, origin.getY() + 0.1, origin.getZ() + 0.5, -90.0f, 0.0f);
        level.addFreshEntity(boat);
        boat.setDeltaMovement(speed, 0.0, 0.0);
        boat.tick();
        ItemStack drop = ItemStack.EMPTY;
        for (final ItemEntity item
            : level.getEntitiesOfClass(ItemEntity.class,
            new AABB(origin).inflate(4.0))) {
            drop = item.getItem().copy();
            item.discard();
        }
        // Survival alone decides the result, so any item lying nearby is ignored when the boat
        // stays alive.
        final boolean alive = boat.isAlive();
        boat.discard();
        return alive ? ItemStack.EMPTY : drop;
    }

    public static void run(final ServerLevel level, final BlockPos origin, final CropAudit.Check check) {
        // Block coordinates shifted right by 4 give the chunk coordinates; forcing the chunk keeps
        // the basin and its entities loaded throughout run.
        level.setChunkForced(origin.getX() >> 4, origin.getZ() >> 4, true);
        // Stone shell from x-3 to x+4; the water and air carved out below stop at x+2, leaving the
        // stone at x+3 as the wall that crash drives into.
        for (final BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, -2, -2), origin.offset(4, 3, 2))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        // A 5 by 3 water layer one block below origin, used for placement and crashes.
        for (final BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -1), origin.offset(2, -1, 1))) {
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        }
        // Clears three layers of air above the water so the boats have room.
        for (final BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, 0, -1), origin.offset(2, 2, 1))) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }

        // Placement from the item in hand, the placed boat's drop and pick results, and broken rubber refusal.
        final FakePlayer fakePlayer = FakePlayerFactory.getMinecraft(level);
        fakePlayer.getInventory().clearContent();
        // Pitch 90 looks straight down, so use aims at the water below.
        fakePlayer.moveTo(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5, 0.0f, 90.0f);
        ItemStack item = new ItemStack(Ic2Items.CARBON_BOAT.get());
        fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, item);
        // Success is judged by the boat entity that appears and by the held stack shrinking to
        // empty.
        item.getItem().use(level, fakePlayer, InteractionHand.MAIN_HAND);
        final List<EntityIC2Boat> placed = level.getEntitiesOfClass(EntityIC2Boat.class, new AABB(origin).inflate(3.0));
        check.test("carbon boat item places a carbon boat on the water",
            placed.size() == 1 && placed.get(0).kind == EntityIC2Boat.Kind.CARBON
                && placed.get(0).getType() == Ic2Entities.CARBON_BOAT.get() && item.isEmpty(), placed.size());
        check.test("boats drop and pick as their own item",
            placed.size() == 1 && placed.get(0).getDropItem() == Ic2Items.CARBON_BOAT.get()
                && placed.get(0).getPickResult().is(Ic2Items.CARBON_BOAT.get()), "drop");
        // Removing the placed boat keeps the later boat searches within 3 blocks empty.
        placed.forEach(Entity::discard);

        ItemStack broken = new ItemStack(Ic2Items.BROKEN_RUBBER_BOAT.get());
        fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, broken);
        broken.getItem().use(level, fakePlayer, InteractionHand.MAIN_HAND);
        check.test("a broken rubber boat cannot be put on the water",
            broken.getCount() == 1 && level.getEntitiesOfClass(EntityIC2Boat.class,
                new AABB(origin).inflate(3.0)).isEmpty(), "broken");

        // Carbon and fast rubber crash at 0.36, slow rubber at 0.25, and electric at 0.6, above
        // the 0.5 named in its check.
        final ItemStack carbon = crash(level, origin, Ic2Entities.CARBON_BOAT.get(), 0.36);
        final ItemStack rubberSlow = crash(level, origin, Ic2Entities.RUBBER_BOAT.get(), 0.25);
        final ItemStack rubberFast = crash(level, origin, Ic2Entities.RUBBER_BOAT.get(), 0.36);
        final ItemStack electric = crash(level, origin, Ic2Entities.ELECTRIC_BOAT.get(), 0.6);
        check.test("carbon boat survives a full speed crash", carbon.isEmpty(), carbon);
        check.test("rubber boat pops in a crash and tears when faster",
            rubberSlow.is(Ic2Items.RUBBER_BOAT.get())
                && rubberFast.is(Ic2Items.BROKEN_RUBBER_BOAT.get()), rubberSlow + " / " + rubberFast);
        check.test("electric boat breaks into itself above 0.5",
            electric.is(Ic2Items.ELECTRIC_BOAT.get()), electric);

        // Both boats are created without being added to the level for the fluid and fire checks;
        // eboat is added later for the boost checks.
        final EntityIC2Boat eboat = Ic2Entities.ELECTRIC_BOAT.get().create(level);
        final EntityIC2Boat cboat = Ic2Entities.CARBON_BOAT.get().create(level);
        check.test("electric boat floats on lava and is fire proof",
            eboat.canBoatInFluid(Fluids.LAVA.defaultFluidState()) && !cboat.canBoatInFluid(Fluids.LAVA.defaultFluidState())
                && eboat.canBoatInFluid(Fluids.WATER.defaultFluidState()) && Ic2Entities.ELECTRIC_BOAT.get().fireImmune()
                && !Ic2Entities.CARBON_BOAT.get().fireImmune(), "lava");

        // Boost is paid from a charged item in the rider's feet slot while forward is held.
        eboat.moveTo(origin.getX() + 0.5, origin.getY(), origin.getZ() + 0.5, 0.0f, 0.0f);
        level.addFreshEntity(eboat);
        final ItemStack battery = Ic2Items.RE_BATTERY.get().getDefaultInstance();
        // The RE battery charged with 1000 EU holds more than the 4 EU one boost costs.
        ElectricItem.manager.charge(battery, 1000.0, Integer.MAX_VALUE, true, false);
        fakePlayer.setItemSlot(EquipmentSlot.FEET, battery);
        // The key mask sets one bit per Keyboard.Key; here only forward is set.
        Keyboard.processKeyUpdate(fakePlayer, 1 << Keyboard.Key.forward.ordinal());
        final double before = ElectricItem.manager.getCharge(fakePlayer.getItemBySlot(EquipmentSlot.FEET));
        final boolean paid = eboat.payForBoost(fakePlayer);
        final double after = ElectricItem.manager.getCharge(fakePlayer.getItemBySlot(EquipmentSlot.FEET));
        check.test("electric boat burns 4 EU per tick from the rider's armour to accelerate",
            paid && before - after == 4.0, before + " -> " + after);
        Keyboard.processKeyUpdate(fakePlayer, 0);
        // zza is the player's forward input; clearing it together with the key state leaves no
        // forward signal from either source while coasting.
        fakePlayer.zza = 0;
        check.test("electric boat uses no EU while coasting",
            !eboat.payForBoost(fakePlayer) && ElectricItem.manager.getCharge(fakePlayer.getItemBySlot(EquipmentSlot.FEET)) == after, "coast");
        Keyboard.processKeyUpdate(fakePlayer, 1 << Keyboard.Key.forward.ordinal());
        // Forward is held again with an empty feet slot, so the only missing condition is charge.
        fakePlayer.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        check.test("electric boat gets no boost without charged armour",
            !eboat.payForBoost(fakePlayer), "empty");
        Keyboard.processKeyUpdate(fakePlayer, 0);

        // A tick without a rider must leave the boat unaccelerated.
        eboat.tick();
        // Run right after a tick with no rider, so no earlier boost should remain.
        check.test("riderless electric boat is not accelerated", !eboat.isAccelerated(), "no rider");
        // Empties the shared fake player's feet slot after the boost checks.
        fakePlayer.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        eboat.discard();

        boolean recipes = true;
        // Each boat item needs at least one recipe of any type that produces it; the &= keeps
        // recipes true only if all three have one.
        for (final Item boatItem : new Item[]{Ic2Items.CARBON_BOAT.get(),
            Ic2Items.RUBBER_BOAT.get(), Ic2Items.ELECTRIC_BOAT.get()}) {
            recipes &= level.getRecipeManager().getRecipes().stream().anyMatch(recipe ->
                recipe.value().getResultItem(level.registryAccess()).is(boatItem));
        }
        // Counts as repair only a recipe that yields a rubber boat and has an ingredient that
        // accepts a broken rubber boat.
        final boolean repair = level.getRecipeManager().getRecipes().stream().anyMatch(recipe ->
            recipe.value().getResultItem(level.registryAccess()).is(Ic2Items.RUBBER_BOAT.get())
                && recipe.value().getIngredients().stream().anyMatch(ingredient ->
                ingredient.test(new ItemStack(Ic2Items.BROKEN_RUBBER_BOAT.get()))));
        check.test("boat recipes and broken rubber boat repair", recipes && repair, "recipes");
        // Clears the shared fake player's inventory so later users of it on this level start
        // empty.
        fakePlayer.getInventory().clearContent();
    }
}
