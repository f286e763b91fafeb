package ic2.core.item.tool;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Treetap: taps resin from wet rubber wood holes; fits onto a barrel side. */
public class ItemTreetap extends Item {
    public ItemTreetap(Item.Properties properties) {
        super(properties);
    }

    public static boolean attemptExtract(Player player, Level level, BlockPos pos, Direction side, List<ItemStack> drops) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
