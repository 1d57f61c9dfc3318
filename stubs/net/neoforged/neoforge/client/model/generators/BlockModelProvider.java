// Stand-in for NeoForge: writes block models to assets/<ns>/models/block/.
package net.neoforged.neoforge.client.model.generators;

import java.util.Map;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class BlockModelProvider {
    private final PackOutput output;
    private final String modid;
    BlockModelProvider(PackOutput output, String modid) {
        this.output = output;
        this.modid = modid;
    }
    /**
     * Writes the file at once; NeoForge queues models and writes them when the provider runs.
     */
    public ModelFile cubeAll(String name, ResourceLocation texture) {
        output.writeJson("assets/" + modid + "/models/block/" + name + ".json",
                Map.of("parent", "minecraft:block/cube_all", "textures", Map.of("all", texture.toString())));
        return new ModelFile(ResourceLocation.fromNamespaceAndPath(modid, "block/" + name));
    }
}
