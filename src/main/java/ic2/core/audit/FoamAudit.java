/*
 * Runs an in-game check of construction foam on a server level, recording each outcome through
 * check.test with a detail value for failures. run clears a box around the origin and drives a
 * shared fake player through a set sequence: spray foam with the sprayer, harden it, paint it, use
 * single mode and sand, convert an iron scaffold, foam and paint an insulated cable, save and
 * break it, feed the sprayer from a CF pack, and look up recipes. One sprayer stack is reused
 * throughout, so each expected fluid amount depends on what the earlier steps drained. use and
 * hardenAll are the shared helpers for clicking a block and ticking foam until it hardens.
 */
package ic2.core.audit;

import ic2.core.block.misc.BlockFoamWall;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.item.armor.ItemArmorFluidTank;
import ic2.core.item.tool.ItemSprayer;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Construction foam: spraying, hardening, painting, and insulation foaming. */
public final class FoamAudit {
    /**
     * Only static members, so no instances are needed.
     */
    private FoamAudit() {}

    /**
     * Simulates a main-hand right-click of the given face of a block with the stack, as the item's
     * own useOn sees it.
     */
    private static void use(ServerLevel level, Player actor, ItemStack spray, BlockPos clicked,
            Direction face) {
        // Puts the stack in the player's hand as well as in the context, so code that reads the
        // player's held item sees the same stack.
        actor.setItemInHand(InteractionHand.MAIN_HAND, spray);
        // The hit point is the centre of the clicked block and is marked as not inside it.
        spray.getItem().useOn(new UseOnContext(level, actor, InteractionHand.MAIN_HAND, spray,
            new BlockHitResult(Vec3.atCenterOf(clicked), face, clicked, false)));
    }

    /** Ticks a foam block until it is no longer soft foam, at most 2000 times. */
    private static void hardenAll(ServerLevel level, BlockPos pos) {
        // Foam states are rechecked on every pass, so the loop ends as soon as a tick turns the
        // block into anything else. The 2000 cap bounds the loop if the foam never hardens.
        for (int i = 0; i < 2000 && (level.getBlockState(pos).is(Ic2Blocks.CONSTRUCTION_FOAM.get())
                || level.getBlockState(pos).is(Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get())); i++) {
            level.getBlockState(pos).tick(level, pos, level.random);
        }
    }

