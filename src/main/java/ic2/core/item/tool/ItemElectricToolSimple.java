package ic2.core.item.tool;

import java.util.EnumSet;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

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

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
