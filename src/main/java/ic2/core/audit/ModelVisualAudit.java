/*
 * Renders IC2 models on the client and logs a PASS or FAIL line for each case, keeping running
 * totals in two static counters that run resets first and reports at the end. Boats are drawn
 * through their entity renderer into a vertex consumer that measures the hull along and across
 * each yaw. Scaffold block models are checked face by face for their own stitched sprite. Machine
 * item models get their GUI transform applied to see which face points at the viewer. Each case
 * catches RuntimeException, so a broken model counts as a failure instead of ending the run.
 */
package ic2.core.audit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import ic2.core.IC2;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.item.boat.EntityIC2Boat;
import ic2.core.item.boat.RenderIC2Boat;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Entities;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Vector3f;

/** Mesh-level checks for boat hulls, scaffold face textures and machine GUI item models. */
public final class ModelVisualAudit {
    /**
     * Totals shared by all cases of a run; since they are static, run clears them before each
     * audit.
     */
    private static int passed;
    private static int failed;

    private ModelVisualAudit() {}

    /**
     * Each call adds exactly one to passed or failed and logs the detail object beside the
     * verdict.
     */
    private static void check(String name, boolean ok, Object detail) {
        if (ok) {
            passed++;
        } else {
            failed++;
        }
        IC2.LOG.info("[model-visual-audit] {} {}: {}", ok ? "PASS" : "FAIL", name, detail);
    }

    public static void run(Minecraft mc) {
        failed = 0;
        passed = 0;
        boats(mc);
        // Two STRENGTH values per scaffold block select the plain and reinforced models; the
        // variant string is also the folder of the expected face sprites.
        scaffold(mc, Ic2Blocks.SCAFFOLD.get().defaultBlockState()
                .setValue(BlockScaffold.STRENGTH, 2), "scaffold");
        scaffold(mc, Ic2Blocks.SCAFFOLD.get().defaultBlockState()
                .setValue(BlockScaffold.STRENGTH, 5), "scaffold_reinforced");
        scaffold(mc, Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState()
                .setValue(BlockScaffold.STRENGTH, 5), "iron_scaffold");
        scaffold(mc, Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState()
                .setValue(BlockScaffold.STRENGTH, 12), "iron_scaffold_reinforced");
        // Each name serves both as the item id and as the prefix of its expected front sprite.
        for (String name : List.of("macerator", "extractor", "compressor", "electric_furnace", "generator")) {
            machine(mc, name);
        }
        IC2.LOG.info("[model-visual-audit] DONE {}/{} passed, {} failed", passed, passed + failed, failed);
    }

    private static void boats(Minecraft mc) {
        // Three boat types at four yaws give twelve checks, each named by the type's registry path
        // plus the yaw.
        List<Supplier<EntityType<EntityIC2Boat>>> types = List.of(
                Ic2Entities.CARBON_BOAT, Ic2Entities.RUBBER_BOAT, Ic2Entities.ELECTRIC_BOAT);
        for (Supplier<EntityType<EntityIC2Boat>> type : types) {
            for (int yaw : new int[]{0, 90, 180, 270}) {
                String name = BuiltInRegistries.ENTITY_TYPE.getKey(type.get()).getPath() + " yaw=" + yaw;
                try {
                    EntityIC2Boat boat = type.get().create(mc.level);
                    boat.setYRot(yaw);
                    EntityRenderer<? super EntityIC2Boat> renderer =
                            mc.getEntityRenderDispatcher().getRenderer(boat);
                    // The consumer measures against the horizontal direction for this yaw at pitch
                    // 0, the same yaw given to the boat, so a hull that follows its yaw is longer
                    // along this axis than across it.
                    HullVertices vertices = new HullVertices(Vec3.directionFromRotation(0.0f, yaw));
                    // The buffer-source lambda returns the one measuring consumer for every render
                    // type, so all of the boat's geometry is counted together.
                    renderer.render(boat, yaw, 0.0f, new PoseStack(), ignored -> vertices, 0xf000f0);
                    // Passes only with the IC2 renderer, at least 120 vertices, and a forward
                    // extent more than 0.1 longer than the side extent.
                    check(name + " hull follows rider/steering axis",
                            renderer instanceof RenderIC2Boat
                                    && vertices.count >= 120
                                    && vertices.forwardSpan() > vertices.sideSpan() + 0.1,
                            "vertices=" + vertices.count + " forward=" + vertices.forwardSpan()
                                    + " side=" + vertices.sideSpan());
                } catch (RuntimeException e) {
                    check(name, false, e);
                }
            }
        }
    }

