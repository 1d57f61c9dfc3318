// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player {
    public final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private final Level level;
    private double x, y, z;
    public Player(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        // Minecraft measures from the eyes to the block's box, not its centre.
        double dx = pos.x() + 0.5 - x, dy = pos.y() + 0.5 - y, dz = pos.z() + 0.5 - z, reach = 4.5 + distance;
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }
}
