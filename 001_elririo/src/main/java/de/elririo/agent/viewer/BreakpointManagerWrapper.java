package de.elririo.agent.viewer;

import de.elririo.net.Net;
import de.elririo.net.Transition;

/**
 * Interface to avoid gui dependency.
 */
public interface BreakpointManagerWrapper {
    /** Creates a breakpoint at the given transition.
     * Uses BreakpointManager.createTransitionBreakpoint(Transition, int, Net);
     * @param transition - The transition
     * @param net of the transition.
     */
    void createTransitionBreakpoint(Transition transition, Net net);

    /**
     * Tests whether a breakpoint is set at a given net element.
     * @param out the net element
     * @return whether a breakpoint is set at the element
     */
    boolean isBreakpointSetAt(Object out);

    /** Delete breakpoints at the given element.
     *
     * @param out the net element
     * @return the value returned by the breakpoint manager
     */
    int deleteBreakpointsAt(Object out);

}
