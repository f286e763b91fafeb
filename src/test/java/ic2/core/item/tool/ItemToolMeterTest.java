/*
 * Checks that clicking the EU meter on a batbox beside a generator opens the meter's menu and
 * that, after one energy-net tick, the menu shows an average flow of 32.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class ItemToolMeterTest extends ModTest {

    @Test
    void clickingAnEnergyTileMetersItsFlow() {
        BlockPos pos = spot();
        TileEntityGenerator generator = place(pos, Ic2Blocks.GENERATOR.get().defaultBlockState());
        // Seeds the generator's storage with 100 before the tick.
        generator.storage = 100;
        TileEntityBlock box = place(pos.east(), Ic2Blocks.BATBOX.get().defaultBlockState());
        generator.onLoaded();
        box.onLoaded();
        ServerPlayer player = player("electrician").player;
        ItemStack meter = new ItemStack(Ic2Items.EU_METER.get());
        meter.getItem().onItemUseFirst(meter, Click.on(player, meter, pos.east(), Direction.UP));
        // The click leaves the meter's menu open on the player, and the test reads that menu's
        // fields directly.
        var menu = (ItemToolMeter.Container) player.containerMenu;
        ((EnergyNetGlobal) EnergyNet.instance).onLevelTick(new LevelTickEvent.Post(() -> true, level));
        // broadcastChanges runs after the tick, so the menu's reading is refreshed before
        // resultAvg is checked.
        menu.broadcastChanges();
        assertEquals(32, menu.resultAvg);
    }
}
