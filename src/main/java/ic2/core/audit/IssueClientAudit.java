/*
 * Runs client-side checks and logs each as PASS or FAIL with a detail. They cover whether every
 * registered item but crop seeds is in the creative tab with one seed per crop less one, whether
 * the charge_level property reads 0 for an empty and 1 for a charged battery, and whether a
 * charged nano helmet's tooltip has a nightvision controls line.
 */
package ic2.core.audit;

import ic2.api.crops.Crops;
import ic2.core.IC2;
import ic2.core.item.ItemCropSeed;
import ic2.core.ref.Ic2Items;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Client checks for reported issues: the creative tab's contents, the charge level models read, the control hints. */
public final class IssueClientAudit {
    private IssueClientAudit() {}

    private static void check(String name, boolean ok, Object detail) {
        IC2.LOG.info("[issue-client-audit] {} {}: {}", ok ? "PASS" : "FAIL", name, detail);
    }

    public static void run(Minecraft mc) {
        Collection<ItemStack> tab = IC2.TAB.get().getDisplayItems();
        int missing = 0;
        for (var item : Ic2Items.REGISTRY.getEntries()) {
            Item it = item.get();
            // Seeds are left out here because they are counted separately below.
            if (!(it instanceof ItemCropSeed) && tab.stream().noneMatch(s -> s.is(it))) {
                missing++;
            }
        }
        long seeds = tab.stream().filter(s -> s.getItem() instanceof ItemCropSeed).count();
        check("creative tab lists every item and a seed per crop but weed",
                missing == 0 && seeds == Crops.instance.getCrops().size() - 1, "missing=" + missing + " seeds=" + seeds);

        ItemStack empty = new ItemStack(Ic2Items.RE_BATTERY.get());
        ItemStack charged = Ic2Items.RE_BATTERY.get().charged();
        ClampedItemPropertyFunction level = ItemProperties.getProperty(empty, IC2.id("charge_level"));
        // -1 when the property isn't registered, which fails the check for both stacks.
        float low = level == null ? -1 : level.call(empty, mc.level, mc.player, 0);
        float high = level == null ? -1 : level.call(charged, mc.level, mc.player, 0);
        check("battery model follows its charge", low == 0 && high == 1, low + " -> " + high);

        var lines = Ic2Items.NANO_HELMET.get().charged()
                .getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.Default.NORMAL);
        check("nano helmet tooltip names its nightvision keys",
                lines.stream().map(Component::getString).anyMatch(s -> s.startsWith("ic2.controls.nightvision")), lines.size());
    }
}
