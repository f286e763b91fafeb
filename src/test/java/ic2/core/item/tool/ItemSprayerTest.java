package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemSprayerTest extends ModTest {

    private static void spray(ServerPlayer player, ItemStack spray, BlockPos pos) {
        spray.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, spray, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    private static int foam(BlockPos from, BlockPos to) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            n += level.getBlockState(p).is(Ic2Blocks.CONSTRUCTION_FOAM.get()) ? 1 : 0;
        }
        return n;
    }

    @Test
    void spraysTenBlocksAcrossTheViewThenOneInSingleMode() {
        BlockPos pos = spot();
        ServerPlayer player = player("sprayer").player;
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 3.5, 180.0F, 30.0F);
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, -1, -2), pos.offset(3, -1, 0))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        ItemStack spray = Ic2Items.FOAM_SPRAYER.get().filled();
        player.setItemInHand(InteractionHand.MAIN_HAND, spray);
        spray(player, spray, pos.below());
        assertEquals(10, foam(pos.offset(-3, 0, 0), pos.offset(3, 5, 0)), "a wall across the view");
        assertEquals(7000, ItemSprayer.getFluid(spray).getAmount());

        Keyboard.processKeyUpdate(player, 1 << Keyboard.Key.modeSwitch.ordinal());
        spray.use(level, player, InteractionHand.MAIN_HAND);
        Keyboard.processKeyUpdate(player, 0);
        spray(player, spray, pos.offset(0, 0, -2).below());
        assertTrue(level.getBlockState(pos.offset(0, 0, -2)).is(Ic2Blocks.CONSTRUCTION_FOAM.get()));
        assertEquals(6900, ItemSprayer.getFluid(spray).getAmount());
    }

    @Test
    void foamsScaffoldsAndCablesFromAWornPackFirst() {
        BlockPos pos = spot();
        ServerPlayer player = player("foamer").player;
        ItemStack pack = Ic2Items.CF_PACK.get().filled();
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        ItemStack spray = Ic2Items.FOAM_SPRAYER.get().filled();
        level.setBlock(pos, Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 5), 3);
        spray(player, spray, pos);
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get()));
        TileEntityCable cable = place(pos.east(2), Ic2Blocks.CABLES.get(CableType.insulated_copper).get().defaultBlockState());
        spray(player, spray, pos.east(2));
        assertEquals(1, cable.foamed);
        assertEquals(79_800, Ic2Items.CF_PACK.get().getFluid(pack).getAmount());
        assertEquals(8000, ItemSprayer.getFluid(spray).getAmount());
    }
}
