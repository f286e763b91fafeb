// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess;
    private final RecipeManager recipeManager;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final WorldData worldData;
    private final PlayerList playerList;
    private int tickCount;
    private volatile boolean running = true;
    private boolean flightAllowed;

    public MinecraftServer() { this(dataRegistries(), new RecipeManager()); }

    /**
     * Only the damage type, enchantment and biome registries exist in this stub, and only damage
     * types also read classpath JSON. A real server loads every data-driven registry from its data
     * packs.
     */
    private static RegistryAccess.Frozen dataRegistries() {
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap((key, value) -> Registry.register(damageTypes, key, value));
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap((key, value) -> Registry.register(enchantments, key, value));
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        Biomes.VANILLA.forEach((key, value) -> Registry.register(biomes, key, value));
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(List.of(damageTypes, enchantments, biomes));
        RegistryDataLoader.load(damageTypes, DamageType.CODEC, access);
        return access;
    }

    public MinecraftServer(RegistryAccess.Frozen registryAccess, RecipeManager recipeManager) {
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
        ServerLevel overworld = new ServerLevel(this);
        levels.put(Level.OVERWORLD, overworld);
        worldData = () -> overworld.getLevelData();
        playerList = new PlayerList(this);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public WorldData getWorldData() { return worldData; }
    public boolean isRunning() { return running; }
    /**
     * The wait flag is ignored. Minecraft also blocks until the server thread ends when wait is
     * true.
     */
    public void halt(boolean wait) { running = false; }
    public boolean isFlightAllowed() { return flightAllowed; }
    /**
     * This is fixed at true in this stub, while Minecraft reads the pvp server property.
     */
    public boolean isPvpAllowed() { return true; }
    /**
     * In this stub, forced and the world's difficulty lock are ignored, and players are not sent
     * the change. Minecraft only changes a locked difficulty when forced, and it tells every
     * player.
     */
    public void setDifficulty(Difficulty difficulty, boolean forced) { worldData.setDifficulty(difficulty); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        List<Runnable> queued = new ArrayList<>();
        for (Runnable r; (r = tasks.poll()) != null; ) queued.add(r);
        queued.forEach(Runnable::run);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, level));
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, level));
        }
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.containerMenu.broadcastChanges();
            if (player.connection != null) player.connection.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
}
