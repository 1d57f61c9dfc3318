/*
 * Datagen provider that writes two shaped crafting recipes, one for the ME record player block and
 * one for the infinite record storage cell. Each pattern letter is bound to a vanilla item, a
 * common tag or an AE2 item. A tag accepts any item in it, so any diamond, chest, iron or gold
 * item in those tags works. Each recipe unlocks in the recipe book once the player holds its
 * trigger item. save(output) without a name takes the recipe id from the result item's id.
 */
package cn.lanvovik.applied_jukebox.datagen;

import appeng.core.definitions.AEItems;

import cn.lanvovik.applied_jukebox.block.ModBlocks;
import cn.lanvovik.applied_jukebox.item.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

/**
 * Datagen: 用于生成合成配方.
 * <ul>
 *   <li>ME唱片机：唱片机+钻石+箱子+铁+音符块</li>
 *   <li>无限记录存储单元：金锭+钻石+元件外壳</li>
 * </ul>
 */
public class ModRecipeProvider extends RecipeProvider {

    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup) {
        super(output, lookup);
    }

    @Override
    protected void buildRecipes(RecipeOutput output) {
        // ME唱片机
        //   [唱片机]  [钻石]    [唱片机]
        //   [唱片机]  [箱子]    [唱片机]
        //   [铁]     [音符块]  [铁]
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModBlocks.ME_RECORD_PLAYER.block())
                .pattern("JDJ")
                .pattern("JCJ")
                .pattern("IPI")
                .define('J', Items.JUKEBOX)
                .define('D', Tags.Items.GEMS_DIAMOND)
                .define('C', Tags.Items.CHESTS)
                .define('I', Tags.Items.INGOTS_IRON)
                .define('P', Items.NOTE_BLOCK)
                .unlockedBy("has_jukebox", has(Items.JUKEBOX))
                .save(output);

        // 无限记录存储单元
        //   [金锭]  [钻石]  [金锭]
        //   [钻石]  [元件外壳]  [钻石]
        //   [金锭]  [钻石]  [金锭]
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.INFINITE_RECORD_STORAGE_CELL.get())
                .pattern("GDG")
                .pattern("DCD")
                .pattern("GDG")
                .define('G', Tags.Items.INGOTS_GOLD)
                .define('D', Tags.Items.GEMS_DIAMOND)
                .define('C', AEItems.ITEM_CELL_HOUSING)
                .unlockedBy("has_cell_housing", has(AEItems.ITEM_CELL_HOUSING))
                .save(output);
    }
}
