// Stand-in for Minecraft: typing appends, backspace deletes, each calls the responder.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setBordered(boolean bordered) {}
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused()) {
            return false;
        }
        // Appends at the end; Minecraft inserts at the cursor and drops disallowed characters.
        if (value.length() < maxLength) {
            setValue(value + codePoint);
        }
        return true;
    }
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace works here, unlike Minecraft's cursor and delete keys.
        if (!isFocused() || keyCode != InputConstants.KEY_BACKSPACE || value.isEmpty()) {
            return false;
        }
        setValue(value.substring(0, value.length() - 1));
        return true;
    }
    private void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }
}
