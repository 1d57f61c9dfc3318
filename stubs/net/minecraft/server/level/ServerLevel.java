// Stand-in for Minecraft: tick() runs each block entity's ticker.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public ServerLevel(MinecraftServer server, Registry<?>... dataRegistries) {
        super(dataRegistries);
        this.server = server;
    }
    public MinecraftServer getServer() { return server; }
    @SuppressWarnings("unchecked")
    public void tick() {
        // Minecraft gets each ticker once, when the block entity is added.
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker =
                        entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) {
                // Minecraft closes it and reverts to the inventory menu, not null.
                player.containerMenu = null;
            }
        }
    }
}
