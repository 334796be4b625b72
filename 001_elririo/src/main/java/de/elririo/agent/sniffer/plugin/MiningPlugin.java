/*
 * Contract for a miner that announces the formats it accepts and produces, converts an input
 * between a chosen pair of them, and may add its own menu item.
 */
package de.elririo.agent.sniffer.plugin;

import javax.swing.JMenuItem;

/**
 * Mines captured messages: turns an input of one format (e.g.
 * <code>Message</code> or <code>Message[]</code>) into an output of another
 * (e.g. <code>String</code>, <code>HTML</code>).
 */
public interface MiningPlugin {

	public String getName();

	public String[] getInputFormat();

	public String[] getOutputFormat();

	/** @return the result, or <code>null</code> if the formats are not supported */
	public Object mine(Object input, String inputFormat, String outputFormat);

	/**
	 * Clears what the plug-in has gathered; a chain's reset calls it.
	 */
	public void reset();

	/** @return the plug-in's own menu item, or <code>null</code> */
	public JMenuItem getMenuItem();
}
