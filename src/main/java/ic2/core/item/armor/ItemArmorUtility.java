/*
 * Groups the non-suit utility armour pieces as nested subclasses of one abstract base. Hazmat
 * pieces can check for a full set, and the night vision goggles hold EU and toggle night vision.
 * The solar helmet and the static boots each charge the item worn in the chest slot: the helmet
 * under open daylight sky, the boots from the distance walked, both on the server only.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Non-electric-suit utility armour pieces. */
public abstract class ItemArmorUtility extends ItemArmorIC2 {
    protected ItemArmorUtility(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    public static class Hazmat extends ItemArmorUtility {
        public Hazmat(ArmorItem.Type type, Item.Properties properties) {
            // Boots use the rubber material; every other hazmat piece uses the hazmat material.
            super(type == ArmorItem.Type.BOOTS ? Ic2ArmorMaterials.RUBBER : Ic2ArmorMaterials.HAZMAT, type, properties);
        }

        /**
         * True only when all four armour slots hold a Hazmat piece of any type; an empty slot
         * fails the check.
         */
        public static boolean hasCompleteHazmat(LivingEntity entity) {
            for (EquipmentSlot slot : new EquipmentSlot[] {
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                if (!(entity.getItemBySlot(slot).getItem() instanceof Hazmat))
                    return false;
            }
            return true;
        }
    }

    public static class NightvisionGoggles extends ItemArmorUtility implements IElectricItem {
        public NightvisionGoggles(Item.Properties properties) {
            super(Ic2ArmorMaterials.NIGHTVISION, ArmorItem.Type.HELMET, properties.stacksTo(1).setNoRepair());
        }

        @Override
        public void onArmorTick(Level level, Player player, ItemStack stack) {
            // The goggles keep their toggle under the "active" key, while the suits use
            // "nightvision".
            ArmorUtil.nightvision(level, player, stack, "active");
        }

        @Override
        public boolean canProvideEnergy(ItemStack stack) {
            return false;
        }

        @Override
        public double getMaxCharge(ItemStack stack) {
            // Holds 200000 EU at tier 1 with a 200 EU transfer limit, and never gives energy out.
            return 200000;
        }

        @Override
        public int getTier(ItemStack stack) {
            return 1;
        }

        @Override
        public double getTransferLimit(ItemStack stack) {
            return 200;
        }
    }

    public static class SolarHelmet extends ItemArmorUtility {
        public SolarHelmet(Item.Properties properties) {
            super(Ic2ArmorMaterials.SOLAR, ArmorItem.Type.HELMET, properties.stacksTo(1));
        }

        @Override
        public void onArmorTick(Level level, Player player, ItemStack stack) {
            // Checks the block above the player's feet, and charges only while the sky darkening
            // level is 0.
            BlockPos head = player.blockPosition().above();
            // Requests 1 EU per tick for the chest item; the helmet's own stack is not charged.
            if (!level.isClientSide && level.getSkyDarken() == 0 && level.canSeeSky(head))
                ElectricItem.manager.charge(player.getItemBySlot(EquipmentSlot.CHEST), 1, Integer.MAX_VALUE,
                        true, false);
        }
    }

    public static class StaticBoots extends ItemArmorUtility {
        public StaticBoots(Item.Properties properties) {
            super(Ic2ArmorMaterials.RUBBER, ArmorItem.Type.BOOTS, properties.stacksTo(1));
        }

        @Override
        public void onArmorTick(Level level, Player player, ItemStack stack) {
            if (level.isClientSide)
                return;
            CompoundTag nbt = ArmorUtil.tag(stack);
            // Walking needs a stored start point and no vehicle; a riding player has the start
            // reset without being paid.
            boolean walking = nbt.contains("x") && !player.isPassenger();
            // Horizontal distance, in whole block coordinates, from the stored point to the
            // current block.
            double walked = Math.hypot(nbt.getInt("x") - player.getBlockX(), nbt.getInt("z") - player.getBlockZ());
            // Under 5 blocks nothing is saved, so the start stays put until the player gets 5
            // blocks away. Example: 12 blocks walked gives (int) 12 / 5 = 2 EU, and the start then
            // moves to the current block.
            if (walking && walked < 5)
                return;
            if (walking)
                ElectricItem.manager.charge(player.getItemBySlot(EquipmentSlot.CHEST), (int) walked / 5,
                        Integer.MAX_VALUE, true, false);
            // On the first tick, or any tick while riding, the position is only recorded.
            nbt.putInt("x", player.getBlockX());
            nbt.putInt("z", player.getBlockZ());
            ArmorUtil.save(stack, nbt);
        }
    }
}
