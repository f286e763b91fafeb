/*
 * Mixin accessor on LootPool that reads the entries list and lets code replace it with a new list.
 */
package ic2.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPool.class)
public interface LootPoolAccessor {
    @Accessor("entries")
    List<LootPoolEntryContainer> ic2$getEntries();

    @Accessor("entries")
    @Mutable
    void ic2$setEntries(List<LootPoolEntryContainer> entries);
}
