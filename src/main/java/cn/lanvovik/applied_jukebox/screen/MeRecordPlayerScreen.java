/*
 * Client-side screen for the record player block. On init it asks the server for a sync, and the
 * server's reply arrives through updateState. From then on it keeps two lists: allDiscs in server
 * order, whose indices are what the packets refer to, and discs, a search-filtered view used for
 * drawing and hit tests. Wheel, scrollbar and drag input only move scrollRow locally. Row clicks
 * and the two buttons send C2S packets carrying blockPos. Playback fields such as playing and
 * currentIndex change only in updateState, so the screen shows nothing new until the server
 * answers.
 */
package cn.lanvovik.applied_jukebox.screen;

import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.network.ModPayloads;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSong;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * ME 唱片机 GUI 界面。
 *
 * <p>曲目栏: 148×72 | 滚动条: 14×72（右侧）| 每行: 18px</p>
 *
 * <p>交互功能：</p>
 * <ul>
 *   <li>滚轮 / 滚动条 / 滑块拖拽：浏览曲目列表</li>
 *   <li>点击曲目：切换播放</li>
 *   <li>搜索框：实时过滤</li>
 *   <li>Play Mode：切换播放模式</li>
 *   <li>▶/⏸：播放/暂停</li>
 * </ul>
 */
public class MeRecordPlayerScreen extends AbstractContainerScreen<MeRecordPlayerMenu> {

    // ==================== 纹理 ====================
    private static final String NS = "autoforge_bricks";
    /**
     * Every texture is looked up through tex() under the NS namespace, as textures/gui/<name>.png,
     * not under the applied_jukebox namespace.
     */
    private static final ResourceLocation TEX_SLOT   = tex("slot_default");
    private static final ResourceLocation TEX_FILL   = tex("fill_white");
    private static final ResourceLocation TEX_SPLIT  = tex("split_bar");

    // 边框纹理
    private static final ResourceLocation TEX_TL = tex("border_corner_tl");
    private static final ResourceLocation TEX_TR = tex("border_corner_tr");
    private static final ResourceLocation TEX_BL = tex("border_corner_bl");
    private static final ResourceLocation TEX_BR = tex("border_corner_br");
    private static final ResourceLocation TEX_ET = tex("border_edge_top");
    private static final ResourceLocation TEX_EB = tex("border_edge_bottom");
    private static final ResourceLocation TEX_EL = tex("border_edge_left");
    private static final ResourceLocation TEX_ER = tex("border_edge_right");

    private static final ResourceLocation TEX_SEARCH = tex("search_box");
    private static final ResourceLocation TEX_SCROLL_BAR = tex("scroll_bar");
    private static final ResourceLocation TEX_SCROLL_THM = tex("scroll_thumb");

    // ==================== 尺寸常量 ====================
    // 曲目列表区域
    private static final int LIST_X = 8;          // 列表区域左边（相对 leftPos，边框内侧）
    /**
     * LIST_Y and LIST_X are offsets from topPos and leftPos, so the whole layout moves with the
     * screen.
     */
    private static final int LIST_Y = 24;         // 列表区域顶部（相对 topPos）
    private static final int LIST_W = 148;        // 列表区域宽度（不含滚动条）
    /**
     * LIST_H must equal VISIBLE_ROWS × ROW_H (4 × 18 = 72); scroll limits use VISIBLE_ROWS while
     * clipping and hit tests use LIST_H.
     */
    private static final int LIST_H = 72;         // 列表区域高度（4 行 × 18）
    private static final int ROW_H = 18;
    private static final int VISIBLE_ROWS = 4;

    // 滚动条区域
    private static final int SCROLL_BAR_W = 14;   // 滚动条宽度
    /**
     * With a 72-pixel list, this leaves a 53-pixel track (72 − 19) for the thumb's top edge to
     * travel.
     */
    private static final int SCROLL_THUMB_H = 19; // 滑块高度

    // ==================== 数据状态 ====================
    private List<ItemStack> allDiscs = List.of();
    /**
     * Holds the same ItemStack instances as allDiscs, whether filtered or copied, which is what
     * the identity check in drawSongList and the indexOf lookup in mouseClicked rely on.
     */
    private List<ItemStack> discs = List.of();   // 过滤后的列表
    /**
     * Index into allDiscs, not discs; -1 means no track, and anything out of range hides the
     * now-playing panel.
     */
    private int currentIndex = -1;
    private int playProgress = 0;
    private int songLengthTicks = 0;
    private boolean playing = false;
    /**
     * 0, 1 or 2, cycled by the mode button and compared with the PlayMode ordinal for RANDOM.
     */
    private int playMode = 0;
    /**
     * Index in discs of the first visible row, kept between 0 and getMaxScroll().
     */
    private int scrollRow = 0;

