package net.cybero.rmt;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.MenuManager;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Command;
import CH.ifa.draw.util.Palette;

import de.elririo.gui.GuiPlugin;
import de.elririo.netcomponents.ComponentsPluginExtender;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginException;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.command.CLCommand;

import java.net.URL;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.cybero.rmt.commands.GenerateToolsCommand;
import net.cybero.rmt.commands.LayoutCommand;
import net.cybero.rmt.commands.ModelCommand;
import net.cybero.rmt.commands.RMTCommand;
import net.cybero.rmt.commands.SyncNowCommand;
import net.cybero.rmt.commands.TransformCommand;
import net.cybero.rmt.extras.RetractableGroupCommand;
import net.cybero.rmt.ontology.RMTOntology;
import net.cybero.rmt.stylesheet.ontology.StylesheetModelOntology;
import net.cybero.rmt.transformation.NetGenerator;

/**
 * Plugin for Renew Modeling Tools (RMT)
 */
public class RMTPlugin extends PluginAdapter implements ComponentsPluginExtender {

	private static final String TRANSFORMATION = "RMT transformation";

	public static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(RMTPlugin.class);

	private int idCnt = 0;

	/** The tool palette. */
	Palette currentToolPalette;

	private JMenu menu;

	private JMenu transformationMenu;

	public RMTPlugin(URL url) throws PluginException {
		super(url);
		// Both constructors register the ontology classes before init runs, so the metamodels are
		// known before any tool is registered against them.
		registerClasses();
	}

	public RMTPlugin(PluginProperties properties) {
		super(properties);
		registerClasses();
	}

	public void init() {
		PluginManager pm = PluginManager.getInstance();
		// The first argument is the name typed at the prompt, e.g. "syncnow" runs the sync
		// command.
		pm.addCLCommand("model", new ModelCommand("Model Command"));
		pm.addCLCommand("syncnow", new SyncNowCommand("Sync Now Command"));
        pm.addCLCommand("layout", new LayoutCommand("Layout Command"));
		pm.addCLCommand("generateTools", new GenerateToolsCommand("Generate Tools Command"));
        pm.addCLCommand("transform", new TransformCommand("Transform Model Command"));
        pm.addCLCommand("rmt", new RMTCommand());
        pm.addCLCommand("rg", new RetractableGroupCommand("Retractable Group Command"));

        // Must run before registerModelingPlugin, because addPluginMenu adds items to the menu
        // created here.
        createPluginsMenu();
		// Tool Configuration supplies tool configuration and stylesheet files, so it uses the
		// public overload; Stylesheet registers with its metamodel only.
		registerModelingPlugin("Tool Configuration", "net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfigurationModelOntology", "ontology/ToolConfigurationToolConfiguration.tcm-sl", "ontology/ToolConfigurationStylesheet.stm-sl");
		registerModelingPlugin("Stylesheet", StylesheetModelOntology.class.getCanonicalName());
	}

	/**
	 * Static registration, so every constructed instance repeats it: RMT ontology first, then the
	 * stylesheet ontology.
	 */
	private static void registerClasses() {
		RMTOntology.registerClasses();
		StylesheetModelOntology.registerClasses();
	}

	// ============================================

	/**
	 * get current RMT plugin
	 */
	public static RMTPlugin getCurrent() {
		// Returns the first plugin providing "net.cybero.rmt.rmtplugin" that is an RMTPlugin, or
		// null when none is loaded, so callers must check.
		for (IPlugin o : PluginManager.getInstance().getPluginsProviding("net.cybero.rmt.rmtplugin")) {
			if (o instanceof RMTPlugin) {
				return (RMTPlugin) o;
			}
		}
		return null;
	}

	/**
	 * The extender hooks all return null; this plugin contributes no menu commands, prompt
	 * commands, buttons or tool directory through them.
	 */
	@Override
	public Vector<Command> getMenuCommands() {
		return null;
	}

	@Override
	public Vector<CLCommand> getPromptCommands() {
		return null;
	}

	@Override
	public Vector<ToolButton> getAdditionalButtons() {
		return null;
	}

	@Override
	public String getToolDirPath() {
		return null;
	}

	/**
	 * register plugin without tool configuration to tool registry and add
	 * entry to plugins menu
	 * 
	 * @param qualifiedMetamodelName
	 *            Packagenames of metamodel to load (should implement
	 *            MetamodelProvider!)
	 */
	private void registerModelingPlugin(String pluginName, String qualifiedMetamodelName) {
		logger.debug("Register plugin: " + pluginName + ", with metamodel: " + qualifiedMetamodelName + ".");
		ToolRegistry.getInstance().registerTool(pluginName, qualifiedMetamodelName);
		addPluginMenu(pluginName);
	}

