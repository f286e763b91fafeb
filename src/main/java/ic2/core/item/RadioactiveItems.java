/*
 * Gives survival players on the server a radiation effect for each radioactive stack in their main
 * inventory, armor and offhand slots, unless they wear a complete hazmat set. A lazily built table
 * maps each item to an effect length and amplifier, and register can add or replace entries.
 */
package ic2.core.item;

import ic2.core.item.armor.ItemArmorUtility;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "ic2")
public final class RadioactiveItems {
    private RadioactiveItems() {}

    private static Map<Item, Rad> items;

    /**
     * Builds the table on the first call and reuses it afterwards. Names in the first list that
     * Ic2Items does not have are skipped.
     */
    private static Map<Item, Rad> map() {
        if (items == null) {
            items = new HashMap<>();
            String[][] defs = {
                {"uranium_fuel", "60", "100"}, {"mox_fuel", "300", "100"},
                {"plutonium", "150", "100"}, {"small_plutonium", "150", "100"},
                {"uranium_235", "150", "100"}, {"small_uranium_235", "150", "100"},
                {"uranium_238", "10", "90"}, {"rtg_pellet", "2", "90"}
            };
            for (String[] d : defs) {
                if (Ic2Items.has(d[0])) {
                    items.put(Ic2Items.get(d[0]), new Rad(Integer.parseInt(d[1]), Integer.parseInt(d[2])));
                }
            }
            // A negative length sets a fixed duration of -length ticks instead of extending the effect.
            for (String c : new String[] {
                "uranium_fuel_rod", "dual_uranium_fuel_rod", "quad_uranium_fuel_rod",
                "mox_fuel_rod", "dual_mox_fuel_rod", "quad_mox_fuel_rod"}) {
                items.put(Ic2Items.get(c), new Rad(-200, 100));
                items.put(Ic2Items.get("depleted_" + c), new Rad(10, 100));
            }
        }
        return items;
    }

    private record Rad(int length, int amplifier) {}

    /**
     * Uses Map.put, so registering an item already in the table replaces its settings.
     */
    public static void register(Item item, int length, int amplifier) {
        map().put(item, new Rad(length, amplifier));
    }

    public static boolean isRadioactive(ItemStack stack) {
        return map().containsKey(stack.getItem());
    }

    @SubscribeEvent
    static void tick(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        // Creative and spectator players are exempt.
        if (p.level().isClientSide || p.isCreative() || p.isSpectator()) return;
        if (ItemArmorUtility.Hazmat.hasCompleteHazmat(p)) return;
        Inventory inv = p.getInventory();
        for (NonNullList<ItemStack> list : List.of(inv.items, inv.armor, inv.offhand)) {
            for (ItemStack s : list) {
                Rad r = s.isEmpty() ? null : map().get(s.getItem());
                if (r == null) continue;
                MobEffectInstance cur = p.getEffect(Ic2Effects.RADIATION);
                // A positive length adds that many ticks to the current effect, capped at twenty
                // times length. For example, uranium_238 (length 10) gives 200 ticks with no
                // effect, or min(150+10, 200) = 160 from 150. The current effect is read again for
                // each stack, so several stacks compound within one tick.
                int len = r.length < 0 ? -r.length
                        : (cur == null ? r.length * 20 : Math.min(cur.getDuration() + r.length, r.length * 20));
                p.addEffect(new MobEffectInstance(Ic2Effects.RADIATION, len, r.amplifier));
            }
        }
    }
}
