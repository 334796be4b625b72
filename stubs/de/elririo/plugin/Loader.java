/* Stand-in for the host's start: loads the plug-ins and runs the prompt. */
package de.elririo.plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Finds every plug-in descriptor <code>plugin.cfg</code> on the class path,
 * creates the plug-ins in the order their requirements ask for, initialises
 * them, runs the main class named by the first argument, if any, with the
 * other arguments, and then runs the commands typed on standard input.
 */
public class Loader {

	private static final Logger logger = Logger.getLogger(Loader.class);

	public static void main(String[] args) throws IOException {
		if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
			BasicConfigurator.configure();
			Logger.getRootLogger().setLevel(Level.WARN);
		}
		List<IPlugin> plugins = load(findDescriptors());
		for (IPlugin plugin : plugins) {
			plugin.startUpComplete();
		}
		if (args.length > 0) {
			// a program to run inside this one, e.g. the knowledge base editor
			try {
				Class.forName(args[0]).getMethod("main", String[].class)
						.invoke(null, (Object) java.util.Arrays.copyOfRange(args, 1, args.length));
			} catch (ReflectiveOperationException e) {
				logger.error("Could not run " + args[0] + ": " + e, e);
			}
		}
		PluginManager manager = PluginManager.getInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			System.out.print("> ");
			System.out.flush();
			String line = in.readLine();
			if (line == null || "exit".equals(line.trim())) {
				break;
			}
			manager.executeCommand(line, System.out);
		}
		manager.stop();
	}

	/**
	 * The descriptors on the class path, each with the location of the jar or
	 * folder that holds it.
	 */
	static List<PluginProperties> findDescriptors() throws IOException {
		List<PluginProperties> result = new ArrayList<PluginProperties>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File file = new File(entry);
			URL location = file.toURI().toURL();
			if (file.isDirectory()) {
				try (Stream<Path> walk = Files.walk(file.toPath())) {
					for (Path p : (Iterable<Path>) walk.filter(p -> p.endsWith("plugin.cfg"))::iterator) {
						result.add(read(location, p.toUri().toURL().openStream()));
					}
				}
			} else if (file.getName().endsWith(".jar") && file.isFile()) {
				try (JarFile jar = new JarFile(file)) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
						JarEntry je = e.nextElement();
						if (je.getName().endsWith("plugin.cfg")) {
							result.add(read(location, jar.getInputStream(je)));
						}
					}
				}
			}
		}
		return result;
	}

	private static PluginProperties read(URL location, InputStream in) throws IOException {
		PluginProperties props = new PluginProperties(location);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	/**
	 * Creates and initialises the plug-ins, each after the providers of the
	 * services it requires. A plug-in whose requirements no other provides is
	 * left out.
	 */
	static List<IPlugin> load(List<PluginProperties> descriptors) {
		List<IPlugin> loaded = new ArrayList<IPlugin>();
		Set<String> provided = new HashSet<String>();
		List<PluginProperties> waiting = new ArrayList<PluginProperties>(descriptors);
		boolean progress = true;
		while (progress) {
			progress = false;
			for (PluginProperties props : new ArrayList<PluginProperties>(waiting)) {
				if (!provided.containsAll(props.getRequirements())) {
					continue;
				}
				waiting.remove(props);
				progress = true;
				IPlugin plugin = create(props);
				if (plugin != null) {
					loaded.add(plugin);
					provided.addAll(props.getProvisions());
				}
			}
		}
		for (PluginProperties props : waiting) {
			logger.warn("Plug-in " + props.getName() + " not loaded: it requires "
					+ props.getRequirements() + ", provided are " + provided);
		}
		return loaded;
	}

	private static IPlugin create(PluginProperties props) {
		String mainClass = props.getProperty("mainclass");
		IPlugin plugin = null;
		try {
			plugin = mainClass == null ? new PluginAdapter(props)
					: (IPlugin) Class.forName(mainClass.trim())
							.getConstructor(PluginProperties.class)
							.newInstance(props);
			PluginManager.getInstance().addPlugin(plugin);
			plugin.init();
			PluginManager.getInstance().pluginReady(plugin);
			return plugin;
		} catch (Exception | LinkageError e) {
			logger.error("Plug-in " + props.getName() + " could not be loaded: " + e, e);
			PluginManager.getInstance().removePlugin(plugin);
			return null;
		}
	}
}
