// Stand-in for Minecraft: GLFW key and mouse button codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_E = 69;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
    public static final int MOUSE_BUTTON_LEFT = 0;
}
