/*
 * Exercises the personal safe, trade-o-mat and energy-o-mat in a live server level and reports
 * each expectation through the shared check. A box around the origin is first flattened to a stone
 * floor under air, and the blocks are placed by two fake players acting as owner and guest. The
 * scenarios must run in the written order because they share state: the trade-o-mat reads stock
 * from the safe placed first, each trade depends on the safe and input contents left by the step
 * before, and the persistence copies capture counters built up earlier. At the end, container
 * contents are cleared and the blocks above the floor are removed.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.api.item.ElectricItem;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.personal.ContainerEnergyOMat;
import ic2.core.block.personal.ContainerTradeOMat;
import ic2.core.block.personal.TileEntityEnergyOMat;
import ic2.core.block.personal.TileEntityPersonalChest;
import ic2.core.block.personal.TileEntityTradeOMat;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.items.IItemHandler;

/** Personal safe, trade-o-mat and energy-o-mat. */
public final class PersonalAudit {
    /**
     * Holds only static audit steps and is never instantiated.
     */
    private PersonalAudit() {
    }

    /**
     * The profile UUID is derived from the name bytes, so a given name always yields the same
     * UUID, and the owner UUID the safe records can be compared with owner.getUUID() later.
     */
    private static FakePlayer player(final ServerLevel level, final String name) {
        return FakePlayerFactory.get(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
    }

    /**
     * Places a facing block the way a player would. It sets the state with flag 3 (neighbour
     * update plus client sync), lets setPlacedBy see the placer, which is what the later owner
     * checks rely on, and then calls onLoaded by hand so the block entity is live at once. The
     * caller chooses T, and a mismatched type fails with ClassCastException at the assignment.
     */
    private static <T> T place(final ServerLevel level, final BlockPos pos, final Block block, final Direction facing,
            final FakePlayer placer) {
        final BlockState state = block.defaultBlockState().setValue(BlockTileEntity.FACING, facing);
        level.setBlock(pos, state, 3);
        block.setPlacedBy(level, pos, state, placer, new ItemStack(block));
        final TileEntityBlock be = (TileEntityBlock) level.getBlockEntity(pos);
        be.onLoaded();
        return (T) be;
    }

    /**
     * Sums stack sizes of the item over every content slot, so split stacks count together; the
     * result is 0 when no slot matches.
     */
    private static int count(final TileEntityPersonalChest safe, final Item item) {
        int n = 0;
        for (int i = 0; i < safe.contentSlot.size(); i++) {
            if (safe.contentSlot.get(i).is(item)) {
                n += safe.contentSlot.get(i).getCount();
            }
        }
        return n;
    }

    public static void run(final ServerLevel level, final BlockPos origin, final CropAudit.Check check) {
        // Spans (-3,-1,-3) to (6,2,9) from the origin: the y-1 layer becomes stone and the three
        // layers above become air. That leaves room for the safe at the origin, the trade-o-mat
        // east of it, a guest safe south of the trade-o-mat and the energy-o-mat five blocks south
        // with a chest east of it.
        for (final BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, -1, -3), origin.offset(6, 2, 9))) {
            level.setBlock(pos, pos.getY() < origin.getY() ? Blocks.STONE.defaultBlockState()
                    : Blocks.AIR.defaultBlockState(), 3);
        }
        final FakePlayer owner = player(level, "ic2safeowner");
        final FakePlayer guest = player(level, "ic2safeguest");

        // === Personal safe ===
        final TileEntityPersonalChest safe = place(level, origin, Ic2Blocks.PERSONAL_CHEST.get(),
                Direction.SOUTH, owner);
        check.test("safe belongs to its placer",
                safe.getOwner() != null && safe.getOwner().getId().equals(owner.getUUID())
                        && safe.permitsAccess(owner.getGameProfile()) && !safe.permitsAccess(guest.getGameProfile()),
                safe.getOwner());

        // A guest right-clicking with an empty hand, aimed at the block centre from above, must be
        // refused outright with FAIL rather than merely passed.
        final var refused = safe.getBlockState().useWithoutItem(level, guest,
                new BlockHitResult(Vec3.atCenterOf(origin), Direction.UP, origin, false));
        check.test("another player cannot open the safe", refused == InteractionResult.FAIL, refused);

