package ic2.api.reactor;

public interface IReactorChamber {
    /** The reactor this chamber belongs to, null if none. */
    IReactor getReactor();

    void setRedstoneSignal(boolean redstone);
}
