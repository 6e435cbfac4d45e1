// Stand-in for Fabric API's Event (a list of callbacks): only the members the mod calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** The callbacks in registration order, for the game to call. */
    public List<T> listeners() { return List.copyOf(listeners); }
}
