/*
 * Keeps the ModelingTools built by ToolFactory under a plugin name and remembers which one is
 * active. Registration turns the optional tool configuration and stylesheet names into models
 * before the tool is generated. Activation registers the tool's model file type and its string
 * export/import formats, then swaps the tool's palette into the GUI. Lookups find a tool by plugin
 * name or by model type name, or map a file extension to a model type name. The active tool's
 * stylesheet can also be applied to a drawing. A registered name must be activated before the
 * active-tool methods return anything.
 */
package net.cybero.rmt;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.DrawingTypeManager;
import CH.ifa.draw.io.ExportHolder;
import CH.ifa.draw.io.ImportHolder;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.util.Palette;

import de.elririo.gui.GuiPlugin;
import de.elririo.gui.PaletteHolder;

import java.util.HashMap;

import net.cybero.rmt.extras.RMTUtils;
import net.cybero.rmt.stylesheet.ontology.Style;
import net.cybero.rmt.stylesheet.ontology.Stylesheet;
import net.cybero.rmt.toolconfigurationmodel.ontology.ModelTypeDefinition;
import net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfiguration;

import org.apache.log4j.Logger;

public class ToolRegistry {

	public static Logger logger = Logger.getLogger(ToolRegistry.class);
	
	/**
	 * Keyed by plugin name, and registering the same name again replaces the earlier tool.
	 */
	HashMap<String, ModelingTool> registeredTools = new HashMap<String, ModelingTool>();
	
	/**
	 * The palette shown at the moment, kept so the next activation can remove it first.
	 */
	Palette currentToolPalette;

	private String activeTool;
	private static ToolRegistry toolRegistry;

	private ToolRegistry() {
	}

	public static ToolRegistry getInstance() {
		if (toolRegistry == null) {
			toolRegistry = new ToolRegistry();
		}
		return toolRegistry;
	}

	public boolean isToolRegistered(String pluginName) {
		return (registeredTools.get(pluginName) != null);
	}

	public void registerTool(String pluginName, String qualifiedMetamodelName) {
		// Without configuration or stylesheet, every tool gets the fallback icons, KVTFigure node
		// figures and no fixed button order.
		ModelingTool tool = ToolFactory.getInstance().generateTool(qualifiedMetamodelName, null, null);
		registeredTools.put(pluginName, tool);
	}
	
	public void registerTool(String pluginName, String qualifiedMetamodelName, String toolConfig, String stylesheet) {
		
		// A null name skips instantiation, and the resulting null model is handled by the
		// factory's null checks.
		ToolConfiguration toolConfigurationModel = toolConfig == null ? null : (ToolConfiguration)RMTUtils.instantiateModel(toolConfig);
		Stylesheet stylesheetModel = stylesheet == null ? null : (Stylesheet)RMTUtils.instantiateModel(stylesheet);        	
		ModelingTool tool = ToolFactory.getInstance().generateTool(qualifiedMetamodelName, toolConfigurationModel, stylesheetModel);
		
		registeredTools.put(pluginName, tool);
	}

