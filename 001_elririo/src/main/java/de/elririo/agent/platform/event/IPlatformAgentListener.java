/*
 * Callbacks for platform lifecycle, agent, message and protocol events. Implementers must define
 * all nine, or extend PlatformAgentListenerAdapter and override only the ones they need.
 */
package de.elririo.agent.platform.event;

/**
 * Interface for listeners for certain Planet events.
 */
public interface IPlatformAgentListener {
  
  void platformStartupComplete(PlatformEvent eve);
  
  void platformTermination(PlatformEvent eve);
  
  void agentStarted(PlatformAgentEvent eve);
  
  void agentStoped(PlatformAgentEvent eve);
  
  void platformAllAgentsRunning(PlatformEvent eve);
  
  void platformAgentRunning(PlatformEvent eve);
  
  void messageTransported(PlatformMessageEvent eve);
  
  void protocolStarted(PlatformProtocolEvent eve);
  
  void protocolStoped(PlatformProtocolEvent eve);

}
