/*
 * Keeps one crop stick: its plant card, size, growth, gain and resistance stats, scan level, and
 * stores of water, nutrients and weed-ex. Every 256 server ticks, cropTick grows the plant from
 * its surroundings and stores. It also lets weeds onto bare plain sticks and lets cross sticks
 * breed a plant from mature neighbours. harvest and pick turn the plant into gain items and seed
 * bags. updateState copies plant, size and cross flag into the crop block's state and tells
 * clients, while NBT keeps the rest.
 */
package ic2.core.crop;

import ic2.api.crops.CropCard;
import ic2.api.crops.Crops;
import ic2.core.block.TileEntityBlock;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2BlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCrop extends TileEntityBlock {
    /**
     * Crossing clamps the three stats to 0..31; tryPlantIn casts any int to byte.
     */
    public byte size, statGrowth, statGain, statResistance, scanLevel;
    /**
     * Nutrient and water stores drop by one per cropTick of a planted stick; exStorage pays 5 for
     * each weed kept away.
     */
    public int nutrientStorage, waterStorage, exStorage, growthPoints;
    /**
     * True for cross sticks; a successful crossing turns it off.
     */
    public boolean upgraded;
    private CropCard crop;
    /**
     * Per-plant extra data, replaced by a new empty tag on crossing and on reset.
     */
    private CompoundTag customData = new CompoundTag();
    private int ticker;

    public TileEntityCrop(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CROP.get(), pos, state);
    }

    public CropCard getCrop() {
        return crop;
    }

    public void setCrop(CropCard crop) {
        this.crop = crop;
        setChanged();
    }

    public void setSize(byte size) {
        this.size = size;
        setChanged();
    }

    public int getHydrationStorage() {
        return waterStorage;
    }

    public void setHydrationStorage(int water) {
        waterStorage = water;
    }

    public void setNutrientStorage(int nutrients) {
        nutrientStorage = nutrients;
    }

    public CompoundTag getCustomData() {
        return customData;
    }

    @Override
    protected void updateEntityServer() {
        // Growth runs every 256 ticks of this entity's own counter, which is not saved.
        if (++ticker % 256 == 0) {
            cropTick();
        }
    }

    /** One growth step: storages, growth points, size, weeds on empty sticks, crossing on cross sticks. */
    public void cropTick() {
        RandomSource random = level.random;
        // A bare stick returns here unless it is a cross stick whose crossing succeeds, in which
        // case the new plant grows in the same tick.
        if (crop == null && !(upgraded && attemptCrossing())) {
            // Weeds only reach plain sticks, on a 1-in-100 roll per tick; hasEx is reached only on
            // that roll and spends weed-ex to prevent the weed.
            if (!upgraded && random.nextInt(100) == 0 && !hasEx()) {
                tryPlantIn(Crops.weed, 1, 0, 0, 0, 0);
            }
            return;
        }
        if (crop.canGrow(this)) {
            // Tier 2 with all stats 0 needs 4; humidity 4, nutrients 3 and air 5 provide 60; with
            // base 6 that gives 6 × 156 / 100 = 9 points. Poor conditions can bring the sum to 0
            // but never below.
            int base = 3 + random.nextInt(7) + statGrowth;
            int needed = Math.max(0, (crop.tier() - 1) * 4 + statGrowth + statGain + statResistance);
            int provided = (getHumidity() + getNutrients() + getAirQuality()) * 5;
            growthPoints += Math.max(0, base * (100 + provided - needed) / 100);
            if (growthPoints >= crop.growthDuration(this)) {
                // Any overshoot is discarded when the plant gains a size.
                growthPoints = 0;
                size++;
                updateState();
            }
        }
        // Stores drain whether or not the plant grew.
        if (nutrientStorage > 0) {
            nutrientStorage--;
        }
        if (waterStorage > 0) {
            waterStorage--;
        }
        setChanged();
    }

    public boolean tryPlantIn(CropCard card, int size, int growth, int gain, int resistance, int scan) {
        // Cross sticks and occupied sticks refuse planting.
        if (card == null || crop != null || upgraded || !card.canPlantIn(this)) {
            return false;
        }
        crop = card;
        this.size = (byte) size;
        statGrowth = (byte) growth;
        statGain = (byte) gain;
        statResistance = (byte) resistance;
        scanLevel = (byte) scan;
        updateState();
        return true;
    }

    /** On cross sticks: a new plant from two or more mature neighbours, its stats near theirs. */
    public boolean attemptCrossing() {
        RandomSource random = level.random;
        // Only one attempt in three goes on.
        if (random.nextInt(3) != 0) {
            return false;
        }
        List<TileEntityCrop> parents = new ArrayList<>();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // A parent must be planted, no longer growing and at least size 3.
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof TileEntityCrop side && side.crop != null
                && !side.crop.canGrow(side) && side.size >= 3) {
                // Base 4, +1 at growth 16, +1 more at 30, minus resistance above 27; tested
                // against 0..19, so 4 passes 5 times in 20.
                int chance = 4 + (side.statGrowth >= 16 ? 1 : 0) + (side.statGrowth >= 30 ? 1 : 0)
                    + Math.min(0, 27 - side.statResistance);
                if (chance >= random.nextInt(20)) {
                    parents.add(side);
                }
            }
        }
        if (parents.size() < 2) {
            return false;
        }
        List<CropCard> cards = new ArrayList<>(Crops.instance.getCrops());
        int[] ratios = new int[cards.size()];
        int total = 0;
        // ratios holds running totals; a card that cannot grow here adds nothing and so gets a
        // zero-width band.
        for (int i = 0; i < ratios.length; i++) {
            if (cards.get(i).canGrow(this)) {
                for (TileEntityCrop parent : parents) {
                    total += crossRatio(cards.get(i), parent.crop);
                }
            }
            ratios[i] = total;
        }
        if (total <= 0) {
            return false;
        }
        // Picks the first band whose total exceeds the roll; with totals [0, 500, 520] and pick
        // 510, card 2 is chosen, and card 0 never can be.
        int pick = random.nextInt(total);
        int i = 0;
        while (ratios[i] <= pick) {
            i++;
        }
        int growth = 0;
        int gain = 0;
        int resistance = 0;
        for (TileEntityCrop parent : parents) {
            growth += parent.statGrowth;
            gain += parent.statGain;
            resistance += parent.statResistance;
        }
        int n = parents.size();
        // Crossing consumes the cross sticks and starts the child from scratch.
        upgraded = false;
        crop = cards.get(i);
        size = 1;
        scanLevel = 0;
        growthPoints = 0;
        customData = new CompoundTag();
        // Each stat is the parents' integer mean plus a random step; two parents with mean 10 give
        // 8 to 12.
        statGrowth = childStat(growth / n, n, random);
        statGain = childStat(gain / n, n, random);
        statResistance = childStat(resistance / n, n, random);
        updateState();
        return true;
    }

    private static byte childStat(int mean, int parents, RandomSource random) {
        // nextInt(1 + 2·parents) − parents is uniform over -parents..parents, then clamped to
        // 0..31.
        return (byte) Math.max(0, Math.min(31, mean + random.nextInt(1 + 2 * parents) - parents));
    }

    /** How likely card grows from a cross with parent: the same card by far, else by likeness of stats and tier. */
    private static int crossRatio(CropCard card, CropCard parent) {
        if (card == parent) {
            // The same card scores 500, far above any likeness score.
            return 500;
        }
        int value = 0;
        for (int i = 0; i < 5; i++) {
            // Each of five stats adds 2 minus the difference, so gaps above 2 subtract; gaps 0, 1,
            // 3, 0, 2 add 4.
            value += 2 - Math.abs(card.stat(i) - parent.stat(i));
        }
        int diff = card.tier() - parent.tier();
        // A child more than one tier above loses twice the gap, so 3 tiers above costs 6. A child
        // more than three below loses the gap, and the result stays at least 0.
        if (diff > 1) {
            value -= 2 * diff;
        }
        if (diff < -3) {
            value += diff;
        }
        return Math.max(value, 0);
    }

    public boolean hasEx() {
        if (exStorage <= 0) {
            return false;
        }
        // Each prevented weed costs 5, floored at 0.
        exStorage = Math.max(0, exStorage - 5);
        return true;
    }

    public boolean applyFertilizer(boolean manual) {
        // Refused only from 100 up, so one more dose can lift the store to 199 manually or 189
        // automatically.
        if (nutrientStorage >= 100) {
            return false;
        }
        nutrientStorage += manual ? 100 : 90;
        return true;
    }

    public boolean applyWeedEx(boolean manual) {
        // Same limit rule; manual gives 100, automatic 50.
        if (exStorage >= 100) {
            return false;
        }
        exStorage += manual ? 100 : 50;
        return true;
    }

    /** Drops the gain of a ripe plant, which falls back to its after-harvest size. */
    public void harvest(boolean manual) {
        // Not restricted to the optimal harvest size.
        ItemStack[] drops = harvest_automated(false);
        if (drops != null) {
            for (ItemStack drop : drops) {
                drop(drop);
            }
        }
    }

    /** The gain of a ripe plant (optimal: only at its optimal harvest size), null if there is none; the plant falls back. */
    public ItemStack[] harvest_automated(boolean optimal) {
        if (crop == null || !crop.canBeHarvested(this) || optimal && size < crop.getOptimalHarvestSize(this)) {
            return null;
        }
        RandomSource random = level.random;
        // Gain multiplies the expected drops by 1.03 per point; gain 10 gives about 1.34 times.
        double chance = crop.dropGainChance() * Math.pow(1.03, statGain);
        // Normal around chance with a spread of 0.6827 times chance, rounded and floored at 0.
        int count = (int) Math.max(0, Math.round(random.nextGaussian() * chance * 0.6827 + chance));
        ItemStack[] drops = new ItemStack[count];
        for (int i = 0; i < count; i++) {
            drops[i] = crop.getGain(this);
            // Probability (statGain + 1) / 100 of an extra item per drop.
            if (random.nextInt(100) <= statGain) {
                drops[i].grow(1);
            }
        }
        // The plant drops back to its after-harvest size instead of being removed.
        size = (byte) crop.getSizeAfterHarvest(this);
        updateState();
        return drops;
    }

    /** Takes the plant off the sticks: its gain if ripe, and seed bags by chance. */
    public void pick(boolean manual) {
        if (crop == null) {
            return;
        }
        RandomSource random = level.random;
        boolean ripe = crop.canBeHarvested(this);
        // 0 at size 1 or less, 0.25 at size 2, else 0.5, scaled by 0.8 per tier; size 3 at tier 2
        // gives 0.32.
        float seedChance = size <= 1 ? 0 : (size == 2 ? 0.25F : 0.5F) * (float) Math.pow(0.8, crop.tier());
        float first = seedChance * (float) Math.pow(1.1, statResistance);
        int seeds = 0;
        if (ripe) {
            harvest(manual);
            // For any non-negative first the bound is at least 0.8, and from first 0.25 up it
            // reaches 1, so the bag is then certain.
            if (random.nextFloat() <= (first + 1) * 0.8F) {
                seeds++;
            }
            // Adds growth/100, counts in full for manual picking and at 0.8 for automatic, and
            // loses 5% per gain point above 23.
            float chance = (seedChance + statGrowth / 100F) * (manual ? 1 : 0.8F) * (float) Math.pow(0.95, Math.max(0, statGain - 23));
            if (random.nextFloat() <= chance) {
                seeds++;
            }
        } else if (random.nextFloat() <= first * 1.5F) {
            seeds++;
        }
        // Built before reset, which clears the card and stats it copies.
        ItemStack bag = generateSeeds(crop, statGrowth, statGain, statResistance, scanLevel);
        reset();
        for (int i = 0; i < seeds; i++) {
            // Each bag dropped is a separate copy.
            drop(bag.copy());
        }
    }

    public void reset() {
        crop = null;
        // Stores and the cross flag survive a reset.
        size = statGrowth = statGain = statResistance = scanLevel = 0;
        growthPoints = 0;
        customData = new CompoundTag();
        updateState();
    }

    public void drop(ItemStack stack) {
        Block.popResource(level, worldPosition, stack);
    }

    public ItemStack generateSeeds(CropCard card, byte growth, byte gain, byte resistance, byte scan) {
        return ItemCropSeed.create(card, growth, gain, resistance, scan);
    }

    /** Wet farmland and stored water. */
    public int getHumidity() {
        BlockState soil = level.getBlockState(worldPosition.below());
        // Moisture 7 is fully wet farmland.
        int value = soil.hasProperty(FarmBlock.MOISTURE) && soil.getValue(FarmBlock.MOISTURE) >= 7 ? 2 : 0;
        if (waterStorage >= 5) {
            value += 2;
        }
        // +2 from 5 water up, plus the store divided by 25 rounded up; 30 water gives 2 + 2 = 4.
        return value + (waterStorage + 24) / 25;
    }

    /** Dirt under the farmland and stored nutrients. */
    public int getNutrients() {
        int value = 0;
        // Depths 2 to 4, beneath the soil block.
        for (int i = 2; i < 5; i++) {
            if (level.getBlockState(worldPosition.below(i)).is(Blocks.DIRT)) {
                value++;
            }
        }
        // Nutrient store divided by 20, rounded up.
        return value + (nutrientStorage + 19) / 20;
    }

    /** Height, free space around the plant and open sky. */
    public int getAirQuality() {
        // One point per 15 blocks above 64, clamped to 0..4; y 100 gives 2.
        int value = Math.max(0, Math.min(4, (worldPosition.getY() - 64) / 15));
        int fresh = 9;
        // The 3x3 area at the plant's height, its own position included; each solid-rendered block
        // costs one of nine before halving, so two solid blocks give 3.
        for (BlockPos pos : BlockPos.betweenClosed(worldPosition.offset(-1, 0, -1), worldPosition.offset(1, 0, 1))) {
            if (level.getBlockState(pos).isSolidRender(level, pos)) {
                fresh--;
            }
        }
        value += fresh / 2;
        if (level.canSeeSky(worldPosition.above())) {
            value += 2;
        }
        return value;
    }

    public void updateState() {
        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof BlockCrop)) {
            return;
        }
        // Cards not owned by IC2 show as an empty plant, since the state lists only its own
        // plants.
        BlockCrop.Plant plant = crop == null || !"IC2".equals(crop.owner())
            ? BlockCrop.Plant.EMPTY
            : BlockCrop.Plant.of(crop.name());
        state = state.setValue(BlockCrop.PLANT, plant)
            .setValue(BlockCrop.SIZE, Math.max(1, Math.min(7, size)))
            .setValue(BlockCrop.CROSS, upgraded);
        // Writes the level only when this entity is live at its position on a crop block;
        // otherwise only the cached state changes.
        if (level != null && level.getBlockEntity(worldPosition) == this
            && level.getBlockState(worldPosition).getBlock() instanceof BlockCrop) {
            level.setBlock(worldPosition, state, 3);
        } else {
            setBlockState(state);
        }
        sendClientUpdate();
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Null when the tag has no owner or Crops.instance is null.
        crop = tag.contains("owner") && Crops.instance != null
            ? Crops.instance.getCropCard(tag.getString("owner"), tag.getString("name"))
            : null;
        int[] b = tag.getIntArray("stats");
        // A stats array of any other length leaves the current values.
        if (b.length == 5) {
            size = (byte) b[0];
            statGrowth = (byte) b[1];
            statGain = (byte) b[2];
            statResistance = (byte) b[3];
            scanLevel = (byte) b[4];
        }
        nutrientStorage = tag.getInt("nutrients");
        waterStorage = tag.getInt("water");
        exStorage = tag.getInt("ex");
        growthPoints = tag.getInt("growth");
        upgraded = tag.getBoolean("upgraded");
        customData = tag.getCompound("custom");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        if (crop != null) {
            tag.putString("owner", crop.owner());
            tag.putString("name", crop.name());
        }
        // Order must match the read in readFromNBT.
        tag.putIntArray("stats", new int[] {size, statGrowth, statGain, statResistance, scanLevel});
        tag.putInt("nutrients", nutrientStorage);
        tag.putInt("water", waterStorage);
        tag.putInt("ex", exStorage);
        tag.putInt("growth", growthPoints);
        tag.putBoolean("upgraded", upgraded);
        tag.put("custom", customData);
    }
}
