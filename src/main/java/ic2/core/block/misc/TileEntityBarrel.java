/*
 * Holds brewing state for a barrel. Right-clicking pours in water, cane, wheat or hops, and
 * serverTick ages the contents while no tap is fitted. calculateMetaValue packs the whole content
 * into one int and set unpacks it. After set, wheat and hops hold ratios and detailed is false,
 * and the next pour turns them back into counts. drawLitre uses the same packing to take one litre
 * out.
 */
package ic2.core.block.misc;

import ic2.core.block.TileEntityBlock;
import ic2.core.item.ItemBooze;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/** A brewing barrel: type 0 empty, 1 beer, 2 rum; treetapSide 0 or the 3D value of the tapped side. */
public class TileEntityBarrel extends TileEntityBlock {
    /** Litres, and wheat plus hops, that fit in a barrel. */
    private static final int CAPACITY = 31;
    /**
     * boozeAmount is litres; age is ticks toward the next beer stage or toward rum progress;
     * timeRatio counts beer stages.
     */
    public int type, boozeAmount, wheatCount, hopsCount, age, timeRatio, treetapSide;
    /** Exact counts known; false after {@link #set}, when wheatCount/hopsCount hold the ratios. */
    public boolean detailed = true;

    public TileEntityBarrel(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.BARREL.get(), pos, state);
    }

    public boolean isEmpty() {
        // A set type with zero litres also counts as empty, e.g. a barrel given only wheat.
        return type == 0 || boozeAmount <= 0;
    }

    /** Pours the held stack in: water cells, wheat and hops make beer, sugar cane rum. */
    public boolean rightclick(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean water = stack.is(Ic2Items.WATER_CELL.get());
        boolean solid = stack.is(Items.WHEAT) || stack.is(Ic2Items.get("hops"));
        boolean cane = stack.is(Items.SUGAR_CANE);
        // A beer barrel refuses cane and a rum barrel refuses everything but cane; an empty barrel
        // takes any of them.
        if (stack.isEmpty() || !water && !solid && !cane || type == 1 && cane || type == 2 && !cane) {
            return false;
        }
        if (!detailed) {
            // Ratios are sixths of the litres: ratio 3 with 10 litres gives 3 * 10 / 6 = 5 wheat.
            wheatCount = wheatCount * boozeAmount / 6;
            hopsCount = hopsCount * boozeAmount / 6;
            detailed = true;
        }
        // Solids and litres each have their own CAPACITY limit: 16 water cells into 20 litres
        // gives min(16, 11) = 11.
        int amount = Math.min(stack.getCount(), CAPACITY - (solid ? wheatCount + hopsCount : boozeAmount));
        if (amount <= 0) {
            return false;
        }
        // Water also marks the barrel as beer.
        type = cane ? 2 : 1;
        if (stack.is(Items.WHEAT)) {
            wheatCount += amount;
        } else if (solid) {
            hopsCount += amount;
        } else {
            boozeAmount += amount;
        }
        stack.shrink(amount);
        if (water) {
            // Hands back one empty cell for each water cell used.
            player.getInventory().placeItemBackInInventory(new ItemStack(Ic2Items.EMPTY_CELL.get(), amount));
        }
        setChanged();
        return true;
    }

    /** Takes one litre out, keeping the ratios; returns the value of the content before. */
    public int drawLitre() {
        // Read before set changes the fields, so the caller gets the value of the content as it
        // was.
        int value = calculateMetaValue();
        if (!isEmpty()) {
            set(boozeAmount > 1 ? value - (1 << 2) : 0);
        }
        return value;
    }

    public void serverTick() {
        // Age runs only without a tap and with content. Beer moves up one stage every 24000 ticks
        // and restarts its age, while rum age keeps growing.
        if (treetapSide == 0 && !isEmpty() && ++age >= 24000 && type == 1) {
            timeRatio++;
            age = 0;
        }
    }

    public int timeNedForRum(int amount) {
        // 1200 ticks per litre, at least one: 10 litres need 12000.
        return 1200 * Math.max(1, amount);
    }

    private int ratio(int count) {
        // Counts become sixths of the litres, capped at 6: 5 wheat in 10 litres gives 3. When not
        // detailed, the field already holds that ratio.
        return detailed ? Math.min(6, count * 6 / Math.max(1, boozeAmount)) : count;
    }

    public int calculateMetaValue() {
        if (isEmpty()) {
            return 0;
        }
        // Bits 0-1 hold the type and the litres start at bit 2.
        int base = type | boozeAmount << 2;
        if (type == 2) {
            // Rum adds its progress percentage, capped at 100, from bit 7.
            return base | Math.min(100, age * 100 / timeNedForRum(boozeAmount)) << 7;
        }
        // Beer with type 1, 10 litres, 5 wheat, 2 hops and stage 1 gives 41 | 3 << 7 | 1 << 10 | 1
        // << 13 = 9641.
        return base | ratio(wheatCount) << 7 | ratio(hopsCount) << 10 | timeRatio << 13;
    }

    public void set(int value) {
        type = ItemBooze.getTypeOfValue(value);
        boozeAmount = ItemBooze.getAmountOfValue(value);
        wheatCount = type == 1 ? ItemBooze.getSolidRatioOfBeerValue(value) : 0;
        hopsCount = type == 1 ? ItemBooze.getHopsRatioOfBeerValue(value) : 0;
        timeRatio = type == 1 ? ItemBooze.getTimeRatioOfBeerValue(value) : 0;
        // Turns rum progress back into ticks: 50% of 10 litres gives 50 * 12000 / 100 = 6000.
        age = type == 2 ? ItemBooze.getProgressOfRumValue(value) * timeNedForRum(boozeAmount) / 100 : 0;
        // wheatCount and hopsCount now hold ratios, which is what ratio and rightclick expect in
        // this mode.
        detailed = false;
        setChanged();
    }

    public void setTreetapSide(int side) {
        treetapSide = side;
        BlockState state = getBlockState();
        if (state.hasProperty(BlockBarrel.TAP)) {
            // The tap constant is picked by position side - 1, floored at 0.
            level.setBlock(worldPosition, state.setValue(BlockBarrel.TAP, BlockBarrel.Tap.values()[Math.max(0, side - 1)]), 3);
        }
        setChanged();
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        int[] v = tag.getIntArray("barrel");
        // An array of any other length is ignored and the current fields stay as they are.
        if (v.length == 8) {
            type = v[0];
            boozeAmount = v[1];
            wheatCount = v[2];
            hopsCount = v[3];
            age = v[4];
            timeRatio = v[5];
            treetapSide = v[6];
            detailed = v[7] != 0;
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        // The field order here must match the indices read back in readFromNBT.
        tag.putIntArray("barrel", new int[] {type, boozeAmount, wheatCount, hopsCount, age, timeRatio, treetapSide, detailed ? 1 : 0});
    }
}
