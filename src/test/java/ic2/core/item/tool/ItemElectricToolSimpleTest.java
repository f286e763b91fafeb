package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.audit.HoeEventAudit;
import ic2.core.block.rubber.BlockRubWood;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemElectricToolSimpleTest extends ModTest {

    @Test
    void theElectricHoeTillsThroughTheHoeEvent() {
        HoeEventAudit.run(level, spot(), (description, passed, detail) -> assertTrue(passed, description + ": " + detail));
    }

    @Test
    void theElectricTreetapTapsAWetHoleForOneOperation() {
        BlockPos pos = spot();
        ServerPlayer player = player("tapper").player;
        level.setBlock(pos, Ic2Blocks.RUBBER_WOOD.get().defaultBlockState()
                .setValue(BlockRubWood.HOLE, BlockRubWood.Hole.wet).setValue(BlockRubWood.FACING, Direction.EAST), 3);
        ItemStack tap = Ic2Items.ELECTRIC_TREETAP.get().getItemStack(120);
        player.setItemInHand(InteractionHand.MAIN_HAND, tap);
        for (int i = 0; i < 2; i++) {
            tap.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, tap, new BlockHitResult(Vec3.atCenterOf(pos), Direction.EAST, pos, false)));
        }
        assertEquals(BlockRubWood.Hole.dry, level.getBlockState(pos).getValue(BlockRubWood.HOLE));
        assertEquals(70, ElectricItem.manager.getCharge(tap), "the dry hole costs nothing");
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).getFirst().getItem().is(Ic2Items.get("resin")));
    }
}