    // 滚动条拖拽状态
    private boolean scrollbarDragging = false;
    /**
     * Drag anchors: the mouse Y and scrollRow captured when the thumb was pressed; mouseDragged
     * measures movement from these rather than from the previous event.
     */
    private double dragStartMouseY = 0;
    private int dragStartScrollRow = 0;

    /**
     * Null when the menu has no block entity, in which case clicks on the list and both buttons
     * send nothing.
     */
    private BlockPos blockPos;

    // ==================== 控件 ====================
    private EditBox searchField;
    private Button playModeBtn;
    private Button playPauseBtn;

    private String searchFilter = "";

    // ==================== 构造 ====================

    public MeRecordPlayerScreen(MeRecordPlayerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 176×184 panel; renderBg fills and borders exactly this rectangle.
        this.imageWidth = 176;
        this.imageHeight = 184;
    }

    private static ResourceLocation tex(String name) {
        return ResourceLocation.fromNamespaceAndPath(NS, "textures/gui/" + name + ".png");
    }

    // ==================== 初始化 ====================

    @Override
    protected void init() {
        super.init();
        // Taken from the menu's block entity at every init, so it is refreshed when the screen is
        // re-initialised after a resize.
        this.blockPos = this.menu.getBlockEntity() != null
                ? this.menu.getBlockEntity().getBlockPos() : null;

        // 搜索框（精确对齐搜索框纹理：X=leftPos+8, Y=topPos+8, W=90, H=12）
        this.searchField = new EditBox(font,
                this.leftPos + 8, this.topPos + 8, 90, 12,
                Component.translatable("gui.applied_jukebox.search"));
        searchField.setMaxLength(64);
        searchField.setBordered(false);
        // Every edit refilters and resets the scroll, see onSearchChanged.
        searchField.setResponder(this::onSearchChanged);
        this.addRenderableWidget(searchField);

        // Play Mode 按钮（搜索框纹理结束=leftPos+98，不在纹理上，安全）
        playModeBtn = Button.builder(Component.literal("Seq"), this::onPlayModePressed)
                .pos(this.leftPos + 102, this.topPos + 6)
                .size(30, 14).build();
        this.addRenderableWidget(playModeBtn);

        // Play/Pause 按钮
        playPauseBtn = Button.builder(Component.literal("▶"), this::onPlayPausePressed)
                .pos(this.leftPos + 136, this.topPos + 6)
                .size(30, 14).build();
        this.addRenderableWidget(playPauseBtn);

        if (blockPos != null) {
            // Until the server replies through updateState, both lists are empty and nothing
            // plays.
            PacketDistributor.sendToServer(new ModPayloads.C2SRequestSync(blockPos));
        }
    }

