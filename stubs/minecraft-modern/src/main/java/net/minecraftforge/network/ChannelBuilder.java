// Stand-in for Forge's ChannelBuilder: only the members the mod calls.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public class ChannelBuilder {
    private final Identifier name;
    private int version;
    private VersionTest accepted = (remote, v) -> v == version;

    private ChannelBuilder(Identifier name) { this.name = name; }

    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }

    public ChannelBuilder networkProtocolVersion(int version) { this.version = version; return this; }
    public ChannelBuilder acceptedVersions(VersionTest test) { this.accepted = test; return this; }

    /** Client and server of the stand-in game run the same mod, so the test is met when the channel is built. */
    public SimpleChannel simpleChannel() {
        if (!accepted.accepts(true, version)) throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        return new SimpleChannel(name);
    }

    public interface VersionTest {
        boolean accepts(boolean remotePresent, int version);
    }
}
