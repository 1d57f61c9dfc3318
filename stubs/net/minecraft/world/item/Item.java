// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;
    public Item(Properties properties) { this.components = Map.copyOf(properties.components); }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        // Minecraft also turns slashes in the path into dots.
        return "item." + id.namespace() + "." + id.path();
    }
    @Override
    public Item asItem() { return this; }
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
