// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider { <T> Optional<Holder<T>> holder(ResourceKey<T> key); }
}
