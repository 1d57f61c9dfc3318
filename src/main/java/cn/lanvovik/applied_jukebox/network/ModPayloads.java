/*
 * Registers four custom payloads under the "applied_jukebox" namespace and handles them: three
 * client-to-server requests (play or stop, set play mode, request sync) and one server-to-client
 * state snapshot. Each server handler moves its work onto the game thread, acts only when the
 * sender's open menu is a MeRecordPlayerMenu whose block entity sits at the position named in the
 * payload, and then replies through sendSongListToPlayer. The client handler passes that snapshot
 * to the open MeRecordPlayerScreen. Play control and mode changes are therefore always answered
 * with fresh state, so the client screen is redrawn from server data rather than from its own
 * guess.
 */
package cn.lanvovik.applied_jukebox.network;

import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.screen.MeRecordPlayerMenu;
import cn.lanvovik.applied_jukebox.screen.MeRecordPlayerScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/// 网络包系统
///
/// 包含以下包：
/// - C2SPlayControl: 客户端请求播放/停止
/// - C2SSetPlayMode: 客户端设置播放模式
/// - S2CSongList: 服务端发送唱片列表和播放状态
/// - C2SRequestSync: 客户端请求同步
public class ModPayloads {

    public static void register() {
        // Each playToServer or playToClient call binds a payload type to its codec and to the
        // handler that runs when that payload arrives.
        var registrar = new PayloadRegistrar("applied_jukebox");

        // C2S: 播放控制 (播放/停止)
        registrar.playToServer(
                C2SPlayControl.TYPE,
                C2SPlayControl.STREAM_CODEC,
                ModPayloads::handlePlayControl
        );

        // C2S: 设置播放模式
        registrar.playToServer(
                C2SSetPlayMode.TYPE,
                C2SSetPlayMode.STREAM_CODEC,
                ModPayloads::handleSetPlayMode
        );

        // S2C: 发送唱片列表和状态
        registrar.playToClient(
                S2CSongList.TYPE,
                S2CSongList.STREAM_CODEC,
                ModPayloads::handleSongList
        );

        // C2S: 请求同步
        registrar.playToServer(
                C2SRequestSync.TYPE,
                C2SRequestSync.STREAM_CODEC,
                ModPayloads::handleRequestSync
        );
    }

    // ===== 处理方法 =====

