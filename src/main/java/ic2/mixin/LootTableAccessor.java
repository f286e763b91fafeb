/*
 * A Mixin accessor that gives IC2 code LootTable's private pools list through ic2$getPools. The
 * prefix avoids name clashes on LootTable.
 */
package ic2.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface LootTableAccessor {
    @Accessor("pools")
    List<LootPool> ic2$getPools();
}
