/*
 * On the client only, handles the menu-screen registration event and binds the ME_RECORD_PLAYER
 * menu type to MeRecordPlayerScreen, whose three-argument constructor builds each screen.
 */
package cn.lanvovik.applied_jukebox.screen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * 客户端事件注册。
 */
@EventBusSubscriber(modid = "applied_jukebox", value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.ME_RECORD_PLAYER.get(), MeRecordPlayerScreen::new);
    }
}
