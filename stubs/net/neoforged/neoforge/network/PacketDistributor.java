// Stand-in for NeoForge; one JVM: a payload goes through its codec to its registered handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /**
     * Runs the handler at once with the client's own player, where NeoForge delivers later with
     * the server's player.
     */
    public static void sendToServer(CustomPacketPayload payload) { deliver(payload, Minecraft.getInstance().player); }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { deliver(payload, player); }
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, Player player) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), () -> player);
    }
}
