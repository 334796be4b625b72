/* Stand-in for the host's plug-in manager: only the members this project calls. */
package de.elririo.plugin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

import de.elririo.plugin.command.CLCommand;

/**
 * Keeps the loaded plug-ins, their soft dependencies and the commands they
 * registered for the prompt.
 */
public class PluginManager {

	private static final Logger logger = Logger.getLogger(PluginManager.class);

	private static final PluginManager INSTANCE = new PluginManager();

	private final List<IPlugin> plugins = new ArrayList<IPlugin>();

	private final List<SoftDependency> softDependencies = new ArrayList<SoftDependency>();

	private final Map<String, CLCommand> commands = new TreeMap<String, CLCommand>();

	private volatile boolean stopping;

	public static PluginManager getInstance() {
		return INSTANCE;
	}

	private final List<IPlugin> ready = new ArrayList<IPlugin>();

	/**
	 * Adds a created plug-in.
	 */
	public synchronized void addPlugin(IPlugin plugin) {
		plugins.add(plugin);
	}

	synchronized void removePlugin(IPlugin plugin) {
		plugins.remove(plugin);
	}

	/**
	 * Marks an initialised plug-in as ready and hands it to the soft
	 * dependencies waiting for one of its services.
	 */
	public void pluginReady(IPlugin plugin) {
		List<SoftDependency> waiting;
		synchronized (this) {
			ready.add(plugin);
			waiting = new ArrayList<SoftDependency>(softDependencies);
		}
		for (SoftDependency dependency : waiting) {
			if (plugin.getProperties().getProvisions().contains(dependency.getService())) {
				dependency.serviceAvailable(plugin);
			}
		}
	}

	void addSoftDependency(SoftDependency dependency) {
		synchronized (this) {
			softDependencies.add(dependency);
		}
		IPlugin provider = null;
		synchronized (this) {
			for (IPlugin plugin : ready) {
				if (provider == null && plugin.getProperties().getProvisions().contains(dependency.getService())) {
					provider = plugin;
				}
			}
		}
		if (provider != null) {
			dependency.serviceAvailable(provider);
		}
	}

	synchronized void removeSoftDependency(SoftDependency dependency) {
		softDependencies.remove(dependency);
	}

	public synchronized List<IPlugin> getPlugins() {
		return new ArrayList<IPlugin>(plugins);
	}

	public synchronized IPlugin getPluginByName(String name) {
		for (IPlugin plugin : plugins) {
			if (name.equals(plugin.getName())) {
				return plugin;
			}
		}
		return null;
	}

	public synchronized Collection<IPlugin> getPluginsProviding(String service) {
		List<IPlugin> result = new ArrayList<IPlugin>();
		for (IPlugin plugin : plugins) {
			if (plugin.getProperties().getProvisions().contains(service)) {
				result.add(plugin);
			}
		}
		return result;
	}

	/** The class loader that sees the classes of all plug-ins. */
	public ClassLoader getBottomClassLoader() {
		return PluginManager.class.getClassLoader();
	}

	public synchronized void addCLCommand(String name, CLCommand command) {
		commands.put(name, command);
	}

	public synchronized void removeCLCommand(String name) {
		commands.remove(name);
	}

	/**
	 * Runs one line typed at the prompt: the first word names the command, the
	 * rest are its arguments. <code>help</code> lists the commands.
	 */
	public void executeCommand(String line, PrintStream out) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		if ("help".equals(words[0])) {
			synchronized (this) {
				out.println("help: lists the commands");
				out.println("exit: ends the program");
				for (Map.Entry<String, CLCommand> e : commands.entrySet()) {
					out.println(e.getKey() + ": " + e.getValue().getDescription());
				}
			}
			return;
		}
		CLCommand command;
		synchronized (this) {
			command = commands.get(words[0]);
		}
		if (command == null) {
			out.println("Unknown command: " + words[0] + " (type help for the list)");
			return;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		try {
			command.execute(args, out);
		} catch (RuntimeException e) {
			logger.error("Command " + words[0] + " failed: " + e, e);
			out.println(words[0] + " failed: " + e);
		}
	}

	public boolean isStopping() {
		return stopping;
	}

	/**
	 * Cleans up every plug-in, the last loaded first, and ends the program.
	 */
	public void stop() {
		stopping = true;
		List<IPlugin> all = getPlugins();
		for (int i = all.size() - 1; i >= 0; i--) {
			try {
				all.get(i).cleanup();
			} catch (RuntimeException e) {
				logger.error("Cleanup of " + all.get(i).getName() + " failed: " + e, e);
			}
		}
		System.exit(0);
	}
}
