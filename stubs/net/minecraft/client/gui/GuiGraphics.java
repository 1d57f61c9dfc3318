// Stand-in for Minecraft: draws nothing, records text, fails on a missing texture.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();
    /**
     * Minecraft draws its missing-texture pattern instead of throwing; here the file is looked up
     * under /assets on the classpath.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
    public void enableScissor(int minX, int minY, int maxX, int maxY) {}
    public void disableScissor() {}
    public void renderItem(ItemStack stack, int x, int y) {}
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {}
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { drawnText.add(text); }
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }
}