    private static void handlePlayControl(C2SPlayControl payload, IPayloadContext ctx) {
        // Payload handlers may run off the game thread, so block entity changes are queued to run
        // on it.
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                // The block entity comes from the sender's open menu, not from a world lookup by
                // position, so a player can only control the record player whose screen is open
                // for them.
                BlockEntity be = sp.containerMenu instanceof MeRecordPlayerMenu menu ? menu.getBlockEntity() : null;
                // A position mismatch, for example a packet still in flight after the menu
                // changed, makes the whole packet do nothing and send no reply.
                if (be instanceof MeRecordPlayerBlockEntity mbe && mbe.getBlockPos().equals(payload.pos())) {
                    // Action 0 starts the song at songIndex and 1 stops; any other value changes
                    // nothing but still sends the state reply below.
                    switch (payload.action()) {
                        case 0 -> mbe.startPlaying(payload.songIndex());
                        case 1 -> mbe.stopPlaying();
                    }
                    // 发送更新
                    sendSongListToPlayer(sp, mbe);
                }
            }
        });
    }

    private static void handleSetPlayMode(C2SSetPlayMode payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                BlockEntity be = sp.containerMenu instanceof MeRecordPlayerMenu menu ? menu.getBlockEntity() : null;
                if (be instanceof MeRecordPlayerBlockEntity mbe && mbe.getBlockPos().equals(payload.pos())) {
                    // The wire value is a PlayMode ordinal, so its meaning depends on the enum's
                    // declaration order.
                    var modes = MeRecordPlayerBlockEntity.PlayMode.values();
                    int mode = payload.mode();
                    // Out-of-range values such as -1 or modes.length are ignored instead of
                    // throwing.
                    if (mode >= 0 && mode < modes.length) {
                        mbe.setPlayMode(modes[mode]);
                    }
                    // The reply is sent even when the mode was rejected, so the client resyncs to
                    // the mode actually in effect.
                    sendSongListToPlayer(sp, mbe);
                }
            }
        });
    }

    private static void handleSongList(S2CSongList payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // If the player has closed the screen or another screen is open, the snapshot is
            // simply dropped.
            if (Minecraft.getInstance().screen instanceof MeRecordPlayerScreen meScreen) {
                meScreen.updateState(payload.discs(), payload.currentIndex(),
                        payload.playProgress(), payload.songLengthTicks(), payload.playing(),
                        payload.playMode());
            }
        });
    }

    private static void handleRequestSync(C2SRequestSync payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                BlockEntity be = sp.containerMenu instanceof MeRecordPlayerMenu menu ? menu.getBlockEntity() : null;
                if (be instanceof MeRecordPlayerBlockEntity mbe && mbe.getBlockPos().equals(payload.pos())) {
                    sendSongListToPlayer(sp, mbe);
                }
            }
        });
    }

    /**
     * 向指定玩家发送唱片列表状态更新
     */
    public static void sendSongListToPlayer(ServerPlayer player, MeRecordPlayerBlockEntity be) {
        // Each disc stack is copied so the packet carries its own stacks rather than the block
        // entity's list entries.
        var discs = be.getSongList().stream()
                .map(e -> e.disc().copy())
                .toList();
        // Playing is packed into bit 8 and the mode ordinal into the low byte; for example,
        // playing with ordinal 2 gives 0x100 | 2 = 0x102 (258), which playing() and playMode()
        // split back into true and 2. This relies on the ordinal being below 256.
        int status = (be.isPlaying() ? 0x100 : 0) | be.getPlayMode().ordinal();
        PacketDistributor.sendToPlayer(player, new S2CSongList(
                be.getBlockPos(),
                discs,
                be.getCurrentSongIndex(),
                be.getPlayProgress(),
                be.getSongLengthTicks(),
                status
        ));
    }

    // ===== 包定义 =====

    /// C2S: 播放控制 (0=播放, 1=停止)
    public record C2SPlayControl(BlockPos pos, int action, int songIndex) implements CustomPacketPayload {
        public static final Type<C2SPlayControl> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("applied_jukebox", "play_control")
        );
        /**
         * Codec fields are read and written in the listed order, which must follow the record's
         * constructor order; VAR_INT writes small values in fewer bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, C2SPlayControl> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, C2SPlayControl::pos,
                ByteBufCodecs.VAR_INT, C2SPlayControl::action,
                ByteBufCodecs.VAR_INT, C2SPlayControl::songIndex,
                C2SPlayControl::new
        );
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /// C2S: 设置播放模式
    public record C2SSetPlayMode(BlockPos pos, int mode) implements CustomPacketPayload {
        public static final Type<C2SSetPlayMode> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("applied_jukebox", "set_play_mode")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, C2SSetPlayMode> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, C2SSetPlayMode::pos,
                ByteBufCodecs.VAR_INT, C2SSetPlayMode::mode,
                C2SSetPlayMode::new
        );
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /// S2C: 唱片列表和播放状态
    public record S2CSongList(
            BlockPos pos,
            List<ItemStack> discs,
            int currentIndex,
            int playProgress,
            int songLengthTicks,
            int status  // bit8 = playing, bits0-7 = playMode
    ) implements CustomPacketPayload {
        public static final Type<S2CSongList> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("applied_jukebox", "song_list")
        );
        /**
         * OPTIONAL_LIST_STREAM_CODEC also accepts empty stacks inside the list.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, S2CSongList> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, S2CSongList::pos,
                ItemStack.OPTIONAL_LIST_STREAM_CODEC, S2CSongList::discs,
                ByteBufCodecs.VAR_INT, S2CSongList::currentIndex,
                ByteBufCodecs.VAR_INT, S2CSongList::playProgress,
                ByteBufCodecs.VAR_INT, S2CSongList::songLengthTicks,
                ByteBufCodecs.VAR_INT, S2CSongList::status,
                S2CSongList::new
        );
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        /**
         * Decodes bit 8 of status; for example, 0x102 gives true and 0x002 gives false.
         */
        public boolean playing() { return (status & 0x100) != 0; }
        /**
         * Keeps only the low byte, so 0x102 gives mode ordinal 2.
         */
        public int playMode() { return status & 0xFF; }
    }

    /// C2S: 请求同步
    public record C2SRequestSync(BlockPos pos) implements CustomPacketPayload {
        public static final Type<C2SRequestSync> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("applied_jukebox", "request_sync")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, C2SRequestSync> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, C2SRequestSync::pos,
                C2SRequestSync::new
        );
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
