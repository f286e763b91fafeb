package ic2.core.audit;

import net.minecraft.client.Minecraft;

public final class IssueClientAudit {
    private IssueClientAudit() {}

    public static void run(Minecraft mc) {
        throw new UnsupportedOperationException("TODO");
    }
}
