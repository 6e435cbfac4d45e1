package de.zaltatia.sarosragdoll;

/**
 * Stores client-side respawn timer data.
 */
public class ClientData {
    /** Respawn timer duration in seconds sent by the server. 0 = use config default. */
    public static int serverTimerDuration = 0;
    /** Epoch millis when the respawn timer started on the client. 0 = use current time. */
    public static long respawnStartEpochMs = 0;
}
