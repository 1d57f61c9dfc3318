/*
 * Datagen provider that writes a flat generated item model for the infinite record storage cell,
 * using the item texture of the same name; the creative cell gets no model here.
 */
package cn.lanvovik.applied_jukebox.datagen;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import cn.lanvovik.applied_jukebox.item.ModItems;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * datagen: 为无限唱片存储元件生成物品模型。
 */
public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, MODID, exFileHelper);
    }

    @Override
    protected void registerModels() {
        // 无限单元使用基础物品模型
        basicItem(ModItems.INFINITE_RECORD_STORAGE_CELL.get());
    }
}
