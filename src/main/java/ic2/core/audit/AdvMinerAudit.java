package ic2.core.audit;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class AdvMinerAudit {
    private AdvMinerAudit() {}

    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        throw new UnsupportedOperationException("TODO");
    }
}
