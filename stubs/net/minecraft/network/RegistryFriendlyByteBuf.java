// Stand-in for Minecraft: a buffer of written values, read back in order.
package net.minecraft.network;

import java.util.*;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();
    public void writeVarInt(int value) { values.add(value); }
    public int readVarInt() { return (Integer) values.remove(); }
    public void writeUtf(String value) { values.add(value); }
    public String readUtf() { return (String) values.remove(); }
    /**
     * Three var-ints here; Minecraft writes one packed long.
     */
    public void writeBlockPos(BlockPos pos) {
        writeVarInt(pos.x());
        writeVarInt(pos.y());
        writeVarInt(pos.z());
    }
    public BlockPos readBlockPos() { return new BlockPos(readVarInt(), readVarInt(), readVarInt()); }
}