        // sealed against hoppers and pipes
        final IItemHandler up = level.getCapability(Capabilities.ItemHandler.BLOCK, origin, Direction.UP);
        // Sealed means there is no side-less item handler, and the top handler is either absent or
        // hands back a simulated diamond unchanged (count still 1). Every insert and extract here
        // simulates, so nothing moves.
        boolean sealed = level.getCapability(Capabilities.ItemHandler.BLOCK, origin, null) == null
                && (up == null || up.insertItem(0, new ItemStack(Items.DIAMOND), true).getCount() == 1);
        // The five diamonds give the extract check something to take, and they keep the safe
        // non-empty for the wrench check below.
        safe.contentSlot.put(0, new ItemStack(Items.DIAMOND, 5));
        sealed &= up == null || up.extractItem(0, 5, true).isEmpty();
        check.test("hoppers and pipes cannot reach into the safe",
                sealed, up);

        // unbreakable and blast proof
        final var wither = EntityType.WITHER.create(level);
        // A negative destroy speed marks the block unbreakable. The wither is created but never
        // added to the level; it only serves as the entity passed to canEntityDestroy.
        check.test("safe is unbreakable and blast proof",
                safe.getBlockState().getDestroySpeed(level, origin) < 0.0F
                        && safe.getBlockState().getBlock().getExplosionResistance() >= 6.0E6F
                        && !safe.getBlockState().canEntityDestroy(level, origin, wither),
                safe.getBlockState().getDestroySpeed(level, origin));

        // only an empty safe can be wrenched, and only by its owner
        check.test("only the owner may wrench the safe, and only once it is empty",
                !safe.wrenchCanRemove(guest) && !safe.wrenchCanRemove(owner), "full");
        // Emptying the safe must flip only the owner's wrench check; the guest is tested only
        // while the safe is full.
        safe.contentSlot.clear();
        check.test("owner wrenches an empty safe", safe.wrenchCanRemove(owner), "empty");

        // owner persistence
        final CompoundTag saved = safe.saveWithoutMetadata(level.registryAccess());
        // Round trip: a fresh block entity at the same position loads the saved tag, and both the
        // owner UUID and the name must come back.
        final TileEntityPersonalChest copy = new TileEntityPersonalChest(origin, safe.getBlockState());
        copy.loadWithComponents(saved, level.registryAccess());
        check.test("safe owner persists",
                copy.getOwner() != null && copy.getOwner().getId().equals(owner.getUUID())
                        && copy.getOwner().getName().equals("ic2safeowner"), saved);

        // === Trade-o-mat ===
        final TileEntityTradeOMat trade = place(level, origin.east(), Ic2Blocks.TRADE_O_MAT.get(), Direction.SOUTH,
                owner);
        // The price is two emeralds for three apples. The safe holds 10 apples, so updateStock
        // must report 10.
        trade.demandSlot.put(new ItemStack(Items.EMERALD, 2));
        trade.offerSlot.put(new ItemStack(Items.APPLE, 3));
        safe.contentSlot.put(0, new ItemStack(Items.APPLE, 10));
        trade.updateStock();
        check.test("trade-o-mat counts the stock in the owner's safe", trade.stock == 10, trade.stock);

        // Paying exactly the demand and ticking once: 10 apples minus the 3 sold leaves 7 in the
        // safe, the 2 emeralds move into the safe, the input empties, and totalTradeCount becomes
        // 1.
        trade.inputSlot.put(new ItemStack(Items.EMERALD, 2));
        trade.tick();
        check.test("trade-o-mat sells the offer for the demand",
                trade.outputSlot.get().is(Items.APPLE) && trade.outputSlot.get().getCount() == 3
                        && trade.inputSlot.isEmpty() && count(safe, Items.APPLE) == 7
                        && count(safe, Items.EMERALD) == 2 && trade.totalTradeCount == 1 && trade.stock == 7,
                trade.outputSlot.get() + " safe apples=" + count(safe, Items.APPLE) + " emeralds="
                        + count(safe, Items.EMERALD));

        // an incomplete demand stack does not trade
        trade.outputSlot.clear();
        // The output was cleared first so that the empty check means something. One emerald
        // against a demand of two must not trade, and that emerald stays in the input.
        trade.inputSlot.put(new ItemStack(Items.EMERALD, 1));
        trade.tick();
        check.test("trade-o-mat waits for a full demand stack",
                trade.outputSlot.isEmpty() && trade.inputSlot.get().getCount() == 1, trade.inputSlot.get());

        // not enough stock in the safe
        trade.inputSlot.put(new ItemStack(Items.EMERALD, 2));
        // The input now holds 2 emeralds, but the safe drops to 2 apples, fewer than the 3
        // offered. The tick must leave the payment, the output and the safe untouched.
        safe.contentSlot.clear();
        safe.contentSlot.put(0, new ItemStack(Items.APPLE, 2));
        trade.tick();
        check.test("trade-o-mat refuses to trade without enough stock",
                trade.outputSlot.isEmpty() && trade.inputSlot.get().getCount() == 2
                        && count(safe, Items.APPLE) == 2, count(safe, Items.APPLE));

