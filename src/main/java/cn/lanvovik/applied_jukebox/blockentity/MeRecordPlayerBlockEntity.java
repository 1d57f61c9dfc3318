/*
 * Server-side jukebox that plays music discs stored anywhere in its AE2 grid. A shared tick
 * counter drives three tasks in serverTick: every SCAN_INTERVAL ticks it rebuilds songList from
 * the grid inventory, every SYNC_INTERVAL ticks it sends that list to players who have its menu
 * open, and on every tick it advances the vanilla JukeboxSongPlayer. When the vanilla player has
 * stopped while the playing flag is still set, advanceToNextSong picks a new index from the
 * PlayMode. State reaches clients through block updates, sent when the player's callback sets
 * needsSync or when the sync interval comes round. Play mode, index, length and flag go into NBT;
 * the song list is not saved and is rebuilt by the next scan.
 */
package cn.lanvovik.applied_jukebox.blockentity;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.blockentity.ServerTickingBlockEntity;
import appeng.blockentity.grid.AENetworkedBlockEntity;

import cn.lanvovik.applied_jukebox.network.ModPayloads;
import cn.lanvovik.applied_jukebox.screen.MeRecordPlayerMenu;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.JukeboxSongPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * AE网络唱片机-方块实体。
 * <p>
 * 每2秒扫描一次网络以更新唱片列表。
 * 每0.5秒将歌曲列表推送给正在查看界面的玩家。每个服务端
 * tick 推进{@link JukeboxSongPlayer}并检查歌曲是否仍在播放。当
 * 歌曲结束后，下一首歌曲按照{@link PlayMode}播放。
 * <p>
 * 交互菜单通过{@link MenuProvider}提供。
 */
public class MeRecordPlayerBlockEntity extends AENetworkedBlockEntity implements MenuProvider, IInWorldGridNodeHost, ServerTickingBlockEntity {

    /**
     * 40 ticks is 2 seconds at 20 ticks per second.
     */
    private static final int SCAN_INTERVAL = 40;
    private static final int SYNC_INTERVAL = 10;

    /**
     * Rebuilt in place by each scan, so an index into it is only meaningful against the list as of
     * the last scan.
     */
    private final List<SongEntry> songList = new ArrayList<>();
    /**
     * Vanilla JukeboxSongPlayer that does the actual playback.
     * Play the actual sound via {@link JukeboxSongPlayer#play} and tick it with {@link JukeboxSongPlayer#tick}.
     */
    private final JukeboxSongPlayer jukeboxSongPlayer;
    /**
     * -1 means no song is selected; it is set by startPlaying and reset to -1 when a song ends and
     * the list is empty.
     */
    private int currentSongIndex = -1;
    private PlayMode playMode = PlayMode.SEQUENTIAL;
    /**
     * 当前歌曲长度（tick），开始播放时计算。
     */
    private int songLengthTicks = 0;
    /**
     * The mod's own intent flag, kept apart from jukeboxSongPlayer.isPlaying(); serverTick reads
     * "this is true but the vanilla player is idle" as a finished song.
     */
    private boolean playing = false;
    private int tickCounter = 0;
    /**
     * Set by the song player callback and cleared in serverTick right after a sync.
     */
    private boolean needsSync = false;

    /**
     * Saved by ordinal, so the order of these constants must not change, or saved blocks load a
     * different mode.
     */
    public enum PlayMode {
        SEQUENTIAL,
        RANDOM,
        SINGLE_REPEAT
    }

    /**
     * @param songHolder Holder<JukeboxSong> for playback (authoritative JukeboxSong)
     */
    public record SongEntry(ItemStack disc, Component displayName, Component description, float lengthSeconds,
            Holder<JukeboxSong> songHolder) {
    }

    public MeRecordPlayerBlockEntity(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
        super(blockEntityType, pos, state);
        // 歌曲状态变化时回调，标记在下一个 tick 同步到客户端
        jukeboxSongPlayer = new JukeboxSongPlayer(this::onSongChanged, pos);
    }

