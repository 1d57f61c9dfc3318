// Stand-in for Minecraft: writes each recipe to data/<ns>/recipe/.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;
    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
    }
    protected abstract void buildRecipes(RecipeOutput recipeOutput);
    /** The unlock criterion; the stand-in writes no advancements, so it is only passed along. */
    protected static Object has(ItemLike item) { return item; }
    @Override
    public void run() {
        buildRecipes((id, recipe) -> output.writeJson("data/" + id.namespace() + "/recipe/" + id.path() + ".json", recipe));
    }
}
