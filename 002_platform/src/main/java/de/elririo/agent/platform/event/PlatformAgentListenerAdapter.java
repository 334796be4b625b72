/*
 * Supplies empty bodies for the nine listener callbacks shown, so a listener can extend this class
 * and override only the events it cares about. Each method ignores its event and returns at once;
 * PlatformDrawDependency.addListener subclasses it anonymously and overrides four of them to
 * update menus and the status line.
 */
package de.elririo.agent.platform.event;

/**
 * Extending this class means any callback left unoverridden stays a no-op, so events the subclass
 * does not handle are silently dropped rather than failing.
 */
public class PlatformAgentListenerAdapter implements IPlatformAgentListener {

    
    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStarted(de.elririo.agent.platform.event.PlatformAgentEvent)
     */
    public void agentStarted(PlatformAgentEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformStartupComplete(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformStartupComplete(PlatformEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformTermination(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformTermination(PlatformEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAllAgentsRunning(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformAllAgentsRunning(PlatformEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#messageTransported(de.elririo.agent.platform.event.PlatformMessageEvent)
     */
    public void messageTransported(PlatformMessageEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStarted(de.elririo.agent.platform.event.PlatformProtocolEvent)
     */
    public void protocolStarted(PlatformProtocolEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStoped(de.elririo.agent.platform.event.PlatformProtocolEvent)
     */
    public void protocolStoped(PlatformProtocolEvent event) {

    }
    
    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAgentRunning(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformAgentRunning(PlatformEvent event) {

    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStoped(de.elririo.agent.platform.event.PlatformAgentEvent)
     */
    public void agentStoped(PlatformAgentEvent event) {

    }


}