    /**
     * The steps share one sprayer stack, the fake player and the cable block entity, so they must
     * run in this order.
     */
    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        // Clears a box from (-3,-1,-3) to (12,6,6) around the origin. The layer below the origin
        // becomes stone as a floor to spray onto, and everything else becomes air.
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-3, -1, -3), origin.offset(12, 6, 6))) {
            level.setBlock(pos,
                pos.getY() < origin.getY() ? Blocks.STONE.defaultBlockState()
                    : Blocks.AIR.defaultBlockState(), 3);
        }
        // The fake player is shared per level, so its inventory is cleared first.
        FakePlayer actor = FakePlayerFactory.getMinecraft(level);
        actor.getInventory().clearContent();
        // Stands the player half a block in from the block edges, 3.5 blocks along Z from the
        // origin, facing yaw 180 and pitched down 30 degrees.
        actor.setPos(origin.getX() + 0.5, origin.getY(), origin.getZ() + 3.5);
        actor.setYRot(180.0F);
        actor.setXRot(30.0F);

        // The sprayer spawns full with construction foam only.
        ItemSprayer sprayer = Ic2Items.FOAM_SPRAYER.get();
        // A simulated water fill that returns 0 shows the tank rejects other fluids. The capacity
        // and the amount must both be 8000 mB.
        ItemStack spray = sprayer.filled();
        var handler = spray.getCapability(Capabilities.FluidHandler.ITEM);
        check.test("CF sprayer holds 8000 mB construction foam only",
            handler != null && handler.getTankCapacity(0) == 8_000
                && handler.fill(new FluidStack(Fluids.WATER, 100), IFluidHandler.FluidAction.SIMULATE) == 0
                && ItemSprayer.getFluid(spray).getAmount() == 8_000,
            ItemSprayer.getFluid(spray));

        // Right-click the ground to spray foam.
        use(level, actor, spray, origin.below(), Direction.UP);
        // Counts soft foam in a 7×6×7 box starting at the origin's level, so the stone floor below
        // is not counted.
        int foam = 0;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, 0, -3), origin.offset(3, 5, 3))) {
            if (level.getBlockState(pos).is(Ic2Blocks.CONSTRUCTION_FOAM.get())) ++foam;
        }
        // A full spray costs 1000 mB, so the sprayer drops from 8000 to 7000.
        check.test("sprayer places ten foam blocks for 1000 mB",
            foam == 10 && ItemSprayer.getFluid(spray).getAmount() == 7_000,
            "foam=" + foam + " left=" + ItemSprayer.getFluid(spray).getAmount());
        // The origin is expected to hold soft foam, checked through an empty collision shape.
        check.test("soft foam has no collision",
            level.getBlockState(origin).getCollisionShape(level, origin,
                CollisionContext.empty()).isEmpty(), "collision");

        // Let the foam harden under light: it becomes a light gray wall.
        hardenAll(level, origin);
        check.test("foam hardens in light into a light gray wall",
            level.getBlockState(origin).is(Ic2Blocks.CONSTRUCTION_FOAM_WALL.get())
                && level.getBlockState(origin).getValue(BlockFoamWall.COLOR) == 7,
            level.getBlockState(origin));

        // Painter recolours the hardened foam.
        ItemStack painter = new ItemStack(Ic2Items.PAINTERS.get(DyeColor.RED).get());
        // The painter is put in hand before onItemUseFirst, so the player and the context agree on
        // the held stack.
        actor.setItemInHand(InteractionHand.MAIN_HAND, painter);
        painter.getItem().onItemUseFirst(painter,
            new UseOnContext(level, actor, InteractionHand.MAIN_HAND, painter,
                new BlockHitResult(Vec3.atCenterOf(origin), Direction.UP, origin, false)));
        check.test("painter recolours foam wall",
            level.getBlockState(origin).getValue(BlockFoamWall.COLOR) == 1,
            level.getBlockState(origin));

        // Single mode sprays one block.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, 0, -3), origin.offset(12, 6, 6))) {
            // Clears from the origin's level upward only, so the stone floor stays for the next
            // spray.
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        // Writes mode 1 under the "mode" key as the stack's custom data, which selects
        // single-block spraying.
        CompoundTag tag = new CompoundTag();
        tag.putInt("mode", 1);
        spray.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        use(level, actor, spray, origin.below(), Direction.UP);
        // One block costs 100 mB, so 7000 leaves 6900.
        check.test("single mode sprays one block for 100 mB",
            level.getBlockState(origin).is(Ic2Blocks.CONSTRUCTION_FOAM.get())
                && ItemSprayer.getFluid(spray).getAmount() == 6_900,
            ItemSprayer.getFluid(spray).getAmount());

        // Sand hardens soft foam immediately.
        ItemStack sand = new ItemStack(Items.SAND, 2);
        // Calls the block's own item handling directly with two sand. A count of 1 afterwards
        // means one sand was used.
        level.getBlockState(origin).useItemOn(sand, level, actor, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atCenterOf(origin), Direction.UP, origin, false));
        check.test("sand hardens foam immediately",
            level.getBlockState(origin).is(Ic2Blocks.CONSTRUCTION_FOAM_WALL.get()) && sand.getCount() == 1,
            level.getBlockState(origin));

        // Spraying a fully strengthened iron scaffold leaves reinforced foam.
        BlockPos scaffoldPos = origin.east(4);
        // Stone under the scaffold gives it support. Strength 5 is the fully strengthened state.
        level.setBlock(scaffoldPos.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(scaffoldPos,
            Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState()
                .setValue(BlockScaffold.STRENGTH, 5), 3);
        use(level, actor, spray, scaffoldPos, Direction.UP);
        check.test("iron scaffold becomes reinforced foam",
            level.getBlockState(scaffoldPos).is(Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get()),
            level.getBlockState(scaffoldPos));
        // Reinforced foam is among the states hardenAll ticks, so the loop runs until it turns
        // into reinforced stone.
        hardenAll(level, scaffoldPos);
        check.test("reinforced foam hardens into reinforced stone",
            level.getBlockState(scaffoldPos).is(Ic2Blocks.REINFORCED_STONE.get()),
            level.getBlockState(scaffoldPos));

        // Insulation foaming: the sprayer coats a cable; sand then hardens
        // the foam around it into an opaque wall.
        BlockPos cablePos = origin.east(8);
        level.setBlock(cablePos, Ic2Blocks.CABLES.get(CableType.insulated_copper).get()
            .defaultBlockState(), 3);
        // The block entity comes from setBlock, so onLoaded is called by hand to run its load-time
        // setup before the sprayer touches it.
        TileEntityCable cable = (TileEntityCable) level.getBlockEntity(cablePos);
        cable.onLoaded();
        use(level, actor, spray, cablePos, Direction.UP);
        // foamed 1 is soft foam: there is no collision, yet the outline spans a full block width
        // of 1.0.
        check.test("sprayer foams a cable", cable.foamed == 1
            && level.getBlockState(cablePos).getCollisionShape(level, cablePos,
                CollisionContext.empty()).isEmpty()
            && level.getBlockState(cablePos).getShape(level, cablePos).bounds().getXsize() == 1.0,
            cable.foamed);

        ItemStack cableSand = new ItemStack(Items.SAND, 1);
        level.getBlockState(cablePos).useItemOn(cableSand, level, actor,
            InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atCenterOf(cablePos), Direction.UP, cablePos, false));
        // foamed 2 is hardened foam: it blocks all light (15) and has collision.
        check.test("sand hardens cable foam into an opaque wall",
            cable.foamed == 2 && level.getBlockState(cablePos).getLightBlock(level, cablePos) == 15
                && !level.getBlockState(cablePos).getCollisionShape(level, cablePos,
                    CollisionContext.empty()).isEmpty(),
            "foamed=" + cable.foamed + " light="
                + level.getBlockState(cablePos).getLightBlock(level, cablePos));

        // Painting a foamed cable recolours the foam wall, not the insulation.
        ItemStack blue = new ItemStack(Ic2Items.PAINTERS.get(DyeColor.BLUE).get());
        // The blue painter goes in through the context only, while the player's hand still holds
        // the sprayer.
        blue.getItem().onItemUseFirst(blue,
            new UseOnContext(level, actor, InteractionHand.MAIN_HAND, blue,
                new BlockHitResult(Vec3.atCenterOf(cablePos), Direction.UP, cablePos, false)));
        // The foam colour becomes 4 while the cable's own colour stays 0.
        check.test("painting a foamed cable colours the wall, not the insulation",
            cable.foamColor == 4 && cable.getColor() == 0, "foamColor=" + cable.foamColor
                + " cable=" + cable.getColor());

        // Foam persists across a save round-trip.
        TileEntityCable saved = (TileEntityCable) BlockEntity
            .loadStatic(cablePos, level.getBlockState(cablePos),
                cable.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        // loadStatic can return null when loading fails, so that case is reported rather than
        // dereferenced.
        check.test("cable foam persists", saved != null && saved.foamed == 2 && saved.foamColor == 4,
            saved == null ? "null" : Byte.valueOf(saved.foamed));

        // Breaking the cable removes only the foam around it.
        boolean kept = !level.getBlockState(cablePos).onDestroyedByPlayer(level, cablePos,
            actor, true, level.getFluidState(cablePos));
        check.test("breaking a foamed cable removes only the foam",
            kept && level.getBlockState(cablePos).getBlock()
                == Ic2Blocks.CABLES.get(CableType.insulated_copper).get() && cable.foamed == 0,
            level.getBlockState(cablePos));

        // The CF pack holds 80000 mB and feeds the sprayer first.
        ItemArmorFluidTank pack = Ic2Items.CF_PACK.get();
        // With the pack in the chest slot, the sprayer's amount is recorded to show it stays
        // unchanged.
        ItemStack packStack = pack.filled();
        actor.setItemSlot(EquipmentSlot.CHEST, packStack);
        int before = ItemSprayer.getFluid(spray).getAmount();
        // Clears the foam left at the origin so the spray can place a block there again.
        level.setBlock(origin, Blocks.AIR.defaultBlockState(), 3);
        use(level, actor, spray, origin.below(), Direction.UP);
        // Mode is still 1, so one block costs 100 mB, taken from the pack (80000 to 79900) rather
        // than the sprayer.
        check.test("CF pack holds 80000 mB and feeds the sprayer first",
            pack.capacity == 80_000 && pack.getFluid(packStack).getAmount() == 79_900
                && ItemSprayer.getFluid(spray).getAmount() == before,
            "pack=" + pack.getFluid(packStack).getAmount()
                + " spray=" + ItemSprayer.getFluid(spray).getAmount());
        // Strips the pack and inventory from the shared fake player so later users do not inherit
        // them.
        actor.getInventory().clearContent();
        actor.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);

        // Using &= over both items means the check passes only if each of the two has at least one
        // recipe producing it.
        boolean recipes = true;
        for (Item item : new Item[]{sprayer, pack}) {
            recipes &= level.getRecipeManager().getRecipes().stream()
                .anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(item));
        }
        check.test("CF sprayer and pack recipes", recipes, "recipes");
    }
}
