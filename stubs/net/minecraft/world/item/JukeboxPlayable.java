// Stand-in for Minecraft.
package net.minecraft.world.item;

public record JukeboxPlayable(EitherHolder<JukeboxSong> song) {}
