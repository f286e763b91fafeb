// Stand-in for net.neoforged.neoforge.event.level.BlockEvent (NeoForge 21.1).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.ItemAbility;

public abstract class BlockEvent extends Event {
    private final BlockPos pos;

    /**
     * level and state are dropped, so unlike NeoForge's BlockEvent there is no getLevel or
     * getState.
     */
    protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) { this.pos = pos; }
    public BlockPos getPos() { return pos; }

    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) { super(level, pos, state); }
    }

    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final UseOnContext context;
        private final ItemAbility itemAbility;
        private BlockState state;

        /**
         * simulate is dropped; NeoForge keeps it and returns it from isSimulated().
         */
        public BlockToolModificationEvent(BlockState originalState, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
            super(context.getLevel(), context.getClickedPos(), originalState);
            this.context = context;
            this.itemAbility = itemAbility;
            this.state = originalState;
        }

        public UseOnContext getContext() { return context; }
        public ItemAbility getItemAbility() { return itemAbility; }
        public BlockState getFinalState() { return state; }
        public void setFinalState(BlockState finalState) { state = finalState; }
    }
}
