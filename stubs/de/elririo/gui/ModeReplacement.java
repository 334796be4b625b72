/* Stands in for the host's GUI: access to the simulation and the drawing loader of the GUI. */
package de.elririo.gui;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.io.SimpleFileFilter;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.PluginProperties;
import de.elririo.util.BinaryLoaderListener;

/**
 * Gives the GUI's control of the simulation and its loader of net drawings.
 */
public class ModeReplacement {

	private static final ModeReplacement INSTANCE = new ModeReplacement();

	private final Simulation fSimulation = new Simulation();

	private final DrawingLoader fDrawingLoader = new DrawingLoader();

	public static ModeReplacement getInstance() {
		return INSTANCE;
	}

	public Simulation getSimulation() {
		return fSimulation;
	}

	public DrawingLoader getDrawingLoader() {
		return fDrawingLoader;
	}

	/**
	 * Asks about and ends the running simulation.
	 */
	public static class Simulation {

		public boolean isSimulationActive() {
			SimulatorPlugin sim = SimulatorPlugin.getCurrent();
			return sim != null && sim.isSimulationActive();
		}

		/** Ends the simulation and tells the binary loader listener. */
		public void simulationTerminate() {
			SimulatorPlugin sim = SimulatorPlugin.getCurrent();
			if (sim != null) {
				sim.terminateSimulation();
			}
			DrawPlugin draw = DrawPlugin.getCurrent();
			BinaryLoaderListener listener = draw == null ? null : draw.getBinaryLoaderListener();
			if (listener != null) {
				listener.simulationTerminate();
			}
		}
	}

	/**
	 * Finds net drawings by name.
	 */
	public static class DrawingLoader {

		/**
		 * The open drawing with the name, else the one in the file with the
		 * name and the filter's extension found in a directory of the user
		 * property "de.elririo.netPath" or on the class path; else null.
		 */
		public CPNDrawing findDrawing(String name, SimpleFileFilter filter) {
			DrawApplication gui = DrawPlugin.getGui();
			if (gui != null) {
				for (Enumeration<Drawing> e = gui.drawings(); e.hasMoreElements();) {
					Drawing d = e.nextElement();
					if (d instanceof CPNDrawing && name.equals(d.getName())) {
						return (CPNDrawing) d;
					}
				}
			}
			String file = name + "." + filter.getExtension();
			String netPath = PluginProperties.getUserProperties().getProperty("de.elririo.netPath");
			if (netPath != null) {
				for (String dir : netPath.split(File.pathSeparator)) {
					File f = new File(dir, file);
					if (f.isFile()) {
						return asNet(DrawingFileHelper.loadDrawing(f, null));
					}
				}
			}
			URL url = ModeReplacement.class.getResource("/" + file);
			return url == null ? null : asNet(DrawingFileHelper.loadDrawing(url, null));
		}

		private static CPNDrawing asNet(Drawing d) {
			return d instanceof CPNDrawing ? (CPNDrawing) d : null;
		}
	}
}
