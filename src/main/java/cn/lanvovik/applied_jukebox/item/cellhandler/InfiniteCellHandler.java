/*
 * Stores records in the infinite cell item itself. Each insert or extract reads the stack's custom
 * data as a map from item id to count, changes a copy and writes it back with set. Items without a
 * jukebox-playable component are refused. A new RecordCellInventory is made per getCellInventory
 * call, but all of them read and write the same stack, so contents persist between openings. A
 * SIMULATE call reports what would happen without writing anything.
 */
package cn.lanvovik.applied_jukebox.item.cellhandler;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;

import cn.lanvovik.applied_jukebox.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * 无限唱片存储元件：存放任意数量、任意种类的唱片（带有唱片机歌曲的物品），拒收其他物品。
 * <p>
 * 内容以「物品ID → 数量」保存在元件物品的自定义数据中，同一个元件再次打开时内容仍在。
 */
public class InfiniteCellHandler implements ICellHandler {
    public static final InfiniteCellHandler INSTANCE = new InfiniteCellHandler();

    @Override
    public boolean isCell(ItemStack is) {
        return is.getItem() == ModItems.INFINITE_RECORD_STORAGE_CELL.get();
    }

    @Override
    public StorageCell getCellInventory(ItemStack is, ISaveProvider host) {
        return new RecordCellInventory(is);
    }

    /**
     * The record holds only the stack reference, and all state lives in that stack's data. Two
     * inventories opened on the same stack therefore see each other's changes.
     */
    private record RecordCellInventory(ItemStack cell) implements StorageCell {

        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            // 只接收唱片
            if (!(what instanceof AEItemKey itemKey)
                    || itemKey.toStack().get(DataComponents.JUKEBOX_PLAYABLE) == null) {
                // Returning 0 tells the caller that nothing was accepted. For example, storing a
                // vanilla jukebox item gives 0.
                return 0;
            }
            // Under SIMULATE the full amount is reported as accepted and nothing is written. The
            // tests simulate 9 of a record, and the stored count afterwards stays at 1.
            if (mode == Actionable.MODULATE) {
                CompoundTag contents = contents();
                String id = id(itemKey);
                // A missing key reads as 0, so the first insert of 5 creates the entry with 5, and
                // a later insert of 3 makes it 8.
                contents.putLong(id, contents.getLong(id) + amount);
                // contents() returns a copy, so the edit only takes effect when it is written back
                // into the stack here.
                cell.set(DataComponents.CUSTOM_DATA, CustomData.of(contents));
            }
            return amount;
        }

        @Override
        public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Non-item keys can never be stored here, so nothing can be extracted for them.
            if (!(what instanceof AEItemKey itemKey)) {
                return 0;
            }
            CompoundTag contents = contents();
            String id = id(itemKey);
            long stored = contents.getLong(id);
            // The amount is capped at what is stored. Asking for 10 with 5 stored gives 5 and
            // clears the entry, and a further request for 1 then gives 0.
            long extracted = Math.min(amount, stored);
            if (mode == Actionable.MODULATE && extracted > 0) {
                if (stored > extracted) {
                    contents.putLong(id, stored - extracted);
                } else {
                    // Empty entries are removed rather than kept at 0, so the listing below only
                    // shows items that are actually held.
                    contents.remove(id);
                }
                cell.set(DataComponents.CUSTOM_DATA, CustomData.of(contents));
            }
            return extracted;
        }

        @Override
        public void getAvailableStacks(KeyCounter out) {
            CompoundTag contents = contents();
            for (String id : contents.getAllKeys()) {
                // Ids are parsed back into items. Stored counts are long, so amounts beyond the
                // int range are listed in full.
                out.add(AEItemKey.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))), contents.getLong(id));
            }
        }

        private static String id(AEItemKey key) {
            // The key is the item's registry id in namespace:path form, which is also what the
            // listing parses back.
            return BuiltInRegistries.ITEM.getKey(key.getItem()).toString();
        }

        private CompoundTag contents() {
            CustomData data = cell.get(DataComponents.CUSTOM_DATA);
            // Both branches return a detached tag, so reads never change the stack and every
            // change has to be written back.
            return data == null ? new CompoundTag() : data.copyTag();
        }
    }
}
