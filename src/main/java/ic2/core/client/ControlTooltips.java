/*
 * Adds gray hint lines to IC2 item tooltips on the client, naming the key combinations that
 * trigger item features. On each tooltip event, tooltip checks the item's class, and for nano and
 * quantum armor its slot, then calls add once for every feature that matches. One item can get
 * several lines: a quantum helmet gets both nightvision and hud. add joins the key names and
 * passes them as the single argument of an "ic2.controls." translation key.
 */
package ic2.core.client;

import ic2.core.item.armor.ItemArmorJetpack;
import ic2.core.item.armor.ItemArmorJetpackElectric;
import ic2.core.item.armor.ItemArmorNanoSuit;
import ic2.core.item.armor.ItemArmorQuantumSuit;
import ic2.core.item.armor.ItemArmorUtility;
import ic2.core.item.tool.ItemDrill;
import ic2.core.item.tool.ItemElectricToolChainsaw;
import ic2.core.item.tool.ItemSprayer;
import ic2.core.item.tool.ItemToolMiningLaser;
import ic2.core.item.tool.ItemToolPainter;
import ic2.core.item.tool.ItemToolWrenchElectric;
import ic2.core.ref.Ic2Items;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "ic2")
public final class ControlTooltips {
	/**
	 * Key names are joined in argument order with " + ", so two bindings give "A + B", using each
	 * binding's current translated name; with no bindings the argument is an empty component.
	 */
	private static void add(ItemTooltipEvent evt, String key, KeyMapping... bindings) {
		final MutableComponent chord = Component.empty();
		for (int i = 0; i < bindings.length; i++) {
			if (i > 0) {
				chord.append(" + ");
			}
			chord.append(bindings[i].getTranslatedKeyMessage());
		}
		evt.getToolTip().add(Component.translatable("ic2.controls." + key, chord).withStyle(ChatFormatting.GRAY));
	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent evt) {
		final Item item = evt.getItemStack().getItem();
		// The vanilla jump and use bindings are read from the live options, so the hints show the
		// player's own rebinding.
		final Options options = Minecraft.getInstance().options;

		if (
			(item instanceof ItemArmorNanoSuit nanoSuit && nanoSuit.getType() == ArmorItem.Type.HELMET) ||
			(item instanceof ItemArmorQuantumSuit quantumSuit && quantumSuit.getType() == ArmorItem.Type.HELMET) ||
			(item instanceof ItemArmorUtility.NightvisionGoggles)
		) {
			add(evt, "nightvision", KeyboardClient.altKey, KeyboardClient.modeSwitchKey);
		}

		if (
			(item instanceof ItemArmorNanoSuit nanoSuit && nanoSuit.getType() == ArmorItem.Type.HELMET) ||
			(item instanceof ItemArmorQuantumSuit quantumSuit && quantumSuit.getType() == ArmorItem.Type.HELMET)
		) {
			add(evt, "hud", KeyboardClient.altKey, KeyboardClient.expandinfo);
		}

		// A quantum chestplate also matches the jetpack check below, so it shows both the hover
		// line and the jetpack line.
		if (
			(item instanceof ItemArmorJetpack) ||
			(item instanceof ItemArmorJetpackElectric) ||
			(item instanceof ItemArmorQuantumSuit quantumSuit && quantumSuit.getType() == ArmorItem.Type.CHESTPLATE)
		) {
			add(evt, "hover", options.keyJump, KeyboardClient.modeSwitchKey);
		}

		if (item instanceof ItemArmorQuantumSuit quantumSuit && quantumSuit.getType() == ArmorItem.Type.CHESTPLATE) {
			add(evt, "jetpack", KeyboardClient.boostKey, KeyboardClient.modeSwitchKey);
		}

		if (item instanceof ItemArmorQuantumSuit quantumSuit && quantumSuit.getType() == ArmorItem.Type.BOOTS) {
			add(evt, "superjump", KeyboardClient.boostKey, options.keyJump);
		}

		// A drill counts only when the stack is the iridium drill; other drills get no mode line.
		if (
			(item instanceof ItemToolMiningLaser) ||
			(item instanceof ItemToolWrenchElectric) ||
			(item instanceof ItemElectricToolChainsaw) ||
			(item instanceof ItemSprayer) ||
			(item instanceof ItemToolPainter) ||
			(item instanceof ItemDrill && evt.getItemStack().is(Ic2Items.IRIDIUM_DRILL.get()))
		) {
			add(evt, "mode", KeyboardClient.modeSwitchKey, options.keyUse);
		}
	}

	/**
	 * Instances are never made; the class is used only through its static event handler.
	 */
	private ControlTooltips() {
	}
}
