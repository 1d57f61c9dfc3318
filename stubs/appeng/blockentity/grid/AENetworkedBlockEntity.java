// Stand-in for AE2: one managed grid node; saved data is read through loadTag.
package appeng.blockentity.grid;

import appeng.api.networking.*;
import appeng.me.ManagedGridNode;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class AENetworkedBlockEntity extends BlockEntity implements IInWorldGridNodeHost {
    private final IManagedGridNode mainNode = createMainNode();
    public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }
    protected IManagedGridNode createMainNode() { return new ManagedGridNode(this::onMainNodeStateChanged); }
    public IManagedGridNode getMainNode() { return mainNode; }
    @Override
    public IGridNode getGridNode(Direction dir) { return mainNode.getNode(); }
    public void onMainNodeStateChanged(IGridNodeListener.State reason) {}
    @Override
    protected final void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { loadTag(tag, registries); }
    /**
     * Empty here; AE2's loadTag also reads the main node's saved data.
     */
    public void loadTag(CompoundTag tag, HolderLookup.Provider registries) {}
}
