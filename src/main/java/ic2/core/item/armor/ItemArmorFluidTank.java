/*
 * Base for chest armour that holds one fluid, up to capacity mB, in the Ic2Components.FLUID
 * component. filled builds a full stack, and getFluid reads the component as a copy, empty when
 * absent. handler wraps the stack in a NeoForge FluidHandlerItemStack limited to capacity that
 * accepts only the configured fluid.
 */
package ic2.core.item.armor;

import ic2.core.ref.Ic2Components;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

/** Chest pack holding one fluid (in Ic2Components.FLUID) up to capacity mB. */
public class ItemArmorFluidTank extends ItemArmorIC2 {
    /**
     * The fluid is fetched from the supplier each time it is needed, not stored at construction.
     */
    protected final Supplier<Fluid> fluid;
    public final int capacity;

    public ItemArmorFluidTank(Holder<ArmorMaterial> material, Item.Properties properties, Supplier<Fluid> fluid, int capacity) {
        super(material, ArmorItem.Type.CHESTPLATE, properties.stacksTo(1).setNoRepair());
        this.fluid = fluid;
        this.capacity = capacity;
    }

    public ItemStack filled() {
        ItemStack stack = new ItemStack(this);
        stack.set(Ic2Components.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(fluid.get(), capacity)));
        return stack;
    }

    public FluidStack getFluid(ItemStack stack) {
        // Returns a copy, so changing it leaves the stack untouched; an absent component reads as
        // empty.
        return stack.getOrDefault(Ic2Components.FLUID.get(), SimpleFluidContent.EMPTY).copy();
    }

    public IFluidHandlerItem handler(ItemStack stack) {
        // Fills and drains through this handler write back into the stack's FLUID component;
        // canFillFluidType rejects any other fluid.
        return new FluidHandlerItemStack(Ic2Components.FLUID, stack, capacity) {
            @Override
            public boolean canFillFluidType(FluidStack resource) {
                return resource.is(fluid.get());
            }
        };
    }
}
