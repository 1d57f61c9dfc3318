/*
 * Declares the mod's menu types in a deferred register under the applied_jukebox namespace;
 * ME_RECORD_PLAYER resolves only once MENUS has been attached to the mod event bus and
 * registration has run.
 */
package cn.lanvovik.applied_jukebox.screen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "applied_jukebox");

    /**
     * Registered under the id "me_jukebox". IMenuTypeExtension.create makes a menu type whose
     * factory also receives the extra data buffer sent when the menu is opened.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MeRecordPlayerMenu>> ME_RECORD_PLAYER =
            MENUS.register("me_jukebox",
                    () -> IMenuTypeExtension.create(MeRecordPlayerMenu::new));
}
