// Stand-in for Fabric API's PacketSender: only the type the join callback hands over.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
