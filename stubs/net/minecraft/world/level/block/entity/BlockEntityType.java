// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntityType<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
    public record Builder<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Drops the valid blocks; Minecraft keeps them to check states.
            return new Builder<>(factory);
        }
        public BlockEntityType<T> build(Object dataType) { return new BlockEntityType<>(factory); }
    }
}
