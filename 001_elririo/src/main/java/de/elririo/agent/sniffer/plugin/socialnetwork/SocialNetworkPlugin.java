/*
 * Sniffer extension that plugs the social-network chains into a Sniffer. init creates a fresh
 * SocialNetwork, registers its three mining chains and adds each chain's first viewer panel to the
 * main GUI under a title. cleanup undoes both steps, and the active flag records which of the two
 * ran last. cleanup depends on init having run first, since socialNetwork is only assigned there.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.plugin.SnifferExtension;

public class SocialNetworkPlugin implements SnifferExtension {

	 private boolean active = false;

	 private Sniffer sniffer;

	 private SocialNetwork socialNetwork;

	public SocialNetworkPlugin(Sniffer sniffer) {
		this.sniffer = sniffer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.SnifferExtension#getName()
	 */
	public String getName() {
		return "Social Network";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.SnifferExtension#init()
	 */
	public void init() {
		// A new SocialNetwork on every init means each activation starts with fresh miners and
		// viewers.
		socialNetwork = new SocialNetwork();

		sniffer.registerMiningChain(socialNetwork.getOfflineChain());
		sniffer.registerMiningChain(socialNetwork.getOnlineChain());
		sniffer.registerMiningChain(socialNetwork.getSettlerChain());
		// Only viewer index 0 of each chain is added; every chain here is constructed with a
		// single viewer.
		sniffer.getSnifferGui().addMainPanelComponent("Offline SocialNetwork",
				socialNetwork.getOfflineChain().getViewerPlugins()[0].getViewerGui());
		sniffer.getSnifferGui().addMainPanelComponent("Online SocialNetwork",
				socialNetwork.getOnlineChain().getViewerPlugins()[0].getViewerGui());
		sniffer.getSnifferGui().addMainPanelComponent("Settler Log",
				socialNetwork.getSettlerChain().getViewerPlugins()[0].getViewerGui());
		active = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.SnifferExtension#isActive()
	 */
	public boolean isActive() {
		return active;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.SnifferExtension#cleanup()
	 */
	public void cleanup() {
		sniffer.deregisterMiningChain(socialNetwork.getOfflineChain());
		sniffer.deregisterMiningChain(socialNetwork.getOnlineChain());
		sniffer.deregisterMiningChain(socialNetwork.getSettlerChain());
		// Removal goes by the same panel instances that init added, so the SocialNetwork created
		// by init must still be held.
		sniffer.getSnifferGui().removeMainPanelComponent(
				socialNetwork.getOfflineChain().getViewerPlugins()[0].getViewerGui());
		sniffer.getSnifferGui().removeMainPanelComponent(
				socialNetwork.getOnlineChain().getViewerPlugins()[0].getViewerGui());
		sniffer.getSnifferGui().removeMainPanelComponent(
				socialNetwork.getSettlerChain().getViewerPlugins()[0].getViewerGui());
		active = false;
	}

}
