// Stand-in for Minecraft: builds the shaped recipe's JSON.
package net.minecraft.data.recipes;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final List<String> pattern = new ArrayList<>();
    private final Map<String, Object> key = new LinkedHashMap<>();
    private final RecipeCategory category;
    private final Item result;
    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.asItem();
    }
    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return new ShapedRecipeBuilder(category, result); }
    public ShapedRecipeBuilder pattern(String row) {
        pattern.add(row);
        return this;
    }
    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        key.put(symbol.toString(), Map.of("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString()));
        return this;
    }
    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) {
        key.put(symbol.toString(), Map.of("tag", tag.location().toString()));
        return this;
    }
    /**
     * Dropped here; Minecraft's save throws when no criterion was given.
     */
    public ShapedRecipeBuilder unlockedBy(String name, Object criterion) { return this; }
    /**
     * Pattern symbols are not checked against the key; Minecraft rejects undefined or unused
     * symbols.
     */
    public void save(RecipeOutput output) {
        var id = BuiltInRegistries.ITEM.getKey(result);
        output.accept(id, Map.of("type", "minecraft:crafting_shaped", "category", category.name().toLowerCase(),
                "pattern", pattern, "key", key, "result", Map.of("id", id.toString(), "count", 1)));
    }
}
