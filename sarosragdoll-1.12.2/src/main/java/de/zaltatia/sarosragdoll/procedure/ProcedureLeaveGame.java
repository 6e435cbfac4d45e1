/*
 * Procedure hook that takes a dependency map and performs no action.
 */
package de.zaltatia.sarosragdoll.procedure;

import java.util.Map;

public class ProcedureLeaveGame {
    public static void executeProcedure(Map<String, Object> dependencies) {
    }
}
