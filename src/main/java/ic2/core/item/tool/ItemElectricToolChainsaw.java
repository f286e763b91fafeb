package ic2.core.item.tool;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Chainsaw: cuts wood, shears leaves and sheep for one operation each unless "disableShear". */
public class ItemElectricToolChainsaw extends ItemElectricTool {
    public ItemElectricToolChainsaw(Item.Properties properties) {
        super(properties, 100, HarvestLevel.Iron, EnumSet.of(ToolClass.Axe, ToolClass.Sword, ToolClass.Shears));
        this.maxCharge = 30000;
        this.transferLimit = 100;
        this.tier = 1;
        this.efficiencyOnProperMaterial = 12.0F;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }
}
