/*
 * When the ic2.audit system property is mpclient, each client tick holds jump while a player and
 * connection exist, logs a disconnect screen's text and stops the client, and also stops it after
 * 6000 ticks.
 */
package ic2.core.audit;

import ic2.core.IC2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Client side of the multiplayer audit: holds jump while connected and logs disconnects (-Dic2.audit=mpclient). */
@EventBusSubscriber(modid = "ic2", value = Dist.CLIENT)
public final class MpClientAudit {
    /**
     * Read once at class load, so the property must be set before the class loads.
     */
    private static final boolean ENABLED = "mpclient".equals(System.getProperty("ic2.audit"));
    private static int ticks;

    private MpClientAudit() {}

    @SubscribeEvent
    static void tick(ClientTickEvent.Post event) {
        if (!ENABLED) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Counts every enabled tick, including ticks before joining a server.
        ticks++;
        if (mc.player != null && mc.getConnection() != null) {
            mc.options.keyJump.setDown(true);
        }
        if (mc.screen instanceof DisconnectedScreen ds) {
            // Narration follows the separator only when the screen has child elements.
            IC2.LOG.info("[mp-audit] client disconnected: {}",
                    ds.getTitle().getString() + " / " + (ds.children().isEmpty() ? "" :
                    ds.getNarrationMessage().getString()));
            mc.stop();
        }
        if (ticks > 6000) {
            mc.stop();
        }
    }
}
