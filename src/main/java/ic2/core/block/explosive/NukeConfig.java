/*
 * Declares the nuke's server options on one builder. Static initialisers run in textual order, so
 * SPEC is built only after both values are defined.
 */
package ic2.core.block.explosive;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server config of the nuke (serverconfig/ic2-server.toml). */
public final class NukeConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Defaults to 60, limited to the range 0 to 1000.
     */
    public static final ModConfigSpec.DoubleValue POWER_LIMIT = BUILDER.comment("Highest explosive power of a nuke")
            .defineInRange("nukePowerLimit", 60.0, 0.0, 1000.0);
    /**
     * BlockNuke.prime reads this on every priming attempt and returns null while it is false.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_NUKE = BUILDER.comment("Whether nukes can be primed").define("enableNuke", true);
    public static final ModConfigSpec SPEC = BUILDER.build();

    private NukeConfig() {}
}
