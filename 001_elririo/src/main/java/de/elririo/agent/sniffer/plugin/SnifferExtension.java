/*
 * Contract for a sniffer part that can be switched on and off, with a name, a setup step, an
 * active flag and teardown.
 */
package de.elririo.agent.sniffer.plugin;

/**
 * A part of the sniffer that can be switched on and off. Implementations have
 * a constructor taking the {@link de.elririo.agent.sniffer.Sniffer}.
 */
public interface SnifferExtension {

	public String getName();

	public void init();

	public boolean isActive();

	public void cleanup();
}
