/*
 * Renders a grid of IC2 item icons and scaffold block models on a GUI screen. On the third frame
 * it captures the framebuffer, saves it as a PNG under an audit directory, and counts
 * non-background pixels in each icon cell, logging a PASS or FAIL line per check. The static open
 * methods store the instance they create in a shared field. That instance's render method draws
 * every frame and runs the capture and inspection only once. The public finish method reads the
 * same instance's counters and logs one summary line.
 */
package ic2.core.audit;

import com.mojang.blaze3d.platform.NativeImage;

import ic2.core.IC2;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Screen rendering bundled IC2 models through Minecraft's GUI renderer and checking the captured pixels. */
public final class VisualGalleryScreen extends Screen {
    private static final int ICON_SIZE = 32;
    /**
     * Fill colour of each icon cell; inspect counts pixels that differ from this exact colour, so
     * the fill and the comparison must stay in step.
     */
    private static final int BACKGROUND = 0xFF273B4D;

    /**
     * Instance created by the latest open call; while it is null, finish reports a single failed
     * check.
     */
    private static VisualGalleryScreen active;

    /**
     * Entries here have a null state, so draw renders them as flat item icons; 23 entries at five
     * per row fill rows 0 to 4, the last starting at y 180.
     */
    private final List<Entry> machines = List.of(
        item("Iron furn.", Ic2Blocks.IRON_FURNACE.get()),
        item("E. furnace", Ic2Blocks.ELECTRIC_FURNACE.get()),
        item("Macerator", Ic2Blocks.MACERATOR.get()),
        item("Extractor", Ic2Blocks.EXTRACTOR.get()),
        item("Compressor", Ic2Blocks.COMPRESSOR.get()),
        item("Recycler", Ic2Blocks.RECYCLER.get()),
        item("Generator", Ic2Blocks.GENERATOR.get()),
        item("Geothermal", Ic2Blocks.GEOTHERMAL_GENERATOR.get()),
        item("Induction", Ic2Blocks.INDUCTION_FURNACE.get()),
        item("Metal form", Ic2Blocks.METAL_FORMER.get()),
        item("Ore wash", Ic2Blocks.ORE_WASHING_PLANT.get()),
        item("Centrifuge", Ic2Blocks.THERMAL_CENTRIFUGE.get()),
        item("Canner", Ic2Blocks.CANNER.get()),
        item("Miner", Ic2Blocks.MINER.get()),
        item("Pump", Ic2Blocks.PUMP.get()),
        item("Mass fab", Ic2Blocks.MASS_FABRICATOR.get()),
        item("MFSU", Ic2Blocks.MFSU.get()),
        item("LV xfmr", Ic2Blocks.LV_TRANSFORMER.get()),
        item("Scanner", Ic2Blocks.SCANNER.get()),
        item("Replicator", Ic2Blocks.REPLICATOR.get()),
        new Entry("Mining pipe", new ItemStack(Ic2Items.get("mining_pipe")), null),
        new Entry("Pulling upgrade", new ItemStack(Ic2Items.get("pulling_upgrade")), null),
        item("Stirling kU", Ic2Blocks.STIRLING_KINETIC_GENERATOR.get())
    );

