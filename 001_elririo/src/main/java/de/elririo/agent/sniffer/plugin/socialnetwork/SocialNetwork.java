/*
 * Builds three mining chains, each pairing a miner with a viewer through matching format tags. One
 * chain runs a whole Message[] batch into HTML. The other two turn single Messages into String,
 * each with its own miner and viewer instances so their counts and displays stay separate.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.sniffer.plugin.DefaultMiningChain;

public class SocialNetwork {

	DefaultMiningChain offlineChain;

	DefaultMiningChain onlineChain;

	DefaultMiningChain settlerChain;

	public SocialNetwork() {
		super();
		offlineChain = new DefaultMiningChain("Online SocialNetwork", "Message[]",
				new SocialNetworkMiner(), "HTML", new HTMLViewer());
		onlineChain = new DefaultMiningChain("Offline SocialNetwork", "Message",
				new OnlineSocialNetworkMiner(), "String", new StringViewer());
		settlerChain = new DefaultMiningChain("Settler Chain", "Message",
				new OnlineSocialNetworkMiner(), "String", new StringViewer());
	}

	/**
	 * @return the offlineChain
	 */
	public DefaultMiningChain getOfflineChain() {
		return offlineChain;
	}

	/**
	 * @return the onlineChain
	 */
	public DefaultMiningChain getOnlineChain() {
		return onlineChain;
	}

	/**
	 * @return the settlerChain
	 */
	public DefaultMiningChain getSettlerChain() {
		return settlerChain;
	}

}
