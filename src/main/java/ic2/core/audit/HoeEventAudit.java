package ic2.core.audit;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class HoeEventAudit {
    private HoeEventAudit() {}

    public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
        throw new UnsupportedOperationException("TODO");
    }
}
