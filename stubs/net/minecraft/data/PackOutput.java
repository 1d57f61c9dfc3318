// Stand-in for Minecraft (data output): writes JSON under the output folder.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import java.io.*;
import java.nio.file.*;

public class PackOutput {
    private final Path outputFolder;
    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
    /**
     * Always overwrites; Minecraft's cached output skips unchanged files.
     */
    public void writeJson(String path, Object json) {
        Path file = outputFolder.resolve(path);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
