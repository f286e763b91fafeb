/*
 * Plays a block entity's sound as a looping client sound at the block centre. play, stop and
 * remove manage one Loop instance at a time. The Loop stops itself once the block entity is
 * removed, after which isPlaying reports false.
 */
package ic2.core.client;

import ic2.core.audio.AudioSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A machine's looping sound at its block; it ends when stopped or when the block entity is gone. */
public class MachineSound extends AudioSource {
    private final BlockEntity te;
    private final SoundEvent sound;
    private Loop loop;
    private boolean removed;

    public MachineSound(BlockEntity te, SoundEvent sound) {
        this.te = te;
        this.sound = sound;
    }

    @Override
    public void play() {
        // A new Loop is made on every start because a stopped sound instance stays stopped; after
        // remove, play does nothing.
        if (!this.removed && !this.isPlaying()) {
            this.loop = new Loop();
            Minecraft.getInstance().getSoundManager().play(this.loop);
        }
    }

    @Override
    public void stop() {
        if (this.loop != null) {
            Minecraft.getInstance().getSoundManager().stop(this.loop);
            this.loop = null;
        }
    }

    @Override
    public void remove() {
        this.stop();
        this.removed = true;
    }

    @Override
    public boolean isPlaying() {
        // All three checks are needed: stop clears loop, the Loop can stop itself in tick, and the
        // sound manager may no longer have it active.
        return this.loop != null && !this.loop.isStopped() && Minecraft.getInstance().getSoundManager().isActive(this.loop);
    }

    private final class Loop extends AbstractTickableSoundInstance {
        Loop() {
            super(MachineSound.this.sound, SoundSource.BLOCKS, RandomSource.create());
            BlockPos pos = MachineSound.this.te.getBlockPos();
            this.x = pos.getX() + 0.5;
            this.y = pos.getY() + 0.5;
            this.z = pos.getZ() + 0.5;
            this.looping = true;
        }

        @Override
        public void tick() {
            if (MachineSound.this.te.isRemoved()) {
                this.stop();
            }
        }
    }
}
