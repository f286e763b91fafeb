/*
 * Runs the advanced miner audit 40 blocks below the test spot. Each failed check is recorded as
 * what: detail. Comparing against an empty list prints every failure at once.
 */
package ic2.core.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AdvMinerAuditTest extends ModTest {

    @Test
    void advancedMinerAuditPasses() {
        List<String> failed = new ArrayList<>();
        AdvMinerAudit.run(level, spot().below(40), (what, passed, detail) -> {
            if (!passed) {
                failed.add(what + ": " + detail);
            }
        });
        assertEquals(List.of(), failed);
    }
}
