// Stand-in for NeoForge: writes blockstates and block item models.
package net.neoforged.neoforge.client.model.generators;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider models;
    /**
     * Ignores existingFileHelper; NeoForge uses it to reject textures that do not exist.
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.models = new BlockModelProvider(output, modid);
    }
    protected abstract void registerStatesAndModels();
    public BlockModelProvider models() { return models; }
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }
    /**
     * Writes both files at once, not when the provider runs as NeoForge does.
     */
    public void simpleBlockWithItem(Block block, ModelFile model) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        String assets = "assets/" + id.namespace();
        output.writeJson(assets + "/blockstates/" + id.path() + ".json",
                Map.of("variants", Map.of("", Map.of("model", model.location().toString()))));
        output.writeJson(assets + "/models/item/" + id.path() + ".json", Map.of("parent", model.location().toString()));
    }
    @Override
    public void run() { registerStatesAndModels(); }
}
