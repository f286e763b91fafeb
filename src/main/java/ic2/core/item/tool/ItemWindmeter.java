/*
 * An electric handheld tool that, when used on the server with enough charge, spends energy and
 * shows the player the wind strength at their height. The amount of energy is given by
 * operationEnergyCost.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.core.WindSim;

import java.util.EnumSet;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemWindmeter extends ItemElectricTool {

    public ItemWindmeter(Item.Properties properties) {
        super(properties.stacksTo(1), 50, HarvestLevel.Wood, EnumSet.noneOf(ToolClass.class));
        this.maxCharge = 10000;
        this.transferLimit = 100;
        this.tier = 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Charge is drawn and the message is sent only on the server side, so it happens once per
        // use. On the client, or with too little charge, the use passes without effect.
        if (!level.isClientSide && ElectricItem.manager.canUse(stack, operationEnergyCost)) {
            ElectricItem.manager.use(stack, operationEnergyCost, player);
            // Negative wind is clamped to zero. For the message, 3.14159 times 100 is 314.159,
            // which rounds to 314, and dividing by 100F gives 3.14.
            double wind = Math.max(0.0D, WindSim.get(level).getWindAt(player.getY()));
            player.displayClientMessage(Component.translatable("ic2.itemwindmeter.info",
                    Math.round(wind * 100.0D) / 100.0F), false);
            return InteractionResultHolder.success(stack);
        } else {
            return InteractionResultHolder.pass(stack);
        }
    }

}
