// Stand-in for Minecraft; translations come from assets/<ns>/lang/en_us.json, <ns> from the key.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, JsonObject> LANGUAGES = new ConcurrentHashMap<>();
    private final String text;
    private final boolean translatable;
    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }
    @Override
    public String getString() {
        if (!translatable) {
            return text;
        }
        // Minecraft looks the key up in its loaded language, not per namespace.
        String[] parts = text.split("\\.");
        JsonObject lang = parts.length < 2 ? new JsonObject() : LANGUAGES.computeIfAbsent(parts[1], MutableComponent::load);
        return lang.has(text) ? lang.get(text).getAsString() : text;
    }
    private static JsonObject load(String namespace) {
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    @Override
    public MutableComponent copy() { return new MutableComponent(text, translatable); }
    /**
     * Ignores the format; Minecraft applies it to this component's style.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }
}
