/*
 * Mining plugin that takes a whole array of messages and renders an HTML table of message counts
 * between agents. mine tallies sender-to-receiver pairs into a local map and collects agent names
 * in first-seen order. makeOutput lays these into a square grid with agents as row and column
 * headers, and makeTable turns the grid into markup. No state survives between calls, which is why
 * reset has nothing to clear.
 */
package de.elririo.agent.sniffer.plugin.socialnetwork;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.plugin.MiningPlugin;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JMenuItem;

public class SocialNetworkMiner implements MiningPlugin {

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getOutputFormat()
	 */
	public String[] getOutputFormat() {
		return new String[] { "HTML" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#getInputFormat()
	 */
	public String[] getInputFormat() {
		return new String[] { "Message[]" };
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#mine(java.lang.Object,
	 *      java.lang.String, java.lang.String)
	 */
	public Object mine(Object input, String inputFormat, String outputFormat) {
		if (inputFormat.equals("Message[]") && outputFormat.equals("HTML"))
			return mine((Message[]) input);
		else
			return null;
	}

	private String mine(Message[] input) {
		// key = "sender -> receiver", value = Message-Count
		HashMap<String, Integer> messageMap = new HashMap<String, Integer>();
		// LinkedHashSet keeps each agent once, in order of first appearance, and that order fixes
		// the row and column order of the table.
		Set<String> agents = new LinkedHashSet<String>();
		// map all message from message[] to messagemap
		for (int i = 0; i < input.length; i++) {
			String sender = input[i].getAclMessage().getSender().getName();
			String receiver = ((AgentIdentifier) input[i].getAclMessage().getReceiver()
					.iterator().next()).getName();
			// remove all after @
			if (sender.indexOf("@") > 0)
				sender = sender.substring(0, sender.indexOf("@"));
			// Everything from the first @ onward is dropped, so "a@x" and "a@y" merge into one
			// agent "a"; a name that starts with @ stays whole because the test requires a
			// position above zero.
			if (receiver.indexOf("@") > 0)
				receiver = receiver.substring(0, receiver.indexOf("@"));
			agents.add(sender);
			agents.add(receiver);
			// The key uses the shortened names, which is what makeOutput's lookups expect.
			Integer counter = (Integer) messageMap.get(sender + " -> " + receiver);
			if (counter == null)
				messageMap.put(sender + " -> " + receiver, new Integer(1));
			else
				messageMap.put(sender + " -> " + receiver,
						new Integer(1 + counter.intValue()));
		}
		// An empty input array gives no agents and yields a 1x1 table holding one empty cell.
		return makeOutput(messageMap, agents);
	}

	private String makeOutput(HashMap<String, Integer> messageMap, Set<String> agents) {
		String[] agentsArray = new String[0];
		agentsArray = (String[]) agents.toArray(agentsArray);
		String output = "<html> <body> <h1> SocialNetworkMiner: </h1> \n\n";
		// One extra row and one extra column hold the headers; for agents [a, b] the grid is 3x3,
		// and table[1][2] holds the count for "a -> b".
		String[][] table = new String[agentsArray.length + 1][agentsArray.length + 1];
		table[0][0] = "";
		for (int i = 0; i < agentsArray.length; i++) {
			String agent = agentsArray[i];
			table[i + 1][0] = agent;
			table[0][i + 1] = agent;
		}
		for (int i = 0; i < agentsArray.length; i++) {
			String agent = agentsArray[i];
			for (int j = 0; j < agentsArray.length; j++) {
				String agent2 = agentsArray[j];
				// Rows are senders and columns are receivers; pairs with no messages get an empty
				// cell rather than 0.
				Integer counter = (Integer) messageMap.get(agent + " -> " + agent2);
				table[i + 1][j + 1] = counter == null ? "" : counter.toString();
			}
		}
		return output + makeTable(table) + " </body> </html>";
	}

	private String makeTable(String[][] table) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<table border=\"1\"> \n");
		// Rows are emitted in grid order, so row 0 becomes the header row and column 0 the header
		// column.
		for (int i = 0; i < table.length; i++) {
			buffer.append("<tr> \n");
			for (int j = 0; j < table[i].length; j++) {
				buffer.append("<td>" + table[i][j] + "</td>");
			}
			buffer.append("</tr> \n");
		}
		buffer.append("</table>");
		return buffer.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.elririo.agent.sniffer.plugin.MiningPlugin#reset()
	 */
	public void reset() {
		//nothing to do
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
