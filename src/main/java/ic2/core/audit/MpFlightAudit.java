/*
 * Runs a two-phase jetpack test on a multiplayer server when the ic2.audit property is mpflight,
 * driven by login, logout and post-tick events through shared static state. On login the player is
 * switched to survival and given a charged electric jetpack in hover mode at y 100. After 240
 * ticks the climb is judged, then the air reset in Util is switched off for a control phase that
 * must end in a disconnect. The result is logged and the server halted once the player leaves
 * after tick 240, or at tick 480.
 */
package ic2.core.audit;

import ic2.core.IC2;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Util;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Checks electric jetpack flight of a joining player on an allow-flight=false server (-Dic2.audit=mpflight). */
@EventBusSubscriber(modid = "ic2")
public final class MpFlightAudit {
    /**
     * Read once when the class loads, so the property must be set at startup.
     */
    private static final boolean ENABLED = "mpflight".equals(System.getProperty("ic2.audit"));
    private static UUID flyer;
    /**
     * -1 means no test is running: join sets it to 0 and the final report sets it back to -1, so
     * ticks do nothing outside a run.
     */
    private static int elapsedTicks = -1;
    private static int maxInAir;
    private static double startY;
    private static boolean flightOk;
    private static boolean kicked;

    private MpFlightAudit() {}

    @SubscribeEvent
    static void join(PlayerEvent.PlayerLoggedInEvent event) {
        if (!ENABLED || !(event.getEntity() instanceof ServerPlayer sp)) {
            return;
        }
        flyer = sp.getUUID();
        elapsedTicks = 0;
        sp.setGameMode(GameType.SURVIVAL);
        ItemStack jetpack = Ic2Items.ELECTRIC_JETPACK.get().charged();
        CustomData.update(DataComponents.CUSTOM_DATA, jetpack, tag -> tag.putBoolean("hoverMode", true));
        sp.setItemSlot(EquipmentSlot.CHEST, jetpack);
        sp.teleportTo(sp.serverLevel(), sp.getX(), 100.0, sp.getZ(), 0.0F, 0.0F);
        startY = 100.0;
        IC2.LOG.info("[mp-audit] {} joined, allow-flight={}, electric jetpack in hover mode",
                sp.getName().getString(), sp.server.isFlightAllowed());
    }

    @SubscribeEvent
    static void leave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the tracked player's logout counts, and it marks kicked whether it comes before or
        // after tick 240.
        if (ENABLED && event.getEntity().getUUID().equals(flyer)) {
            kicked = true;
            IC2.LOG.info("[mp-audit] player left at tick {} (reset disabled: {})",
                    elapsedTicks, Util.auditDisableAirReset);
        }
    }

    @SubscribeEvent
    static void tick(ServerTickEvent.Post event) {
        if (!ENABLED || elapsedTicks < 0) {
            return;
        }
        elapsedTicks++;
        ServerPlayer sp = flyer == null ? null : event.getServer().getPlayerList().getPlayer(flyer);
        // Air time is sampled only while the reset is active, which means during the first 240
        // ticks.
        if (sp != null && !Util.auditDisableAirReset) {
            maxInAir = Math.max(maxInAir, Util.playerInAirTime(sp));
        }
        if (elapsedTicks == 240) {
            // With the air reset active: the jetpack must have climbed without a kick.
            flightOk = sp != null && !kicked && sp.getY() > startY + 5.0;
            IC2.LOG.info("[mp-audit] {} jetpack flight on an allow-flight=false server: connected={} "
                            + "climbed {} blocks, max floating ticks {}",
                    flightOk ? "PASS" : "FAIL", sp != null, sp == null ? 0.0 : sp.getY() - startY, maxInAir);
            // The air reset is off from here on, which starts the control phase.
            Util.auditDisableAirReset = true;
        }
        // Reads as (past 240 and kicked) or tick 480: a logout ends the control early, while
        // reaching 480 reports the control as FAIL; a logout before 240 fails the flight and ends
        // the run at tick 241.
        if (elapsedTicks > 240 && kicked || elapsedTicks == 480) {
            // Control: with the reset disabled the flight must have ended in a kick.
            IC2.LOG.info("[mp-audit] {} control: without the reset the server kicks for flying "
                    + "(kicked={} after {} ticks)", kicked ? "PASS" : "FAIL", kicked, elapsedTicks - 240);
            IC2.LOG.info("[mp-audit] DONE {}", flightOk && kicked ? "PASS" : "FAIL");
            elapsedTicks = -1;
            event.getServer().halt(false);
        }
    }
}