    // ==================== 键盘事件 ====================

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 搜索框获得焦点时，除 ESC/Tab 外的按键都被消费，防止 E 键等意外关闭 Screen
        if (this.searchField.isFocused()) {
            // Typed characters and editing keys go to the search box first.
            if (this.searchField.keyPressed(keyCode, scanCode, modifiers)) {
                return true; // 字符已输入或退格
            }
            // Any other key is swallowed while the box has focus, so only Escape and Tab reach
            // super, letting the screen close or move focus.
            if (keyCode != InputConstants.KEY_ESCAPE && keyCode != InputConstants.KEY_TAB) {
                return true;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    // ==================== 渲染 ====================

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 不绘制默认标题与物品栏标签
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mx, int my) {
        int x = this.leftPos;
        int y = this.topPos;
        int W = this.imageWidth;
        int H = this.imageHeight;

        // 1. 背景色块（填充区，边框内侧 5 像素外围）
        g.blit(TEX_FILL, x + 5, y + 5, 0, 0, W - 10, H - 10, 1, 1);

        // ===== 2. 边框环 =====

        g.blit(TEX_TL, x, y, 0, 0, 5, 5, 5, 5);
        // The corners are 5×5, and the edges between them span W − 10 or H − 10 pixels from
        // 1-pixel-thin textures.
        g.blit(TEX_TR, x + W - 5, y, 0, 0, 5, 5, 5, 5);
        g.blit(TEX_BL, x, y + H - 5, 0, 0, 5, 5, 5, 5);
        g.blit(TEX_BR, x + W - 5, y + H - 5, 0, 0, 5, 5, 5, 5);

        g.blit(TEX_ET, x + 5, y, 0, 0, W - 10, 5, 1, 5);
        g.blit(TEX_EB, x + 5, y + H - 5, 0, 0, W - 10, 5, 1, 5);
        g.blit(TEX_EL, x, y + 5, 0, 0, 5, H - 10, 5, 1);
        g.blit(TEX_ER, x + W - 5, y + 5, 0, 0, 5, H - 10, 5, 1);

        // 3. 搜索框背景（仅在搜索框区域，不覆盖播放模式按钮区域）
        g.blit(TEX_SEARCH, x + 8, y + 8, 0, 0, 90, 12, 90, 12);

        // 4. 分割条（曲目栏与下方信息栏之间）
        int splitY = y + LIST_Y + LIST_H;
        // The bar starts at topPos + 96 and is 14 high, ending at topPos + 110, just above the
        // song title drawn at LIST_Y + LIST_H + 16 = topPos + 112.
        g.blit(TEX_SPLIT, x + 5, splitY, 0, 0, W - 10, 14, 1, 14);

        // 5. 曲目列表
        drawSongList(g);

        // 6. 下方信息
        drawNowPlaying(g);
    }

    /**
     * Only rows near the window are drawn; the scissor rectangle trims partial rows, and the
     * scrollbar is drawn after the scissor is lifted.
     */
    private void drawSongList(GuiGraphics g) {
        int x = this.leftPos;
        int y = this.topPos;

        // 裁剪只截列表区域（不含滚动条）
        g.enableScissor(x + LIST_X, y + LIST_Y, x + LIST_X + LIST_W, y + LIST_Y + LIST_H);

        for (int i = 0; i < discs.size(); i++) {
            // Example: with scrollRow 2, i = 3 lands at topPos + 24 + 18 = topPos + 42, the second
            // visible row.
            int rowY = y + LIST_Y + (i - scrollRow) * ROW_H;
            // Skips rows lying more than one row above or below the list box; rows that are partly
            // visible are still drawn and clipped.
            if (rowY < y + LIST_Y - ROW_H || rowY > y + LIST_Y + LIST_H) continue;

            // 当前播放行高亮
            if (playing && currentIndex >= 0 && currentIndex < allDiscs.size() && discs.get(i) == allDiscs.get(currentIndex)) {
                // Only the exact stack object at currentIndex is highlighted, since the match uses
                // == and not equality; the highlight is a translucent blue band one pixel wider
                // than the list on each side.
                g.fill(x + LIST_X - 1, rowY - 1, x + LIST_X + LIST_W + 1, rowY + ROW_H - 1, 0x4400AAFF);
            }

            // 格子背景（18×18）
            g.blit(TEX_SLOT, x + LIST_X, rowY, 0, 0, 18, 18, 18, 18);

            // 物品图标（左内边距 1，与 MC 原版 Slot 一致）
            ItemStack disc = discs.get(i);
            // The 1-pixel offset centres the 16-pixel icon in the 18-pixel slot.
            g.renderItem(disc, x + LIST_X + 1, rowY + 1);
            g.renderItemDecorations(this.font, disc, x + LIST_X + 1, rowY + 1);

            // 曲名文本（图标右侧）
            JukeboxPlayable playable = disc.get(DataComponents.JUKEBOX_PLAYABLE);
            Component name = disc.getHoverName();
            // The song's description replaces the hover name only when the song holder resolves
            // against the client level's registries; otherwise the item's hover name is shown.
            if (playable != null && this.minecraft != null) {
                Optional<Holder<JukeboxSong>> songHolder = playable.song()
                        .unwrap(this.minecraft.level.registryAccess());
                if (songHolder.isPresent()) {
                    JukeboxSong song = songHolder.get().value();
                    name = song.description();
                }
            }

            // 裁剪曲名防溢出
            String nameStr = this.font.plainSubstrByWidth(
                    name.getString(), LIST_W - 22, false);
            // The text starts 22 pixels in, after the slot, and is cut to 126 pixels (LIST_W − 22)
            // so it stays inside the list width.
            g.drawString(this.font, nameStr, x + LIST_X + 22, rowY + 5, 0xFFFFFF, false);
        }

        g.disableScissor();

        // ===== 右侧滚动条（14×72）=====
        int barX = x + LIST_X + LIST_W + 2;
        // The bar sits 2 pixels right of the list, the same position getScrollBarX/Y return for
        // hit tests.
        int barY = y + LIST_Y;

        // 滚动条背景
        g.blit(TEX_SCROLL_BAR, barX, barY, 0, 0, SCROLL_BAR_W, LIST_H, SCROLL_BAR_W, SCROLL_BAR_W * 8);

        // 滚动条滑块
        int maxScroll = Math.max(0, discs.size() - VISIBLE_ROWS);
        // With four or fewer discs there is nothing to scroll and no thumb is drawn.
        if (maxScroll > 0) {
            int trackH = LIST_H - SCROLL_THUMB_H;
            // Multiplying before the integer division keeps precision: for 10 discs maxScroll is
            // 6, and scrollRow 3 gives barY + 53 × 3 / 6 = barY + 26.
            int thumbY = barY + trackH * scrollRow / maxScroll;
            g.blit(TEX_SCROLL_THM, barX, thumbY, 0, 0,
                    SCROLL_BAR_W, SCROLL_THUMB_H, SCROLL_BAR_W, SCROLL_THUMB_H);
        }
    }

    private void drawNowPlaying(GuiGraphics g) {
        int x = this.leftPos;
        int y = this.topPos;

        // The panel is blank unless the server reports playing with an index valid for allDiscs.
        if (currentIndex < 0 || currentIndex >= allDiscs.size() || !playing) return;
        if (this.minecraft.level == null) return;

        ItemStack disc = allDiscs.get(currentIndex);
        JukeboxPlayable playable = disc.get(DataComponents.JUKEBOX_PLAYABLE);
        if (playable != null) {
            Optional<Holder<JukeboxSong>> songHolder = playable.song()
                    .unwrap(this.minecraft.level.registryAccess());
            if (songHolder.isPresent()) {
                JukeboxSong song = songHolder.get().value();
                MutableComponent desc = song.description().copy()
                        .withStyle(ChatFormatting.BLACK);
                // The title is drawn below the split bar, at the same left edge as the list.
                g.drawString(this.font, desc, x + LIST_X, y + LIST_Y + LIST_H + 16, 0xFFFFFF, false);
            }
        }

        // 进度条（148 宽 × 4 高）
        int progressBarX = x + LIST_X;
        int progressBarY = y + LIST_Y + LIST_H + 28;
        int progressBarW = LIST_W;
        int progressBarH = 4;
        g.fill(progressBarX, progressBarY, progressBarX + progressBarW, progressBarY + progressBarH, 0xFF333333);
        if (songLengthTicks > 0) {
            // Float division avoids truncating to 0: 600 of 2400 ticks fills 148 × 0.25 = 37
            // pixels.
            int filled = (int) (progressBarW * (float) playProgress / songLengthTicks);
            g.fill(progressBarX, progressBarY, progressBarX + filled, progressBarY + progressBarH, 0xFF00AAFF);
        }

        // 时间文本
        int seconds = playProgress / SharedConstants.TICKS_PER_SECOND;
        int totalSeconds = songLengthTicks / SharedConstants.TICKS_PER_SECOND;
        String timeStr = String.format("%d:%02d / %d:%02d",
                seconds / 60, seconds % 60, totalSeconds / 60, totalSeconds % 60);
        g.drawString(this.font, timeStr, x + LIST_X, progressBarY + progressBarH + 2, 0x000000, false);
    }

    // ==================== 滚动与点击 ====================

    /** 滚动条位置 */
    private int getScrollBarX() {
        // Must match barX in drawSongList, or clicks would miss the drawn bar.
        return this.leftPos + LIST_X + LIST_W + 2;
    }

    private int getScrollBarY() {
        return this.topPos + LIST_Y;
    }

    /** 最大滚动行数 */
    private int getMaxScroll() {
        // The same limit drawSongList computes inline: 10 discs give 6, so the last four rows fill
        // the view.
        return Math.max(0, discs.size() - VISIBLE_ROWS);
    }

    /** 滑块当前 Y 位置 */
    private int getThumbY() {
        int maxScroll = getMaxScroll();
        // With nothing to scroll, the thumb position falls back to the top of the bar.
        if (maxScroll <= 0) return getScrollBarY();
        int trackH = LIST_H - SCROLL_THUMB_H;
        return getScrollBarY() + trackH * scrollRow / maxScroll;
    }

    private boolean isMouseOverScrollbar(double mx, double my) {
        // Bounds are inclusive on both ends, so the far edges count as inside.
        return mx >= getScrollBarX() && mx <= getScrollBarX() + SCROLL_BAR_W
                && my >= getScrollBarY() && my <= getScrollBarY() + LIST_H;
    }

    private boolean isMouseOverThumb(double mx, double my) {
        // Requires maxScroll > 0 to match drawSongList, which draws no thumb in that case.
        return isMouseOverScrollbar(mx, my)
                && getMaxScroll() > 0
                && my >= getThumbY() && my <= getThumbY() + SCROLL_THUMB_H;
    }

    private boolean isMouseOverSongList(double mx, double my) {
        return mx >= this.leftPos + LIST_X && mx <= this.leftPos + LIST_X + LIST_W
                && my >= this.topPos + LIST_Y && my <= this.topPos + LIST_Y + LIST_H;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        int maxScroll = getMaxScroll();
        // 鼠标在列表区域或滚动条区域均可滚动
        if (mx >= this.leftPos + LIST_X && mx <= this.leftPos + LIST_X + LIST_W + SCROLL_BAR_W
                && my >= this.topPos + LIST_Y && my <= this.topPos + LIST_Y + LIST_H) {
            // Positive scrollY (wheel up) lowers scrollRow. The int cast truncates, so a delta
            // such as 0.5 scrolls nothing, and the result is clamped to 0..maxScroll.
            scrollRow = Math.max(0, Math.min(maxScroll, scrollRow - (int) scrollY));
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Non-left buttons, and every click when blockPos is null, go straight to the default
        // handling.
        if (button != InputConstants.MOUSE_BUTTON_LEFT || blockPos == null) return super.mouseClicked(mx, my, button);

        // 1. 滚动条拖拽开始
        if (isMouseOverScrollbar(mx, my)) {
            if (isMouseOverThumb(mx, my)) {
                // Starts a drag; mouseDragged tracks it until mouseReleased clears the flag.
                scrollbarDragging = true;
                dragStartMouseY = my;
                dragStartScrollRow = scrollRow;
                return true;
            }
            // 点击滚动条空白区域 → 跳转
            if (getMaxScroll() > 0) {
                int thumbY = getThumbY();
                int maxScroll = getMaxScroll();
                // A click above the thumb pages up by four rows and a click below pages down,
                // clamped to the scroll range. A click on the bar with nothing to scroll falls
                // through to the list check and super.
                if (my < thumbY) {
                    scrollRow = Math.max(0, scrollRow - VISIBLE_ROWS);
                } else {
                    scrollRow = Math.min(maxScroll, scrollRow + VISIBLE_ROWS);
                }
                return true;
            }
        }

        // 2. 点击曲目列表 → 播放
        if (isMouseOverSongList(mx, my)) {
            // Example: a click 40 pixels below the list top gives row 2; with scrollRow 3 that is
            // discs index 5.
            int rowIndex = (int) ((my - (this.topPos + LIST_Y)) / ROW_H);
            int clickedIndex = scrollRow + rowIndex;
            if (clickedIndex >= 0 && clickedIndex < discs.size()) {
                ItemStack clickedDisc = discs.get(clickedIndex);
                // Maps the filtered entry back to its position in allDiscs, because the index sent
                // to the server refers to the unfiltered list.
                int fullIndex = allDiscs.indexOf(clickedDisc);
                if (fullIndex >= 0) {
                    PacketDistributor.sendToServer(new ModPayloads.C2SPlayControl(blockPos, 0, fullIndex));
                }
                // The click is consumed even if the disc is not found in allDiscs, in which case
                // nothing is sent.
                return true;
            }
        }

        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dragX, double dragY) {
        if (scrollbarDragging && button == InputConstants.MOUSE_BUTTON_LEFT) {
            int maxScroll = getMaxScroll();
            if (maxScroll > 0) {
                int trackH = LIST_H - SCROLL_THUMB_H;
                // Converts the starting row back to a thumb pixel offset, adds the mouse movement,
                // then maps back to a row. Example: maxScroll 6, trackH 53, start row 3 gives an
                // offset of 26.5; dragging 18 pixels gives 44.5 / 53 × 6 ≈ 5.04, which rounds to
                // row 5.
                double ratioOffset = (dragStartScrollRow * trackH / (double) maxScroll);
                double dy = my - dragStartMouseY;
                double ratio = (ratioOffset + dy) / trackH;
                scrollRow = Math.max(0, Math.min(maxScroll, (int) Math.round(ratio * maxScroll)));
            }
            // The drag is consumed even when the list has become too short to scroll.
            return true;
        }
        return super.mouseDragged(mx, my, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT && scrollbarDragging) {
            // Ends the drag that was started on the thumb in mouseClicked.
            scrollbarDragging = false;
            return true;
        }
        return super.mouseReleased(mx, my, button);
    }

    // ==================== 搜索 ====================

    private void onSearchChanged(String text) {
        this.searchFilter = text;
        // Filters before resetting so the view returns to the top of the new list; otherwise
        // scrollRow could point past the end of a shorter result.
        applyLocalFilter();
        this.scrollRow = 0;
    }

    private void applyLocalFilter() {
        if (this.searchFilter.isEmpty()) {
            // An empty search shows every disc, holding the same stack instances in the same
            // order.
            this.discs = List.copyOf(this.allDiscs);
        } else {
            // Matching is case-insensitive using the default locale.
            String filter = this.searchFilter.toLowerCase();
            this.discs = this.allDiscs.stream()
                    .filter(disc -> {
                        String name = disc.getHoverName().getString().toLowerCase();
                        // A disc matches on its hover name first, and failing that on its resolved
                        // song description; a disc with neither is dropped.
                        if (name.contains(filter)) return true;
                        JukeboxPlayable playable = disc.get(DataComponents.JUKEBOX_PLAYABLE);
                        if (playable != null && this.minecraft != null) {
                            Optional<Holder<JukeboxSong>> songHolder = playable.song()
                                    .unwrap(this.minecraft.level.registryAccess());
                            if (songHolder.isPresent()) {
                                String desc = songHolder.get().value()
                                        .description().getString().toLowerCase();
                                return desc.contains(filter);
                            }
                        }
                        return false;
                    }).toList();
        }
    }

    // ==================== 按钮事件 ====================

    private void onPlayModePressed(Button btn) {
        if (blockPos != null) {
            // Sends the next mode in the cycle 0 → 1 → 2 → 0; the label changes only when the
            // server's answer comes back through updateState.
            int newMode = (playMode + 1) % 3;
            PacketDistributor.sendToServer(new ModPayloads.C2SSetPlayMode(blockPos, newMode));
        }
    }

    private void onPlayPausePressed(Button btn) {
        if (blockPos != null) {
            if (playing) {
                // While playing, sends action 1 with index -1.
                PacketDistributor.sendToServer(new ModPayloads.C2SPlayControl(blockPos, 1, -1));
            } else if (!allDiscs.isEmpty()) {
                // Otherwise restarts from currentIndex, or from 0 if none is set; in RANDOM mode a
                // random index in allDiscs is used instead.
                int idx = Math.max(currentIndex, 0);
                if (this.minecraft.level != null
                        && playMode == MeRecordPlayerBlockEntity.PlayMode.RANDOM.ordinal()) {
                    idx = this.minecraft.level.random.nextInt(allDiscs.size());
                }
                PacketDistributor.sendToServer(new ModPayloads.C2SPlayControl(blockPos, 0, idx));
            }
        }
    }

    // ==================== 外部更新接口 ====================

    /**
     * 由网络包触发，更新客户端显示状态。
     */
    public void updateState(List<ItemStack> newDiscs, int currentIdx, int progress,
                             int lengthTicks, boolean isPlaying, int mode) {
        // Copies the list so later changes to the caller's list do not reach this screen.
        this.allDiscs = List.copyOf(newDiscs);
        this.currentIndex = currentIdx;
        this.playProgress = progress;
        this.songLengthTicks = lengthTicks;
        this.playing = isPlaying;
        this.playMode = mode;

        // Re-applies the current search text to the new list; the scroll position is kept within it.
        applyLocalFilter();
        this.scrollRow = Math.min(scrollRow, getMaxScroll());

        // 更新按钮文本
        this.playPauseBtn.setMessage(playing ? Component.literal("⏸") : Component.literal("▶"));
        String[] modeLabels = {"Seq", "Rnd", "1∞"};
        // A mode above 2 shows the last label.
        String label = modeLabels[Math.min(mode, modeLabels.length - 1)];
        this.playModeBtn.setMessage(Component.literal(label));
    }
}
