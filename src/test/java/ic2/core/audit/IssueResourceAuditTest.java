/*
 * Runs the resource audit at the test spot, recording the name of every check that reports and the
 * detail of each failure. Exactly two checks must report. The failure list is the assertion
 * message, so a failing check shows its detail.
 */
package ic2.core.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IssueResourceAuditTest extends ModTest {

    @Test
    void minedStoneOreAndMetalBlocksPassTheAudit() {
        List<String> failed = new ArrayList<>();
        List<String> run = new ArrayList<>();
        IssueResourceAudit.run(level, spot(), (name, passed, detail) -> {
            run.add(name);
            if (!passed) {
                failed.add(name + ": " + detail);
            }
        });
        assertEquals(2, run.size());
        assertTrue(failed.isEmpty(), failed.toString());
    }
}
