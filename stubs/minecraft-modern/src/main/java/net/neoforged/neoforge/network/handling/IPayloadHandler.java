// Stand-in for NeoForge's IPayloadHandler: only the members the mod calls.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