    @Override
    public void serverTick() {
        // Guard so that only the server scans, syncs and drives playback.
        if (level.isClientSide) {
            return;
        }
        tickCounter++;
        // Both intervals divide 40, so on ticks 40, 80 and so on the scan runs before the push and
        // viewers get the fresh list.
        if (tickCounter % SCAN_INTERVAL == 0) {
            scanNetwork();
        }
        if (tickCounter % SYNC_INTERVAL == 0) {
            pushSongListToViewers();
        }
        // Advance the vanilla player; if it stopped while we are playing, move on to the next song.
        jukeboxSongPlayer.tick(level, getBlockState());
        // Runs straight after tick, so a song that ends on this tick is replaced in the same tick;
        // after stopPlaying the flag is false and nothing advances.
        if (playing && !jukeboxSongPlayer.isPlaying()) {
            advanceToNextSong();
        }

        // 有变化时或每0.5秒同步一次到客户端（用于显示播放进度）
        if (needsSync || tickCounter % SYNC_INTERVAL == 0) {
            sync();
            // Cleared after sync, so callback changes made earlier in this tick, including those
            // made by advanceToNextSong, go out in this sync.
            needsSync = false;
        }
    }

    /**
     * Invoked by the JukeboxSongPlayer callback when the song state changes.
     * Marks the block entity as changed; the client sync is deferred to serverTick.
     */
    private void onSongChanged() {
        // setChanged marks the block entity dirty so the chunk is saved with the new state.
        setChanged();
        needsSync = true;
    }

    /**
     * Pushes formatted song list to all players currently viewing this jukebox's menu.
     * Actual work is done by {@link ModPayloads#sendSongListToPlayer}.
     */
    private void pushSongListToViewers() {
        // Checks every online player; only those whose open menu is a MeRecordPlayerMenu bound to
        // this exact instance (reference equality) get the list, so each jukebox's list goes only
        // to its own viewers.
        if (level instanceof ServerLevel sl) {
            for (ServerPlayer sp : sl.getServer().getPlayerList().getPlayers()) {
                if (sp.containerMenu instanceof MeRecordPlayerMenu menu
                        && menu.getBlockEntity() == this) {
                    ModPayloads.sendSongListToPlayer(sp, this);
                }
            }
        }
    }

