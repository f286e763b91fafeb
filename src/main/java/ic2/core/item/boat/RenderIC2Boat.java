package ic2.core.item.boat;

import ic2.core.IC2;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class RenderIC2Boat extends EntityRenderer<EntityIC2Boat> {
    public RenderIC2Boat(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.8F;
    }

    @Override
    public void render(EntityIC2Boat boat, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public ResourceLocation getTextureLocation(EntityIC2Boat boat) {
        return IC2.id("textures/entity/boat/" + boat.kind.name().toLowerCase(Locale.ROOT) + ".png");
    }
}
