// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft 1.21.1).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * Both arguments are dropped; Minecraft's holder keeps them for getResult and getObject.
     */
    public InteractionResultHolder(InteractionResult result, T object) {}
    public static <T> InteractionResultHolder<T> success(T type) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, type); }
    public static <T> InteractionResultHolder<T> consume(T type) { return new InteractionResultHolder<>(InteractionResult.CONSUME, type); }
    public static <T> InteractionResultHolder<T> pass(T type) { return new InteractionResultHolder<>(InteractionResult.PASS, type); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T type, boolean clientSide) { return clientSide ? success(type) : consume(type); }
}
