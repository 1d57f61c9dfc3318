// Stand-in for Minecraft; the network codec carries item and count.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = StreamCodec.of(
            (buf, stacks) -> {
                buf.writeVarInt(stacks.size());
                for (ItemStack stack : stacks) {
                    // Ids as text and no components; Minecraft sends registry ids and the
                    // component patch.
                    buf.writeUtf(stack.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(stack.item).toString());
                    buf.writeVarInt(stack.count);
                }
            },
            buf -> {
                List<ItemStack> stacks = new ArrayList<>();
                for (int i = buf.readVarInt(); i > 0; i--) {
                    String id = buf.readUtf();
                    int count = buf.readVarInt();
                    stacks.add(id.isEmpty() ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), count));
                }
                return stacks;
            });
    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }
    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : isEmpty() ? null : item.components.get(type));
    }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    /**
     * Minecraft shows a custom name first when one is set.
     */
    public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }
    public ItemStack copy() {
        // Minecraft returns EMPTY when the stack is empty.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }
}
