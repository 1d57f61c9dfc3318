// Stand-in for Minecraft: maps names to objects both ways.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    /**
     * Duplicates overwrite silently here; Minecraft throws on them and on registering after
     * freezing.
     */
    public <V extends T> V register(ResourceLocation name, V value) {
        byName.put(name, value);
        byValue.put(value, name);
        return value;
    }
    public T get(ResourceLocation name) { return byName.get(name); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(get(key.location())).map(Holder::direct);
    }
    @Override
    public Iterator<T> iterator() { return byName.values().iterator(); }
}