	public void activateTool(String pluginName) {

		logger.debug("load tool: "+pluginName);
		activeTool = pluginName;
		// The name must already be registered, because the tool is dereferenced right after this
		// lookup.
		ModelingTool tool = registeredTools.get(pluginName);
		
		// register drawing type and import/export holder
		ModelTypeDefinition mtd = tool.getMTD();
		if((mtd != null) && (mtd.getModelName() != null) && (mtd.getFileExtension() != null)) {
			
			// register file extension to allow import of models of that type
			String ext = mtd.getFileExtension();
			// A leading dot is dropped, so ".xyz" and "xyz" both give the filter extension "xyz"
			// and the description "*.xyz".
			if(ext.startsWith(".")) {
				ext = ext.substring(1);
			}
			final String fileExt = ext;
			logger.debug("Register current drawing type: "+mtd.getModelName()+" (*."+mtd.getFileExtension()+")");
			SimpleFileFilter saveFileFilter = new SimpleFileFilter() {
				{
					setExtension(fileExt);
					setDescription(mtd.getModelName()+" (*."+fileExt+")");
				}
			};
			DrawingTypeManager dtm = DrawingTypeManager.getInstance();
			// Saving and opening of ModelDrawing uses the model's own extension.
			dtm.register(ModelDrawing.class.getName(), saveFileFilter);
			
			// add export/import for simple string representation
			SimpleFileFilter exportFileFilter = new SimpleFileFilter() {
				{
					// Export and import share one filter whose extension adds "-sl", for example
					// "xyz-sl". Both formats carry the plugin name.
					setExtension(fileExt + "-sl");
					setDescription(mtd.getModelName()+" (*."+fileExt + "-sl)");
				}
			};
			ExportHolder exportHolder = DrawPlugin.getCurrent().getExportHolder();
			exportHolder.addExportFormat(new ModelExportFormat(pluginName, exportFileFilter));
			
			ImportHolder importHolder = DrawPlugin.getCurrent().getImportHolder();
			importHolder.addImportFormat(new ModelImportFormat(pluginName, exportFileFilter));
		}
		else {
			logger.debug("Incomplete model type definition. A model type definition can only be loaded if " +
				"it defines a file extension and a model name. given: "+mtd);
		}
		
		// activate tool palette
		GuiPlugin starter = GuiPlugin.getCurrent();
		PaletteHolder paletteHolder = starter.getPaletteHolder();
		// The previous palette is removed before the new one is added.
		if (currentToolPalette != null) {
			paletteHolder.removePalette(currentToolPalette);
		}
		currentToolPalette = tool.getToolPalette();
		paletteHolder.addPalette(currentToolPalette);
	}

	public void applyToolGraphicalSyntax(ModelDrawing drawing) {
		ModelingTool tool = registeredTools.get(activeTool);
		// Without an active tool or without a stylesheet nothing is applied. Every stylesheet
		// classifier must be a Style.
		if (tool == null || tool.getStylesheet() == null)
			return;
		Stylesheet sm = (Stylesheet) tool.getStylesheet();
		for (Object o : sm.getAllClassifiers()) {
			Style st = (Style) o;
			drawing.applyStyle(st);
		}
	}

	public ModelingTool getCurrentlyActiveModelingTool() {
		return registeredTools.get(activeTool);
	}

	/**
	 * Only tools whose model type definition has both a model name and a file extension are
	 * considered. The result is null when none matches.
	 */
	public String typeFromExtension(String extension) {
		
		for (ModelingTool tool : registeredTools.values()) {
			// Check if tool defines a file extension to import model files from
			ModelTypeDefinition mtd = tool.getMTD();
			if((mtd != null) && (mtd.getModelName() != null) && (mtd.getFileExtension() != null)) {
				String ext = mtd.getFileExtension();
				if(ext.startsWith(".")) {
					ext = ext.substring(1);
				}
				// The extension is compared without a leading dot. If several tools match, HashMap
				// iteration order decides which one is returned.
				if (extension.equals(ext)) {
					return tool.getMTD().getModelName();
				}
			}
		}
		return null;
	}

	/**
	 * The map key is the plugin name used at registration.
	 */
	public ModelingTool getModelingTool(String type) {
		return registeredTools.get(type);
	}
	
	/**
	 * Only the model name is compared, but a tool is still skipped when its definition lacks a
	 * file extension. With several matches, HashMap iteration order decides which one is returned.
	 */
	public ModelingTool getModelingToolForTypeName(String modelTypeName) {
		for (ModelingTool tool : registeredTools.values()) {
			// Check if tool defines a file extension to import model files from
			ModelTypeDefinition mtd = tool.getMTD();
			if((mtd != null) && (mtd.getModelName() != null) && (mtd.getFileExtension() != null)) {
				if(modelTypeName.equals(mtd.getModelName()))
					return tool;
			}
		}
		return null;
	}

}
