package ic2.core.item.resources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Rotor of wind and water kinetic generators: size, wear, efficiency and the wind range it turns in. */
public class ItemWindRotor extends Item {
	public final int radius;
	public final float efficiency;
	public final int minWind;
	public final int maxWind;
	public final ResourceLocation texture;
	public final boolean water;

	public ItemWindRotor(Properties properties, int radius, int durability, float efficiency, int minWind, int maxWind,
			ResourceLocation texture, boolean water) {
		super(properties.durability(durability));
		this.radius = radius;
		this.efficiency = efficiency;
		this.minWind = minWind;
		this.maxWind = maxWind;
		this.texture = texture;
		this.water = water;
	}
}