    /**
     * For each of the six faces, fetches the quads culled to that face with a fixed seed of 0 and
     * the cutout render type, so the results repeat from run to run.
     */
    private static void scaffold(Minecraft mc, BlockState state, String variant) {
        BakedModel model = mc.getBlockRenderer().getBlockModel(state);
        for (Direction face : Direction.values()) {
            String name = variant + " " + face.getName();
            try {
                List<BakedQuad> quads = model.getQuads(state, face, RandomSource.create(0L),
                        ModelData.EMPTY, RenderType.cutout());
                // For variant iron_scaffold and face north this is ic2:block/iron_scaffold/north.
                String expected = "ic2:block/" + variant + "/" + face.getName();
                // getFirst runs only after the size test, so an empty list gives false instead of
                // throwing; the loop then also requires each sprite to be 16x16 and to have the
                // expected name.
                boolean ok = quads.size() == 1 && quads.getFirst().getDirection() == face;
                for (BakedQuad quad : quads) {
                    SpriteContents sprite = quad.getSprite().contents();
                    ok &= sprite.width() == 16 && sprite.height() == 16
                            && sprite.name().toString().equals(expected);
                }
                // The detail lists every quad's sprite name and size, so a failure shows which
                // texture was actually stitched.
                check(name + " has its own 16x16 stitched face", ok,
                        quads.stream().map(q -> {
                            SpriteContents sprite = q.getSprite().contents();
                            return sprite.name() + " " + sprite.width() + "x" + sprite.height();
                        }).toList());
            } catch (RuntimeException e) {
                check(name, false, e);
            }
        }
    }

    /**
     * Gets the item's model as rendered for the client player and level, then compares its south
     * and north culled quads once the GUI transform is on the pose.
     */
    private static void machine(Minecraft mc, String name) {
        try {
            Item item = BuiltInRegistries.ITEM.get(IC2.id(name));
            BakedModel model = mc.getItemRenderer()
                    .getModel(new ItemStack(item), mc.level, mc.player, 0);
            List<BakedQuad> front = model.getQuads(null, Direction.SOUTH,
                    RandomSource.create(0L), ModelData.EMPTY, null);
            List<BakedQuad> back = model.getQuads(null, Direction.NORTH,
                    RandomSource.create(0L), ModelData.EMPTY, null);
            PoseStack pose = new PoseStack();
            // Applies only the GUI display transform, with the left-hand flag off, so the normals
            // below are transformed by that display transform alone.
            model.getTransforms().getTransform(ItemDisplayContext.GUI).apply(false, pose);
            // A missing face gives NaN, and any comparison with NaN is false, so the check fails
            // instead of throwing.
            float frontZ = front.isEmpty() ? Float.NaN : transformedNormalZ(front.getFirst(), pose);
            float backZ = back.isEmpty() ? Float.NaN : transformedNormalZ(back.getFirst(), pose);
            // Passes when each side has exactly one quad, the south quad uses the block/<name>_3
            // sprite, and after the transform the south normal points to positive z and the north
            // normal to negative z.
            check(name + " GUI shows the machine front",
                    front.size() == 1 && back.size() == 1
                            && front.getFirst().getSprite().contents().name()
                            .equals(IC2.id("block/" + name + "_3"))
                            && frontZ > 0.0f && backZ < 0.0f,
                    "frontZ=" + frontZ + " backZ=" + backZ + " front="
                            + front.stream().map(q -> q.getSprite().contents().name()).toList());
        } catch (RuntimeException e) {
            check(name + " GUI shows the machine front", false, e);
        }
    }

    /**
     * Turns the quad's face into a unit normal and passes it through the pose's normal matrix; a
     * SOUTH quad under an identity pose gives (0,0,1) and so returns z = 1.
     */
    private static float transformedNormalZ(BakedQuad quad, PoseStack pose) {
        Vec3i normal = quad.getDirection().getNormal();
        return pose.last().transformNormal(normal.getX(), normal.getY(), normal.getZ(), new Vector3f()).z();
    }

    /** Records the extent of rendered vertices along and across the given forward axis. */
    private static final class HullVertices implements VertexConsumer {
        /**
         * Horizontal unit direction the hull should follow; only its x and z parts are used.
         */
        private final Vec3 forward;
        private int count;
        /**
         * Bounds start at opposite infinities so the first vertex sets both ends; with no vertices
         * each span stays negative infinity and the hull check fails.
         */
        private double minForward = Double.POSITIVE_INFINITY;
        private double maxForward = Double.NEGATIVE_INFINITY;
        private double minSide = Double.POSITIVE_INFINITY;
        private double maxSide = Double.NEGATIVE_INFINITY;

        private HullVertices(Vec3 forward) {
            this.forward = forward;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            // Projects the vertex onto the forward axis and onto the horizontal axis at right
            // angles to it, ignoring y; at yaw 0 forward is about (0,0,1), so f is z and s is x.
            double f = x * forward.x + z * forward.z;
            double s = x * forward.z - z * forward.x;
            minForward = Math.min(minForward, f);
            maxForward = Math.max(maxForward, f);
            minSide = Math.min(minSide, s);
            maxSide = Math.max(maxSide, s);
            count++;
            return this;
        }

        private double forwardSpan() {
            return maxForward - minForward;
        }

        private double sideSpan() {
            return maxSide - minSide;
        }

        /**
         * Colour, UV, light and normal data are dropped; only vertex positions feed the spans.
         */
        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
