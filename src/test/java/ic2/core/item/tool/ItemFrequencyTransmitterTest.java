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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemFrequencyTransmitterTest extends ModTest {

    private static BlockPos target(TileEntityTeleporter teleporter) {
        return NbtUtils.readBlockPos(teleporter.saveWithoutMetadata(level.registryAccess()), "target").orElse(null);
    }

    @Test
    void linksTwoTeleportersBothWays() {
        BlockPos a = spot();
        BlockPos b = a.east(5);
        TileEntityTeleporter first = place(a, Ic2Blocks.TELEPORTER.get().defaultBlockState());
        TileEntityTeleporter second = place(b, Ic2Blocks.TELEPORTER.get().defaultBlockState());
        ServerPlayer player = player("linker").player;
        ItemStack transmitter = new ItemStack(Ic2Items.FREQUENCY_TRANSMITTER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, transmitter);
        for (BlockPos pos : new BlockPos[] {a, b}) {
            transmitter.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, transmitter, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        }
        assertEquals(b, target(first));
        assertEquals(a, target(second));
    }
}
