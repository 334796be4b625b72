/*
 * Contract for a named pipeline from mining plug-ins to viewer plug-ins; its input format decides
 * whether it mines each message or a whole batch.
 */
package de.elririo.agent.sniffer.plugin;

/**
 * Mining plug-ins whose results viewer plug-ins show. A chain with input
 * format <code>Message</code> mines each message as it comes (online); one
 * with <code>Message[]</code> mines all messages on demand (offline).
 */
public interface MiningChain {

	public String getName();

	public String getInputFormat();

	public MiningPlugin[] getMiningPlugins();

	public ViewerPlugin[] getViewerPlugins();

	/** Mines the input and shows the result. */
	public void mine(Object input);

	public void reset();
}
