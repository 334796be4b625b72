package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * Style for classifier figures. It holds five slots of its own plus those declared by Style.
 */
public class ClassifierStyle extends Style 
{

    public static final String TYPE = "classifier-style";
    
    
/**
 * Namespaces
 */
public static final String ONTOLOGY_NAME = "StylesheetModel"; 
 


/**
 * Slot "backgroundcolor"
 * 
 * @ontology type Color
 */
public static final PairElement SLOT_BACKGROUNDCOLOR =
new PairElement( CONTEXT, "background-color" );

/**
 * Slot "defaultdimension"
 * 
 * @ontology type Dimension
 */
public static final PairElement SLOT_DEFAULTDIMENSION =
new PairElement( CONTEXT, "default-dimension" );

/**
 * Slot "figureshape"
 * 
 * @ontology type FigureShape
 */
public static final PairElement SLOT_FIGURESHAPE =
new PairElement( CONTEXT, "figure-shape" );

/**
 * Slot "linecolor"
 * 
 * @ontology type Color
 */
public static final PairElement SLOT_LINECOLOR =
new PairElement( CONTEXT, "line-color" );

/**
 * Slot "linestyle"
 * 
 * @ontology type LineStyle
 */
public static final PairElement SLOT_LINESTYLE =
new PairElement( CONTEXT, "line-style" );


