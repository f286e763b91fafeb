package ic2.api.energy.tile;

/** Marker of block entities that take part in the energy net. */
public interface IEnergyTile {
}
