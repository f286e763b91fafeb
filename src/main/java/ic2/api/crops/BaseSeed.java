package ic2.api.crops;

/** A vanilla or foreign item that plants a crop directly; stackSize items are used per planting. */
public class BaseSeed {
    public final CropCard crop;
    public final int size;
    public final int statGrowth;
    public final int statGain;
    public final int statResistance;
    public final int stackSize;

    public BaseSeed(CropCard crop, int size, int statGrowth, int statGain, int statResistance, int stackSize) {
        this.crop = crop;
        this.size = size;
        this.statGrowth = statGrowth;
        this.statGain = statGain;
        this.statResistance = statResistance;
        this.stackSize = stackSize;
    }
}
