// The start: the game can't run here, so this class does the host's part on the stand-ins in
// stubs/. It loads the mod, fires the lifecycle events, builds a level with an ME grid, places the
// ME record player, opens its screen, ticks, and prints what happens. `datagen <folder>` runs the
// data generation into that folder instead, after loading.

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.ids.AECreativeTabIds;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.StorageCells;
import appeng.me.Grid;
import cn.lanvovik.applied_jukebox.AEMusicCarnivalMod;
import cn.lanvovik.applied_jukebox.block.ModBlocks;
import cn.lanvovik.applied_jukebox.item.ModItems;
import cn.lanvovik.applied_jukebox.screen.ModClientEvents;
import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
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

public class JukeboxHost {
    public static void main(String[] args) {
        // 1. The loader's part.
        IEventBus bus = BusBuilder.builder().build();
        new AEMusicCarnivalMod(bus, new ModContainer());
        bus.register(ModClientEvents.class);
        List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU)
                .forEach(registry -> bus.post(new RegisterEvent(registry)));
        System.out.println("registered: " + names(List.of(ModBlocks.ME_RECORD_PLAYER.asItem(),
                ModItems.INFINITE_RECORD_STORAGE_CELL.get(), ModItems.CREATIVE_RECORD_STORAGE_CELL.get())));
        bus.post(new FMLCommonSetupEvent());
        for (var tab : List.of(AECreativeTabIds.MAIN, ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                ResourceLocation.withDefaultNamespace("redstone_blocks")))) {
            System.out.println("creative tab " + tab.location() + ": "
                    + names(bus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries().stream().map(ItemStack::getItem).toList()));
        }
        bus.post(new RegisterCapabilitiesEvent());
        bus.post(new RegisterMenuScreensEvent());
        if (args.length == 2 && args[0].equals("datagen")) {
            DataGenerator generator = new DataGenerator(Path.of(args[1]));
            bus.post(new GatherDataEvent(generator, CompletableFuture.completedFuture(null)));
            generator.run();
            System.out.println("datagen: written under " + args[1]);
            return;
        }

        // 2. A level with three songs, a player, and a grid holding an infinite record cell.
        Registry<JukeboxSong> songs = new Registry<>(Registries.JUKEBOX_SONG);
        ServerLevel level = new ServerLevel(new MinecraftServer(), songs);
        ServerPlayer player = new ServerPlayer(level);
        level.getServer().getPlayerList().getPlayers().add(player);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        ItemStack cell = new ItemStack(ModItems.INFINITE_RECORD_STORAGE_CELL.get());
        var cellInventory = StorageCells.getCellInventory(cell, null);
        for (String song : List.of("Aurora Waltz:3", "Basalt Blues:2", "Cobalt Rain:4")) {
            String[] parts = song.split(":");
            var id = ResourceLocation.fromNamespaceAndPath("example", parts[0].toLowerCase().replace(' ', '_'));
            songs.register(id, new JukeboxSong(Component.literal(parts[0]), Float.parseFloat(parts[1])));
            Item record = BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties().component(DataComponents.JUKEBOX_PLAYABLE,
                    new JukeboxPlayable(new EitherHolder<>(ResourceKey.create(Registries.JUKEBOX_SONG, id))))));
            cellInventory.insert(AEItemKey.of(record), 1, Actionable.MODULATE, null);
        }
        System.out.println("the cell takes a jukebox, which is no record: "
                + cellInventory.insert(AEItemKey.of(Items.JUKEBOX), 1, Actionable.MODULATE, null));
        Grid grid = new Grid();
        grid.mount(cell);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, ModBlocks.ME_RECORD_PLAYER.block().defaultBlockState());
        var host = level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos, Direction.NORTH);
        grid.connect(host.getGridNode(Direction.NORTH));
        System.out.println("placed at " + pos + "; the grid node host is its block entity: " + (host == level.getBlockEntity(pos)));

        // 3. Use the block, tick 40 times, read the screen.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        Screen screen = Minecraft.getInstance().screen;
        tick(level, 40);
        System.out.println("screen '" + screen.getTitle().getString() + "' drew: " + render(screen));

        // 4. Click the second row, search, press the buttons, let the song end.
        int left = (screen.width - 176) / 2;
        int top = (screen.height - 184) / 2;
        screen.mouseClicked(left + 40, top + 47, 0);
        tick(level, 1);
        System.out.println("clicked row 2: " + render(screen));
        screen.mouseClicked(left + 12, top + 12, 0);
        "cob".chars().forEach(c -> screen.charTyped((char) c, 0));
        screen.keyPressed(InputConstants.KEY_E, 0, 0);
        System.out.println("typed 'cob' and E, screen still open " + (Minecraft.getInstance().screen == screen) + ": " + render(screen));
        for (int[] button : new int[][] { { 105, 1 }, { 105, 2 }, { 105, 3 }, { 140, 1 }, { 140, 2 } }) {
            screen.mouseClicked(left + button[0], top + 10, 0);
            System.out.println((button[0] == 105 ? "mode" : "play/pause") + " button, press " + button[1] + ": " + render(screen));
        }
        tick(level, 60);
        System.out.println("after the song's end: " + render(screen));

        // 5. Break the block.
        var blockEntity = (cn.lanvovik.applied_jukebox.blockentity.MeRecordPlayerBlockEntity) level.getBlockEntity(pos);
        level.removeBlock(pos, false);
        System.out.println("block broken, still playing: " + blockEntity.isPlaying());
    }

    private static List<String> names(List<Item> items) {
        return items.stream().map(item -> new ItemStack(item).getHoverName().getString()).toList();
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static List<String> render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        return graphics.drawnText;
    }
}
