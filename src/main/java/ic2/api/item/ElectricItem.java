package ic2.api.item;

/** Item EU goes through manager; rawManager handles IElectricItem stacks directly. */
public final class ElectricItem {
    public static IElectricItemManager manager;
    public static IElectricItemManager rawManager;

    private ElectricItem() {}
}
