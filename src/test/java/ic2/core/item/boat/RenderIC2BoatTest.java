package ic2.core.item.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RenderIC2BoatTest extends ModTest {

    @Test
    void theHullHasFiveBoxesAndRunsAlongTheBoatsYaw() {
        RenderIC2Boat renderer = new RenderIC2Boat(new EntityRendererProvider.Context());
        EntityIC2Boat boat = Ic2Entities.RUBBER_BOAT.get().create(level);
        for (int yaw = 0; yaw < 360; yaw += 90) {
            Vec3 forward = Vec3.directionFromRotation(0, yaw);
            double[] span = {1e9, -1e9, 1e9, -1e9};
            int[] count = {0};
            VertexConsumer hull = new MultiBufferSource.BufferSource() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    double along = x * forward.x + z * forward.z;
                    double across = x * forward.z - z * forward.x;
                    span[0] = Math.min(span[0], along);
                    span[1] = Math.max(span[1], along);
                    span[2] = Math.min(span[2], across);
                    span[3] = Math.max(span[3], across);
                    count[0]++;
                    return this;
                }
            };
            boat.setYRot(yaw);
            renderer.render(boat, yaw, 0, new PoseStack(), type -> hull, 0xf000f0);
            assertEquals(120, count[0]);
            assertTrue(span[1] - span[0] > span[3] - span[2] + 0.1, "yaw " + yaw);
        }
    }
}
