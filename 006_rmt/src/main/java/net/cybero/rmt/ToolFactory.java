/*
 * Builds a ModelingTool from a metamodel class name, an optional tool configuration and an
 * optional stylesheet. generateTool loads the metamodel reflectively and asks it for its ontology
 * classes. createToolsMenu then turns each concrete Relation or Classifier subclass into a palette
 * button and registers a connection or node figure factory on the ModelingTool. A node figure
 * comes from the matching ToolMapping's figure entry, which is either a Java class or an rnw net
 * drawing, and falls back to KVTFigure. Stylesheet styles are matched to the ontology frame name,
 * and a ModelTypeDefinition's tool sequence fixes the order of the buttons it lists.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Palette;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;
import de.elririo.gui.ModeReplacement;
import de.elririo.gui.PaletteHolder;
import de.elririo.util.ClassSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.cybero.rmt.extras.RMTUtils;
import net.cybero.rmt.layout.LayoutableFigure;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Relation;
import net.cybero.rmt.slfigures.KVTFigure;
import net.cybero.rmt.stylesheet.ontology.ClassifierStyle;
import net.cybero.rmt.stylesheet.ontology.Stylesheet;
import net.cybero.rmt.toolconfigurationmodel.ontology.ModelTypeDefinition;
import net.cybero.rmt.toolconfigurationmodel.ontology.Port;
import net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfiguration;
import net.cybero.rmt.toolconfigurationmodel.ontology.ToolMapping;

import org.apache.log4j.Logger;

public class ToolFactory {

	/**
	 * Lazily created on the first getInstance call and reused afterwards.
	 */
	private static ToolFactory toolFactory;
	protected static final String IMAGES = "/net/cybero/rmt/images/";
	public static Logger logger = Logger.getLogger(ToolFactory.class);

	private ToolFactory() {
	}

	public static ToolFactory getInstance() {
		if (toolFactory == null) {
			toolFactory = new ToolFactory();
		}
		return toolFactory;
	}
	
	/**
	 * The metamodel class needs a no-argument constructor and must itself declare registerClasses
	 * and getKnownOntologyClasses, because getDeclaredMethod ignores inherited methods.
	 * registerClasses is invoked before the class list is read. On any reflective failure the
	 * error is logged and a ModelingTool is still returned, but without a palette, configuration
	 * or stylesheet set.
	 */
	public ModelingTool generateTool(String metamodelClassname, ToolConfiguration toolConfig, Stylesheet stylesheet) {
		ModelingTool tool = new ModelingTool();
		try {
			Class<?> clazz = ClassSource.classForName(metamodelClassname);
			Object o = clazz.newInstance();
			clazz.getDeclaredMethod("registerClasses").invoke(o);

			Class[] ontologyClasses = (Class[]) clazz.getDeclaredMethod("getKnownOntologyClasses").invoke(o);
			Palette toolPalette = createToolsMenu(tool, ontologyClasses, toolConfig, stylesheet);
			tool.setToolPalette(toolPalette);
			tool.setToolConfiguration(toolConfig);
			tool.setStylesheet(stylesheet);
		} catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException | InstantiationException e) {
			logger.error(e.getMessage());
			// log the exception itself in debug mode
			if (logger.isDebugEnabled()) logger.debug(e);
		}
		return tool;
	}

	
	/**
	 * Reads the editor and palette holder from the current GuiPlugin, so the GUI plugin must
	 * already be running. Each concrete ontology class yields one button, and a class that fails
	 * to instantiate is skipped after a printed stack trace.
	 */
	private Palette createToolsMenu(ModelingTool modelingtool, Class[] ontologyClasses, ToolConfiguration toolConfig, Stylesheet stylesheet) {
		logger.debug("\n\n### Create tools menu: start ###");
		GuiPlugin starter = GuiPlugin.getCurrent();
		DrawingEditor editor = starter.getDrawingEditor();
		PaletteHolder paletteHolder = starter.getPaletteHolder();

		Palette toolPalette = new Palette("Information Modeling Tools");
		
		// ModelTypeDefinition can define a predefined tool sequence
		// if it is not given, just add the tools as they are created
		VTSequence tseq = null;
		ToolButton[] sortedToolButtons = null;
        if (toolConfig != null) {
        	// Only one ModelTypeDefinition is used. If the configuration holds several, findAny
        	// decides which one.
        	ModelTypeDefinition mtd = (ModelTypeDefinition) toolConfig.getAllClassifiers().stream()
        		.filter(cl -> (cl instanceof ModelTypeDefinition))
        		.findAny().orElse(null);
        	if (mtd != null) {
        		tseq = mtd.getAllToolSequence();
        		if (tseq != null) {
        			// One slot per sequence entry. Slots whose frame has no matching concrete
        			// class stay null; for a sequence [A, B, C] where only A and C exist, the
        			// array ends as [buttonA, null, buttonC].
        			sortedToolButtons = new ToolButton[tseq.size()];
        		}
        	}
        }
        List<ToolButton> unsortedToolButtons = new ArrayList<>();
        
		int index;
		
		 
		// Abstract classes and classes that are neither Relation nor Classifier subclasses get no
		// button and no figure registration.
		for (Class conceptClassname : ontologyClasses) {

			try {
				logger.debug("\n>>> Creating tool for class: " + conceptClassname);

				
				// RELATIONS
				if (RMTUtils.subClassOf(conceptClassname, Relation.class) && !Modifier.isAbstract(conceptClassname.getModifiers())) {
					// generate relation connection
					Relation rel = (Relation) conceptClassname.newInstance();
		        	AbstractRelationConnection rc = createRelationConnection(stylesheet, rel);

					// generate icon
					String iconName = iconForOntologyObject(toolConfig, rel, "RELATION");
					logger.debug("loaded icon: "+iconName+" for relation: "+rel);
					
					// generate tool
					Tool tool = new RelationConnectionTool(editor, rc, rel);
					
					// register everything
					modelingtool.putRelationConnection(rel.getFrame(), rc);
					
					// add tool to tool palette
					ToolButton toolButton = paletteHolder.createToolButton(IMAGES + iconName, rel.getFrame() + " Tool", tool);
					// index is assigned inside the condition. A frame found in the sequence goes
					// to its fixed slot, and a later class with the same frame overwrites that
					// slot. Any other frame is appended in creation order.
					if((tseq != null) && ((index = tseq.indexOf(rel.getFrame())) >= 0)) {
						sortedToolButtons[index] = toolButton;
					} else {
						unsortedToolButtons.add(toolButton);
					}
				}

				// CLASSIFIERS
				else if (RMTUtils.subClassOf(conceptClassname, Classifier.class) && !Modifier.isAbstract(conceptClassname.getModifiers())) {
					// generate node figures
					Classifier classifier = (Classifier) conceptClassname.newInstance();
					String iconName = iconForOntologyObject(toolConfig, classifier, "CLASSIFIER");
					logger.debug("loaded icon: "+iconName+" for classifier: "+classifier);
					
					// Built from the same ToolMapping lookup the icon uses, so a classifier
					// without a mapping gets both the fallback icon and a KVTFigure.
					NodeFigureFactory nff = generateNodeFigureFactory(toolConfig, classifier, stylesheet);
					
					// generate tool
					Tool tool = new GenericCreationTool(editor, classifier);

					// register everything
					modelingtool.setNodeFigure(classifier.getFrame(), nff);

					// add tool to tool palette
					ToolButton toolButton = paletteHolder.createToolButton(IMAGES + iconName, classifier.getFrame() + " Tool", tool);
					if((tseq != null) && ((index = tseq.indexOf(classifier.getFrame())) >= 0)) {
						sortedToolButtons[index] = toolButton;
					} else {
						unsortedToolButtons.add(toolButton);
					}
				}
				
				// unsupported classes
				else {
					logger.debug("Skipping class of type: "+conceptClassname);
				}
				logger.debug("\n>>> Create tool: done\n\n");
				
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		logger.debug("\n### Create tools menu: done ###\n");

		// add predefined tools first 
		if(sortedToolButtons != null) {
			// Sequenced buttons go first with the null gaps skipped. The unsorted buttons follow
			// in the order the ontology classes were listed.
			for(ToolButton tb : sortedToolButtons) {
				if(tb != null) {
					toolPalette.add(tb);
				}
			}
		} 
		// then add tools from unsorted list
		unsortedToolButtons.stream().forEach((t) -> toolPalette.add(t));
		
		return toolPalette;
	}

	/**
	 * Every ToolMapping is scanned without breaking, so when several target the same frame the
	 * last one wins. With no match the fallback word itself is used as the icon name and later
	 * prefixed with IMAGES.
	 */
	private String iconForOntologyObject(Model toolConfig, GenericKVT ontologyObject, String fallback) {
		String iconName = fallback;
		if (toolConfig != null) {
			for (Object toolMappingObject : toolConfig.getAllClassifiers()) {
				if(toolMappingObject instanceof ToolMapping) {
					ToolMapping toolMapping = (ToolMapping)toolMappingObject;
					if(toolMapping.getTargetType().equals(ontologyObject.getFrame())) {
						iconName = toolMapping.getIcon();
					}
				}
			}
		}
		return iconName;
	}
	
	private NodeFigureFactory generateNodeFigureFactory(ToolConfiguration toolConfig, GenericKVT classifier, Stylesheet stylesheet) {
		NodeFigureFactory nff = null;
		ToolMapping tm = getToolMappingForClassifier(toolConfig, classifier.getFrame());
		String fig = null;
		if (tm != null) {
			fig = tm.getFigure();
		} 
		
		// A name containing a dot is treated as a NodeFigureFactory class name, and any other name
		// as an rnw drawing. Either path may yield null, which falls through to KVTFigure below.
		if (fig != null) {
			// contains a package, assuming java class
			if(fig.contains(".")) {
				nff = createNodeFigureFactoryByReflection(classifier, stylesheet, tm, fig);
			} else {
				// figure is defined in rnw file
				// load it using ComponentNodeFigure
				logger.debug("load figures from net: "+ fig +".rnw");
				nff = createNodeFigureFactoryFromNetComponent(classifier, tm, fig);
			}
		} 

		// fallback to default KVTFigure
		if (nff == null) {
			logger.debug("no custom figure registered. using KVTFigure: "+ classifier);
			nff = new KVTFigure(classifier);
		}
		
		return nff;
	}

	private ToolMapping getToolMappingForClassifier(ToolConfiguration toolConfig, String classifierFrame) {
		
		logger.debug("getToolMappingForClassifier: "+classifierFrame+" tc: "+toolConfig);
		
        ToolMapping tool = null;
        if (toolConfig != null) {
        	// A mapping is recognised by comparing its frame with a fresh ToolMapping's frame.
        	// Every configuration classifier is cast to Classifier for that check, so the
        	// configuration may only contain Classifiers. Unlike iconForOntologyObject, this
        	// returns whichever match findAny yields.
        	tool = (ToolMapping)toolConfig.getAllClassifiers().stream()
        		.filter(cl -> (((Classifier)cl).getFrame()
        				.equals(new ToolMapping().getFrame()))  
    					&& ((ToolMapping) cl).getTargetType().equals(classifierFrame))
        		.findAny().orElse(null);
        }
		return tool;
	}

	private NodeFigureFactory createNodeFigureFactoryFromNetComponent(GenericKVT classifier, ToolMapping tm, String fig) {
		NodeFigureFactory nff = null;
		// The drawing is found by name through a filter restricted to the rnw extension. init()
		// lets the anonymous filter be configured inline and return itself.
		CPNDrawing drawing = ModeReplacement.getInstance().getDrawingLoader()
				.findDrawing(fig, new SimpleFileFilter() {
					public SimpleFileFilter init() {
						setExtension("rnw");
						return this;
					}
				}.init());

		if (drawing != null) {
			// The drawing's figures are copied into a new Vector and passed, together with the
			// mapping's ports, to ComponentNodeFigure.
			Vector<Figure> figures = new Vector<Figure>(Collections.list(drawing.figures()));
			List<Port> ports = tm.getAllPorts().asList();

			nff = new ComponentNodeFigure(figures, ports, (Classifier) classifier);
		} else {
			logger.warn("Could not find net component for figure: "+fig+".rnw");
		}
		return nff;
	}

	private NodeFigureFactory createNodeFigureFactoryByReflection(GenericKVT classifier, Stylesheet stylesheet, ToolMapping tm, String fig) {
		NodeFigureFactory nff = null;
		try {
			@SuppressWarnings("unchecked")
			Class<NodeFigureFactory> cl = (Class<NodeFigureFactory>) ClassSource.classForName(fig);
			// The constructor depends on the ports. With at least one port, the (Classifier, List)
			// constructor receives the port list, and otherwise the (Classifier) constructor is
			// used. The debug text concatenates the constructor, so it is looked up even when
			// debug logging is off.
			if ((tm.getAllPorts() != null) && !tm.getAllPorts().isEmpty()) {
				logger.debug("instantiate figure from class: " + cl + "\n" +
					"constructor: "+ cl.getDeclaredConstructor(Classifier.class, List.class));
				nff = cl.getDeclaredConstructor(Classifier.class, List.class).newInstance(classifier, tm.getAllPorts().asList());
			} else {
				logger.debug("instantiate figure from class: " + cl + "\n" +
						"constructor: "+ cl.getDeclaredConstructor(Classifier.class));
				nff = cl.getDeclaredConstructor(Classifier.class).newInstance(classifier);
			}
		} catch (ClassNotFoundException | NoSuchMethodException | SecurityException | InstantiationException
				| IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// nff stays null here, so generateNodeFigureFactory falls back to KVTFigure.
			e.printStackTrace();
		}
		
		// apply styles to instantiated node figure
		if ((stylesheet != null) && (nff instanceof LayoutableFigure)) {
			applyStyles(classifier, stylesheet, (LayoutableFigure)nff);
		}
		return nff;
	}

	private AbstractRelationConnection createRelationConnection(Stylesheet stylesheet, Relation rel) {
		// Every relation gets a DefaultRelationConnection, and styles are applied only when a
		// stylesheet exists and the connection is a LayoutableFigure.
		AbstractRelationConnection rc = new DefaultRelationConnection(rel);
		
		// apply styles
		if ((stylesheet != null) && (rc instanceof LayoutableFigure)) {
			applyStyles(rel, stylesheet, (LayoutableFigure)rc);
		}
		return rc;
	}
	
	/**
	 * Every ClassifierStyle whose target type equals the frame is applied in the stylesheet's
	 * iteration order, and other stylesheet entries are ignored.
	 */
	private void applyStyles(GenericKVT type, Stylesheet stylesheet, LayoutableFigure lf) {
		Iterator it = stylesheet.getAllClassifiersAsIterator();
		while(it.hasNext()) {
			Object o = it.next();
			if((o instanceof ClassifierStyle) 
					&& ((ClassifierStyle)o).getTargetType().equals(type.getFrame())) {
				lf.applyStyle((ClassifierStyle)o);
			}
		}
	}
}
