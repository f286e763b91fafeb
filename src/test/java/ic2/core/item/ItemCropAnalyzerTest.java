/*
 * Checks that a charged crop analyzer opens a menu which scans a seed bag placed in its input
 * slot. After one broadcastChanges, the output slot must hold the bag at scan level 1, and the
 * held analyzer must have lost 10 EU from its 100000.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.crop.IC2Crops;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemCropAnalyzerTest extends ModTest {

    @Test
    void aSeedBagIsScannedOneStageFor10Eu() {
        ServerPlayer player = player("botanist").player;
        ItemStack analyzer = Ic2Items.CROP_ANALYZER.get().charged();
        player.setItemInHand(InteractionHand.MAIN_HAND, analyzer);
        analyzer.use(level, player, InteractionHand.MAIN_HAND);
        var menu = player.containerMenu;
        // The bag is created with scan level 0 and put straight into input slot 0.
        menu.getSlot(0).set(ItemCropSeed.create(IC2Crops.cropWheat, 1, 1, 1, 0));
        // broadcastChanges is the update the test relies on to run the scan; the output is read
        // from slot 1.
        menu.broadcastChanges();
        assertEquals(1, ((CompoundTag) menu.getSlot(1).getItem().get(Ic2Components.CROP_DATA.get())).getByte("scan"));
        assertEquals(100_000 - 10, ElectricItem.manager.getCharge(player.getMainHandItem()));
    }
}
