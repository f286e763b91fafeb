package ic2.api.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

/** Asks the block at pos to show refState's refSide on side; the handler that changes the look sets applied. */
public class RetextureEvent extends Event {
    public final Level level;
    public final BlockPos pos;
    public final Direction side;
    public final BlockState refState;
    public final Direction refSide;
    public boolean applied;

    public RetextureEvent(Level level, BlockPos pos, Direction side, BlockState refState, Direction refSide) {
        this.level = level;
        this.pos = pos;
        this.side = side;
        this.refState = refState;
        this.refSide = refSide;
    }
}
