// Stand-in for NeoForge: writes each block tag to data/<ns>/tags/block/.
package net.neoforged.neoforge.common.data;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<Block>, List<String>> tags = new LinkedHashMap<>();
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
            ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }
    protected abstract void addTags(HolderLookup.Provider provider);
    protected TagAppender tag(TagKey<Block> tag) { return new TagAppender(tags.computeIfAbsent(tag, t -> new ArrayList<>())); }
    @Override
    public void run() {
        addTags(lookupProvider.join());
        // Writes each tag without checking its entries; NeoForge fails the run when a tag
        // references a missing element.
        tags.forEach((tag, values) -> output.writeJson(
                "data/" + tag.location().namespace() + "/tags/block/" + tag.location().path() + ".json", Map.of("values", values)));
    }
    public record TagAppender(List<String> values) {
        public TagAppender add(Block block) {
            values.add(BuiltInRegistries.BLOCK.getKey(block).toString());
            return this;
        }
    }
}