        // another player's safe never feeds this trade-o-mat
        safe.contentSlot.clear();
        // The owner's safe is now empty, and a guest-owned safe with 64 apples sits next to the
        // trade-o-mat. Stock must read 0 and the guest's apples must stay put.
        final TileEntityPersonalChest foreign = place(level, origin.east().south(), Ic2Blocks.PERSONAL_CHEST.get(),
                Direction.SOUTH, guest);
        foreign.contentSlot.put(0, new ItemStack(Items.APPLE, 64));
        trade.updateStock();
        trade.tick();
        check.test("trade-o-mat never takes stock from another player's safe",
                trade.outputSlot.isEmpty() && count(foreign, Items.APPLE) == 64 && trade.stock == 0, trade.stock);

        // infinite, only settable by an operator
        trade.onNetworkEvent(owner, 0);
        // Event 0 from the owner, a fake non-operator, must leave infinite off. The field is then
        // set directly to reach the infinite path.
        check.test("only operators can make a trade-o-mat infinite", !trade.infinite, trade.infinite);
        trade.infinite = true;
        // The input still holds the 2 emeralds from the refused trade. In infinite mode they are
        // consumed, three apples appear, stock reads -1, and neither safe changes: the owner's
        // safe was cleared, so it still has 0 emeralds.
        trade.tick();
        check.test("infinite trade-o-mat sells without stock and consumes the payment",
                trade.outputSlot.get().getCount() == 3 && trade.inputSlot.isEmpty()
                        && count(foreign, Items.APPLE) == 64 && count(safe, Items.EMERALD) == 0
                        && trade.stock == -1, trade.outputSlot.get());

        // owner view vs customer view
        final ContainerTradeOMat ownerView = (ContainerTradeOMat) trade.getGuiContainer(1, owner.getInventory());
        final ContainerTradeOMat guestView = (ContainerTradeOMat) trade.getGuiContainer(2, guest.getInventory());
        // The open flag tells the owner layout from the customer layout, and the guest must not be
        // able to pick up slot 0.
        check.test("trade-o-mat shows the owner view only to its owner",
                ownerView.open && !guestView.open
                        && !guestView.slots.get(0).mayPickup(guest),
                "owner=" + ownerView.open + " guest=" + guestView.open);

        final CompoundTag tradeTag = trade.saveWithoutMetadata(level.registryAccess());
        final TileEntityTradeOMat tradeCopy = new TileEntityTradeOMat(origin.east(), trade.getBlockState());
        tradeCopy.loadWithComponents(tradeTag, level.registryAccess());
        // totalTradeCount must be 2, one normal trade plus one infinite trade, because the
        // short-paid, understocked and foreign-safe ticks traded nothing.
        check.test("trade-o-mat owner, trade count, infinity and templates persist",
                tradeCopy.totalTradeCount == 2 && tradeCopy.infinite
                        && tradeCopy.getOwner().getId().equals(owner.getUUID())
                        && tradeCopy.demandSlot.get().getCount() == 2
                        && tradeCopy.offerSlot.get().is(Items.APPLE), tradeTag);
        check.test("guests cannot wrench a trade-o-mat",
                !trade.wrenchCanRemove(guest) && trade.wrenchCanRemove(owner), "wrench");

        // === Energy-o-mat ===
        final BlockPos energyPos = origin.offset(0, 0, 5);
        // Faces north, five blocks south of the safe. A vanilla chest goes east of it to receive
        // payments, and the demand is one redstone.
        final TileEntityEnergyOMat omat = place(level, energyPos, Ic2Blocks.ENERGY_O_MAT.get(), Direction.NORTH,
                owner);
        level.setBlock(energyPos.east(), Blocks.CHEST.defaultBlockState(), 3);
        omat.demandSlot.put(new ItemStack(Items.REDSTONE));

        // Before any payment it demands 0 EU, and injectEnergy hands back the full 32 EU as
        // leftover.
        check.test("energy-o-mat takes no energy before it is paid",
                omat.getDemandedEnergy() == 0.0 && omat.injectEnergy(Direction.WEST, 32.0, 32.0) == 32.0,
                omat.getDemandedEnergy());

        // Two redstone against a demand of one: the tick takes one and leaves one in the input. It
        // credits euOffer, which is 1000 by default as the price test also expects, to paidFor,
        // and the redstone ends up in chest slot 0.
        omat.inputSlot.put(new ItemStack(Items.REDSTONE, 2));
        omat.tick();
        final ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(energyPos.east());
        check.test("energy-o-mat payment buys euOffer EU and goes into the adjacent chest",
                omat.paidFor == 1000
                        && omat.inputSlot.get().getCount() == 1
                        && chest.getItem(0).is(Items.REDSTONE),
                omat.paidFor);

