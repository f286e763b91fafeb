package ic2.core.block.personal;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/** A block that belongs to the player who placed it. */
public interface IPersonalBlock {
    GameProfile getOwner();

    void setOwner(GameProfile owner);

    /** Whether the profile owns the block; a block without owner takes it as owner. */
    default boolean permitsAccess(GameProfile profile) {
        if (getOwner() == null) setOwner(profile);
        return getOwner().getId().equals(profile.getId());
    }

    default boolean isOwner(Player player) {
        return getOwner() != null && getOwner().getId().equals(player.getUUID());
    }

    static void saveOwner(CompoundTag tag, GameProfile owner) {
        if (owner != null) {
            tag.putUUID("ownerId", owner.getId());
            tag.putString("ownerName", owner.getName());
        }
    }

    static GameProfile loadOwner(CompoundTag tag) {
        return tag.hasUUID("ownerId") ? new GameProfile(tag.getUUID("ownerId"), tag.getString("ownerName")) : null;
    }
}
