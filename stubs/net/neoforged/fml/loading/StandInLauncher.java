// Stand-in for the NeoForge/FML loader: builds the mod bus, constructs the @Mod class, fires the registry and setup events, then starts and ticks a MinecraftServer.
// Usage: StandInLauncher [--client] [--ticks N]   (-Dic2.audit=server or, with --client, =client runs the mod's audit; it halts the server or stops the client).
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import mezz.jei.library.StandInJei;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlike FML, all mods share one mod bus and load on the calling thread with no parallel dispatch;
 * start keeps the first server so later calls reuse it.
 */
public final class StandInLauncher {
    private static final Logger LOG = LoggerFactory.getLogger("StandInLauncher");
    private static MinecraftServer server;

    public static void main(String[] args) {
        boolean client = Arrays.asList(args).contains("--client");
        // With no --ticks, 20 ticks run, or 5000 when the audit property is set; a --ticks with
        // nothing after it is ignored.
        int ticks = System.getProperty("ic2.audit") != null ? 5000 : 20;
        for (int i = 0; i + 1 < args.length; i++)
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
        MinecraftServer started = start(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        int ran = 0;
        Minecraft mc = Minecraft.getInstance();
        while (started.isRunning() && ran < ticks && (!client || mc.isRunning())) {
            started.tickServer(() -> true);
            if (client) mc.tick();
            ran++;
        }
        LOG.info("Ran {} server ticks; server {}", ran, started.isRunning() ? "still running" : "halted");
    }

    /** Loads the mod once per process and returns the started server. */
    public static synchronized MinecraftServer start(Dist dist) {
        if (server != null) return server;
        Bootstrap.bootStrap();
        List<Class<?>> classes = scan();
        EventBus modBus = new EventBus();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // Only the (IEventBus, ModContainer) constructor is tried, where FML also accepts
            // other parameter sets, including none or one with Dist.
            if (mod == null || !Arrays.asList(mod.dist()).contains(dist)) continue;
            ModContainer container = new ModContainer(mod.value(), modBus);
            try {
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + mod.value(), e.getCause() != null ? e.getCause() : e);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        for (Registry<?> registry : registrationOrder())
            modBus.post(new RegisterEvent(registry.key(), registry));
        // NeoForge's own item handler for vanilla chests
        net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK.registerBlockEntity(
                net.minecraft.world.level.block.entity.BlockEntityType.CHEST, (be, side) -> new net.neoforged.neoforge.items.wrapper.InvWrapper(be));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            Minecraft mc = Minecraft.getInstance();
            for (Event e : List.of(new RegisterClientExtensionsEvent(), new RegisterKeyMappingsEvent(mc.options), new RegisterGuiLayersEvent(mc.guiLayers),
                    new RegisterColorHandlersEvent.Block(mc.getBlockColors()), new RegisterColorHandlersEvent.Item(mc.getItemColors(), mc.getBlockColors()),
                    new EntityRenderersEvent.RegisterRenderers(), new RegisterMenuScreensEvent(), new FMLClientSetupEvent()))
                modBus.post(e);
        }
        LOG.info("Registered {} blocks, {} items, {} block entity types, {} menus",
                count(BuiltInRegistries.BLOCK), count(BuiltInRegistries.ITEM), count(BuiltInRegistries.BLOCK_ENTITY_TYPE), count(BuiltInRegistries.MENU));
        server = dist == Dist.CLIENT ? new IntegratedServer() : new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (dist == Dist.CLIENT) {
            Minecraft.getInstance().joinSingleplayer((IntegratedServer) server, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
            StandInJei.load(classes);
        }
        return server;
    }

    /** Fluid types, fluids, blocks, items and block entity types in the order their suppliers need them; data components first; then the rest. */
    private static Set<Registry<?>> registrationOrder() {
        Set<Registry<?>> order = new LinkedHashSet<>(List.of(BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.SOUND_EVENT,
                NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.FLUID, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        BuiltInRegistries.REGISTRY.forEach(order::add);
        return order;
    }

    private static long count(Registry<?> registry) {
        // Counts only ids outside the minecraft namespace, so the log shows what the mods added.
        return registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).count();
    }

    /** The classes of the mods (the class-path roots holding META-INF/neoforge.mods.toml) that carry @Mod, @EventBusSubscriber or @JeiPlugin. */
    private static List<Class<?>> scan() {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                        // Classes are picked by searching their bytes for the annotation type
                        // descriptors, not by reading annotation data as FML does.
                        if (!bytes.contains("Lnet/neoforged/fml/common/Mod;") && !bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")
                                && !bytes.contains("Lmezz/jei/api/JeiPlugin;")) continue;
                        String name = root.relativize(f).toString().replace(java.io.File.separatorChar, '.');
                        found.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't scan the mods", e);
        }
        return found;
    }

    private StandInLauncher() {}
}
