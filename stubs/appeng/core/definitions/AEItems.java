// Stand-in for AE2.
package appeng.core.definitions;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class AEItems {
    /**
     * A plain Item here; AE2 holds this as an ItemDefinition.
     */
    public static final Item ITEM_CELL_HOUSING = BuiltInRegistries.ITEM.register(
            ResourceLocation.fromNamespaceAndPath("ae2", "item_cell_housing"), new Item(new Item.Properties()));
}
