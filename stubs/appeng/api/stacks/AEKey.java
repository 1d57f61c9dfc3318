// Stand-in for AE2.
package appeng.api.stacks;

public interface AEKey {}
