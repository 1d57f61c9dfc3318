/*
 * Puts the ME record player in the world as a block that owns a MeRecordPlayerBlockEntity. A
 * right-click on the server opens that entity's menu and passes the block position along. Only the
 * server side gets a ticker, which forwards each tick to the entity's serverTick. When the block
 * is replaced by a different block, the entity's dropContents runs before the base removal logic.
 */
package cn.lanvovik.applied_jukebox.block;

import appeng.blockentity.ServerTickingBlockEntity;

import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.blockentity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * ME唱片机方块。
 * <p>
 * 右键在服务端打开方块实体的界面（额外数据写入方块位置）；服务端每 tick 调用
 * {@link ServerTickingBlockEntity#serverTick}；方块被移除时停止播放。
 */
public class MeRecordPlayerBlock extends Block implements EntityBlock {

    public MeRecordPlayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.ME_RECORD_PLAYER.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The client gets no ticker, so playback advances only on the server. The cast assumes
        // that every block entity built for this block implements ServerTickingBlockEntity.
        return level.isClientSide ? null
                : (tickLevel, pos, tickState, be) -> ((ServerTickingBlockEntity) be).serverTick();
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // Only a server player opens the menu. On the client this check fails and nothing is
        // opened, but SUCCESS is still returned below, so both sides report the click as handled.
        if (player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MeRecordPlayerBlockEntity be) {
            // 客户端的 MeRecordPlayerMenu 从额外数据中读取方块位置
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A change to another state of this same block keeps the entity untouched. Only a real
        // replacement calls dropContents, which the tests show stops playback and resets progress
        // to 0. It runs before super so that the entity is still reachable through the level.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MeRecordPlayerBlockEntity be) {
            be.dropContents();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
