/*
 * Checks the electric item manager against RE batteries, single-use batteries, a crop analyzer and
 * a mining drill. It covers charge limits by transfer rate and capacity, simulated charging, exact
 * spending through use, and that only battery-like items give energy through discharge.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ElectricItemTest extends ModTest {

    @Test
    void chargingFollowsTierTransferLimitAndCapacity() {
        ItemStack battery = new ItemStack(Ic2Items.RE_BATTERY.get()); // 10000 EU, 100 EU/t, tier 1
        // Tier 1 with the fourth argument false: the 1000 asked is cut to the 100 per call
        // transfer limit.
        assertEquals(100, ElectricItem.manager.charge(battery, 1000, 1, false, false));
        // Fourth argument true lifts the limit and the fifth simulates: 10000 capacity minus the
        // 100 already stored gives 9900, and the charge stays 100 afterwards.
        assertEquals(9900, ElectricItem.manager.charge(battery, 1e9, 1, true, true), "simulated, up to the free capacity");
        assertEquals(100, ElectricItem.manager.getCharge(battery));
        assertEquals(0, ElectricItem.manager.charge(new ItemStack(Ic2Items.SU_BATTERY.get()), 1000, 1, true, false), "single use");
        // An empty stack and plain scrap both report 0 charge.
        assertEquals(0, ElectricItem.manager.getCharge(ItemStack.EMPTY));
        assertEquals(0, ElectricItem.manager.getCharge(new ItemStack(Ic2Items.get("scrap"))));
    }

    @Test
    void useSpendsExactlyAndDischargeTakesOnlyFromProviders() {
        ItemStack analyzer = Ic2Items.CROP_ANALYZER.get().getDefaultInstance();
        ElectricItem.manager.charge(analyzer, 10_000, Integer.MAX_VALUE, true, false);
        // 9000 from 10000 succeeds and leaves 1000; asking for 1001 fails and spends nothing.
        assertTrue(ElectricItem.manager.use(analyzer, 9_000, null));
        assertEquals(1_000, ElectricItem.manager.getCharge(analyzer));
        assertFalse(ElectricItem.manager.use(analyzer, 1_001, null));
        assertEquals(1_000, ElectricItem.manager.getCharge(analyzer), "nothing spent when short");

        ItemStack battery = ((ItemBattery) Ic2Items.RE_BATTERY.get()).charged();
        // 500 asked from a charged RE battery returns 100, the battery's per-call transfer limit.
        assertEquals(100, ElectricItem.manager.discharge(battery, 500, 1, false, true, false));
        ItemStack drill = Ic2Items.MINING_DRILL.get().getDefaultInstance();
        ElectricItem.manager.charge(drill, 1000, Integer.MAX_VALUE, true, false);
        // Even with the tier and limit lifted, a drill must give back 0.
        assertEquals(0, ElectricItem.manager.discharge(drill, 500, Integer.MAX_VALUE, true, true, false), "tools don't give energy away");
    }
}
