/*
 * Paints the clicked block in one dye colour, spending one point of its 32 durability per
 * successful paint. PaintEvent handlers get the first chance; wool they leave unpainted is
 * replaced by the vanilla wool of this colour. The client passes, so all painting happens on the
 * server.
 */
package ic2.core.item.tool;

import ic2.api.event.PaintEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;

/** Painter of one dye colour: posts PaintEvent (colour 15 - dye id), recolours wool; one durability per paint. */
public class ItemToolPainter extends Item {
    public final DyeColor color;

    public ItemToolPainter(Item.Properties properties, DyeColor color) {
        super(properties.durability(32));
        this.color = color;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        if (level.isClientSide) {
            return InteractionResult.PASS;
        }
        // The colour is sent as 15 minus the dye id, e.g. white (id 0) becomes 15; painted is read
        // from the event after its handlers have run.
        boolean painted = NeoForge.EVENT_BUS.post(new PaintEvent(level, pos, ctx.getClickedFace(), 15 - color.getId())).painted;
        BlockState state = level.getBlockState(pos);
        if (!painted && state.is(BlockTags.WOOL)) {
            Block wool = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(color.getName() + "_wool"));
            // Wool already of this colour isn't replaced, so no durability is spent on it.
            if (wool != null && !state.is(wool)) {
                painted = level.setBlock(pos, wool.defaultBlockState(), 3);
            }
        }
        if (!painted) {
            return InteractionResult.PASS;
        }
        Player player = ctx.getPlayer();
        // Without a player no durability is taken, though the paint still counts as done.
        if (player != null) {
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(ctx.getHand()));
        }
        return InteractionResult.SUCCESS;
    }
}
