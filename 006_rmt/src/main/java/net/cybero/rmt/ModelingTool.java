package net.cybero.rmt;

import CH.ifa.draw.util.Palette;

import de.elririo.agent.repr.common.KVT;

import java.util.HashMap;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Relation;
import net.cybero.rmt.stylesheet.ontology.RelationStyle;
import net.cybero.rmt.stylesheet.ontology.Style;
import net.cybero.rmt.stylesheet.ontology.Stylesheet;
import net.cybero.rmt.toolconfigurationmodel.ontology.ModelTypeDefinition;
import net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfiguration;

import org.apache.log4j.Logger;

/**
 * Holds all information about the specified NodeFigures and relation
 * definitions.
 * 
 *
 */
public class ModelingTool {

	public static Logger logger = Logger.getLogger(ModelingTool.class);

	private Palette toolPalette;
	private ToolConfiguration toolConfig;
	private Stylesheet stylesheet;

	/**
	 * Factories are keyed by classifier frame. createNodeFigure looks the factory up with
	 * classifier.getFrame().
	 */
	private HashMap<String, NodeFigureFactory> nodeFigures = new HashMap<String, NodeFigureFactory>();
	private HashMap<String, RelationConnection> relationConnections = new HashMap<String, RelationConnection>();


	public Palette getToolPalette() {
		return toolPalette;

	}

	public void setToolPalette(Palette toolPalette) {
		this.toolPalette = toolPalette;
	}

	public void setToolConfiguration(Model toolConfigurationModel) {
		// The given model must actually be a ToolConfiguration, otherwise this cast throws
		// ClassCastException.
		this.toolConfig = ((ToolConfiguration) toolConfigurationModel);
	}

	// Get ModelTypeDefinition so you can get the relations and nodes.
	public ModelTypeDefinition getMTD() {
		// Returns the first ModelTypeDefinition among the configuration's classifiers. Returns
		// null if no configuration is set or it contains none.
		if (toolConfig != null && toolConfig.getAllClassifiers() != null) {
			return (ModelTypeDefinition) toolConfig.getAllClassifiers().stream()
					.filter(classifier -> classifier instanceof ModelTypeDefinition)
					.findFirst()
					.orElse(null);
		} else {
			return null;
		}
	}

	// Set the stylesheet used to style the figures
	public void setStylesheet(Model stylesheet) {
		// The given model must be a Stylesheet, otherwise this cast throws ClassCastException.
		this.stylesheet = (Stylesheet) stylesheet;
	}

	public Model getStylesheet() {
		return stylesheet;
	}

	/**
	 * create a new NodeFigure of the type provided
	 * @param classifier
	 * @return
	 */
	public NodeFigure createNodeFigure(Classifier classifier) {
		// Precondition: a factory must already be registered for this frame through setNodeFigure.
		NodeFigureFactory nff = nodeFigures.get(classifier.getFrame());
		return nff.createNodeFigure(classifier);
	}

	/**
	 * Get the corresponding style for a certain type from the style sheet
	 * @param type
	 * @return
	 */
	private Style getStyle(KVT type) {
		// The first Style whose target type equals the frame wins, and null means no matching
		// style or no stylesheet.
		if (getStylesheet() == null)
			return null;
		return (Style) getStylesheet().getAllClassifiers()
											    .stream()
											    .filter(cl -> 	cl instanceof Style && 
												    			((Style)cl).getTargetType().equals(type.getFrame()))
												    .findFirst()
												    .orElse(null);
	}

	public void setNodeFigure(String classifierFrame, NodeFigureFactory nf) {
		nodeFigures.put(classifierFrame, nf);
	}

	/**
	 * create a new RelationConnection of the type provided
	 * @param relation
	 * @return
	 */
	public AbstractRelationConnection createRelationConnection(Relation relation) {
		
		// Only a RelationStyle is applied. Any other kind of Style logs a warning, and the
		// relation falls back to an unstyled connection.
		Style style = getStyle(relation);
		
		if (style != null) {

			try{
				RelationStyle rstyle = (RelationStyle)style;
				return new DefaultRelationConnection(relation, rstyle);

			}catch(ClassCastException c){
				logger.warn("There is an error in the Stylesheet definition.\n"+
						"The Style "+
						style+" can not be applied to a relation.");
			}
		}
		return new DefaultRelationConnection(relation);
	}
	
	public void putRelationConnection(String relationFrame, RelationConnection rel) {
		relationConnections.put(relationFrame, rel);
	}
}
