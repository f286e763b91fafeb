// Stand-in for net.minecraft.world.entity.animal.Sheep (Minecraft 1.21.1).
package net.minecraft.world.entity.animal;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;

public class Sheep extends Mob implements IShearable {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); setMaxHealthBase(8.0); }

    public boolean isSheared() { return sheared; }
    @Override public boolean isShearable(Player player, ItemStack item, Level level, BlockPos pos) { return isAlive() && !sheared; }
    /**
     * Only sets the flag here, with no wool and no sound, unlike shearing in the game.
     */
    @Override public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos) { sheared = true; return List.of(); }
}
