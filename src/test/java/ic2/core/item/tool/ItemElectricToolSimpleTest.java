/*
 * Runs HoeEventAudit at a fresh spot and fails with the check's description and detail whenever
 * the electric hoe does not till through the hoe event.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.audit.HoeEventAudit;

import org.junit.jupiter.api.Test;

class ItemElectricToolSimpleTest extends ModTest {

    @Test
    void theElectricHoeTillsThroughTheHoeEvent() {
        HoeEventAudit.run(level, spot(), (description, passed, detail) -> assertTrue(passed, description + ": " + detail));
    }
}
