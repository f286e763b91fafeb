/*
 * A world-generation feature with no configuration that hands placement to WorldGenRubTree.grow at
 * the feature's origin.
 */
package ic2.core.world;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class RubberTreeFeature extends Feature<NoneFeatureConfiguration> {
    public RubberTreeFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        // Returns grow's false when the soil or headroom is wrong, reporting that nothing was
        // placed.
        return WorldGenRubTree.grow(ctx.level(), ctx.origin(), ctx.random());
    }
}
