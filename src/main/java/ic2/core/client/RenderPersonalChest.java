/*
 * Draws the personal chest block and its item form from one model built in code. The block-entity
 * renderer blends the lid angle across the partial tick and hands it, with the block's facing, to
 * a static render method. The item renderer, registered during client extension setup, calls the
 * same method with a south facing and a closed door. The model is baked on first use and cached in
 * a static field shared by both paths, and the door part's rotation is overwritten on every call
 * before drawing.
 */
package ic2.core.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import ic2.core.IC2;
import ic2.core.block.personal.TileEntityPersonalChest;
import ic2.core.ref.Ic2Items;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "ic2", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RenderPersonalChest implements BlockEntityRenderer<TileEntityPersonalChest> {

    private static final ResourceLocation TEXTURE = IC2.id("textures/models/newsafe.png");
    /**
     * Baked model cache, null until the first model() call. It is shared by block and item
     * drawing, so the door rotation set for one draw stays until the next call sets it again.
     */
    private static ModelPart model;

    public RenderPersonalChest(BlockEntityRendererProvider.Context ctx) {
    }

    /**
     * Builds five one-pixel-thick walls and a door plate. Each wall is a box placed at an offset
     * corner and turned by a quarter or half turn about that corner, so together they enclose the
     * block space.
     */
    private static ModelPart model() {
        if (model != null) { return model; }
        MeshDefinition mesh = new MeshDefinition();
        final PartDefinition root = mesh.getRoot();
        float rad = (float)(Math.PI / 2);
        root.addOrReplaceChild("wallR",
            CubeListBuilder.create().texOffs(0, 0).mirror().addBox(0.0F, 0.0F, 0.0F, 14.0F, 16.0F, 1.0F),
            PartPose.offsetAndRotation(1.0F, 0.0F, 15.0F, 0.0F, rad, 0.0F));
        root.addOrReplaceChild("wallL",
            CubeListBuilder.create().texOffs(0, 0).mirror().addBox(0.0F, 0.0F, 0.0F, 14.0F, 16.0F, 1.0F),
            PartPose.offsetAndRotation(15.0F, 0.0F, 1.0F, 0.0F, -rad, 0.0F));
        root.addOrReplaceChild("wallB",
            CubeListBuilder.create().texOffs(1, 1).mirror().addBox(1.0F, 1.0F, 0.0F, 12.0F, 14.0F, 1.0F),
            PartPose.offsetAndRotation(15.0F, 0.0F, 15.0F, 0.0F, (float)Math.PI, 0.0F));
        root.addOrReplaceChild("wallU",
            CubeListBuilder.create().texOffs(1, 17).mirror().addBox(1.0F, 0.0F, 0.0F, 12.0F, 14.0F, 1.0F),
            PartPose.offsetAndRotation(1.0F, 0.0F, 15.0F, -rad, 0.0F, 0.0F));
        root.addOrReplaceChild("wallD",
            CubeListBuilder.create().texOffs(1, 17).mirror().addBox(1.0F, 0.0F, 0.0F, 12.0F, 14.0F, 1.0F),
            PartPose.offsetAndRotation(15.0F, 15.0F, 1.0F, -rad, (float)Math.PI, 0.0F));
        root.addOrReplaceChild("door",
            CubeListBuilder.create().texOffs(30, 0).mirror().addBox(0.0F, 0.0F, 0.0F, 12.0F, 14.0F, 1.0F),
            PartPose.offset(2.0F, 1.0F, 2.0F));
        // Bakes with a 64x64 texture size and stores the result, so later calls return from the
        // null check above.
        return model = LayerDefinition.create(mesh, 64, 64).bakeRoot();
    }

    static void render(Direction facing, float lidAngle, PoseStack pose, MultiBufferSource buffers, int light,
        int overlay) {
        pose.pushPose();
        // Flips Y and Z to suit the model's coordinate system. The prior translate keeps the
        // result inside the unit cube: a model y of 0.25 maps to 1 - 0.25 = 0.75.
        pose.translate(0f, 1f, 1f);
        pose.scale(1.0f, -1.0f, -1.0f);
        // Rotation must happen about the block centre, so it is wrapped between a translate to the
        // centre and one back.
        pose.translate(0.5D, 0.5D, 0.5D);
        // SOUTH, and any vertical facing, fall to the default of 0 degrees.
        int degrees = switch (facing) {
            case NORTH -> 180;
            case WEST -> 90;
            case EAST -> -90;
            default -> 0;
        };
        pose.mulPose(Axis.YP.rotationDegrees(degrees));
        pose.translate(-0.5D, -0.5D, -0.5D);

        // Eases the door so it swings fast at first and slows near the end: lidAngle 0.5 gives
        // open = 1 - 0.5³ = 0.875, or about 78.75 degrees of door swing; lidAngle 0 keeps the door
        // shut and 1 opens it 90 degrees.
        float open = 1.0F - lidAngle;
        open = 1.0F - open * open * open;
        ModelPart m = model();
        // Set on every call because the cached model is shared, so a value left from an earlier
        // draw would otherwise be reused.
        m.getChild("door").yRot = open * (float)Math.PI / 2F;

        m.render(pose, buffers.getBuffer(RenderType.entityCutout(TEXTURE)), light, overlay);
        pose.popPose();
    }

    @Override
    public void render(TileEntityPersonalChest te, float partialTick, PoseStack pose, MultiBufferSource buffers, int light,
        int overlay) {
        // Linear blend between ticks: prevLidAngle 0.2, lidAngle 0.6 and partialTick 0.5 give 0.4.
        render(te.getFacing(), te.prevLidAngle + (te.lidAngle - te.prevLidAngle) * partialTick, pose, buffers, light, overlay);
    }

    @SubscribeEvent
    static void extensions(RegisterClientExtensionsEvent event) {
        // The target item is found by scanning the item registry for the path "personal_chest"; if
        // none is registered, orElseThrow throws and registration fails.
        event.registerItem(new IClientItemExtensions() {

            // Created on the first getCustomRenderer call, then reused for every later call.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new BlockEntityWithoutLevelRenderer(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                        Minecraft.getInstance().getEntityModels()) {
                        @Override
                        public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack pose,
                            MultiBufferSource buffers, int light, int overlay) {
                            // Ignores the stack and display context; a lid angle of 0 gives open =
                            // 0, so the item always shows a closed door facing south.
                            RenderPersonalChest.render(Direction.SOUTH, 0, pose, buffers, light, overlay);
                        }
                    };
                }
                return renderer;
            }
        }, Ic2Items.REGISTRY.getEntries().stream()
            .filter(i -> i.getId().getPath().equals("personal_chest"))
            .findFirst()
            .orElseThrow().get());
    }
}
