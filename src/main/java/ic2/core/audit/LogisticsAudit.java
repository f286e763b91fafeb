/*
 * Exercises the sorting machine and item buffer in a live server level and reports each result
 * through the supplied check. A 10 by 4 by 5 block area around the origin is cleared first. The
 * sorter is then placed between two chests and driven directly: its filter, default route, buffer
 * and energy are set by hand and routeItems is called three times, so each check depends on the
 * state the previous one left. The same sorter then backs a menu opened for a throwaway player.
 * Last, an item buffer five blocks east is tested through its sided item handlers, an NBT round
 * trip and ejector upgrades, followed by a recipe lookup.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.core.block.machine.container.ContainerLogistics;
import ic2.core.block.machine.tileentity.TileEntityItemBuffer;
import ic2.core.block.machine.tileentity.TileEntitySortingMachine;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public final class LogisticsAudit {
    /**
     * The steps share one sorter, one buffer and their chests, so they must run in this order;
     * reordering them changes the buffer contents and energy each check sees.
     */
    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        // Clears every block from (-2,-1,-2) to (7,2,2) relative to origin, which also covers the
        // buffer at origin.east(5) and the chests north of and above it; flag 3 makes setBlock
        // notify neighbours and send the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -2), origin.offset(7, 2, 2))) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        level.setBlock(origin, Ic2Blocks.SORTING_MACHINE.get().defaultBlockState(), 3);
        level.setBlock(origin.east(), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(origin.west(), Blocks.CHEST.defaultBlockState(), 3);
        TileEntitySortingMachine sort = (TileEntitySortingMachine) level.getBlockEntity(origin);
        ChestBlockEntity east = (ChestBlockEntity) level.getBlockEntity(origin.east());
        ChestBlockEntity west = (ChestBlockEntity) level.getBlockEntity(origin.west());
        // Only iron ingots match a filter, in slot 0 of the east side; unmatched items should
        // follow defaultRoute, which is set to west, so gold is the fallback case.
        sort.setFilter(Direction.EAST.ordinal(), 0, new ItemStack(Items.IRON_INGOT));
        sort.defaultRoute = Direction.WEST.ordinal();
        sort.buffer.put(0, new ItemStack(Items.IRON_INGOT, 2));
        sort.buffer.put(1, new ItemStack(Items.GOLD_INGOT, 2));
        sort.energy = 100.0;
        // The check expects one item from each buffered stack to move per call, with 40 EU spent
        // for the two: 100 drops to 60, or 20 EU per item, leaving one iron and one gold in the
        // buffer.
        sort.routeItems();
        check.test("sorter filters and default route",
                east.getItem(0).is(Items.IRON_INGOT) && east.getItem(0).getCount() == 1
                        && west.getItem(0).is(Items.GOLD_INGOT) && west.getItem(0).getCount() == 1
                        && sort.energy == 60.0,
                "east=" + east.getItem(0) + " west=" + west.getItem(0) + " EU=" + sort.energy);
        // 19 EU is just under the 20 per item implied by the first pass, so this call must move
        // nothing and leave the energy unchanged.
        sort.energy = 19.0;
        sort.routeItems();
        check.test("sorter insufficient EU retains input",
                sort.buffer.get(0).getCount() == 1 && sort.energy == 19.0,
                sort.buffer.get(0));

        // Filling every east slot with a full cobblestone stack leaves no room for the iron, which
        // must stay buffered rather than go to the west default; the last gold still goes west,
        // raising that chest to 2.
        for (int i = 0; i < east.getContainerSize(); i++) {
            east.setItem(i, new ItemStack(Items.COBBLESTONE, 64));
        }
        sort.energy = 100.0;
        sort.routeItems();
        check.test("sorter blocked whitelist never falls back",
                sort.buffer.get(0).is(Items.IRON_INGOT) && west.getItem(0).getCount() == 2,
                "retained=" + sort.buffer.get(0) + " default=" + west.getItem(0));
        // Round-trips the sorter through its full save tag into a new block entity, so the filter,
        // route and retained iron must all come back from NBT.
        CompoundTag tag = sort.saveWithFullMetadata(level.registryAccess());
        TileEntitySortingMachine copy = (TileEntitySortingMachine) BlockEntity.loadStatic(origin, sort.getBlockState(), tag, level.registryAccess());
        check.test("sorter filters and route persist",
                copy.defaultRoute == Direction.WEST.ordinal()
                        && copy.filters[Direction.EAST.ordinal()][0].is(Items.IRON_INGOT)
                        && copy.buffer.get(0).is(Items.IRON_INGOT), copy.filters[Direction.EAST.ordinal()][0]);

        // A throwaway server player with a random UUID supplies the inventory the sorter menu is
        // built on and performs the clicks.
        ServerPlayer player = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUID.randomUUID(), "LogisticsAudit"), ClientInformation.createDefault());
        ContainerLogistics.Sorter menu = new ContainerLogistics.Sorter(101, player.getInventory(), sort);
        // Carrying 17 diamonds lets the checks see whether a filter click takes items from the
        // carried stack or adds to it.
        menu.setCarried(new ItemStack(Items.DIAMOND, 17));
        // Counts 42 slots back from the end of the menu's slot list; the checks expect that slot
        // to edit filters[0][0].
        int ghost = menu.slots.size() - 42;
        // Pickup, shift-click and clone all hit the same ghost slot; the filter must end up
        // holding a one-item diamond while the carried count stays 17.
        menu.clicked(ghost, 0, ClickType.PICKUP, player);
        menu.clicked(ghost, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(ghost, 0, ClickType.CLONE, player);
        check.test("sorter ghost filter never consumes or duplicates",
                menu.getCarried().getCount() == 17 && sort.filters[0][0].is(Items.DIAMOND)
                        && sort.filters[0][0].getCount() == 1, menu.getCarried());
        // A pickup with button 1 on the ghost slot must empty the filter and leave the carried
        // stack alone.
        menu.clicked(ghost, 1, ClickType.PICKUP, player);
        check.test("sorter ghost filter clear",
                sort.filters[0][0].isEmpty() && menu.getCarried().getCount() == 17, menu.getCarried());
        // The route arrives as a string: 3 is expected to be stored, while 999 must be rejected so
        // defaultRoute stays 3.
        menu.onContainerEvent("3");
        menu.onContainerEvent("999");
        check.test("sorter default route button validates", sort.defaultRoute == 3, sort.defaultRoute);

        BlockPos bufferPos = origin.east(5);
        level.setBlock(bufferPos, Ic2Blocks.ITEM_BUFFER.get().defaultBlockState(), 3);
        TileEntityItemBuffer buffer = (TileEntityItemBuffer) level.getBlockEntity(bufferPos);
        // Gets the buffer's item handler through its top and north faces; the check expects 24
        // slots on each, and inserts landing in separate banks: vertical in leftcontentSlot,
        // horizontal in rightcontentSlot.
        IItemHandler vertical = level.getCapability(Capabilities.ItemHandler.BLOCK, bufferPos, Direction.UP);
        IItemHandler horizontal = level.getCapability(Capabilities.ItemHandler.BLOCK, bufferPos, Direction.NORTH);
        // With simulate false the inserts really happen, and an empty remainder means all 32 iron
        // and 16 gold were accepted.
        ItemStack vrest = vertical.insertItem(0, new ItemStack(Items.IRON_INGOT, 32), false);
        ItemStack hrest = horizontal.insertItem(0, new ItemStack(Items.GOLD_INGOT, 16), false);
        check.test("item buffer isolated sided banks",
                vertical.getSlots() == 24 && horizontal.getSlots() == 24 && vrest.isEmpty() && hrest.isEmpty()
                        && buffer.leftcontentSlot.get(0).is(Items.IRON_INGOT)
                        && buffer.rightcontentSlot.get(0).is(Items.GOLD_INGOT),
                "slots=" + vertical.getSlots() + "/" + horizontal.getSlots());
        // Counts of 32 and 16 after reloading show that both banks are saved, not just one.
        TileEntityItemBuffer bcopy = (TileEntityItemBuffer) BlockEntity.loadStatic(bufferPos, buffer.getBlockState(),
                buffer.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        check.test("item buffer both banks persist",
                bcopy.leftcontentSlot.get(0).getCount() == 32 && bcopy.rightcontentSlot.get(0).getCount() == 16,
                bcopy.getContainerSize());

        level.setBlock(bufferPos.north(), Blocks.CHEST.defaultBlockState(), 3);
        level.setBlock(bufferPos.above(), Blocks.CHEST.defaultBlockState(), 3);
        ItemStack leftUpgrade = new ItemStack(Ic2Items.EJECTOR_UPGRADE.get());
        // Upgrade slot 0 gets direction value 5 and slot 1 gets 4; after two ticks the check
        // expects iron in the north chest and gold in the chest above.
        leftUpgrade.set(Ic2Components.UPGRADE_DIR.get(), 5);
        ItemStack rightUpgrade = new ItemStack(Ic2Items.EJECTOR_UPGRADE.get());
        rightUpgrade.set(Ic2Components.UPGRADE_DIR.get(), 4);
        buffer.upgradeSlot.put(0, leftUpgrade);
        buffer.upgradeSlot.put(1, rightUpgrade);
        // onLoaded is called by hand because the buffer was placed and filled in code; the check
        // then runs after two ticks.
        buffer.onLoaded();
        buffer.tick();
        buffer.tick();
        ChestBlockEntity north = (ChestBlockEntity) level.getBlockEntity(bufferPos.north());
        ChestBlockEntity up = (ChestBlockEntity) level.getBlockEntity(bufferPos.above());
        check.test("item buffer ejectors keep each bank independent",
                north.getItem(0).is(Items.IRON_INGOT) && up.getItem(0).is(Items.GOLD_INGOT),
                "north=" + north.getItem(0) + " up=" + up.getItem(0));
        // Scans every loaded recipe for one that yields the sorting machine and one that yields
        // the item buffer; both must exist.
        check.test("logistics crafting recipes",
                level.getRecipeManager().getRecipes().stream().anyMatch(r -> r.value()
                        .getResultItem(level.registryAccess()).is(Ic2Blocks.SORTING_MACHINE.get().asItem()))
                        && level.getRecipeManager().getRecipes().stream().anyMatch(r -> r.value()
                        .getResultItem(level.registryAccess()).is(Ic2Blocks.ITEM_BUFFER.get().asItem())),
                "sorter + buffer");
    }
}
