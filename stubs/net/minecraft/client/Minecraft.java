// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.21.1): no window; joins an integrated server in the same process.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.function.Function;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public IntegratedServer singleplayerServer;
    public ClientPacketListener connection;
    public final Options options = new Options();
    public final Font font = new Font();
    public final LayeredDraw guiLayers = new LayeredDraw();
    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private boolean running = true;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        // Screens always get a fixed 427 by 240 size, and a null screen stays null. The game opens
        // the title screen when no level is loaded, or the death screen when the player has died.
        if (next != null) next.init(this, 427, 240);
    }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public ClientPacketListener getConnection() { return connection; }
    public void stop() { running = false; }
    public boolean isRunning() { return running; }

    /** Opens the integrated server's world: a server player whose connection hands each payload to this client, this client's player in a view of the level, the creative tabs' contents. */
    public void joinSingleplayer(IntegratedServer server, GameProfile profile) {
        singleplayerServer = server;
        ServerLevel overworld = server.overworld();
        ServerPlayer serverPlayer = new ServerPlayer(server, overworld, profile, ClientInformation.createDefault());
        new ServerGamePacketListenerImpl(server, serverPlayer) {
            // Payloads reach the client as the same objects, without being written to bytes and
            // read back as a real connection does.
            @Override public void send(CustomPacketPayload payload) { receive(payload); }
        };
        server.getPlayerList().getPlayers().add(serverPlayer);
        overworld.addFreshEntity(serverPlayer);
        level = new ClientLevel(overworld);
        player = new LocalPlayer(level, profile);
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, server.registryAccess()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
    }

    /** One client tick: the player as the server last sent it, the GUI layers and the open screen drawn, then the tick event. */
    public void tick() {
        syncPlayer();
        GuiGraphics graphics = new GuiGraphics(this, null);
        guiLayers.render(graphics, DeltaTracker.ZERO);
        // Drawing happens inside the tick here, with the mouse at 0,0 and a partial tick of 0,
        // while the game draws in its render loop apart from ticks.
        if (screen != null) screen.render(graphics, 0, 0, 0);
        // Only the Post event is posted; NeoForge also posts ClientTickEvent.Pre before each
        // client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void receive(CustomPacketPayload payload) {
        syncPlayer();
        if (payload instanceof AdvancedOpenScreenPayload open) {
            AbstractContainerMenu menu = open.menuType().create(open.windowId(), player.getInventory(),
                    new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(open.additionalData()), singleplayerServer.registryAccess()));
            player.containerMenu = menu;
            setScreen(MenuScreens.create(open.menuType(), menu, player.getInventory(), open.name()));
        } else {
            PayloadRegistrar.deliver(payload, player, singleplayerServer.registryAccess());
        }
    }

    /** The server player's inventory, selected slot and place, as the host's sync packets bring them. */
    private void syncPlayer() {
        ServerPlayer from = singleplayerServer == null || player == null ? null : singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (from == null) return;
        Inventory inventory = player.getInventory();
        // The whole inventory is copied straight from the server player, instead of arriving
        // through container sync packets.
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.setItem(i, from.getInventory().getItem(i).copy());
        inventory.selected = from.getInventory().selected;
        player.moveTo(from.getX(), from.getY(), from.getZ(), from.getYRot(), from.getXRot());
    }

    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public BlockColors getBlockColors() { return blockColors; }
    public ItemColors getItemColors() { return itemColors; }
    public EntityModelSet getEntityModels() { return new EntityModelSet(); }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return new BlockEntityRenderDispatcher(); }
    public SoundManager getSoundManager() { return soundManager; }
    /**
     * Any id gives a new blank 16 by 16 sprite, whereas the game returns the atlas's stitched
     * sprite or its missing texture.
     */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) { return id -> new TextureAtlasSprite(new SpriteContents(id, 16, 16)); }
}
