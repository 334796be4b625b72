/*
 * Reasons passed to terminate when the viewer server or a platform's manager shuts down.
 */
package de.elririo.agent.viewer;

public enum TerminationReason {

    PLATFORM_TERMINATED, SIMULATION_TERMINATED, PLUGIN_REMOVED;
}
