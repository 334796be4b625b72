/*
 * Implements every IPlatformAgentListener callback as an empty method, so listeners such as those
 * in the console commands override only the event they wait for and ignore the rest.
 */
package de.elririo.agent.platform.event;

/**
 * Adapter for Planet Agent Listeners.
 */
public class PlatformAgentListenerAdapter implements IPlatformAgentListener {
  
  public void agentStarted(PlatformAgentEvent eve) {}

  public void platformStartupComplete(PlatformEvent eve) {}
  
  public void platformTermination(PlatformEvent eve) {}
  
  public void platformAllAgentsRunning(PlatformEvent eve) {}
  
  public void messageTransported(PlatformMessageEvent eve) {}
  
  public void protocolStarted(PlatformProtocolEvent eve) {}
  
  public void protocolStoped(PlatformProtocolEvent eve) {}
  
  public void platformAgentRunning(PlatformEvent eve) {}
  
  public void agentStoped(PlatformAgentEvent eve) {}
  
  
}
