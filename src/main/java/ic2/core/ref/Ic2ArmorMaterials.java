/*
 * Registers armor materials in the ic2 namespace through a deferred register. Each material is
 * built by reg from four defense values, an enchantability, a repair ingredient supplier and one
 * texture layer named after the material. The constants are static initializers that run in source
 * order, and each calls REGISTRY.register, so REGISTRY must stay declared above them. Most
 * materials have zero defense and zero enchantability, and several have an empty repair
 * ingredient.
 */
package ic2.core.ref;

import ic2.core.IC2;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ic2ArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> REGISTRY =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "ic2");

    private Ic2ArmorMaterials() {}

    /**
     * defense is ordered boots, leggings, chestplate, helmet, and BODY reuses the chestplate
     * value; bronze {2,5,6,2} gives boots 2, leggings 5, chestplate 6, helmet 2, body 6. An array
     * shorter than four fails with an index exception during class initialization.
     */
    private static Holder<ArmorMaterial> reg(String name, int[] defense, int enchantability,
            Supplier<Ingredient> repair) {
        EnumMap<ArmorItem.Type, Integer> map = new EnumMap<>(ArmorItem.Type.class);
        map.put(ArmorItem.Type.BOOTS, defense[0]);
        map.put(ArmorItem.Type.LEGGINGS, defense[1]);
        map.put(ArmorItem.Type.CHESTPLATE, defense[2]);
        map.put(ArmorItem.Type.HELMET, defense[3]);
        map.put(ArmorItem.Type.BODY, defense[2]);
        // The defense map is filled now, but the material is only built when the registry runs the
        // supplier; the repair supplier also resolves its items then. Toughness and knockback
        // resistance are 0, and the single layer's id is taken from the name.
        return REGISTRY.register(name, () -> new ArmorMaterial(map, enchantability,
                SoundEvents.ARMOR_EQUIP_IRON, repair, List.of(new ArmorMaterial.Layer(IC2.id(name))), 0.0F, 0.0F));
    }

    /**
     * Repair items are looked up by name through Ic2Items.get inside the supplier, so they are
     * only resolved when repair is evaluated.
     */
    public static final Holder<ArmorMaterial> BRONZE = reg("bronze", new int[]{2, 5, 6, 2}, 9,
            () -> Ingredient.of(Ic2Items.get("bronze_ingot")));
    public static final Holder<ArmorMaterial> ALLOY = reg("alloy", new int[]{4, 7, 9, 4}, 12,
            () -> Ingredient.of(Ic2Items.get("advanced_alloy")));
    /**
     * An empty repair ingredient matches no item, so this material cannot be repaired with any
     * item.
     */
    public static final Holder<ArmorMaterial> NANO = reg("nano", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> QUANTUM = reg("quantum", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> HAZMAT = reg("hazmat", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.of(Ic2Items.get("rubber")));
    public static final Holder<ArmorMaterial> RUBBER = reg("rubber", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.of(Ic2Items.get("rubber")));
    public static final Holder<ArmorMaterial> BATPACK = reg("batpack", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> ADVBATPACK = reg("advbatpack", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> ENERGYPACK = reg("energypack", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> LAPPACK = reg("lappack", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> JETPACK = reg("jetpack", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> NIGHTVISION = reg("nightvision", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
    public static final Holder<ArmorMaterial> SOLAR = reg("solar", new int[]{0, 0, 0, 0}, 0,
            () -> Ingredient.EMPTY);
}
