/*
 * Handles the data-gathering event by adding four providers to the event's generator, all sharing
 * its pack output and existing-file helper. The two model providers run only when client data is
 * requested. The block tag and recipe providers run only for server data and also receive the
 * registry lookup future.
 */
package cn.lanvovik.applied_jukebox.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Datagen 入口：客户端生成模型，服务端生成标签与配方。
 */
public class ModDataGenerators {

    public static void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        ExistingFileHelper helper = event.getExistingFileHelper();

        // The boolean from includeClient decides whether the generator runs this provider.
        // Blockstate and item model files are therefore only written for client data.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, helper));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, helper));
        // Tags and recipes are tied to includeServer. The tag provider also needs the lookup
        // future to resolve the blocks it tags.
        generator.addProvider(event.includeServer(), new ModBlockTagsProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, lookup));
    }
}