    /**
     * Scans the AE2 network for all stored items with a
     * {@link DataComponents#JUKEBOX_PLAYABLE} component and rebuilds the song list.
     */
    private void scanNetwork() {
        // level is null until the block entity is placed in a world.
        if (level == null)
            return;
        // Cleared before the grid lookup, so when the node has no grid the list stays empty.
        songList.clear();
        getMainNode().ifPresent(grid -> {
            IStorageService storage = grid.getStorageService();
            KeyCounter stacks = new KeyCounter();
            // Fills the KeyCounter with a snapshot of everything the grid's storage reports as
            // available.
            storage.getInventory().getAvailableStacks(stacks);
            for (Object2LongMap.Entry<AEKey> entry : stacks) {
                AEKey key = entry.getKey();
                long amount = entry.getLongValue();
                // One entry per distinct item key, whatever the amount: five copies of the same
                // disc give one song, while discs with different components give separate entries.
                if (key instanceof AEItemKey itemKey && amount > 0) {
                    ItemStack stack = itemKey.toStack();
                    JukeboxPlayable playable = stack.get(DataComponents.JUKEBOX_PLAYABLE);
                    if (playable != null) {
                        // Resolves the disc's song reference against the level's registries; a
                        // disc whose song is not in the registry is skipped.
                        Optional<Holder<JukeboxSong>> songHolder = playable.song()
                                .unwrap(level.registryAccess());
                        if (songHolder.isPresent()) {
                            JukeboxSong song = songHolder.get().value();
                            songList.add(new SongEntry(
                                    stack,
                                    stack.getHoverName(),
                                    song.description(),
                                    song.lengthInSeconds(),
                                    songHolder.get()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 从歌曲列表中的给定索引开始播放歌曲，并持久化更新。
     * 然后同步到客户端；索引越界时不做任何事。
     */
    public void startPlaying(int index) {
        // An out-of-range index leaves all state unchanged.
        if (index < 0 || index >= songList.size())
            return;
        playing = true;
        currentSongIndex = index;
        SongEntry entry = songList.get(index);
        // The float length is scaled to ticks and truncated: a 96.5-second song gives 96.5 × 20 =
        // 1930 ticks.
        songLengthTicks = (int) (entry.lengthSeconds() * SharedConstants.TICKS_PER_SECOND);
        // Starts the vanilla player on the chosen song.
        jukeboxSongPlayer.play(level, entry.songHolder());
        setChanged();
        sync();
    }

    /**
     * 停止播放并将状态重置为“停止”。
     */
    public void stopPlaying() {
        // The flag is cleared so the next serverTick does not read the idle vanilla player as a
        // finished song and advance; currentSongIndex is kept.
        playing = false;
        jukeboxSongPlayer.stop(level, getBlockState());
        setChanged();
        sync();
    }

    /**
     * Advances to the next song according to {@link PlayMode}.
     */
    private void advanceToNextSong() {
        // With no discs left on the grid, playback ends and the selection is cleared.
        if (songList.isEmpty()) {
            playing = false;
            currentSongIndex = -1;
            return;
        }
        switch (playMode) {
            // Picks uniformly from the whole list, so the same song can play twice in a row.
            case RANDOM -> startPlaying(level.random.nextInt(songList.size()));
            case SINGLE_REPEAT -> {
                // Replay the same song; the list may have shrunk since the last scan
                if (currentSongIndex >= 0 && currentSongIndex < songList.size()) {
                    // Replays through the vanilla player directly, without startPlaying, so the
                    // index, length, flag and dirty state are left as they were.
                    jukeboxSongPlayer.play(level, songList.get(currentSongIndex).songHolder());
                } else {
                    // If the old index is past the end of a shrunk list, playback falls back to
                    // the first song.
                    startPlaying(0);
                }
            }
            // With 3 songs and index 2, (2 + 1) % 3 = 0 wraps to the first song; from index -1 it
            // gives 0.
            default -> // 按顺序：下一首歌曲，循环回到零
                startPlaying((currentSongIndex + 1) % songList.size());
        }
    }

    /**
     * Syncs the block entity data to all watching clients (for rendering).
     */
    private void sync() {
        // Block updates are sent from the server only; a client-side call or a null level does
        // nothing.
        if (level != null && !level.isClientSide) {
            // UPDATE_ALL both notifies neighbours and sends the update to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Stops any in-progress playback.
     */
    public void dropContents() {
        stopPlaying();
    }

    // ---- MenuProvider ----

    @Override
    public Component getDisplayName() {
        // A translation key, shown as the menu title.
        return Component.translatable("container.applied_jukebox.me_jukebox");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
        // The menu keeps this instance, which pushSongListToViewers compares by reference.
        return new MeRecordPlayerMenu(id, playerInv, this);
    }

    // ---- Grid node ----

    @Override
    protected IManagedGridNode createMainNode() {
        // The block needs an AE2 channel to be online and draws 3 AE per tick while idle.
        return super.createMainNode()
                .setFlags(GridFlags.REQUIRE_CHANNEL)
                .setIdlePowerUsage(3.0);
    }

    @Override
    public void onMainNodeStateChanged(IGridNodeListener.State reason) {
        // Any node state change that leaves the node offline, such as a power loss or a missing
        // channel, stops playback.
        if (!getMainNode().isOnline()) {
            stopPlaying();
        }
        // On grid boot the list is rebuilt and pushed at once instead of waiting up to 40 ticks
        // for the next scheduled scan.
        if (reason == IGridNodeListener.State.GRID_BOOT) {
            scanNetwork();
            pushSongListToViewers();
        }
    }

    // ---- Public accessors ----

    public List<SongEntry> getSongList() {
        // Returns the live list itself, so callers see its contents change at each scan.
        return songList;
    }

    public int getCurrentSongIndex() {
        return currentSongIndex;
    }

    public int getPlayProgress() {
        // The vanilla player's long tick count, narrowed to int.
        return (int) jukeboxSongPlayer.getTicksSinceSongStarted();
    }

    public int getSongLengthTicks() {
        return songLengthTicks;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns the current play mode.
     */
    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Only marks the block dirty without syncing; the new mode takes effect at the next song
     * change.
     */
    public void setPlayMode(PlayMode mode) {
        playMode = mode;
        setChanged();
    }

    // ---- NBT persistence ----

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Stored by ordinal; loadTag looks the mode up again in PlayMode.values().
        tag.putInt("playMode", playMode.ordinal());
        tag.putInt("currentSongIndex", currentSongIndex);
        tag.putInt("songLengthTicks", songLengthTicks);
        tag.putBoolean("playing", playing);
        tag.putLong("ticksSinceSongStarted", jukeboxSongPlayer.getTicksSinceSongStarted());
        // 歌曲列表不保存，重载后由网络扫描重新填充
    }

    @Override
    public void loadTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadTag(tag, registries);
        // Maps the stored ordinal back through the current enum order.
        playMode = PlayMode.values()[tag.getInt("playMode")];
        currentSongIndex = tag.getInt("currentSongIndex");
        songLengthTicks = tag.getInt("songLengthTicks");
        // Restores the flag, but the vanilla player is not restarted here; the next serverTick
        // check of the flag against isPlaying() decides what plays next.
        playing = tag.getBoolean("playing");
    }
}
