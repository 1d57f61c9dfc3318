/*
 * Provides a read-only view for the creative cell. Each listing walks the whole item registry and
 * offers every item whose default stack carries a jukebox-playable component. No stored state
 * exists: the handler matches the creative cell item by identity and builds a new lambda cell per
 * call.
 */
package cn.lanvovik.applied_jukebox.item.cellhandler;

import appeng.api.stacks.AEItemKey;
import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import cn.lanvovik.applied_jukebox.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 创造唱片存储元件：提供物品注册表中的每一种唱片。
 */
public class CreativeRecordStorageCellHandler implements ICellHandler {
    public static final CreativeRecordStorageCellHandler INSTANCE = new CreativeRecordStorageCellHandler();

    @Override
    public boolean isCell(ItemStack is) {
        return is.getItem() == ModItems.CREATIVE_RECORD_STORAGE_CELL.get();
    }

    @Override
    public StorageCell getCellInventory(ItemStack is, ISaveProvider host) {
        // Only the available-stacks listing is written here. The registry is rescanned on every
        // call, so records registered after the cell was opened still show up.
        return out -> {
            for (Item item : BuiltInRegistries.ITEM) {
                if (new ItemStack(item).get(DataComponents.JUKEBOX_PLAYABLE) != null) {
                    // Each record is offered at Integer.MAX_VALUE, whatever amount has been taken
                    // before.
                    out.add(AEItemKey.of(item), Integer.MAX_VALUE);
                }
            }
        };
    }
}
