// Stand-in for Minecraft: counts the ticks of the playing song, no sound.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxSongPlayer {
    private final Runnable onSongChanged;
    private Holder<JukeboxSong> song;
    private long ticksSinceSongStarted;
    public JukeboxSongPlayer(Runnable onSongChanged, BlockPos blockPos) { this.onSongChanged = onSongChanged; }
    public boolean isPlaying() { return song != null; }
    public long getTicksSinceSongStarted() { return ticksSinceSongStarted; }
    public void play(Level level, Holder<JukeboxSong> song) {
        this.song = song;
        ticksSinceSongStarted = 0;
        onSongChanged.run();
    }
    public void stop(Level level, BlockState state) {
        song = null;
        ticksSinceSongStarted = 0;
        onSongChanged.run();
    }
    public void tick(Level level, BlockState state) {
        // Minecraft stops a second later, at the length plus 20 ticks.
        if (song != null && ++ticksSinceSongStarted > song.value().lengthInTicks()) {
            stop(level, state);
        }
    }
}
