// The start: the host's part, played on the stand-ins in stubs/ since the game can't run here. It
// loads the mod, builds a level with an ME grid, places the ME record player, opens its screen, ticks
// and prints what happens; `datagen <folder>` runs the data generation. The tests build levels with it.
package host;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.ids.AECreativeTabIds;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.StorageCells;
import appeng.me.Grid;
import cn.lanvovik.applied_jukebox.AEMusicCarnivalMod;
import cn.lanvovik.applied_jukebox.block.ModBlocks;
import cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity;
import cn.lanvovik.applied_jukebox.item.ModItems;
import cn.lanvovik.applied_jukebox.screen.ModClientEvents;
import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Registration runs once per JVM in the static block, while each new host builds its own level,
 * player, grid and cell. Record items from every host stay in the shared item registry, and a
 * newer host takes over the client's level and player.
 */
public class JukeboxHost {
    /** The loader's part, done once: the mod on its bus, the registry events and the setup events. */
    public static final IEventBus BUS = BusBuilder.builder().build();
    /**
     * Static, so record ids keep counting across hosts. The first record made in the JVM is
     * example:record_0 and the next is example:record_1, so none of them clash in the shared item
     * registry.
     */
    private static int records;

    static {
        // The mod and ModClientEvents go on the bus before any event below is posted, so whatever
        // listeners they add receive each of those events.
        new AEMusicCarnivalMod(BUS, new ModContainer());
        BUS.register(ModClientEvents.class);
        // One RegisterEvent per registry, posted in this order: blocks, items, block entity types,
        // then menus.
        List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU)
                .forEach(registry -> BUS.post(new RegisterEvent(registry)));
        BUS.post(new FMLCommonSetupEvent());
        // place() reads the in-world grid node host through a block capability, so capability
        // providers are registered here once, before any host exists.
        BUS.post(new RegisterCapabilitiesEvent());
        BUS.post(new RegisterMenuScreensEvent());
    }

    /**
     * Each host has its own song registry and hands it to its level. A song added through record()
     * is therefore known only to that host's level, while the record items go into the shared
     * BuiltInRegistries.ITEM.
     */
    public final Registry<JukeboxSong> songs = new Registry<>(Registries.JUKEBOX_SONG);
    public final ServerLevel level = new ServerLevel(new MinecraftServer(), songs);
    public final ServerPlayer player = new ServerPlayer(level);
    public final Grid grid = new Grid();
    /**
     * The constructor mounts this same stack object in the grid, and store() passes it to
     * StorageCells.
     */
    public final ItemStack cell = new ItemStack(ModItems.INFINITE_RECORD_STORAGE_CELL.get());
    public final BlockPos pos = new BlockPos(0, 64, 0);

    /** A level, its player (the client's too) and a grid holding an infinite record storage cell. */
    public JukeboxHost() {
        level.getServer().getPlayerList().getPlayers().add(player);
        // Two blocks from pos (0, 64, 0), inside the 4.0 range that
        // Container.stillValidBlockEntity passes to canInteractWithBlock.
        player.setPos(0, 64, 2);
        // Client and server share one level and player here. Building another host replaces both
        // for every earlier host too.
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        grid.mount(cell);
    }

    /** A record item for a new song, which this level knows or not. */
    public Item record(String description, float seconds, boolean levelKnowsSong) {
        // Ids come from the static counter, so a call gives example:record_1 even when an earlier
        // host made record_0.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("example", "record_" + records++);
        // When levelKnowsSong is false, the item still names the song key, but this host's songs
        // registry has no entry for it.
        if (levelKnowsSong) {
            songs.register(id, new JukeboxSong(Component.literal(description), seconds));
        }
        // Item and song share one id, so the item's JukeboxPlayable key points at the song
        // registered just above, if there is one.
        return BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties().component(DataComponents.JUKEBOX_PLAYABLE,
                new JukeboxPlayable(new EitherHolder<>(ResourceKey.create(Registries.JUKEBOX_SONG, id))))));
    }

    public long store(Item item, long amount) {
        // Inserts for real (MODULATE) with no save provider or action source and returns what
        // insert reports. StorageCells gives null when no registered handler accepts the cell, so
        // the cell's handler must be registered before this runs.
        return StorageCells.getCellInventory(cell, null).insert(AEItemKey.of(item), amount, Actionable.MODULATE, null);
    }

    /** Places the ME record player; connecting joins its grid node host to the grid. */
    public MeRecordPlayerBlockEntity place(boolean connect) {
        level.setBlockAndUpdate(pos, ModBlocks.ME_RECORD_PLAYER.block().defaultBlockState());
        if (connect) {
            // The node is looked up on the NORTH side. With connect false, nothing here joins it
            // to the grid.
            grid.connect(level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos, Direction.NORTH).getGridNode(Direction.NORTH));
        }
        // The cast assumes pos holds a MeRecordPlayerBlockEntity; anything else there throws
        // ClassCastException.
        return (MeRecordPlayerBlockEntity) level.getBlockEntity(pos);
    }

    public void use() {
        // A right click with an empty hand on pos. The InteractionResult is dropped, and main
        // reads the outcome from Minecraft.getInstance().screen instead.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
    }

    public void tick(int ticks) {
        // A count of zero or less runs no tick. At 20 ticks per second, tick(40) is two seconds.
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The text that the open screen draws. */
    public static List<String> drawn() {
        // A fresh GuiGraphics per call, so the list holds only this frame's text. With no screen
        // open, screen is null and render throws NullPointerException.
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.drawnText;
    }

    public static void main(String[] args) {
        System.out.println("registered: " + names(List.of(ModBlocks.ME_RECORD_PLAYER.asItem(),
                ModItems.INFINITE_RECORD_STORAGE_CELL.get(), ModItems.CREATIVE_RECORD_STORAGE_CELL.get())));
        for (var tab : List.of(AECreativeTabIds.MAIN, ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                ResourceLocation.withDefaultNamespace("redstone_blocks")))) {
            // BUS.post returns the posted event, so its entries are what the listeners added for
            // this tab.
            var entries = BUS.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries();
            System.out.println("creative tab " + tab.location() + ": " + names(entries.stream().map(ItemStack::getItem).toList()));
        }
        // Only an exact `datagen <folder>` pair runs data generation, and it returns before any
        // host is built.
        if (args.length == 2 && args[0].equals("datagen")) {
            DataGenerator generator = new DataGenerator(Path.of(args[1]));
            // The registry lookup future is already complete with null, so a provider that reads
            // registries from it gets null.
            BUS.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(null)));
            generator.run();
            System.out.println("datagen: written under " + args[1]);
            return;
        }
        JukeboxHost host = new JukeboxHost();
        for (String song : List.of("Aurora Waltz", "Basalt Blues", "Cobalt Rain")) {
            // Three known songs of 2 seconds each, ceil(2 × 20) = 40 ticks long, with one record
            // of each stored in the cell.
            host.store(host.record(song, 2, true), 1);
        }
        System.out.println("the cell takes a jukebox, which is no record: " + host.store(Items.JUKEBOX, 1));
        MeRecordPlayerBlockEntity blockEntity = host.place(true);
        System.out.println("placed at " + host.pos + " and connected; songs found: " + blockEntity.getSongList().size());

        host.use();
        // Kept so later lines can test whether this is still the open screen.
        var screen = Minecraft.getInstance().screen;
        host.tick(40);
        System.out.println("screen '" + screen.getTitle().getString() + "' drew: " + drawn());
        // With the 427 × 240 window that Minecraft.setScreen passes to init, a 176 × 184 panel
        // starts at left (427 − 176) / 2 = 125 and top (240 − 184) / 2 = 28. Each click below is
        // an offset from there.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 184) / 2;
        // Panel offset (40, 47), window point (165, 75), left button.
        screen.mouseClicked(left + 40, top + 47, 0);
        host.tick(1);
        System.out.println("clicked row 2: " + drawn());
        screen.mouseClicked(left + 12, top + 12, 0);
        "cob".chars().forEach(c -> screen.charTyped((char) c, 0));
        // E is GLFW code 69; the print then compares the open screen with the one kept above.
        screen.keyPressed(InputConstants.KEY_E, 0, 0);
        System.out.println("typed 'cob' and E, screen still open " + (Minecraft.getInstance().screen == screen) + ": " + drawn());
        // Clicks at panel y offset 10: three at x 105, then two at x 140, with a draw after each.
        for (int x : new int[] { 105, 105, 105, 140, 140 }) {
            screen.mouseClicked(left + x, top + 10, 0);
            System.out.println((x == 105 ? "mode" : "play/pause") + " button pressed: " + drawn());
        }
        // 60 ticks is three seconds, longer than any 2-second song.
        host.tick(60);
        System.out.println("after the song's end: " + drawn());
        // isMoving is false. The block entity object kept from place() is then asked whether it
        // still plays.
        host.level.removeBlock(host.pos, false);
        System.out.println("block broken, still playing: " + blockEntity.isPlaying());
    }

    private static List<String> names(List<Item> items) {
        // Each name is the hover name of a new one-item stack.
        return items.stream().map(item -> new ItemStack(item).getHoverName().getString()).toList();
    }
}
