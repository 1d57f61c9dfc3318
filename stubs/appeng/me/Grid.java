// Stand-in for AE2: its storage is the sum of the cells mounted on it.
package appeng.me;

import appeng.api.networking.*;
import appeng.api.networking.storage.IStorageService;
import appeng.api.storage.*;
import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Grid implements IGrid, IStorageService {
    private final List<ItemStack> cells = new ArrayList<>();
    public void mount(ItemStack cell) { cells.add(cell); }
    public void connect(IGridNode node) { ((ManagedGridNode) node).setGrid(this, IGridNodeListener.State.GRID_BOOT); }
    public void disconnect(IGridNode node) { ((ManagedGridNode) node).setGrid(null, IGridNodeListener.State.POWER); }
    @Override
    public IStorageService getStorageService() { return this; }
    @Override
    public MEStorage getInventory() {
        // Only lists the stacks of mounted cells, and insert and extract give 0, unlike AE2's
        // network storage.
        return out -> cells.forEach(cell -> StorageCells.getCellInventory(cell, null).getAvailableStacks(out));
    }
}
