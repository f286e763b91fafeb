/*
 * Runs the scan-and-replicate chain end to end. The scanner reads an iron ingot and stores its
 * pattern in the storage block to its east. The replicator, two blocks east, uses that pattern and
 * UU matter to make one ingot. With the storage block removed, a later scan is written onto a
 * crystal memory instead. The press helper opens a block's menu as a server player and sends the
 * event string through ContainerEventPayload.handle, the path a client button click takes.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.network.ContainerEventPayload;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityScannerTest extends ModTest {

    /** Right-clicks the block and presses the GUI button that sends this event. */
    static void press(BlockPos pos, String event) {
        ServerPlayer player = player("presser").player;
        // The player is placed one block east of the target before using it.
        player.moveTo(pos.getX() + 1, pos.getY(), pos.getZ());
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // The containerId comes from the menu that useWithoutItem just opened, so the event is
        // handled by that block's menu.
        ContainerEventPayload.handle(new ContainerEventPayload(player.containerMenu.containerId, event), () -> player);
    }

    @Test
    void scansAnIronIngotIntoTheStorageForTheReplicator() {
        BlockPos pos = spot();
        TileEntityScanner scanner = place(pos, Ic2Blocks.SCANNER.get().defaultBlockState());
        TileEntityPatternStorage storage = place(pos.east(), Ic2Blocks.PATTERN_STORAGE.get().defaultBlockState());
        TileEntityReplicator replicator = place(pos.east(2), Ic2Blocks.REPLICATOR.get().defaultBlockState());
        scanner.inputSlot.put(new ItemStack(Items.IRON_INGOT));
        // Progress starts 20 short of duration, so the 20 powered ticks below finish the scan.
        scanner.progress = TileEntityScanner.duration - 20;
        for (int i = 0; i < 20; i++) {
            scanner.injectEnergy(Direction.UP, 256, 512);
            scanner.tick();
        }
        assertEquals(TileEntityScanner.State.COMPLETED, scanner.state);
        // Event 1 on the scanner's menu stores the pattern and uses up the scanned ingot.
        press(pos, "1");
        assertEquals(1, storage.getPatterns().size());
        assertTrue(storage.getPatterns().get(0).is(Items.IRON_INGOT));
        assertTrue(scanner.inputSlot.isEmpty());

        replicator.getFluidTank().fill(new FluidStack(Ic2Fluids.UU_MATTER.get(), 1000), FluidAction.EXECUTE);
        // Event 3 on the replicator's menu starts a SINGLE run. The save/load copy checks that
        // mode, pattern and patternUu all persist.
        press(pos.east(2), "3");
        var copy = (TileEntityReplicator) BlockEntity.loadStatic(pos.east(2), replicator.getBlockState(), replicator.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertTrue(copy.mode == TileEntityReplicator.Mode.SINGLE && copy.pattern.is(Items.IRON_INGOT) && copy.patternUu == replicator.patternUu);
        // The loop stops as soon as the output appears, or after 240 ticks at most.
        for (int i = 0; i < 240 && replicator.outputSlot.isEmpty(); i++) {
            replicator.injectEnergy(Direction.UP, 512, 512);
            replicator.tick();
        }
        assertTrue(replicator.outputSlot.get().is(Items.IRON_INGOT));
        // The tank loses patternUu rounded up to a whole unit. Subtracting 1e-9 first keeps float
        // excess from adding a unit: a value of 3.0000000001 still counts as 3.
        assertEquals(1000 - (int) Math.ceil(replicator.patternUu - 1e-9), replicator.getTankAmount());
        // After one item in SINGLE mode the replicator returns to STOPPED.
        assertEquals(TileEntityReplicator.Mode.STOPPED, replicator.mode);

        level.removeBlock(pos.east(), false);
        scanner.inputSlot.put(new ItemStack(Items.IRON_INGOT));
        scanner.diskSlot.put(new ItemStack(Ic2Items.CRYSTAL_MEMORY.get()));
        // With progress already at duration, a single tick completes the scan. Event 1 then writes
        // to the disk because no storage block is left next to the scanner.
        scanner.progress = TileEntityScanner.duration;
        scanner.tick();
        press(pos, "1");
        assertTrue(scanner.diskSlot.get().has(DataComponents.CUSTOM_DATA), "recorded onto the crystal memory");
    }
}
