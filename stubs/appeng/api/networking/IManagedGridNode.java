// Stand-in for AE2.
package appeng.api.networking;

import java.util.function.Consumer;

public interface IManagedGridNode {
    IManagedGridNode setFlags(GridFlags... flags);
    IManagedGridNode setIdlePowerUsage(double usagePerTick);
    boolean isOnline();
    void ifPresent(Consumer<IGrid> action);
    IGridNode getNode();
}
