/*
 * Holds the global item energy and fuel lookups, null until assigned.
 */
package ic2.api.info;

public final class Info {
    public static IEnergyValueProvider itemEnergy;
    public static IFuelValueProvider itemFuel;

    private Info() {}
}
