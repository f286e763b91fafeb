/*
 * Gives IC2 armour its effects by listening to NeoForge player-tick, incoming-damage, damage and
 * fall events. Each player tick calls onArmorTick on every worn ItemArmorIC2 piece. A full hazmat
 * set cancels fire, suffocation, lava, electricity and radiation hits. Electric armour turns the
 * rest of a hit into charge drain through absorbDamage, standardize and the Props ordering. Nano
 * and quantum boots pay charge to cancel falls, and hazmat boots pay durability. The damage
 * handlers and the fall handler return early on the client, so charge and durability change only
 * on the server.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "ic2")
public final class ArmorEvents {

    private ArmorEvents() {}

    /**
     * Slot order is feet, legs, chest, head, and Props.slot stores an index into this array, so it
     * is not the armorType() numbering, where 0 is the helmet.
     */
    private static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    @SubscribeEvent
    static void playerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // There is no side check here, so onArmorTick runs on whichever side posts the event, and
        // each armour item must guard its own server-only work.
        for (EquipmentSlot slot : ARMOR) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.getItem() instanceof ItemArmorIC2 armor)
                armor.onArmorTick(player.level(), player, stack);
        }
    }

    /**
     * The electricity and radiation cases compare the message id as a plain string because they
     * are not vanilla damage-type keys.
     */
    private static boolean hazmatAbsorbs(DamageSource source) {
        return source.is(DamageTypes.IN_FIRE)
                || source.is(DamageTypes.IN_WALL)
                || source.is(DamageTypes.LAVA)
                || source.is(DamageTypes.ON_FIRE)
                || source.getMsgId().equals("electricity")
                || source.getMsgId().equals("radiation");
    }

    @SubscribeEvent
    static void incomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();
        if (entity.level().isClientSide)
            return;

        // The helmet check is the cheapest test, so it runs first, and the full-set check runs
        // only for a damage type the suit can absorb.
        if (entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof ItemArmorUtility.Hazmat
                && hazmatAbsorbs(source)
                && ItemArmorUtility.Hazmat.hasCompleteHazmat(entity)) {
            // 3 * 20 ticks is three seconds of fire resistance at amplifier 1, so the entity is
            // still covered for a moment after leaving fire or lava.
            if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.LAVA))
                entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3 * 20, 1));
            // Cancelling here stops the hit before any armour reduction or absorbDamage runs.
            event.setCanceled(true);
            return;
        }
    }

    /**
     * Electric armour takes its share after vanilla armour and the hurt cooldown have reduced the hit.
     */
    @SubscribeEvent
    static void damage(LivingDamageEvent.Pre event) {
        if (!event.getEntity().level().isClientSide)
            event.setNewDamage(absorbDamage(event.getEntity(), event.getSource(), event.getNewDamage()));
    }

    /**
     * Returns the damage that should pass through after armor.
     */
    public static float absorbDamage(LivingEntity entity, DamageSource source, float damage) {
        // Fall damage that reaches here has not been cancelled by the fall handler, for example a
        // nano fall of 8 or more, so the boots take part of it alone and the other pieces are
        // skipped.
        if (source.is(DamageTypes.FALL)) {
            ItemStack boots = entity.getItemBySlot(EquipmentSlot.FEET);
            if (boots.getItem() instanceof ItemArmorNanoSuit nano && nano.armorType() == 3)
                return absorbBootFall(damage, boots, nano, damage < 8 ? 1.0 : 0.875);
            if (boots.getItem() instanceof ItemArmorQuantumSuit quantum && quantum.armorType() == 3)
                return absorbBootFall(damage, boots, quantum, 1.0);
        }
        // Damage that bypasses armour skips the electric pieces entirely and costs no charge.
        if (source.is(DamageTypeTags.BYPASSES_ARMOR))
            return damage;

        List<Props> list = new ArrayList<>();
        for (int x = 0; x < ARMOR.length; x++) {
            ItemStack stack = entity.getItemBySlot(ARMOR[x]);
            if (stack.getItem() instanceof ItemArmorElectric armor) {
                int perDamage = armor.getEnergyPerDamage();
                // max is how much scaled damage the charge can pay for: a charge of 1000 at 100
                // per damage gives 250, which is 10 hit points, and zero cost per damage means no
                // limit.
                int max = perDamage > 0
                        ? (int) Math.min(Integer.MAX_VALUE,
                                25.0 * ElectricItem.manager.getCharge(stack) / perDamage)
                        : Integer.MAX_VALUE;
                // Every entry gets priority 0, so all pieces fall into one level and share the
                // same scaled damage.
                list.add(new Props(0, armor.getBaseAbsorptionRatio() * armor.getDamageAbsorptionRatio(), max, x));
            }
        }
        if (list.isEmpty())
            return damage;

        // Damage is worked in units of 1/25 of a hit point, the same unit as max.
        double scaled = damage * 25.0;
        Props[] props = list.toArray(new Props[0]);
        // standardize clamps each ratio to what that piece's charge can pay and scales the ratios
        // down when their sum is above 1.
        standardize(props, scaled);
        int level = props[0].priority;
        double ratio = 0.0;
        for (Props prop : props) {
            if (level != prop.priority) {
                scaled -= scaled * ratio;
                ratio = 0.0;
                level = prop.priority;
            }
            ratio += prop.ratio;
            // With scaled 250 and ratio 0.3, absorb is 75, which is 3 hit points' worth of damage.
            double absorb = scaled * prop.ratio;
            if (absorb > 0) {
                ItemStack stack = entity.getItemBySlot(ARMOR[prop.slot]);
                // Any positive share costs at least one damage's worth of energy, so a tiny hit
                // still drains the armour.
                int itemDamage = (int) (absorb / 25 < 1 ? 1 : absorb / 25);
                ElectricItem.manager.discharge(stack,
                        (double) itemDamage * ((ItemArmorElectric) stack.getItem()).getEnergyPerDamage(),
                        Integer.MAX_VALUE, true, false, false);
            }
        }
        // Continuing the example, 250 minus 75 leaves 175, which is returned as 7.0 hit points.
        scaled -= scaled * ratio;
        return (float) Math.max(0.0, scaled / 25.0);
    }

    /**
     * Holds one worn electric piece: its ratio is the share of the hit it takes, and max is its
     * charge-limited scaled absorption.
     */
    private static final class Props implements Comparable<Props> {
        final int priority;
        final int slot;
        double ratio;
        int max;

        Props(int priority, double ratio, int max, int slot) {
            this.priority = priority;
            this.ratio = ratio;
            this.max = max;
            this.slot = slot;
        }

        @Override
        public int compareTo(Props o) {
            if (o.priority != priority)
                return o.priority - priority;
            // Within a priority, pieces are ordered by max per unit of ratio, so the piece whose
            // charge runs out soonest relative to its share sorts first and is clamped first.
            double left = this.ratio == 0.0 ? 0.0 : (max * 100.0) / this.ratio;
            double right = o.ratio == 0.0 ? 0.0 : (o.max * 100.0) / o.ratio;
            return (int) (left - right);
        }
    }

    private static void standardize(Props[] armor, double damage) {
        // Sorting groups equal priorities together and puts higher priority values first.
        Arrays.sort(armor);

        int start = 0;
        int priority = armor[0].priority;
        int pStart = 0;
        double total = 0.0;
        boolean pChange = false;
        boolean pFinished = false;
        for (int x = 0; x < armor.length; x++) {
            total += armor[x].ratio;
            if (x == armor.length - 1 || armor[x].priority != priority) {
                if (armor[x].priority != priority) {
                    total -= armor[x].ratio;
                    x--;
                    pChange = true;
                }
                // When the shares add up to more than the whole hit, each is divided by the total,
                // and a piece that cannot afford its normalised share is capped at max / damage.
                if (total > 1) {
                    for (int y = start; y <= x; y++) {
                        double newRatio = armor[y].ratio / total;
                        if (newRatio * damage > armor[y].max) {
                            armor[y].ratio = armor[y].max / damage;
                            total = 0.0;
                            for (int z = pStart; z <= y; z++)
                                total += armor[z].ratio;
                            start = y + 1;
                            x = y;
                            break;
                        } else {
                            armor[y].ratio = newRatio;
                            pFinished = true;
                        }
                    }
                    if (pChange && pFinished) {
                        damage -= damage * total;
                        total = 0.0;
                        start = x + 1;
                        priority = armor[start].priority;
                        pStart = start;
                        pChange = false;
                        pFinished = false;
                        if (damage <= 0.0) {
                            for (int y = x + 1; y < armor.length; y++)
                                armor[y].ratio = 0.0;
                            return;
                        }
                    }
                } else {
                    // When the shares fit within the hit, only the charge cap applies, and the
                    // damage left for the next priority level shrinks by the combined share.
                    for (int y = start; y <= x; y++) {
                        total -= armor[y].ratio;
                        if (damage * armor[y].ratio > armor[y].max)
                            armor[y].ratio = armor[y].max / damage;
                        total += armor[y].ratio;
                    }
                    damage -= damage * total;
                    total = 0.0;
                    if (x != armor.length - 1) {
                        start = x + 1;
                        priority = armor[start].priority;
                        pStart = start;
                        pChange = false;
                        if (damage <= 0.0) {
                            for (int y = x + 1; y < armor.length; y++)
                                armor[y].ratio = 0.0;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * budget works like max in absorbDamage, so with 10 damage, ratio 0.875 and a large enough
     * charge, 8.75 is absorbed and 8 damage's worth of energy is discharged.
     */
    private static float absorbBootFall(float damage, ItemStack boots, ItemArmorElectric armor, double ratio) {
        int perDamage = armor.getEnergyPerDamage();
        int budget = perDamage > 0
                ? (int) Math.min(Integer.MAX_VALUE, 25.0 * ElectricItem.manager.getCharge(boots) / perDamage)
                : Integer.MAX_VALUE;
        double absorbed = Math.min(damage * ratio, budget / 25.0);
        if (absorbed <= 0)
            return damage;
        if (perDamage > 0)
            ElectricItem.manager.discharge(boots,
                    (double) Math.max(1, (int) absorbed) * perDamage, Integer.MAX_VALUE, true, false, false);
        return (float) Math.max(0.0, damage - absorbed);
    }

    @SubscribeEvent
    static void fall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide)
            return;

        ItemStack boots = entity.getItemBySlot(EquipmentSlot.FEET);
        if (boots.getItem() instanceof ItemArmorNanoSuit nano) {
            // The first 3 blocks are free, and a fall worth 8 or more is left to absorbDamage. A
            // 7.5-block fall gives 4, which costs 4 times the energy per damage and is cancelled
            // only if the boots hold that much charge.
            int fallDamage = (int) event.getDistance() - 3;
            if (fallDamage >= 8)
                return;
            double cost = nano.getEnergyPerDamage() * Math.max(0, fallDamage);
            if (cost <= ElectricItem.manager.getCharge(boots)) {
                ElectricItem.manager.discharge(boots, cost, Integer.MAX_VALUE, true, false, false);
                event.setCanceled(true);
            }
        } else if (boots.getItem() instanceof ItemArmorQuantumSuit quantum) {
            // Quantum boots ignore the first 10 blocks and have no upper limit, so any fall the
            // charge can pay for is cancelled.
            int fallDamage = Math.max((int) event.getDistance() - 10, 0);
            double cost = quantum.getEnergyPerDamage() * fallDamage;
            if (cost <= ElectricItem.manager.getCharge(boots)) {
                ElectricItem.manager.discharge(boots, cost, Integer.MAX_VALUE, true, false, false);
                event.setCanceled(true);
            }
        } else if (boots.getItem() instanceof ItemArmorUtility.Hazmat && entity instanceof Player player) {
            int fallDamage = (int) event.getDistance() - 3;
            if (fallDamage >= 8)
                return;
            // Durability cost is half the fall damage rounded up: a 9-block fall gives 6 and costs
            // 3 points. A 1-block fall gives -2, which truncates to 0, so it is cancelled at no
            // cost.
            int armorDamage = (fallDamage + 1) / 2;
            if (armorDamage >= 0 && armorDamage <= boots.getMaxDamage() - boots.getDamageValue()) {
                boots.hurtAndBreak(armorDamage, player, EquipmentSlot.FEET);
                event.setCanceled(true);
            }
        }
    }
}
