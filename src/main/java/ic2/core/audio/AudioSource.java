package ic2.core.audio;

import java.util.function.BiFunction;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A looping sound at a block entity. IC2Client installs the real one ({@code factory = MachineSound::new});
 * everywhere else, and for server-side block entities, sources are silent.
 */
public class AudioSource {
    public static final AudioSource SILENT = new AudioSource();
    public static BiFunction<BlockEntity, SoundEvent, AudioSource> factory = (te, sound) -> SILENT;

    protected AudioSource() {}

    /** A source for the block entity; silent unless the block entity lives in a client level. */
    public static AudioSource create(BlockEntity te, SoundEvent sound) {
        return te.getLevel() != null && te.getLevel().isClientSide() ? factory.apply(te, sound) : SILENT;
    }

    public void play() {}

    public void stop() {}

    /** Stops for good; the source is not played again. */
    public void remove() {}

    public boolean isPlaying() {
        return false;
    }
}
