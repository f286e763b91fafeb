package ic2.api.item;

public interface IBlockCuttingBlade {
    /** Hardest block-cutter recipe this blade can cut. */
    int gethardness();
}
