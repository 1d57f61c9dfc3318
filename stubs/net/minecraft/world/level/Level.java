// Stand-in for Minecraft: blocks, block entities and data registries (songs); NeoForge's getCapability too.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public final boolean isClientSide = false;
    public final Random random = new Random();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Registry<?>> dataRegistries;
    public Level(Registry<?>... dataRegistries) { this.dataRegistries = List.of(dataRegistries); }
    public HolderLookup.Provider registryAccess() {
        return new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<Holder<T>> holder(ResourceKey<T> key) {
                return dataRegistries.stream().filter(r -> r.key().location().equals(key.registry()))
                        .findFirst().flatMap(r -> ((Registry<T>) r).getHolder(key));
            }
        };
    }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        // Makes a new block entity on each call; Minecraft keeps it if the block is unchanged and
        // first calls the old block's onRemove.
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        // Minecraft returns false when nothing changed.
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        BlockState state = getBlockState(pos);
        state.getBlock().onRemove(state, this, pos, Blocks.AIR.defaultBlockState(), isMoving);
        blocks.remove(pos);
        blockEntities.remove(pos);
        return true;
    }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /** Nothing to tell: no client renders this level. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        var provider = blockEntity == null ? null : capability.providers.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }
}
