/*
 * Exercises the mod through JukeboxHost levels. The tests cover registration and creative tab
 * contents, capability exposure, both storage cells, the block's menu, ticking and removal, song
 * list rebuilding, play modes, end of playback, saving, the client-to-server payloads, and data
 * generation output. Registries and the event bus are static and shared by all tests, so records
 * registered by one test stay visible to later ones. Every test that needs a level builds a fresh
 * host, which also becomes the client's current level and player.
 */
package cn.lanvovik.applied_jukebox;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.ids.AECreativeTabIds;
import appeng.api.stacks.*;
import appeng.api.storage.StorageCells;
import cn.lanvovik.applied_jukebox.block.ModBlocks;
import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity.PlayMode;
import cn.lanvovik.applied_jukebox.item.ModItems;
import cn.lanvovik.applied_jukebox.network.ModPayloads.*;
import cn.lanvovik.applied_jukebox.screen.MeRecordPlayerMenu;
import host.JukeboxHost;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppliedJukeboxTest {

    /** A host level whose cell holds one record a description, each song lasting the given seconds. */
    static JukeboxHost host(float seconds, String... descriptions) {
        JukeboxHost host = new JukeboxHost();
        for (String description : descriptions) {
            host.store(host.record(description, seconds, true), 1);
        }
        return host;
    }

    /**
     * Unwraps each key back to its item, in the order the counter yields them.
     */
    private static List<Item> items(KeyCounter counter) {
        List<Item> items = new ArrayList<>();
        counter.forEach(entry -> items.add(((AEItemKey) entry.getKey()).getItem()));
        return items;
    }

    @Test
    void loadingRegistersBlockItemsBlockEntityAndMenu() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("applied_jukebox", "me_jukebox");
        assertSame(ModBlocks.ME_RECORD_PLAYER.block(), BuiltInRegistries.BLOCK.get(id));
        assertEquals("ME Record Player", new ItemStack(BuiltInRegistries.ITEM.get(id)).getHoverName().getString());
        assertEquals("Creative Record Storage Cell", new ItemStack(ModItems.CREATIVE_RECORD_STORAGE_CELL.get()).getHoverName().getString());
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id));
        assertNotNull(BuiltInRegistries.MENU.get(id));
    }

    @Test
    void onlyTheMainAe2TabGetsTheCellsAndThePlayer() {
        // The main AE2 tab must get exactly the infinite cell, then the creative cell, then the
        // player block's item, in that order. Any other tab must stay empty.
        var main = JukeboxHost.BUS.post(new BuildCreativeModeTabContentsEvent(AECreativeTabIds.MAIN)).getEntries();
        assertEquals(List.of(ModItems.INFINITE_RECORD_STORAGE_CELL.get(), ModItems.CREATIVE_RECORD_STORAGE_CELL.get(),
                ModBlocks.ME_RECORD_PLAYER.asItem()), main.stream().map(ItemStack::getItem).toList());
        var other = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("tools"));
        assertTrue(JukeboxHost.BUS.post(new BuildCreativeModeTabContentsEvent(other)).getEntries().isEmpty());
    }

    @Test
    void everySideGivesTheBlockEntityAsGridNodeHost() {
        JukeboxHost host = new JukeboxHost();
        MeRecordPlayerBlockEntity be = host.place(false);
        for (Direction side : Direction.values()) {
            assertSame(be, host.level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, host.pos, side));
        }
    }

    @Test
    void infiniteCellKeepsRecordsInTheStackRefusesOthersAndGivesThemBack() {
        JukeboxHost host = new JukeboxHost();
        Item a = host.record("A", 1, true);
        Item b = host.record("B", 1, true);
        // Trace through the cell: the jukebox is refused with 0, a takes 5, and b takes 1. A
        // simulated 9 of b is reported but not stored. Extracting 10 of a yields 5, and a second
        // extraction yields 0. A reopened view then lists only b with count 1.
        assertEquals(0, host.store(Items.JUKEBOX, 1));
        assertEquals(5, host.store(a, 5));
        assertEquals(1, host.store(b, 1));
        var cell = StorageCells.getCellInventory(host.cell, null);
        assertEquals(9, cell.insert(AEItemKey.of(b), 9, Actionable.SIMULATE, null));
        assertEquals(5, cell.extract(AEItemKey.of(a), 10, Actionable.MODULATE, null));
        assertEquals(0, cell.extract(AEItemKey.of(a), 1, Actionable.MODULATE, null));
        KeyCounter reopened = new KeyCounter();
        StorageCells.getCellInventory(host.cell, null).getAvailableStacks(reopened);
        assertEquals(List.of(b), items(reopened));
        reopened.forEach(entry -> assertEquals(1, entry.getLongValue()));
    }

    @Test
    void creativeCellOffersEveryRegisteredRecord() {
        // Building a host here makes sure at least two records are registered. Records from other
        // tests are in the shared registry too, so the expected list is built from the registry in
        // its own iteration order.
        host(1, "A", "B");
        KeyCounter offered = new KeyCounter();
        StorageCells.getCellInventory(new ItemStack(ModItems.CREATIVE_RECORD_STORAGE_CELL.get()), null).getAvailableStacks(offered);
        List<Item> records = new ArrayList<>();
        BuiltInRegistries.ITEM.forEach(item -> {
            if (new ItemStack(item).get(DataComponents.JUKEBOX_PLAYABLE) != null) {
                records.add(item);
            }
        });
        assertTrue(records.size() >= 2);
        assertEquals(records, items(offered));
    }

    @Test
    void blockOpensItsMenuIsTickedAndStopsPlaybackWhenBroken() {
        // Each song lasts 10 seconds, long enough that 20 ticks cannot end it. Progress equals the
        // number of ticks, and removing the block both stops playback and resets progress to 0.
        JukeboxHost host = host(10, "A");
        MeRecordPlayerBlockEntity be = host.place(true);
        host.use();
        assertSame(be, ((MeRecordPlayerMenu) host.player.containerMenu).getBlockEntity());
        be.startPlaying(0);
        host.tick(20);
        assertEquals(20, be.getPlayProgress());
        host.level.removeBlock(host.pos, false);
        assertFalse(be.isPlaying());
        assertEquals(0, be.getPlayProgress());
    }

    @Test
    void songListHasOneEntryPerKnownRecordAndIsRebuiltEvery40Ticks() {
        // A is stored once and B four times, yet each gives one entry. The record whose song this
        // level does not know gives none. C, stored after placement, stays unseen through tick 39
        // and appears on tick 40.
        JukeboxHost host = host(1, "A");
        host.store(host.record("B", 1, true), 4);
        host.store(host.record("unknown", 1, false), 1);
        MeRecordPlayerBlockEntity be = host.place(true);
        assertEquals(List.of("A", "B"), be.getSongList().stream().map(e -> e.description().getString()).toList());
        host.store(host.record("C", 1, true), 1);
        host.tick(39);
        assertEquals(2, be.getSongList().size());
        host.tick(1);
        assertEquals(3, be.getSongList().size());
        JukeboxHost unconnected = host(1, "A");
        // The block is not connected to the grid, so even after a 40-tick rebuild its list stays
        // empty.
        MeRecordPlayerBlockEntity alone = unconnected.place(false);
        unconnected.tick(40);
        assertTrue(alone.getSongList().isEmpty());
    }

    @Test
    void eachSongsEndPlaysTheNextByPlayMode() {
        // Songs of 1 second last 20 ticks, so 21 ticks always pass a song's end. Index 3 is out of
        // range for three songs and starts nothing. In the default mode, ending song 2 wraps to 0,
        // while single repeat stays on 0. Thirty random picks are expected to hit all three
        // indexes.
        JukeboxHost host = host(1, "A", "B", "C");
        MeRecordPlayerBlockEntity be = host.place(true);
        be.startPlaying(3);
        assertFalse(be.isPlaying());
        be.startPlaying(2);
        assertEquals(20, be.getSongLengthTicks());
        host.tick(21);
        assertEquals(0, be.getCurrentSongIndex());
        be.setPlayMode(PlayMode.SINGLE_REPEAT);
        host.tick(21);
        assertEquals(0, be.getCurrentSongIndex());
        assertTrue(be.isPlaying());
        be.setPlayMode(PlayMode.RANDOM);
        Set<Integer> played = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            host.tick(21);
            played.add(be.getCurrentSongIndex());
        }
        assertEquals(Set.of(0, 1, 2), played);
    }

    @Test
    void anEmptiedListOrGoingOfflineEndsPlayback() {
        // Once the only record is taken out of the cell, 60 ticks cover a 40-tick rebuild. The
        // empty list then stops playback and sets the index to -1. Disconnecting the node stops
        // playback at once, with no tick in between.
        JukeboxHost host = new JukeboxHost();
        Item record = host.record("A", 2.5f, true);
        host.store(record, 1);
        MeRecordPlayerBlockEntity be = host.place(true);
        be.startPlaying(0);
        StorageCells.getCellInventory(host.cell, null).extract(AEItemKey.of(record), 1, Actionable.MODULATE, null);
        host.tick(60);
        assertFalse(be.isPlaying());
        assertEquals(-1, be.getCurrentSongIndex());

        JukeboxHost other = host(5, "A");
        MeRecordPlayerBlockEntity online = other.place(true);
        online.startPlaying(0);
        other.grid.disconnect(online.getGridNode(Direction.UP));
        assertFalse(online.isPlaying());
    }

    @Test
    void stateSurvivesSaveAndLoad() {
        // A 3-second song gives 60 length ticks. The mode, index, length and playing flag must all
        // survive a save and a load into a new entity.
        JukeboxHost host = host(3, "A", "B");
        MeRecordPlayerBlockEntity be = host.place(true);
        be.setPlayMode(PlayMode.RANDOM);
        be.startPlaying(1);
        var tag = be.saveWithoutMetadata(host.level.registryAccess());
        var loaded = (MeRecordPlayerBlockEntity) be.getType().create(host.pos, be.getBlockState());
        loaded.loadWithComponents(tag, host.level.registryAccess());
        assertEquals(PlayMode.RANDOM, loaded.getPlayMode());
        assertEquals(1, loaded.getCurrentSongIndex());
        assertEquals(60, loaded.getSongLengthTicks());
        assertTrue(loaded.isPlaying());
    }

    @Test
    void payloadsInReachPlayStopAndSetOnlyKnownModes() {
        // The payloads read as follows: C2SPlayControl(pos, 0, 1) plays index 1, (pos, 1, -1)
        // stops, C2SSetPlayMode 2 selects SINGLE_REPEAT, and 3 is not a mode, so it is ignored.
        // Moving the player 20 blocks away then makes both kinds of payload have no effect.
        JukeboxHost host = host(3, "A", "B");
        MeRecordPlayerBlockEntity be = host.place(true);
        host.use();
        PacketDistributor.sendToServer(new C2SPlayControl(host.pos, 0, 1));
        assertEquals(1, be.getCurrentSongIndex());
        assertTrue(be.isPlaying());
        PacketDistributor.sendToServer(new C2SPlayControl(host.pos, 1, -1));
        assertFalse(be.isPlaying());
        PacketDistributor.sendToServer(new C2SSetPlayMode(host.pos, 2));
        assertEquals(PlayMode.SINGLE_REPEAT, be.getPlayMode());
        PacketDistributor.sendToServer(new C2SSetPlayMode(host.pos, 3));
        assertEquals(PlayMode.SINGLE_REPEAT, be.getPlayMode());
        host.player.setPos(0, 64, 20);
        host.tick(1);
        PacketDistributor.sendToServer(new C2SPlayControl(host.pos, 0, 1));
        PacketDistributor.sendToServer(new C2SSetPlayMode(host.pos, 0));
        assertFalse(be.isPlaying());
        assertEquals(PlayMode.SINGLE_REPEAT, be.getPlayMode());
    }

    @Test
    void dataGenerationWritesModelsTagAndRecipes(@TempDir Path out) throws Exception {
        // Each expected output path is paired with a snippet its file must contain: models, the
        // pickaxe mineable tag and both recipes.
        DataGenerator generator = new DataGenerator(out);
        JukeboxHost.BUS.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(null)));
        generator.run();
        Map<String, String> expected = Map.of(
                "assets/applied_jukebox/blockstates/me_jukebox.json", "\"model\": \"applied_jukebox:block/me_jukebox\"",
                "assets/applied_jukebox/models/block/me_jukebox.json", "\"all\": \"applied_jukebox:block/me_jukebox\"",
                "assets/applied_jukebox/models/item/me_jukebox.json", "\"parent\": \"applied_jukebox:block/me_jukebox\"",
                "assets/applied_jukebox/models/item/infinite_record_storage_cell.json", "applied_jukebox:item/infinite_record_storage_cell",
                "data/minecraft/tags/block/mineable/pickaxe.json", "applied_jukebox:me_jukebox",
                "data/applied_jukebox/recipe/infinite_record_storage_cell.json", "\"tag\": \"c:ingots/gold\"",
                "data/applied_jukebox/recipe/me_jukebox.json", "\"item\": \"minecraft:note_block\"");
        for (var file : expected.entrySet()) {
            assertTrue(Files.readString(out.resolve(file.getKey())).contains(file.getValue()), file.getKey());
        }
    }
}