    /**
     * Block states with chosen STRENGTH values are drawn through the block renderer, so the
     * property value shows up in the rendered model.
     */
    private final List<Entry> scaffolds = List.of(
        block("Wood", Ic2Blocks.SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 2)),
        block("Wood braced", Ic2Blocks.SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 5)),
        block("Iron", Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 5)),
        block("Iron braced", Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 12))
    );

    /**
     * Labels come from chained replacements, e.g. purified_crushed_tin_ore becomes "Clean tin_ore"
     * and then "Clean tin", and crushed_copper_ore becomes "copper".
     */
    private final List<Entry> ores = Arrays.stream(new String[] {
        "crushed_copper_ore", "crushed_gold_ore", "crushed_iron_ore",
        "crushed_lead_ore", "crushed_silver_ore", "crushed_tin_ore",
        "purified_crushed_copper_ore", "purified_crushed_gold_ore",
        "purified_crushed_iron_ore", "purified_crushed_lead_ore",
        "purified_crushed_silver_ore", "purified_crushed_tin_ore",
        "purified_crushed_uranium_ore"
    }).map(id -> new Entry(id.replace("purified_crushed_", "Clean ").replace("crushed_", "").replace("_ore", ""),
        new ItemStack(Ic2Items.get(id)), null)).toList();

    /**
     * When true, only the ore list is drawn and inspected, and the scaffold row is skipped.
     */
    private final boolean oreOnly;
    private int frames;
    private int checks;
    private int failed;
    /**
     * Set before the capture starts, so an exception during capture still prevents a second
     * attempt on later frames.
     */
    private boolean complete;
    /**
     * Guards against finish logging the summary twice.
     */
    private boolean reported;

    private VisualGalleryScreen(boolean oreOnly) {
        super(Component.literal("IC2 visual gallery"));
        this.oreOnly = oreOnly;
    }

    public static void open(Minecraft mc) {
        active = new VisualGalleryScreen(false);
        mc.setScreen(active);
    }

    public static void openOres(Minecraft mc) {
        active = new VisualGalleryScreen(true);
        mc.setScreen(active);
    }

    /**
     * Called after a capture, and callable at any other time; if no capture has completed yet, it
     * records one failed check that carries the number of frames rendered so far.
     */
    public static void finish() {
        if (active == null) {
            IC2.LOG.error("[ic2-visual-gallery] FAIL gallery never opened");
            IC2.LOG.info("[ic2-visual-gallery] DONE 1 checks, 1 failed");
            return;
        }
        if (active.reported) return;
        if (!active.complete)
            active.check("gallery rendered and captured", false, active.frames);
        IC2.LOG.info("[ic2-visual-gallery] DONE {} checks, {} failed", active.checks, active.failed);
        active.reported = true;
    }

    /**
     * Returning false keeps a single-player world running while the gallery is shown.
     */
    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xFF0D1320);
        graphics.drawCenteredString(this.font,
            oreOnly ? "IC2: bundled user ore textures" : "IC2: machine fronts and scaffold faces",
            this.width / 2, 6, 0xFFFFFFFF);

        List<Entry> entries = oreOnly ? ores : machines;
        for (int index = 0; index < entries.size(); index++)
            draw(graphics, entries.get(index), machineX(index), machineY(index));
        if (!oreOnly) for (int index = 0; index < scaffolds.size(); index++)
            draw(graphics, scaffolds.get(index), scaffoldX(index), scaffoldY());
        // Pushes the buffered draws into the render target so the screenshot taken below contains
        // them.
        graphics.flush();

        // Frames 1 and 2 return early, giving textures and models time to load; frame 3 captures.
        // After that, complete stops any further captures.
        if (++frames < 3 || complete) return;
        complete = true;
        // Try-with-resources releases the native image memory even when saving or inspection
        // throws.
        try (NativeImage image = Screenshot.takeScreenshot(minecraft.getMainRenderTarget())) {
            Files.createDirectories(Path.of("audit"));
            image.writeToFile(Path.of("audit", oreOnly ? "ore_icons.png" : "machine_icons.png"));
            check("native GUI screenshot saved", true, image.getWidth() + "x" + image.getHeight());
            for (int index = 0; index < entries.size(); index++)
                inspect(image, entries.get(index), machineX(index), machineY(index));
            if (!oreOnly) for (int index = 0; index < scaffolds.size(); index++)
                inspect(image, scaffolds.get(index), scaffoldX(index), scaffoldY());
        } catch (Throwable error) {
            // Any throwable, including I/O errors, becomes one failed check, and finish still runs
            // afterwards.
            check("native GUI screenshot inspection completed", false, error.toString());
            IC2.LOG.error("[ic2-visual-gallery] screenshot failed", error);
        }
        finish();
    }

    private void draw(GuiGraphics graphics, Entry entry, int x, int y) {
        graphics.fill(x, y, x + ICON_SIZE, y + ICON_SIZE, BACKGROUND);
        graphics.drawCenteredString(this.font, entry.label, x + 16, y + ICON_SIZE + 1, 0xFFFFFFFF);
        graphics.pose().pushPose();
        // Item path: a 2x scale enlarges the 16-pixel item icon to fill the 32-pixel cell.
        if (entry.state == null) {
            graphics.pose().translate(x, y, 0.0F);
            graphics.pose().scale(2.0F, 2.0F, 1.0F);
            graphics.renderItem(entry.stack, 0, 0);
        } else {
            BakedModel model = minecraft.getBlockRenderer().getBlockModel(entry.state);
            // Moves to the cell centre with z 150 so the model draws over the cell fill. The
            // negative Y scale flips model space, where up is positive, into GUI space, where down
            // is positive.
            graphics.pose().translate(x + 16.0F, y + 16.0F, 150.0F);
            graphics.pose().scale(32.0F, -32.0F, 32.0F);
            model.getTransforms().getTransform(ItemDisplayContext.GUI).apply(false, graphics.pose());
            // After applying the GUI display transform, this centres the unit block on the origin.
            graphics.pose().translate(-0.5F, -0.5F, -0.5F);
            minecraft.getBlockRenderer().renderSingleBlock(entry.state, graphics.pose(), graphics.bufferSource(),
                    15728880, OverlayTexture.NO_OVERLAY);
        }
        graphics.pose().popPose();
    }

    /**
     * Converts GUI coordinates to framebuffer pixels using the GUI scale, with ceil and floor
     * rounding inward so cell edges are not sampled. The threshold grows with area: at scale 2 a
     * cell covers 64x64 pixels and needs more than 200 changed pixels.
     */
    private void inspect(NativeImage image, Entry entry, int x, int y) {
        double scale = minecraft.getWindow().getGuiScale();
        int visible = 0;
        // The stored colour is ARGB but screenshot pixels are compared in ABGR order, so it is
        // converted once here.
        int backgroundPixel = FastColor.ABGR32.fromArgb32(BACKGROUND);
        for (int py = (int) Math.ceil(y * scale); py < (int) Math.floor((y + ICON_SIZE) * scale); py++) {
            for (int px = (int) Math.ceil(x * scale); px < (int) Math.floor((x + ICON_SIZE) * scale); px++) {
                if (image.getPixelRGBA(px, py) != backgroundPixel) visible++;
            }
        }
        int minimum = (int) (50.0 * scale * scale);
        check(entry.label + " native GUI pixels", visible > minimum, visible + " > " + minimum);
    }

    private int machineX(int index) {
        // Five equal columns span the width minus an 8-pixel margin on each side, and the icon is
        // centred in its column. With width 480, index 2 gives 8 + 928/5 + (92-32)/2 = 8 + 185 +
        // 30 = 223.
        return 8 + (index % 5) * (this.width - 16) / 5 + ((this.width - 16) / 5 - ICON_SIZE) / 2;
    }

    private int machineY(int index) {
        // Rows are 40 apart: the 32-pixel icon plus room for its label.
        return 20 + (index / 5) * 40;
    }

    private int scaffoldX(int index) {
        // Same centring as machineX but with four columns, one per scaffold entry.
        return 8 + index * (this.width - 16) / 4 + ((this.width - 16) / 4 - ICON_SIZE) / 2;
    }

    private int scaffoldY() {
        // Fixed y that sits below the fifth machine row, which starts at 180.
        return 235;
    }

    private static Entry item(String label, Block block) {
        return new Entry(label, new ItemStack(block), null);
    }

    private static Entry block(String label, BlockState state) {
        return new Entry(label, ItemStack.EMPTY, state);
    }

    /**
     * A null state means draw renders the stack as an item; a non-null state means it renders the
     * block model and ignores the stack.
     */
    private record Entry(String label, ItemStack stack, BlockState state) {}

    /**
     * Every call adds one check, adds one failure when ok is false, and logs the result together
     * with its detail.
     */
    private void check(String name, boolean ok, Object detail) {
        checks++;
        if (!ok) failed++;
        IC2.LOG.info("[ic2-visual-gallery] {} {} {}", ok ? "PASS" : "FAIL", name, detail);
    }
}
