// Stand-in for AE2.
package appeng.api.networking;

public interface IGridNode {}
