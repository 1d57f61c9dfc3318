// Stand-in for AE2.
package appeng.api.networking;

public interface IGridNodeListener {
    enum State { POWER, GRID_BOOT }
}
