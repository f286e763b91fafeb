/*
 * Spawns a boat entity where the player's view ray meets a block or fluid surface, and consumes
 * one item on the server. The entity type supplier is resolved only when the item is used. A null
 * supplier makes every use pass, so that item places nothing.
 */
package ic2.core.item.boat;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Places an IC2 boat on water; type null (broken rubber boat) places nothing. */
public class ItemIC2Boat extends Item {
    protected final Supplier<EntityType<EntityIC2Boat>> type;

    public ItemIC2Boat(Item.Properties properties, Supplier<EntityType<EntityIC2Boat>> type) {
        // Forces a stack size of one, whatever the passed properties say.
        super(properties.stacksTo(1));
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Fluid.ANY stops the ray at the water surface rather than the floor below it, so the boat
        // lands on top of the water.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        // Passing on a miss lets other handlers, or the plain hand action, take the click.
        if (type == null || hit.getType() != HitResult.Type.BLOCK)
            return InteractionResultHolder.pass(stack);
        // Only the server creates the entity. sidedSuccess still reports success on the client so
        // the hand swings.
        if (!level.isClientSide) {
            EntityIC2Boat boat = type.get().create(level);
            Vec3 at = hit.getLocation();
            // The boat faces the player's yaw and gets zero pitch.
            boat.moveTo(at.x, at.y, at.z, player.getYRot(), 0.0F);
            level.addFreshEntity(boat);
            stack.consume(1, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
