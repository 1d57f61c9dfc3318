// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item JUKEBOX = register("jukebox");
    public static final Item NOTE_BLOCK = register("note_block");
    private static Item register(String name) {
        // Plain items here; Minecraft registers block items for these.
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
