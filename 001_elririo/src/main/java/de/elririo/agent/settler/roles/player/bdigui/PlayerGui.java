/*
 * Starts the Jadex standalone platform with a Player agent: main does this only when the working
 * directory ends with "Settler", and the two-argument constructor also passes the agent name and
 * the topology text as agent arguments.
 */
package de.elririo.agent.settler.roles.player.bdigui;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.Topology;

import jadex.adapter.standalone.Platform;

import org.apache.log4j.Logger;

public class PlayerGui {
    private static Logger logger = Logger.getLogger(PlayerGui.class);


    public static void main(String[] args) {

	if (!System.getProperty("user.dir").endsWith("Settler")){
	    logger.info("Set working directory to Settler.");
	} else {
	    new PlayerGui("guiplayer#1@host.example");
	}

    }

    public PlayerGui(String agent) {
	logger.info("IMPORTANT: Agent name: [" + agent + "]");
	Platform.main(
		new String[]{"Player:de.elririo.agent.settler.bdi.Player"});
    }

    public PlayerGui(String agent, Topology top) {
	try {
	    // Converts the topology to text and parses it back, logging only when the copy equals the
	    // original; a parse failure is logged and startup goes on.
	    if (Topology.fromString(top.toString()).equals(top))logger.info("Topology matches!");
	} catch (ParseException e1) {
	    logger.error("PlayerGui", e1);
	}
	logger.info("IMPORTANT: Agent name: [" + agent + "]");
	// Carriage returns and line feeds in the topology text become marker strings, so the whole
	// argument stays on one line.
	Platform.main(
		new String[]{"Player:de.elririo.agent.settler.bdi.Player(default,name=\"" + agent + "\",topology_string=\"" + top.toString().replaceAll("\r", "==NewLineHackMagicR==").replaceAll("\n", "==NewLineHackMagicN==") + "\")"});
    }
}
