/*
 * Thermal centrifuge built on the standard machine, with a heat level that must reach the recipe's
 * required heat before getOutput returns anything. Each server tick first adjusts heat from the
 * current recipe, then runs the standard machine logic, so output checks see the updated heat.
 * Only heat is saved; workheat is recomputed every tick.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.machine.container.ContainerCentrifuge;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Heats up (1 EU per heat) toward the "heat" of the recipe it holds, cools down when empty; works at that heat. */
public class TileEntityCentrifuge extends TileEntityStandardMachine {
    public static final short maxHeat = 5000;
    /**
     * workheat is the heat the current input's recipe asks for, or 0 when there is no recipe.
     */
    public short heat, workheat;

    public TileEntityCentrifuge(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.THERMAL_CENTRIFUGE.get(), pos, state, 48, 500, 3);
    }

    public int gaugeHeatScaled(int i) {
        return heat * i / maxHeat;
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        return Recipes.centrifuge.getOutputFor(input, adjustInput);
    }

    @Override
    public RecipeOutput getOutput() {
        RecipeOutput output = super.getOutput();
        // Returns null until heat reaches workheat: with workheat 3000 and heat 2999, nothing
        // runs.
        return output != null && heat >= workheat ? output : null;
    }

    @Override
    protected void updateEntityServer() {
        RecipeOutput recipe = inputSlot.isEmpty() ? null : getRecipe(inputSlot.get(), false);
        // A recipe without metadata needs no heat.
        workheat = (short) (recipe == null || recipe.metadata == null ? 0 : recipe.metadata.getInt("heat"));
        // Heat rises by 1 per tick, paid with 1 EU, while below the target. Cooling happens only
        // when there is no recipe, so a machine already above a lower target keeps its heat.
        if (heat < workheat && useEnergy(1)) {
            heat++;
        } else if (recipe == null && heat > 0) {
            heat--;
        }
        super.updateEntityServer();
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerCentrifuge(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        heat = tag.getShort("heat");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putShort("heat", heat);
    }
}
