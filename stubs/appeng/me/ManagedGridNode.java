// Stand-in for AE2: online while it belongs to a grid.
package appeng.me;

import appeng.api.networking.*;
import java.util.function.Consumer;

public class ManagedGridNode implements IManagedGridNode, IGridNode {
    private final Consumer<IGridNodeListener.State> listener;
    private IGrid grid;
    public ManagedGridNode(Consumer<IGridNodeListener.State> listener) { this.listener = listener; }
    @Override
    public IManagedGridNode setFlags(GridFlags... flags) { return this; }
    @Override
    public IManagedGridNode setIdlePowerUsage(double usagePerTick) { return this; }
    @Override
    public boolean isOnline() { return grid != null; }
    @Override
    public void ifPresent(Consumer<IGrid> action) {
        if (grid != null) {
            action.accept(grid);
        }
    }
    @Override
    public IGridNode getNode() { return this; }
    void setGrid(IGrid grid, IGridNodeListener.State reason) {
        this.grid = grid;
        listener.accept(reason);
    }
}
