package ic2.core.item;

import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A mug of brew; the value packs type (bits 0-1: 1 beer, 2 rum), amount (2-6), beer solid/hops ratios (7, 10) and time ratio (13+), rum progress (7+). */
public class ItemBooze extends Item {
    public ItemBooze(Properties properties) { super(properties); }

    public static int value(ItemStack stack) { return stack.getOrDefault(Ic2Components.BOOZE.get(), 0); }

    public static ItemStack of(int value) {
        ItemStack stack = new ItemStack(Ic2Items.BOOZE_MUG.get());
        stack.set(Ic2Components.BOOZE.get(), value);
        return stack;
    }

    public static int getTypeOfValue(int value) { return value & 3; }
    public static int getAmountOfValue(int value) { return value >> 2 & 31; }
    public static int getSolidRatioOfBeerValue(int value) { return value >> 7 & 7; }
    public static int getHopsRatioOfBeerValue(int value) { return value >> 10 & 7; }
    public static int getTimeRatioOfBeerValue(int value) { return value >> 13; }
    public static int getProgressOfRumValue(int value) { return value >> 7; }

    /** Model variant 0..10 (item property ic2:booze = index / 10). */
    public static int modelIndex(ItemStack stack) {
        int v = value(stack);
        return getTypeOfValue(v) == 2 ? 10 : Math.min(9, getTimeRatioOfBeerValue(v));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 32; }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        throw new UnsupportedOperationException("TODO");
    }
}
