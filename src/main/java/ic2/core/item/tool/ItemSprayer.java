package ic2.core.item.tool;

import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Components;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/** CF sprayer: 8000 mB of construction foam; CUSTOM_DATA "mode" 0 = ten blocks, 1 = one block. */
public class ItemSprayer extends Item {
    public static final int CAPACITY = 8000;

    public ItemSprayer(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    public ItemStack filled() {
        ItemStack stack = new ItemStack(this);
        stack.set(Ic2Components.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(Ic2Fluids.CONSTRUCTION_FOAM.get(), CAPACITY)));
        return stack;
    }

    public static FluidStack getFluid(ItemStack stack) {
        return stack.getOrDefault(Ic2Components.FLUID.get(), SimpleFluidContent.EMPTY).copy();
    }

    public IFluidHandlerItem handler(ItemStack stack) {
        return new FluidHandlerItemStack(Ic2Components.FLUID, stack, CAPACITY) {
            @Override
            public boolean canFillFluidType(FluidStack resource) {
                return resource.is(Ic2Fluids.CONSTRUCTION_FOAM.get());
            }
        };
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
