/*
 * Checks that the frequency transmitter pairs two teleporters with two clicks. The first click is
 * on one teleporter and the second on another, and afterwards the saved data of each teleporter
 * must hold the other's position under the target key.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.block.machine.tileentity.TileEntityTeleporter;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemFrequencyTransmitterTest extends ModTest {

    @Test
    void linksTwoTeleportersBothWays() {
        BlockPos a = spot();
        BlockPos b = a.east(5);
        TileEntityTeleporter first = place(a, Ic2Blocks.TELEPORTER.get().defaultBlockState());
        TileEntityTeleporter second = place(b, Ic2Blocks.TELEPORTER.get().defaultBlockState());
        ServerPlayer player = player("linker").player;
        ItemStack transmitter = new ItemStack(Ic2Items.FREQUENCY_TRANSMITTER.get());
        // Order matters: the click on a comes first, and after the click on b the link must exist
        // in both directions, not only on the second teleporter.
        transmitter.getItem().useOn(Click.on(player, transmitter, a, Direction.UP));
        transmitter.getItem().useOn(Click.on(player, transmitter, b, Direction.UP));
        // The link is read back from the tile's saved tag rather than from a field, so this also
        // checks that the target is written to NBT; a missing key gives null through orElse and
        // fails the check.
        assertEquals(b, NbtUtils.readBlockPos(first.saveWithoutMetadata(level.registryAccess()), "target").orElse(null));
        assertEquals(a, NbtUtils.readBlockPos(second.saveWithoutMetadata(level.registryAccess()), "target").orElse(null));
    }
}
