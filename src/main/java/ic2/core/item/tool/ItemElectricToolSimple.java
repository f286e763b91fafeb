/*
 * Electric hoe or treetap chosen by Kind, each holding 10000 EU and spending 50 per successful
 * use. The hoe kind carries the Hoe class, so the base class grants tilling and hoe mining, while
 * the treetap carries no class and acts only through useOn.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

/** Electric hoe and electric treetap. */
public class ItemElectricToolSimple extends ItemElectricTool {
    public enum Kind { hoe, treetap }

    public final Kind kind;

    public ItemElectricToolSimple(Item.Properties properties, Kind kind) {
        super(properties, 50, HarvestLevel.Iron, kind == Kind.hoe ? EnumSet.of(ToolClass.Hoe) : EnumSet.noneOf(ToolClass.class));
        this.kind = kind;
        this.maxCharge = 10000;
        this.transferLimit = 100;
        this.tier = 1;
    }

    // Tills through the host's tool-modification event, or taps resin, for one operation.
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        ItemStack stack = ctx.getItemInHand();
        Level level = ctx.getLevel();
        // Affordability is checked before acting so a drained tool does nothing; the charge itself
        // is taken only after the action succeeds.
        if (!ElectricItem.manager.canUse(stack, operationEnergyCost)) {
            return InteractionResult.PASS;
        }
        if (kind == Kind.treetap) {
            // A false return means nothing was tapped, and the charge is left untouched.
            if (!ItemTreetap.attemptExtract(ctx.getPlayer(), level, ctx.getClickedPos(), ctx.getClickedFace(), null)) {
                return InteractionResult.PASS;
            }
        } else {
            // With simulate false the block is asked for its tilled state; null means it can't be
            // tilled and the use passes.
            BlockState tilled = level.getBlockState(ctx.getClickedPos()).getToolModifiedState(ctx, ItemAbilities.HOE_TILL, false);
            if (tilled == null) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide) {
                // Flag 11 is neighbour update, client sync and immediate re-render (1 | 2 | 8).
                level.setBlock(ctx.getClickedPos(), tilled, 11);
            }
        }
        if (!level.isClientSide) {
            // Charged on the server only, after the action has gone through.
            ElectricItem.manager.use(stack, operationEnergyCost, ctx.getPlayer());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
