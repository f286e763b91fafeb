/*
 * Checks that a solar helmet at midday and static boots over ten walked blocks each feed EU into
 * an empty batpack worn on the chest. The day time is saved, set to 6000 and restored before the
 * assertion, so a failure cannot leave it changed for other tests.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemArmorUtilityTest extends ModTest {

    @Test
    void solarHelmetInTheSunAndStaticBootsOnTheWalkChargeTheWornPack() {
        long time = level.getDayTime();
        level.setDayTime(6000);
        BlockPos pos = spot();
        ServerPlayer player = ArmorEventsTest.wearing("sunny", Ic2Items.SOLAR_HELMET.get(),
                Ic2Items.STATIC_BOOTS.get());
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Ic2Items.BATPACK.get()));
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        ArmorEventsTest.tick(player);
        // The ten-block move between the two ticks is what the static boots count.
        player.moveTo(pos.getX() + 10.5, pos.getY(), pos.getZ() + 0.5);
        ArmorEventsTest.tick(player);
        level.setDayTime(time);
        assertEquals(2 + 2, ArmorEventsTest.charge(player, EquipmentSlot.CHEST), "two sunny ticks, ten blocks walked");
    }
}
