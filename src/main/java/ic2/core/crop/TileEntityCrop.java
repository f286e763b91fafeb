package ic2.core.crop;

import ic2.api.crops.CropCard;
import ic2.api.crops.Crops;
import ic2.core.block.TileEntityBlock;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCrop extends TileEntityBlock {
    public byte size, statGrowth, statGain, statResistance, scanLevel;
    public int nutrientStorage, waterStorage, exStorage, growthPoints;
    public boolean upgraded;
    private CropCard crop;
    private CompoundTag customData = new CompoundTag();
    private int ticker;

    public TileEntityCrop(BlockPos pos, BlockState state) { super(Ic2BlockEntities.CROP.get(), pos, state); }

    public CropCard getCrop() { return crop; }
    public void setCrop(CropCard crop) { this.crop = crop; setChanged(); }
    public void setSize(byte size) { this.size = size; setChanged(); }
    public int getHydrationStorage() { return waterStorage; }
    public void setHydrationStorage(int water) { waterStorage = water; }
    public void setNutrientStorage(int nutrients) { nutrientStorage = nutrients; }
    public CompoundTag getCustomData() { return customData; }

    @Override protected void updateEntityServer() { if (++ticker % 256 == 0 && (crop != null || upgraded)) cropTick(); }

    /** One growth step: storages, growth points, size, weeds on empty sticks, crossing on cross sticks. */
    public void cropTick() {
        throw new UnsupportedOperationException("TODO");
    }

    public boolean tryPlantIn(CropCard card, int size, int growth, int gain, int resistance, int scan) {
        if (card == null || crop != null || upgraded || !card.canPlantIn(this)) return false;
        crop = card;
        this.size = (byte) size;
        statGrowth = (byte) growth;
        statGain = (byte) gain;
        statResistance = (byte) resistance;
        scanLevel = (byte) scan;
        updateState();
        return true;
    }

    public boolean attemptCrossing() {
        throw new UnsupportedOperationException("TODO");
    }

    public boolean hasEx() {
        if (exStorage <= 0) return false;
        exStorage = Math.max(0, exStorage - 5);
        return true;
    }

    public boolean applyFertilizer(boolean manual) {
        if (nutrientStorage >= 100) return false;
        nutrientStorage += manual ? 100 : 90;
        return true;
    }

    public boolean applyWeedEx(boolean manual) {
        if (exStorage >= 100) return false;
        exStorage += manual ? 100 : 50;
        return true;
    }

    public void harvest(boolean manual) {
        throw new UnsupportedOperationException("TODO");
    }

    public ItemStack[] harvest_automated(boolean optimal) {
        throw new UnsupportedOperationException("TODO");
    }

    public void pick(boolean manual) {
        throw new UnsupportedOperationException("TODO");
    }

    public void reset() {
        crop = null;
        size = statGrowth = statGain = statResistance = scanLevel = 0;
        growthPoints = 0;
        customData = new CompoundTag();
        updateState();
    }

    public void drop(ItemStack stack) { Block.popResource(level, worldPosition, stack); }

    public ItemStack generateSeeds(CropCard card, byte growth, byte gain, byte resistance, byte scan) {
        return ItemCropSeed.create(card, growth, gain, resistance, scan);
    }

    public int getHumidity() {
        throw new UnsupportedOperationException("TODO");
    }

    public int getNutrients() {
        throw new UnsupportedOperationException("TODO");
    }

    public int getAirQuality() {
        throw new UnsupportedOperationException("TODO");
    }

    public void updateState() {
        BlockState state = getBlockState();
        if (!(state.getBlock() instanceof BlockCrop)) return;
        BlockCrop.Plant plant = crop == null || !"IC2".equals(crop.owner()) ? BlockCrop.Plant.EMPTY : BlockCrop.Plant.of(crop.name());
        state = state.setValue(BlockCrop.PLANT, plant).setValue(BlockCrop.SIZE, Math.max(1, Math.min(7, (int) size))).setValue(BlockCrop.CROSS, upgraded);
        if (level != null && level.getBlockEntity(worldPosition) == this) level.setBlock(worldPosition, state, 3);
        else setBlockState(state);
        sendClientUpdate();
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        crop = tag.contains("owner") && Crops.instance != null ? Crops.instance.getCropCard(tag.getString("owner"), tag.getString("name")) : null;
        int[] b = tag.getIntArray("stats");
        if (b.length == 5) { size = (byte) b[0]; statGrowth = (byte) b[1]; statGain = (byte) b[2]; statResistance = (byte) b[3]; scanLevel = (byte) b[4]; }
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
        if (crop != null) { tag.putString("owner", crop.owner()); tag.putString("name", crop.name()); }
        tag.putIntArray("stats", new int[] {size, statGrowth, statGain, statResistance, scanLevel});
        tag.putInt("nutrients", nutrientStorage);
        tag.putInt("water", waterStorage);
        tag.putInt("ex", exStorage);
        tag.putInt("growth", growthPoints);
        tag.putBoolean("upgraded", upgraded);
        tag.put("custom", customData);
    }
}
