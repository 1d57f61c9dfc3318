// Stand-in for AE2: a block and its block item.
package appeng.core.definitions;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class BlockDefinition<T extends Block> implements ItemLike {
    private final Supplier<T> block;
    private final Supplier<? extends Item> item;
    public BlockDefinition(Supplier<T> block, Supplier<? extends Item> item) {
        this.block = block;
        this.item = item;
    }
    public T block() { return block.get(); }
    @Override
    public Item asItem() { return item.get(); }
}
