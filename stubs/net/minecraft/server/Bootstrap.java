// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.21.1).
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // This stub only triggers class initialisation. Minecraft's bootstrap also runs
        // block-behaviour setup and freezes the built-in registries.
        Object[] loaded = { DataComponents.CUSTOM_DATA, Fluids.EMPTY, Blocks.AIR, Items.AIR, EntityType.PLAYER, MobEffects.POISON, SoundEvents.GENERIC_EXPLODE };
    }
}
