/*
 * Fence pole that carries a magnet charge in its block state. While a player wearing metal boots
 * is inside it, the charge lifts them by setting upward velocity and drains by one for each
 * lifting tick. Sneaking holds them in place at no cost.
 */
package ic2.core.block.misc;

import ic2.api.item.IMetalArmor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Iron fence pole; a magnetizer charges MAGNET for climbing in metal armour. */
public class BlockPoleFence extends FenceBlock {
    /**
     * 0 means no effect; each lifting tick on the server spends one.
     */
    public static final IntegerProperty MAGNET = IntegerProperty.create("magnet", 0, 15);

    public BlockPoleFence(Properties properties) {
        super(properties);
        // defaultBlockState already carries the fence's connection defaults from the super
        // constructor; only MAGNET is added on top.
        registerDefaultState(defaultBlockState().setValue(MAGNET, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps the fence's own connection and waterlogged properties, which FenceBlock's code
        // reads.
        super.createBlockStateDefinition(builder);
        builder.add(MAGNET);
    }

    /** A player in metal boots inside a charged pole is lifted up it, one MAGNET a tick, or held still while sneaking. */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        int magnet = state.getValue(MAGNET);
        ItemStack boots = entity instanceof Player player ? player.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY;
        // The Player cast only runs once boots is metal armour, and a non-player never gets that
        // far since it is given the empty stack.
        if (magnet == 0 || !(boots.getItem() instanceof IMetalArmor armor) || !armor.isMetalArmor(boots, (Player) entity)) {
            return;
        }
        // Clearing fall distance stops fall damage when the charge runs out or the player lets go.
        entity.fallDistance = 0;
        if (entity.isShiftKeyDown()) {
            entity.setDeltaMovement(entity.getDeltaMovement().x, 0, entity.getDeltaMovement().z);
        } else {
            entity.setDeltaMovement(entity.getDeltaMovement().x, 0.2, entity.getDeltaMovement().z);
            if (!level.isClientSide()) {
                // A charge of 15 gives 15 ticks of lift at 0.2 per tick; the client only predicts
                // the motion.
                level.setBlock(pos, state.setValue(MAGNET, magnet - 1), 3);
            }
        }
    }
}
