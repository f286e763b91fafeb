// Stand-in for net.neoforged.fml.common.EventBusSubscriber (NeoForge 21.1).
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) @java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE) public @interface EventBusSubscriber {
    String modid() default ""; Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER }; Bus bus() default Bus.GAME; enum Bus { GAME, MOD }
}
