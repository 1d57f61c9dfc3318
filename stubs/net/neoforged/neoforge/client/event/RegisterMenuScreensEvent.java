// Stand-in for NeoForge: keeps the screen factory of each menu type.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<M> menuType, ScreenConstructor<M, U> factory) {
        // A second factory for a menu type silently replaces the first; vanilla MenuScreens throws
        // on duplicates.
        SCREENS.put(menuType, factory);
    }
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen createScreen(M menu, Inventory inventory, Component title) {
        // An unregistered menu type throws a NullPointerException here; vanilla MenuScreens only
        // logs a warning.
        return ((ScreenConstructor<M, ?>) SCREENS.get(menu.getType())).create(menu, inventory, title);
    }
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
