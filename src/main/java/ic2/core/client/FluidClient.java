/*
 * When the client mod bus fires RegisterClientExtensionsEvent, registers still and flowing texture
 * locations for each fluid in Ic2Fluids.ALL. The anonymous extension captures the two locations so
 * each fluid type reports its own pair.
 */
package ic2.core.client;

import ic2.core.IC2;
import ic2.core.fluid.Ic2Fluids;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.fluids.FluidType;

@EventBusSubscriber(modid = "ic2", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class FluidClient {
	private FluidClient() {
	}

	@SubscribeEvent
	static void extensions(RegisterClientExtensionsEvent evt) {
		for (Ic2Fluids.Ic2Fluid fluid : Ic2Fluids.ALL) {
			final ResourceLocation still = IC2.id("block/fluid/" + fluid.texture + "_still");
			// A fluid whose hasFlowTexture is false reuses its "_still" texture for flowing, e.g.
			// texture "coolant" yields block/fluid/coolant_still for both.
			final ResourceLocation flow = IC2.id("block/fluid/" + fluid.texture + (fluid.hasFlowTexture ? "_flow" : "_still"));
			evt.registerFluidType(new IClientFluidTypeExtensions() {
				@Override
				public ResourceLocation getStillTexture() {
					return still;
				}

				@Override
				public ResourceLocation getFlowingTexture() {
					return flow;
				}
			}, new FluidType[]{fluid.type.get()});
		}
	}
}
