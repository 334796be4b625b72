/* Stand-in for the old BDI agent library: only the members this project calls. */
package jadex.adapter.standalone;

import jadex.adapter.fipa.AgentIdentifier;
import jadex.runtime.AgentInstance;
import jadex.runtime.IExternalAccess;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The agent platform of this JVM: starts agents and delivers their messages by agent name.
 */
public class Platform {

	private static final Logger logger = Logger.getLogger(Platform.class);

	private static final Map<String, AgentInstance> agents = new HashMap<String, AgentInstance>();

	/**
	 * Starts one agent per argument, each
	 * <code>name:model(configuration,belief="fact",...)</code>; the part in brackets may be left
	 * out. The model <code>a.b.Player</code> is the agent definition <code>a/b/Player.agent.xml</code>
	 * on the class path. A name already in use gets a number appended.
	 */
	public static void main(String[] args) {
		for (String arg : args) {
			try {
				startAgent(arg);
			} catch (Exception e) {
				logger.error("Cannot start agent " + arg, e);
			}
		}
	}

	private static void startAgent(String spec) throws Exception {
		int colon = spec.indexOf(':');
		int bracket = spec.indexOf('(');
		String name = spec.substring(0, colon);
		String model = bracket < 0 ? spec.substring(colon + 1) : spec.substring(colon + 1, bracket);
		Map<String, String> arguments = new LinkedHashMap<String, String>();
		if (bracket >= 0) {
			// the first part names the configuration: an agent definition here has one
			for (String part : spec.substring(bracket + 1, spec.lastIndexOf(')')).split(",(?=\\w+=\")")) {
				int eq = part.indexOf("=\"");
				if (eq > 0) {
					arguments.put(part.substring(0, eq), part.substring(eq + 2, part.length() - 1));
				}
			}
		}
		URL definition = Platform.class.getClassLoader().getResource(model.replace('.', '/') + ".agent.xml");
		if (definition == null) {
			throw new IllegalArgumentException("No agent definition for " + model);
		}
		AgentInstance agent;
		synchronized (agents) {
			String unique = name;
			for (int i = 2; agents.containsKey(unique); i++) {
				unique = name + i;
			}
			agent = new AgentInstance(unique, definition, arguments);
			agents.put(unique, agent);
		}
		logger.info("Started agent " + agent.getAgentIdentifier() + " of " + model);
		agent.start();
	}

	/**
	 * @return the agent of that name, or null
	 */
	public static IExternalAccess getExternalAccess(String name) {
		synchronized (agents) {
			return agents.get(name);
		}
	}

	public static void deliver(AgentIdentifier receiver, String type, Object content) {
		AgentInstance agent;
		synchronized (agents) {
			agent = agents.get(receiver.getName());
		}
		if (agent == null) {
			logger.warn("No agent " + receiver + " for the message " + type);
		} else {
			agent.receive(type, content);
		}
	}
}