	/**
	 * register plugin to tool registry and add entry to plugins menu
	 * 
	 * @param pluginName
	 *            Plugin name
	 * @param qualifiedMetamodelName
	 *            Packagenames of metamodel to load (should implement
	 *            MetamodelProvider!)
	 * @param toolConfig
	 *            Name of the tool configuration file
	 * @param stylesheet
	 *            Name of the stylesheet file
	 */
	public void registerModelingPlugin(String pluginName, String qualifiedMetamodelName,
	                                   String toolConfig, String stylesheet) {
		logger.debug("Register plugin: " + pluginName + ", with metamodel: "
		             + qualifiedMetamodelName + " and tool configuration: " + toolConfig
		             + " and stylesheet file: " + stylesheet);
		// Only a warning; the tool is registered and its menu entry added even without a GUI.
		if (GuiPlugin.getCurrent() == null || !GuiPlugin.getCurrent().isGuiPresent()) {
			logger.warn("No gui is loaded. Use property de.elririo.gui.autostart to ensure the gui is "
			            + "present when loading this plugin.");
		}
		ToolRegistry.getInstance().registerTool(pluginName, qualifiedMetamodelName, toolConfig, stylesheet);
		addPluginMenu(pluginName);
	}

	/**
	 * create sub menus for plugins and transformations
	 */
	private void createPluginsMenu() {
		// TODO: check for existing plugins menu from other plugins

		// Menu to start modeling tools
		menu = new JMenu("Renew Modeling Tools");
		// Both submenus carry the same menu id "net.cybero.rmt".
		menu.putClientProperty("ch.ifa.draw.menu.id", "net.cybero.rmt");

		// Menu to perform transformations
		transformationMenu = new JMenu(TRANSFORMATION);
		transformationMenu.putClientProperty("ch.ifa.draw.menu.id", "net.cybero.rmt");

		// Add both to the 'Plugins' menu.
		DrawPlugin main = DrawPlugin.getCurrent();
		// Assumes the drawing plugin is loaded; a null DrawPlugin fails here, before any menu is
		// registered.
		MenuManager mm = main.getMenuManager();
		// The order of registerMenu calls is the order in the Plugins menu: a separator, the tools
		// menu, the transformation menu, a separator.
		MenuManager.SeparatorFactory sepFac = new MenuManager.SeparatorFactory("net.cybero.rmt");
		mm.registerMenu(DrawPlugin.PLUGINS_MENU, sepFac.createSeparator());
		mm.registerMenu(DrawPlugin.PLUGINS_MENU, menu);
		mm.registerMenu(DrawPlugin.PLUGINS_MENU, transformationMenu);
		mm.registerMenu(DrawPlugin.PLUGINS_MENU, sepFac.createSeparator());
	}

	/**
	 * Add menu entry for a given plugin
	 * @param pluginName Name of plugin to activate
	 */
	private void addPluginMenu(String pluginName) {
		JMenuItem startMenuItem = new JMenuItem(pluginName);
		// Activation looks the tool up by this name, so it must equal the name given to
		// registerTool.
		startMenuItem.addActionListener(e -> {
			logger.debug("Start plugin: " + pluginName);
			ToolRegistry.getInstance().activateTool(pluginName);
		});
		menu.add(startMenuItem);
	}

	/**
	 * register a new transformations and adds entries in the Plugins menu
	 * 
	 * @param netGenerator
	 *            transformation
	 * @param name
	 *            name of transformation
	 */
	public void registerTransformation(NetGenerator netGenerator, String name) {
		logger.debug("Register transformation: " + name);
		JMenuItem transformationMenuItem = new JMenuItem(name);
		transformationMenuItem.addActionListener(e -> {
			logger.debug("transformation: " + name);
			// The drawing is read at click time, so the transformation applies to whichever
			// drawing is current then, not at registration.
			Drawing modelDrawing = GuiPlugin.getCurrent().getGui().drawing();
			if (modelDrawing instanceof ModelDrawing) { // check if we have a
				                                        // ModelDrawing
				netGenerator.transform((ModelDrawing) modelDrawing);
			} else {
				logger.warn("No ModelDrawing selected. Can not apply "
				            + "transformations to drawings other than ModelDrawings.");
			}
		});
		// Each call appends a new item; registering the same name twice gives two entries.
		transformationMenu.add(transformationMenuItem);
	}

}
