/*
 * Mining plugin that counts messages per sender-to-receiver pair as single messages arrive, and
 * reports the running totals as plain text. The counts live in agentsMap and persist across mine
 * calls until reset clears them, so each report covers every message seen since the last reset.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.plugin.MiningPlugin;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JMenuItem;

public class OnlineSocialNetworkMiner implements MiningPlugin {

	/**
	 * Key is "sender -> receiver" built from full agent names; value is the number of messages
	 * seen for that pair.
	 */
	HashMap<String, Integer> agentsMap = new HashMap<String, Integer>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getOutputFormat()
	 */
	public String[] getOutputFormat() {
		return new String[] { "String" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getInputFormat()
	 */
	public String[] getInputFormat() {
		return new String[] { "Message" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#mine(java.lang.Object,
	 *      java.lang.String, java.lang.String)
	 */
	public Object mine(Object input, String inputFormat, String outputFormat) {
		if (inputFormat.equals("Message") && outputFormat.equals("String"))
			return mine((Message) input);
		else
			return null;
	}

	private String mine(Message input) {
		String sender = input.getAclMessage().getSender().getName();
		// Only the first receiver returned by the iterator is counted; further receivers of the
		// same message are not tallied.
		String receiver = ((AgentIdentifier) input.getAclMessage().getReceiver().iterator()
				.next()).getName();
		Integer counter = (Integer) agentsMap.get(sender + " -> " + receiver);
		// Example: two messages from a to b store 1 under "a -> b", then 2.
		if (counter == null)
			agentsMap.put(sender + " -> " + receiver, new Integer(1));
		else
			agentsMap
					.put(sender + " -> " + receiver, new Integer(1 + counter.intValue()));
		String output = "Ergebnis des SocialNetWorkMiner:\n\n";
		// HashMap iteration order is unspecified, so the order of lines in the report can change
		// from one call to the next.
		for (Iterator<String> iterator = agentsMap.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			output += key + ": " + agentsMap.get(key) + "\n";
		}
		return output;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#reset()
	 */
	public void reset() {
		agentsMap.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getMenuItem()
	 */
	public JMenuItem getMenuItem() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getName()
	 */
	public String getName() {
		return "SocialNetworkMiner";
	}

}
