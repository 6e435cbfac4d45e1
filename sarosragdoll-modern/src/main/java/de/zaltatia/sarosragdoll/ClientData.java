package de.zaltatia.sarosragdoll;

/**
 * Client-side cache for values received from the server.
 */
public class ClientData {

    /**
     * Server's RESPAWN_TIMER value.
     * Set when the client receives the config sync sent on player login.
     * 0 if not yet received.
     */
    public static int serverTimerDuration = 0;
}
