/*
 * Renders a rubber boat at yaw 0 and 90 into a fake buffer that records the vertex count and the
 * farthest x and z on each side. It expects 120 vertices, five boxes of six four-vertex faces, and
 * a hull longer along its facing axis than across it by over 0.1.
 */
package ic2.core.item.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.junit.jupiter.api.Test;

class RenderIC2BoatTest extends ModTest {

    @Test
    void theHullHasFiveBoxesAndRunsAlongTheBoatsYaw() {
        RenderIC2Boat renderer = new RenderIC2Boat(new EntityRendererProvider.Context());
        EntityIC2Boat boat = Ic2Entities.RUBBER_BOAT.get().create(level);
        for (int yaw : new int[] {0, 90}) {
            float[] extent = new float[4];
            int[] count = {0};
            VertexConsumer hull = new MultiBufferSource.BufferSource() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    // extent holds the greatest |x| on the negative and positive sides in slots 0
                    // and 1, and |z| likewise in 2 and 3; their pairwise sums are the hull's size
                    // along each axis.
                    extent[x < 0 ? 0 : 1] = Math.max(extent[x < 0 ? 0 : 1], Math.abs(x));
                    extent[z < 0 ? 2 : 3] = Math.max(extent[z < 0 ? 2 : 3], Math.abs(z));
                    count[0]++;
                    return this;
                }
            };
            renderer.render(boat, yaw, 0, new PoseStack(), type -> hull, 0xf000f0);
            // At yaw 0 the boat runs along z and at yaw 90 along x, so the axis taken as along
            // swaps with the yaw.
            float along = yaw == 0 ? extent[2] + extent[3] : extent[0] + extent[1];
            float across = yaw == 0 ? extent[0] + extent[1] : extent[2] + extent[3];
            assertEquals(120, count[0]);
            assertTrue(along > across + 0.1, "yaw " + yaw);
        }
    }
}
