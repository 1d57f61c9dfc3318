/*
 * Registers the record player block and builds a BlockDefinition that pairs the block holder with
 * a block item in ModItems.ITEMS. Both use the name "me_jukebox". The item's supplier resolves the
 * block holder, so block registration has to happen before item registration.
 */
package cn.lanvovik.applied_jukebox.block;

import static cn.lanvovik.applied_jukebox.AEMusicCarnivalMod.MODID;

import appeng.core.definitions.BlockDefinition;

import cn.lanvovik.applied_jukebox.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 方块注册：ME唱片机方块及其方块物品，注册名均为 "me_jukebox"。
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);

    /**
     * Kept private so that callers reach the block through the ME_RECORD_PLAYER definition, which
     * gives both block() and asItem().
     */
    private static final DeferredHolder<Block, MeRecordPlayerBlock> ME_RECORD_PLAYER_BLOCK =
            BLOCKS.register("me_jukebox", () -> new MeRecordPlayerBlock(Block.Properties.of()));

    /**
     * The item supplier calls ME_RECORD_PLAYER_BLOCK.get() lazily. That call only succeeds once
     * the block registry event has filled the holder.
     */
    public static final BlockDefinition<MeRecordPlayerBlock> ME_RECORD_PLAYER = new BlockDefinition<>(
            ME_RECORD_PLAYER_BLOCK,
            ModItems.ITEMS.register("me_jukebox",
                    () -> new BlockItem(ME_RECORD_PLAYER_BLOCK.get(), new Item.Properties())));
}
