/*
 * Datagen provider that adds the record player block to the vanilla pickaxe-mineable block tag, so
 * the game treats a pickaxe as the right tool for breaking it.
 */
package cn.lanvovik.applied_jukebox.datagen;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import cn.lanvovik.applied_jukebox.block.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Datagen：为ME唱片机方块添加镐可挖掘标签。
 */
public class ModBlockTagsProvider extends BlockTagsProvider {
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup,
            ExistingFileHelper exFileHelper) {
        // The registry lookup future is handed to the base provider, which waits on it before
        // building tags.
        super(output, lookup, MODID, exFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        tag(BlockTags.MINEABLE_WITH_PICKAXE)
                .add(ModBlocks.ME_RECORD_PLAYER.block());
    }
}