        // Trace: 512 EU injected against 1000 paid is taken in full, leaving 488 paid and 512
        // buffered. A further 1000 EU takes only the remaining 488 and hands back 512, bringing
        // paidFor to 0.
        final double left = omat.injectEnergy(Direction.WEST, 512.0, 128.0);
        check.test("energy-o-mat accepts only what was paid for",
                left == 0.0 && omat.paidFor == 488 && omat.euBuffer == 512.0
                        && omat.injectEnergy(Direction.WEST, 1000.0, 128.0) == 512.0 && omat.paidFor == 0,
                omat.paidFor + " " + omat.euBuffer);
        // Output goes only through NORTH, the facing it was placed with, and input is accepted on
        // another side such as EAST. Before any upgrade it offers 32 EU.
        check.test("energy-o-mat emits only through its front at its tier",
                omat.emitsEnergyTo(null, Direction.NORTH) && !omat.emitsEnergyTo(null, Direction.WEST)
                        && !omat.acceptsEnergyFrom(null, Direction.NORTH) && omat.acceptsEnergyFrom(null, Direction.EAST)
                        && omat.getOfferedEnergy() == 32.0, omat.getOfferedEnergy());

        // charging
        final ItemStack battery = new ItemStack(Ic2Items.RE_BATTERY.get());
        // A fresh RE battery in the charge slot must draw from the buffer within a single tick.
        omat.chargeSlot.put(battery);
        final double before = omat.euBuffer;
        omat.tick();
        check.test("energy-o-mat charges the item in its charge slot",
                omat.euBuffer < before && ElectricItem.manager.getCharge(omat.chargeSlot.get()) > 0.0,
                before + " -> " + omat.euBuffer);

        // the price: only the owner, never below 100 EU
        omat.onNetworkEvent(guest, 6);
        // Event 6 from the guest must leave the price at 1000. From the owner it raises the price
        // to 2000, and event 0 then brings it down to the 100 EU floor.
        final int afterGuest = omat.euOffer;
        omat.onNetworkEvent(owner, 6);
        final int raised = omat.euOffer;
        omat.onNetworkEvent(owner, 0);
        check.test("only the owner sets the energy price, never below 100 EU",
                afterGuest == 1000 && raised == 2000 && omat.euOffer == 100,
                afterGuest + "/" + raised + "/" + omat.euOffer);

        // upgrades
        omat.upgradeSlot.put(new ItemStack(Ic2Items.ENERGY_STORAGE_UPGRADE.get()));
        // Each upgrade takes effect on the next tick. The storage cap is read before the
        // transformer upgrade goes in, and that upgrade must raise both the source tier and the
        // charge slot tier to 2.
        omat.tick();
        final int storage = omat.getEuBufferMax();
        omat.upgradeSlot.put(new ItemStack(Ic2Items.TRANSFORMER_UPGRADE.get()));
        omat.tick();
        check.test("energy-o-mat storage and transformer upgrades",
                storage == 20000 && omat.getSourceTier() == 2 && omat.chargeSlot.tier == 2,
                storage + " tier " + omat.getSourceTier());

        // customer view hides the setup
        final ContainerEnergyOMat guestOmat = (ContainerEnergyOMat) omat.getGuiContainer(3, guest.getInventory());
        // The customer view must be closed and expose 39 slots.
        check.test("energy-o-mat customer view hides upgrade and price controls",
                !guestOmat.open && guestOmat.slots.size() == 39, guestOmat.slots.size());

        // place called onLoaded on these machines, so they are unloaded before their blocks are
        // removed.
        omat.onUnloaded();
        trade.onUnloaded();

        // === Recipes ===
        boolean recipes = true;
        // Each block passes if any recipe's result is its item; ingredients are not checked.
        for (final Block block : new Block[] { Ic2Blocks.PERSONAL_CHEST.get(), Ic2Blocks.TRADE_O_MAT.get(),
                Ic2Blocks.ENERGY_O_MAT.get() }) {
            recipes &= level.getRecipeManager().getRecipes().stream()
                    .anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(block.asItem()));
        }
        check.test("personal safe, trade-o-mat and energy-o-mat recipes", recipes, "recipes");

        // Cleanup starts at y 0, so the stone floor stays. Containers are emptied before removal
        // so they have no contents left to spill.
        for (final BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, 0, -3), origin.offset(6, 2, 9))) {
            if (level.getBlockEntity(pos) instanceof Container c) {
                c.clearContent();
            }
            level.removeBlock(pos, false);
        }
    }
}
