/*
 * Fixed table of cable kinds, each built from the four constants documented on the enum. id
 * derives a name by adding a suffix, so insulated_gold gives "insulated_gold_cable".
 */
package ic2.core.block.wiring;

/** Cable kinds: thickness (fraction of a block), EU lost per block, largest packet, paintable insulation. */
public enum CableType {
    copper(0.375f, 0.2, 128, false), insulated_copper(0.4375f, 0.2, 128, true),
    gold(0.1875f, 0.4, 512, false), insulated_gold(0.25f, 0.4, 512, true), double_insulated_gold(0.3125f, 0.4, 512, true),
    iron(0.375f, 0.8, 2048, false), insulated_iron(0.4375f, 0.8, 2048, true),
    double_insulated_iron(0.5f, 0.8, 2048, true), triple_insulated_iron(0.5625f, 0.8, 2048, true),
    glass_fibre(0.25f, 0.025, 8192, true), tin(0.25f, 0.025, 32, false), insulated_tin(0.3125f, 0.025, 32, true),
    detector(0.5f, 0.5, 8192, false), splitter(0.5f, 0.5, 8192, false);

    public final float thickness;
    /**
     * TileEntityCable.getConductionLoss returns this value for every block of cable.
     */
    public final double loss;
    /**
     * getConductorBreakdownEnergy reports one more than this, so copper gives 129.
     */
    public final int capacity;
    /**
     * When false, TileEntityCable.changeColor refuses to paint the cable's block colour.
     */
    public final boolean colorable;

    CableType(float thickness, double loss, int capacity, boolean colorable) {
        this.thickness = thickness;
        this.loss = loss;
        this.capacity = capacity;
        this.colorable = colorable;
    }

    public String id() {
        return name() + "_cable";
    }
}