    /**
     * Maps each slot to the class its value must have.
     */
    protected static final Hashtable TYPE_MAP;
    static {
        TYPE_MAP = new Hashtable( );
        TYPE_MAP.put( SLOT_BACKGROUNDCOLOR, Color.class );
        TYPE_MAP.put( SLOT_DEFAULTDIMENSION, Dimension.class );
        TYPE_MAP.put( SLOT_FIGURESHAPE, FigureShape.class );
        TYPE_MAP.put( SLOT_LINECOLOR, Color.class );
        TYPE_MAP.put( SLOT_LINESTYLE, LineStyle.class );
        // Inherited slot types are merged last, so a Style entry with an equal key would replace
        // the entry above.
        TYPE_MAP.putAll(Style.TYPE_MAP);

    }


/**
 * Constructor
 * 
 */
public ClassifierStyle()
{
    super(TYPE, TYPE_MAP );
}


public static ClassifierStyle fromString(String str) throws ParseException {
    ClassifierStyle instance = new ClassifierStyle();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
}


/**
 * Full constructor for defining all fields (slots) at once. (De-)activate optional fields and provide corresponding field values as parameters.
 * 
 * @param backgroundcolor optional field: Type Color: Defines the color of the background of the figure, if there is a background.
 * @param defaultdimension optional field: Type Dimension: Defines the default dimension of this figure, with which it is always first displayed when being created.
 * @param figureshape optional field: Type FigureShape: Defines the figure shape of a figure.
 * @param id optional field: Type String: Defines the id of the entity this style applies to.
 * @param linecolor optional field: Type Color: Defines the color of the outline of the figure, i.e. the line color (for example customer figure), or of the line (e.g. arc).
 * @param linestyle optional field: Type LineStyle: Defines the style of the line (for example arc).
 * @param position optional field: Type Position: Defines the position of items, such as labels.
 * @param targetclass optional field: Type String: Defines the class of the entity this style applies to.
 * @param targetid optional field: Type String: Defines the id of the entity this style applies to.
 * @param targettype optional field: Type String: Defines the type of the entity this style applies to.
 * @param text optional field: Type String: Defines the text a certain element shall be labeled with.
 */
public ClassifierStyle(Color backgroundcolor, Dimension defaultdimension, FigureShape figureshape,  String id, Color linecolor, LineStyle linestyle, Position position, String targetclass, String targetid, String targettype, String text)
{ 
    // Sets the type and TYPE_MAP. A null argument leaves its slot absent instead of storing null.
    this(); //Call Constructor with Name and Ontology Name

if (backgroundcolor != null) {
    this.setBackgroundColor(backgroundcolor);
}
if (defaultdimension != null) {
    this.setDefaultDimension(defaultdimension);
}
if (figureshape != null) {
    this.setFigureShape(figureshape);
}
// setId, setPosition, setTargetClass, setTargetId, setTargetType and setText are declared by
// Style.
if (id != null) {
    this.setId(id);
}
if (linecolor != null) {
    this.setLineColor(linecolor);
}
if (linestyle != null) {
    this.setLineStyle(linestyle);
}
if (position != null) {
    this.setPosition(position);
}
if (targetclass != null) {
    this.setTargetClass(targetclass);
}
if (targetid != null) {
    this.setTargetId(targetid);
}
if (targettype != null) {
    this.setTargetType(targettype);
}
if (text != null) {
    this.setText(text);
}
}

/**
 * Slot (De-)materialization
 * 
 * Sets Slot SLOT_BACKGROUNDCOLOR to 'value'
 * 
 * @param value Color
 * @ontology type Color
 */
public void setBackgroundColor (Color value)
{
    // Replaces any earlier value of this slot on this instance.
    put (SLOT_BACKGROUNDCOLOR, value);
}

/**
 * Slot (De-)materialization
 * 
 * @param value Color is an immutable variant of the object.
 * Sets Slot SLOT_BACKGROUNDCOLOR to 'value'.
 * @return The whole instance, this one remains immutable.
 * @ontology type Color
 */
public ClassifierStyle isetBackgroundColor(Color value)
{
    // Works on a deep clone, so this instance stays unchanged and only the returned copy holds the
    // new value.
    ClassifierStyle clone = (ClassifierStyle)deepClone();
    clone.put(SLOT_BACKGROUNDCOLOR, value);
    return clone;
}

/**
 * Slot (De-)materialization
 * 
 * @ontology type Color
 */
public Color getBackgroundColor()
{
    // The cast throws a ClassCastException if the slot holds a value that is not a Color.
    return (Color)get(SLOT_BACKGROUNDCOLOR);            
}

/**
 * Slot (De-)materialization
 * 
 * Sets Slot SLOT_DEFAULTDIMENSION to 'value'
 * 
 * @param value Dimension
 * @ontology type Dimension
 */
public void setDefaultDimension (Dimension value)
{
    put (SLOT_DEFAULTDIMENSION, value);
}

/**
 * Slot (De-)materialization
 * 
 * @param value Dimension is an immutable variant of the object.
 * Sets Slot SLOT_DEFAULTDIMENSION to 'value'.
 * @return The whole instance, this one remains immutable.
 * @ontology type Dimension
 */
public ClassifierStyle isetDefaultDimension(Dimension value)
{
    // Works on a deep clone, so this instance stays unchanged.
    ClassifierStyle clone = (ClassifierStyle)deepClone();
    clone.put(SLOT_DEFAULTDIMENSION, value);
    return clone;
}

/**
 * Slot (De-)materialization
 * 
 * @ontology type Dimension
 */
public Dimension getDefaultDimension()
{
    // The cast throws a ClassCastException if the slot holds a value that is not a Dimension.
    return (Dimension)get(SLOT_DEFAULTDIMENSION);            
}

/**
 * Slot (De-)materialization
 * 
 * Sets Slot SLOT_FIGURESHAPE to 'value'
 * 
 * @param value FigureShape
 * @ontology type FigureShape
 */
public void setFigureShape (FigureShape value)
{
    put (SLOT_FIGURESHAPE, value);
}

/**
 * Slot (De-)materialization
 * 
 * @param value FigureShape is an immutable variant of the object.
 * Sets Slot SLOT_FIGURESHAPE to 'value'.
 * @return The whole instance, this one remains immutable.
 * @ontology type FigureShape
 */
public ClassifierStyle isetFigureShape(FigureShape value)
{
    // Works on a deep clone, so this instance stays unchanged.
    ClassifierStyle clone = (ClassifierStyle)deepClone();
    clone.put(SLOT_FIGURESHAPE, value);
    return clone;
}

/**
 * Slot (De-)materialization
 * 
 * @ontology type FigureShape
 */
public FigureShape getFigureShape()
{
    return (FigureShape)get(SLOT_FIGURESHAPE);            
}

/**
 * Slot (De-)materialization
 * 
 * Sets Slot SLOT_LINECOLOR to 'value'
 * 
 * @param value Color
 * @ontology type Color
 */
public void setLineColor (Color value)
{
    put (SLOT_LINECOLOR, value);
}

/**
 * Slot (De-)materialization
 * 
 * @param value Color is an immutable variant of the object.
 * Sets Slot SLOT_LINECOLOR to 'value'.
 * @return The whole instance, this one remains immutable.
 * @ontology type Color
 */
public ClassifierStyle isetLineColor(Color value)
{
    // Works on a deep clone, so this instance stays unchanged.
    ClassifierStyle clone = (ClassifierStyle)deepClone();
    clone.put(SLOT_LINECOLOR, value);
    return clone;
}

/**
 * Slot (De-)materialization
 * 
 * @ontology type Color
 */
public Color getLineColor()
{
    return (Color)get(SLOT_LINECOLOR);            
}

/**
 * Slot (De-)materialization
 * 
 * Sets Slot SLOT_LINESTYLE to 'value'
 * 
 * @param value LineStyle
 * @ontology type LineStyle
 */
public void setLineStyle (LineStyle value)
{
    put (SLOT_LINESTYLE, value);
}

/**
 * Slot (De-)materialization
 * 
 * @param value LineStyle is an immutable variant of the object.
 * Sets Slot SLOT_LINESTYLE to 'value'.
 * @return The whole instance, this one remains immutable.
 * @ontology type LineStyle
 */
public ClassifierStyle isetLineStyle(LineStyle value)
{
    // Works on a deep clone, so this instance stays unchanged.
    ClassifierStyle clone = (ClassifierStyle)deepClone();
    clone.put(SLOT_LINESTYLE, value);
    return clone;
}

/**
 * Slot (De-)materialization
 * 
 * @ontology type LineStyle
 */
public LineStyle getLineStyle()
{
    return (LineStyle)get(SLOT_LINESTYLE);            
}

/**
 * Typesafe getter
 * @param message is the AclMessage to get an ClassifierStyle out of.
 * @return the resulting Action or Predicate; null if not possible.
 */
public static ClassifierStyle fromAclMessage(AclMessage message) {
ClassifierStyle slTemp = null;
// The message result is tried first, then the predicate. Returns null when neither yields a
// ClassifierStyle.
slTemp = (ClassifierStyle)Sl0Creator.getTypesafeResult(ClassifierStyle.class, message, false);
if (slTemp == null) {
    slTemp = (ClassifierStyle)Sl0Creator.getTypesafePredicate(ClassifierStyle.class, message);
        }
return slTemp;
}





}
