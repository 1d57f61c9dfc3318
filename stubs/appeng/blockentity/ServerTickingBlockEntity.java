// Stand-in for AE2.
package appeng.blockentity;

public interface ServerTickingBlockEntity { void serverTick(); }
