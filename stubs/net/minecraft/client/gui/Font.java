// Stand-in for Minecraft: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        return text.length() * 6 <= maxWidth ? text : text.substring(0, maxWidth / 6);
    }
}
