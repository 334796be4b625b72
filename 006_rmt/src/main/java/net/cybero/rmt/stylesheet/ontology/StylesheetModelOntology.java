/*
 * Holds the StylesheetModel ontology's name, the string names of its types and of some of their
 * slots, and the list of classes that belong to it. registerClasses walks that list and hands each
 * concrete class to the VT factory or to the KVT factory, depending on which of the two base types
 * it extends. Abstract classes are skipped, and a failure for one class is logged without stopping
 * the rest. getKnownOntologyClasses exposes the same list.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.common.VTFactory;

import java.lang.reflect.Modifier;

import org.apache.log4j.Logger;

public class StylesheetModelOntology {
	
	/**
	 * Shared by registerClasses for debug output on each class and warnings on failures.
	 */
	private static Logger logger = Logger
	.getLogger(StylesheetModelOntology.class);

/** The name of this ontology. */
	public static final String ONTOLOGY_NAME = "StylesheetModel";

	/** Type names. */
	public static final String RECTANGLESHAPE = "rectangle-shape";
	/**
	 * These strings repeat the TYPE names declared in the classes, e.g. RED equals Red.TYPE;
	 * nothing here ties the two together, so an edit to one does not change the other.
	 */
	public static final String COLOR = "color";
	public static final String CLASSIFIERSTYLE = "classifier-style";

	/**
	 * Slot names for ClassifierStyle; like the RelationStyle ones below, they repeat the names
	 * given to the PairElement slot keys, e.g. "arrow-end" in RelationStyle.SLOT_ARROWEND.
	 */
	public static final String CLASSIFIERSTYLE_SLOT_FIGURESHAPE = "figure-shape";
	public static final String CLASSIFIERSTYLE_SLOT_BACKGROUNDCOLOR = "background-color";
	public static final String CLASSIFIERSTYLE_SLOT_LINECOLOR = "line-color";
	public static final String CLASSIFIERSTYLE_SLOT_LINESTYLE = "line-style";
	public static final String CLASSIFIERSTYLE_SLOT_DEFAULTDIMENSION = "default-dimension";

	public static final String YELLOW = "yellow";
	public static final String ELLIPSESHAPE = "ellipse-shape";
	public static final String TRIANGLESHAPE = "triangle-shape";
	public static final String DIAMONDSHAPE = "diamond-shape";
	public static final String LONGDASHEDLINE = "long-dashed-line";
	public static final String RED = "red";
	public static final String ARROWSHAPE = "arrow-shape";
	public static final String WHITE = "white";
	public static final String DASHEDLINE = "dashed-line";
	public static final String TRIANGLEARROW = "triangle-arrow";
	public static final String CIRCLEARROW = "circle-arrow";
	public static final String ROUNDRECTANGLESHAPE = "round-rectangle-shape";
	public static final String DIMENSION = "dimension";

	public static final String DIMENSION_SLOT_WIDTH = "width";
	public static final String DIMENSION_SLOT_HEIGHT = "height";

	public static final String STYLESHEET = "stylesheet";
	public static final String LINESTYLE = "line-style";
	public static final String GREEN = "green";
	public static final String LINESARROW = "lines-arrow";
	public static final String BLACK = "black";
	public static final String DOTTEDLINE = "dotted-line";
	public static final String FIGURESHAPE = "figure-shape";
	public static final String RELATIONSTYLE = "relation-style";

	public static final String RELATIONSTYLE_SLOT_LINECOLOR = "line-color";
	public static final String RELATIONSTYLE_SLOT_BACKGROUNDCOLOR = "background-color";
	public static final String RELATIONSTYLE_SLOT_LINESTYLE = "line-style";
	public static final String RELATIONSTYLE_SLOT_ARROWSTART = "arrow-start";
	public static final String RELATIONSTYLE_SLOT_ARROWEND = "arrow-end";


	public static final String DASHDOTTEDLINE = "dash-dotted-line";
	public static final String DOUBLEARROW = "double-arrow";
	public static final String NORMALLINE = "normal-line";
	public static final String BLUE = "blue";
	public static final String STYLE = "style";

	public static final String STYLE_SLOT_TARGETTYPE = "target-type";
	public static final String STYLE_SLOT_TARGETID = "target-id";
	public static final String STYLE_SLOT_TARGETCLASS = "target-class";

	public static final String DIAMONDARROW = "diamond-arrow";
	public static final String MEDIUMDASHEDLINE = "medium-dashed-line";
	public static final String NORMALARROW = "normal-arrow";

/** Classes known by this ontology */
	private static final Class[] ONTOLOGY_CLASSES = {
	RectangleShape.class,
	Color.class,
	ClassifierStyle.class,
	Yellow.class,
	EllipseShape.class,
	TriangleShape.class,
	DiamondShape.class,
	LongDashedLine.class,
	Red.class,
	ArrowShape.class,
	White.class,
	DashedLine.class,
	TriangleArrow.class,
	CircleArrow.class,
	RoundRectangleShape.class,
	Dimension.class,
	Stylesheet.class,
	LineStyle.class,
	Green.class,
	LinesArrow.class,
	Black.class,
	DottedLine.class,
	FigureShape.class,
	RelationStyle.class,
	DashDottedLine.class,
	DoubleArrow.class,
	NormalLine.class,
	Blue.class,
	Style.class,
	DiamondArrow.class,
	MediumDashedLine.class,
	NormalArrow.class
 };

/**
 * Registers the non-abstract ontology classes at the VT or KVT factory.
 */
public static void registerClasses() {
// Goes through the classes in array order; each one gets its own try block, so an exception for
// one class does not stop the classes after it.
for (int i = 0; i < ONTOLOGY_CLASSES.length; i++) {
try {
	Class ontologyclass = ONTOLOGY_CLASSES[i];
	// Abstract classes are skipped because the factories are given only concrete types; Style, for
	// instance, is abstract and ends up in the debug branch below.
	int modifiers = ontologyclass.getModifiers();
	boolean isAbstract = Modifier.isAbstract(modifiers);
	if (! isAbstract) {
		// VT is tested before KVT, so a class that is assignable to both is registered only with
		// the VT factory.
		if (VT.class.isAssignableFrom(ontologyclass)) {
	//Class is subtype of VT
			VTFactory.registerVTsubclass(ontologyclass);
		} else if (KVT.class.isAssignableFrom(ontologyclass)) {
	//Class is subtype of KVT
			KVTFactory.registerKVTsubclass(ontologyclass);
		} else {
			// A concrete class extending neither VT nor KVT is not handed to either factory.
			logger.warn("Could not register "
						+ ONTOLOGY_NAME
						+ " ontology class "
						+ ONTOLOGY_CLASSES[i]
						+ ": neither VT nor KVT.");
		}
		logger.debug("Registered " + ONTOLOGY_NAME
							+ " ontology class "
							+ ONTOLOGY_CLASSES[i]);
	} else {
		// Only abstract classes reach this branch.
		logger.debug("Did not register " + ONTOLOGY_NAME
						+ " ontology class "
						+ ONTOLOGY_CLASSES[i]
						+ ": ontology class is abstract.");
		}
	} catch (Exception e) {
	// Logs the failing class and its exception, then continues with the next index.
	logger.warn("Could not register "+
					ONTOLOGY_NAME +
					" ontology class "+
					ONTOLOGY_CLASSES[i] + ": "+ e);
							}
		}
	}

	/**
	 * Returns the shared static array itself rather than a copy, so changes a caller makes to it
	 * are seen by later registerClasses calls.
	 */
	public Class[] getKnownOntologyClasses(){
	return ONTOLOGY_CLASSES;
	}
}
