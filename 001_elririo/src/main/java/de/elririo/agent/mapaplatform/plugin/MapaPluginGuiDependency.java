/*
 * Listens for the GUI plugin and registers one MapaFigureCreator with its figure creator holder
 * while that plugin is present. When the plugin goes away, it unregisters the same instance.
 */
package de.elririo.agent.mapaplatform.plugin;

import de.elririo.gui.GuiPlugin;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.SoftDependencyListener;

/**
 * Registers the MapaFigureCreator with the GUI plugin while it is available.
 */

public class MapaPluginGuiDependency implements SoftDependencyListener {

	/**
	 * Holds the instance registered last, so that serviceRemoved unregisters exactly that object.
	 */
	private MapaFigureCreator figureCreator;
   
	/**
	 * Registers the Mapa Figure Creator.
	 * 
	 */
	public final void serviceAvailable(IPlugin plugin) {
		GuiPlugin gPlugin = (GuiPlugin) plugin;
		// register figure creator
		figureCreator = new MapaFigureCreator();
		gPlugin.getFigureCreatorHolder().registerCreator(figureCreator);

	}
    
	/**
	 * Unregister the Mapa Figure Creator.
	 * 
	 */
	public final void serviceRemoved(IPlugin plugin) {
		GuiPlugin gPlugin = (GuiPlugin) plugin;
		gPlugin.getFigureCreatorHolder().unregisterCreator(figureCreator);
	}

}
