// Stand-in for NeoForge: writes item models to assets/<ns>/models/item/.
package net.neoforged.neoforge.client.model.generators;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    /**
     * Ignores modid and existingFileHelper, so the layer0 texture is never checked; NeoForge
     * rejects a missing one.
     */
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { this.output = output; }
    protected abstract void registerModels();
    public void basicItem(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        output.writeJson("assets/" + id.namespace() + "/models/item/" + id.path() + ".json", Map.of(
                "parent", "minecraft:item/generated", "textures", Map.of("layer0", id.namespace() + ":item/" + id.path())));
    }
    @Override
    public void run() { registerModels(); }
}
