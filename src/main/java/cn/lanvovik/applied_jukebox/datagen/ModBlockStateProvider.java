/*
 * Datagen provider that writes the record player's blockstate, a cube-all block model named
 * me_jukebox that puts the texture block/me_jukebox in the mod namespace on all six faces, and a
 * matching block item model.
 */
package cn.lanvovik.applied_jukebox.datagen;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import cn.lanvovik.applied_jukebox.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Datagen：为ME唱片机生成方块状态 + 模型。
 */
public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // MODID makes the generated files and the modLoc texture path resolve in this mod's
        // namespace.
        super(output, MODID, exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // 带有物品+默认模型的简单立方体方块
        simpleBlockWithItem(
                ModBlocks.ME_RECORD_PLAYER.block(),
                models().cubeAll("me_jukebox", modLoc("block/me_jukebox")));
    }
}
