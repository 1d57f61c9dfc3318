// Stand-in for NeoForge.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the location; NeoForge's ModelFile also checks that the model exists.
 */
public record ModelFile(ResourceLocation location) {}
