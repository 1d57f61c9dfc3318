/*
 * Container menu for the record player that carries no item slots, only a reference to the block
 * entity. The server-side constructor receives the block entity directly, while the client-side
 * one reads a block position from the opening data and looks it up in the client's level. The
 * network handlers reach the block entity through getBlockEntity to decide which record player a
 * player may control.
 */
package cn.lanvovik.applied_jukebox.screen;

import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/// ME 唱片播放器 Menu
///
/// 不添加任何槽位，唱片通过ME系统管理
public class MeRecordPlayerMenu extends AbstractContainerMenu {

    private final MeRecordPlayerBlockEntity blockEntity;

    public MeRecordPlayerMenu(int id, Inventory playerInv, MeRecordPlayerBlockEntity be) {
        super(ModMenuTypes.ME_RECORD_PLAYER.get(), id);
        this.blockEntity = be;
    }

    /// 从网络数据构造（客户端）
    public MeRecordPlayerMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        super(ModMenuTypes.ME_RECORD_PLAYER.get(), id);
        BlockPos pos = extraData.readBlockPos();
        BlockEntity be = playerInv.player.level().getBlockEntity(pos);
        // This is null when nothing or a different block entity is found at that position.
        this.blockEntity = be instanceof MeRecordPlayerBlockEntity mpbe ? mpbe : null;
    }

    private void addPlayerInventorySlots(Inventory playerInv) {
        int invOffsetX = 8;
        int invTop = 84;
        // 玩家物品栏 3 行 x 9 列
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory slots use container indices 9 to 35 on an 18-pixel grid; for
                // example, row 1, column 2 maps to index 20 at x 44, y 102.
                this.addSlot(new Slot(playerInv, 9 + row * 9 + col, invOffsetX + col * 18, invTop + row * 18));
            }
        }
        // 快捷栏
        int hotbarTop = invTop + 58;
        // Hotbar indices 0 to 8 sit 58 pixels below the inventory top, at y 142.
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInv, col, invOffsetX + col * 18, hotbarTop));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // Returning EMPTY makes shift-clicking move nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while this block entity is still in the world and the player is
        // within reach of it.
        return Container.stillValidBlockEntity(blockEntity, player);
    }

    public MeRecordPlayerBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
