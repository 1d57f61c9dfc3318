// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record JukeboxSong(Component description, float lengthInSeconds) {
    public int lengthInTicks() { return (int) Math.ceil(lengthInSeconds * 20.0f); }
}
