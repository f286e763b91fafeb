/*
 * Global slots through which machines find their recipe, fuel, fluid and drop tables; code reads
 * and writes the static fields directly.
 */
package ic2.api.recipe;

/** The recipe managers; each stays null until its owner sets it up. */
public final class Recipes {
    public static IMachineRecipeManager macerator;
    public static IMachineRecipeManager extractor;
    public static IMachineRecipeManager compressor;
    public static IMachineRecipeManager metalformerExtruding;
    public static IMachineRecipeManager metalformerCutting;
    public static IMachineRecipeManager metalformerRolling;
    public static IMachineRecipeManager oreWashing;
    public static IMachineRecipeManager centrifuge;
    public static IMachineRecipeManager blockcutter;
    public static IMachineRecipeManager blastfurance;
    public static IMachineRecipeManager matterAmplifier;
    /**
     * A list manager rather than a map: it only says whether a stack is listed.
     */
    public static IListRecipeManager recyclerBlacklist;
    public static ICannerBottleRecipeManager cannerBottle;
    public static ICannerEnrichRecipeManager cannerEnrich;
    public static IFluidHeatManager FluidHeatGenerator;
    public static ILiquidHeatExchangerManager liquidCooldownManager;
    public static ILiquidHeatExchangerManager liquidHeatupManager;
    public static IScrapboxManager scrapboxDrops;

    /**
     * Private constructor: the class holds only static fields and cannot be instantiated from
     * outside.
     */
    private Recipes() {}
}
