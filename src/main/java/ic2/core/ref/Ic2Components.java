package ic2.core.ref;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** IC2's item data components; every one is saved with the stack and sent to clients. */
public final class Ic2Components {
    public static final DeferredRegister.DataComponents REGISTRY = DeferredRegister.createDataComponents("ic2");

    private Ic2Components() {}

    /** EU stored in a storage block's item (BatBox .. MFSU, charge pads). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> ENERGY =
            REGISTRY.registerComponentType("energy", b -> b.persistent(Codec.DOUBLE).networkSynchronized(ByteBufCodecs.DOUBLE));
    /** EU charge of an electric item. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> CHARGE =
            REGISTRY.registerComponentType("charge", b -> b.persistent(Codec.DOUBLE).networkSynchronized(ByteBufCodecs.DOUBLE));
    /** Seed identity and stats: owner, name, bytes growth, gain, resistance, scan (0..4). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> CROP_DATA =
            REGISTRY.registerComponentType("crop_data", b -> b.persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG));
    /** Wear of reactor components. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CUSTOM_DAMAGE =
            REGISTRY.registerComponentType("custom_damage", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Fluid content of fluid-holding items. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> FLUID =
            REGISTRY.registerComponentType("fluid", b -> b.persistent(SimpleFluidContent.CODEC).networkSynchronized(SimpleFluidContent.STREAM_CODEC));
    /** Side of an ejector/pulling upgrade, 0 = any, 1..6 = direction + 1. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> UPGRADE_DIR =
            REGISTRY.registerComponentType("upgrade_dir", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /** Packed brew: type, amount, ratios and progress bits. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> BOOZE =
            REGISTRY.registerComponentType("booze", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
}
