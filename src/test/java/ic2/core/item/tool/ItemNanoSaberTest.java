/*
 * Checks that an activated nano saber, hitting a mob that wears a charged nano chestplate, removes
 * the chestplate and pays for the strike from its own charge.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemNanoSaberTest extends ModTest {

    @Test
    void anActiveSaberDrainsAndDeletesANanoPiece() {
        ServerPlayer player = player("duelist").player;
        ItemStack saber = Ic2Items.NANO_SABER.get().getItemStack(160_000);
        player.setItemInHand(InteractionHand.MAIN_HAND, saber);
        // Using the saber in hand switches it on before the hit; the armour-removing effect is
        // only tested in that state.
        saber.use(level, player, InteractionHand.MAIN_HAND);
        Pig pig = EntityType.PIG.create(level);
        ItemStack chest = new ItemStack(Ic2Items.NANO_CHESTPLATE.get());
        // Fills the chestplate with 48,000 EU at the top tier with the transfer limit ignored, so
        // one call charges it.
        ElectricItem.manager.charge(chest, 48_000, Integer.MAX_VALUE, true, false);
        pig.setItemSlot(EquipmentSlot.CHEST, chest);
        saber.getItem().hurtEnemy(saber, pig, player);
        assertTrue(pig.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        // 160,000 minus 2,400 leaves 157,600: the hit costs the saber 2,400 EU.
        assertEquals(160_000 - 2400, ElectricItem.manager.getCharge(saber));
    }
}
