// Stand-in for Forge 1.12.2's Event: the base of bus events, which may be cancelled.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }

    /** The type argument a listener must name to get a generic event such as RegistryEvent.Register; null for others. */
    public Class<?> getGenericType() {
        return null;
    }
}
