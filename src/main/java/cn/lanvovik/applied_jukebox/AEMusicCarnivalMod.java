/*
 * Mod entry point that wires this mod into NeoForge and Applied Energistics 2. The constructor
 * attaches the block, item, block entity and menu registers to the mod event bus and subscribes
 * four listeners that run later, when the bus posts their events. Common setup registers the
 * network payloads and adds two storage cell handlers to AE2's cell registry. The capability
 * listener exposes the record player block entity as an AE2 in-world grid node host, so AE2 can
 * find its grid node in the world. The creative tab listener adds the mod's items to the main AE2
 * tab.
 */
package cn.lanvovik.applied_jukebox;

import appeng.api.AECapabilities;
import appeng.api.ids.AECreativeTabIds;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.storage.StorageCells;

import cn.lanvovik.applied_jukebox.block.ModBlocks;
import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.blockentity.ModBlockEntities;
import cn.lanvovik.applied_jukebox.datagen.ModDataGenerators;
import cn.lanvovik.applied_jukebox.item.ModItems;
import cn.lanvovik.applied_jukebox.item.cellhandler.CreativeRecordStorageCellHandler;
import cn.lanvovik.applied_jukebox.item.cellhandler.InfiniteCellHandler;
import cn.lanvovik.applied_jukebox.network.ModPayloads;
import cn.lanvovik.applied_jukebox.screen.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * AEMusicCarnivalMod—Minecraft Applied Energistics 2的模组。
 */
@Mod("applied_jukebox")
public class AEMusicCarnivalMod {
    public static final String MODID = "applied_jukebox";

    /**
     * The registers have to be attached here, in the constructor, so they are on the bus before
     * the registry events fire.
     */
    public AEMusicCarnivalMod(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        modEventBus.addListener(ModDataGenerators::onGatherData);
        modEventBus.addListener(this::onCommonSetup);
        modEventBus.addListener(this::onCreative);
        modEventBus.addListener(this::onRegisterCapabilities);
    }

    private void onCreative(BuildCreativeModeTabContentsEvent event) {
        // Resource keys are compared by identity; every tab other than AE2's main tab is left
        // unchanged.
        if (event.getTabKey() == AECreativeTabIds.MAIN) {
            event.accept(ModItems.INFINITE_RECORD_STORAGE_CELL);
            event.accept(ModItems.CREATIVE_RECORD_STORAGE_CELL);
            event.accept(ModBlocks.ME_RECORD_PLAYER);
        }
    }

    /**
     * The block entity type is read with get() here because registries are already filled when
     * this event fires.
     */
    public void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Register IInWorldGridNodeHost for the block entity
        event.registerBlockEntity(
                AECapabilities.IN_WORLD_GRID_NODE_HOST,
                ModBlockEntities.ME_RECORD_PLAYER.get(),
                (be, ctx) -> be);
    }

    /**
     * Payload registration runs before the two cell handlers are added to AE2's StorageCells
     * registry.
     */
    private void onCommonSetup(FMLCommonSetupEvent event) {
        ModPayloads.register();
        // Register custom storage cell handlers (infinite and creative)
        StorageCells.addCellHandler(InfiniteCellHandler.INSTANCE);
        StorageCells.addCellHandler(CreativeRecordStorageCellHandler.INSTANCE);
    }
}
