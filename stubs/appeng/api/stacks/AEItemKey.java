// Stand-in for AE2: an item kind, without a component patch.
package appeng.api.stacks;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public record AEItemKey(Item getItem) implements AEKey {
    public static AEItemKey of(ItemLike item) { return new AEItemKey(item.asItem()); }
    public ItemStack toStack() { return new ItemStack(getItem); }
}
