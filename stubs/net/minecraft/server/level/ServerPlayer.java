// Stand-in for Minecraft; client and server share this JVM, so openMenu also opens the client's screen.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ServerPlayer extends Player {
    private int containerCounter;
    public ServerPlayer(ServerLevel level) { super(level); }
    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        // Never wraps; Minecraft cycles ids from 1 to 100.
        int id = ++containerCounter;
        containerMenu = provider.createMenu(id, inventory, this);
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(extraData);
        AbstractContainerMenu clientMenu = containerMenu.getType().create(id, inventory, extraData);
        Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.createScreen(clientMenu, inventory, provider.getDisplayName()));
    }
}
