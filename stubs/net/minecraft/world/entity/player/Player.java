// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
    public final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private final Level level;
    public Player(Level level) { this.level = level; }
    public Level level() { return level; }
}
