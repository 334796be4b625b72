/*
 * Shows a GenericKVT as a white box. In structured mode it has a bold frame-name header and one
 * KVPairFigure row per key; in text mode it is a single editable SL text. Every change (key
 * rename, value edit, frame edit, whole-text replacement, added attribute, retraction or mode
 * toggle) first updates the kvt field and then calls buildFigure. buildFigure discards all
 * children and recreates them from the kvt, so the kvt is the only state the display is built
 * from. A nested KVT value becomes a child KVTFigure linked to its row, and frame edits are sent
 * up through that row. The figure also serves as a node for a Classifier and is stored as its
 * display box followed by the KVT's SL text.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.shadow.SyntaxException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import net.cybero.rmt.NodeFigure;
import net.cybero.rmt.NodeFigureFactory;
import net.cybero.rmt.RetractionHandle;
import net.cybero.rmt.ToggleRepresentationHandle;
import net.cybero.rmt.extras.RMTUtils;
import net.cybero.rmt.ontology.Classifier;

import org.apache.log4j.Logger;

public class KVTFigure extends SLModelFigure implements RetractableFigure, NodeFigure, NodeFigureFactory {

	public static Logger logger = Logger.getLogger(KVTFigure.class);
	/**
	 * When true, only the header is built and the add-attribute handle is not offered.
	 */
	private boolean retracted = false;
	private GenericKVT kvt;
	private boolean textMode = false;
	/**
	 * The row that holds this figure when it is a nested value, or null at top level; it decides
	 * how notifyFrameChanged applies an edit.
	 */
	private KVPairFigure _parentFigure;
	private static final int INSET = 5;

	/**
	 * Leaves kvt null, so read must run before the figure is built.
	 */
	public KVTFigure() {
	}

	public KVTFigure(GenericKVT kvt) {
		this.kvt = kvt;
		buildFigure();
	}	
	
	public void buildFigure() {
        willChange();
        // Children are cleared first, so repeated rebuilds never stack duplicate rows.
        removeAll();
        
        if(textMode) {
        	KVTTextFigure textFigure = new KVTTextFigure(kvt.toString());
        	textFigure.setKVTFigure(this);
        	add(textFigure);
        } else {
        	addHeadFigure();
        
	       	// With an empty KVT or when retracted, only the header is shown.
	       	if ((kvt.size() > 0) && !retracted) {
	            for (Iterator it = kvt.keySet().iterator() ; it.hasNext() ; ) {
	            	PairElement keyPair = (PairElement) it.next();
	            	Object val = kvt.get(keyPair);
	            	KeyTextFigure keyFigure = new KeyTextFigure(keyPair.getUnqualified().toString());
	            	KVPairFigure keyValueFigure = new KVPairFigure(keyFigure);
	            	keyFigure.setPairFigure(keyValueFigure);
	            	TextFigure sepFigure = new TextFigure(" = ");
	            	sepFigure.setReadOnly(true);
	            	keyValueFigure.add(sepFigure);
	            	Figure valFigure;
	            	// The value type picks the figure: a nested KVT gets a linked KVTFigure, a VT
	            	// gets a VTFigure carrying the slot's type requirement, and anything else
	            	// becomes plain editable text.
	            	if (val instanceof GenericKVT) {
	            		valFigure = new KVTFigure((GenericKVT)val);
	            		((KVTFigure)valFigure).setParent(keyValueFigure);
	            	} else
	            		if(val instanceof GenericVT) {
	            			valFigure = new VTFigure((GenericVT)val);
	            			((VTFigure)valFigure).setTypeRequirements(kvt.getTypeRequirement(keyPair));
	            		} else {
	            			valFigure = new ValueTextFigure(val.toString());
	            			((ValueTextFigure)valFigure).setParentFigure(keyValueFigure);
	            		}                  		
	            	keyValueFigure.add(valFigure);
	            	keyValueFigure.setParent(this);
	                add(keyValueFigure);
	            }
	        }
        
	        // Layout runs only in structured mode.
	        layout();
        }
        changed();
        moveBy(0, 0);
    }
	
	 protected void addHeadFigure() {
		 	// Read-only three-space padding on both sides of the frame name.
		 	TextFigure tf = new TextFigure("   ");
		 	tf.setReadOnly(true);
	    	HeadFigure hf = new HeadFigure(tf);
	    	HeadTextFigure htf = new HeadTextFigure(this, kvt.getFrame());
	    	htf.setAttribute("FontStyle", new Integer(java.awt.Font.BOLD));
	    	hf.add(htf);
	    	TextFigure tf2 = new TextFigure("   ");
	    	tf2.setReadOnly(true);
	    	hf.add(tf2);
	    	add(hf);
	    }
	 
	 /**
	  * A layout is due whenever the current size differs from the size computed from the children.
	  */
	 protected boolean needsLayout() {
        return !size().equals(calcExtent());
    }
	 
	 public void draw(Graphics g) {
		drawFrame(g);
		super.draw(g);
	 }
	 
	 public void drawFrame(Graphics g) {
		 Rectangle r = displayBox();
		 Graphics2D g2 = (Graphics2D)g;
		 Shape s = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
		 g2.setColor(Color.WHITE);
		 g2.fill(s);
		 g2.setColor(new Color(5));
		 g2.draw(s);
		 if(!textMode) {
			 // Line under the header, 20 pixels below the top edge; there is no header in text
			 // mode.
			 g2.drawLine(r.x, r.y+20, r.x+r.width, r.y+20);
		 }		 
	 }
	 
	 /**
	  * Every child gets the width of the widest child, and the children are stacked top to bottom
	  * from the inset. The final size comes from calcExtent, not from the heights added up in the
	  * loop. For example, with children of 80x20 and 60x15 at y 0, the first spans y 5 to 25 and
	  * the second y 30 to 45. calcExtent then gives a height of 10+25+20=55 and a width of
	  * max(10,90,70)=90.
	  */
	 protected void layout() {
	        Dimension extent = calcExtent();
	        fDisplayBox.width = extent.width + INSET*2;
	        fDisplayBox.height = extent.height + INSET*2;
	        
	        int maxWidth = 0;
	        
	        for (Enumeration figEnum = figures() ; figEnum.hasMoreElements() ; ) {
                Figure fig = (Figure) figEnum.nextElement();
                maxWidth = Math.max(maxWidth, fig.size().width);
            }
	        
	        Enumeration figenumeration = figures();
	        Point location = fDisplayBox.getLocation();
	        location.x += INSET;
	        location.y += INSET;
	        while (figenumeration.hasMoreElements()) {
	            displayBox();
	            Figure figure = (Figure)figenumeration.nextElement();
	            Dimension figureDim = figure.size();
	            
	            if(figure instanceof KVPairFigure) {
	            	// For rows, a freshly computed extent is used in place of the current size,
	            	// because the row's size can be stale before it is laid out.
	            	figureDim = ((KVPairFigure)figure).calcExtent();
	            }
	            Point corner = new Point(location.x + maxWidth, location.y + figureDim.height);
	            figure.basicDisplayBox(location, corner);
	            fDisplayBox.height += figureDim.height + INSET;
	            location.y += figureDim.height + INSET;
	        }

	        extent = calcExtent();
	        fDisplayBox.width = extent.width;
	        fDisplayBox.height = extent.height;
	        super.layout();
	    }
	 
	 /**
	  * Height adds up each child's height plus a 5-pixel gap on top of a 10-pixel base; width is
	  * the widest child plus 10.
	  */
	 public Dimension calcExtent() {
		 Enumeration figenumeration = figures();
	        Dimension extent = new Dimension(0,0);
	        extent.height += INSET*2;
	        extent.width += INSET*2;
	        while (figenumeration.hasMoreElements()) {
	            Figure figure = (Figure)figenumeration.nextElement();
	            Dimension figureDim = figure.size();
	            extent.height += figureDim.height + INSET;
	            extent.width = Math.max(extent.width, figureDim.width + INSET*2);
	        }
	        return extent;
	    }
	
	public void toggleRetraction() {
		retracted = !retracted;
		buildFigure();
	}
	
	/**
	 * Handle rectangles are relative to this figure's display box. The toggle handle sits 11
	 * pixels in from the top-right corner, so a width of 100 puts it at x 89. The add handle fills
	 * the bottom-right corner.
	 */
	public Vector handles() {
        Vector handles = super.handles();
        int wi = RetractionHandle.getSize().width;
        int he = RetractionHandle.getSize().height;
        handles.addElement(new ToggleRepresentationHandle(this, new Rectangle(
                this.fDisplayBox.width - 11, 2, 9, 9)));
        if(!textMode) {
	        handles.addElement(new RetractionHandle(this,
	                new Rectangle(5, 7, wi, he), retracted));
	        if(!retracted) {
	        	handles.addElement(new AddAttributeHandle(this,
	        			new Rectangle(this.fDisplayBox.width - 9, this.fDisplayBox.height - 9, 9, 9)));
	        }
        }
        return handles;
        
    }

	@Override
	public Set<SLFigureAttribute> getKnownAttributes() {
		Set<SLFigureAttribute> attributes = new HashSet<SLFigureAttribute>();
		for (Object o : kvt.getKnownKeys()) {
			if(o instanceof PairElement) {
				PairElement pe = (PairElement)o;
				Class[] cl = kvt.getTypeRequirement(pe);
				if(cl[0] == String.class) {
					attributes.add(new KVTFigureAttribute(pe.getUnqualified().toString(), pe.getUnqualified().toString()));
				} else if(cl[0] == Integer.class) {
					attributes.add(new KVTFigureAttribute(pe.getUnqualified().toString(), new Integer(1)));
				} else if(cl[0] == Float.class) {
					attributes.add(new KVTFigureAttribute(pe.getUnqualified().toString(), new Float(1.0f)));
				} else {					
					try {
						if(!Modifier.isAbstract(cl[0].getModifiers())) {
							attributes.add(new KVTFigureAttribute(pe.getUnqualified().toString(), cl[0].newInstance()));
						} else {
							Set<KVT> concreteSubclasses = RMTUtils.getConcreteSubclasses(cl[0]);
							attributes.add(new KVTFigureAttribute(pe.getUnqualified().toString(),
									concreteSubclasses
								      .stream()
								      .map(kvt -> new KVTFigureAttribute(pe.getUnqualified().toString(), kvt))
								      .collect(Collectors.toSet())));							
						}
					} catch (InstantiationException e) {
						 logger.warn("Could not instantiate known attribute: " + e.getMessage());
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return attributes;
	}

	@Override
	public void addAttribute(SLFigureAttribute attribute) {
		// Only KVTFigureAttribute carries a key; any other attribute is logged and ignored.
		if(attribute instanceof KVTFigureAttribute) {
			KVTFigureAttribute kfa = (KVTFigureAttribute)attribute;
			this.addAttribute(kfa.getKey(), kfa.getValue());
		} else {
			logger.error("Can not add attribute of incompatible type to KVTFigure.");
		}
	}

	public void addAttribute(String key, Object value) {
		kvt.put(key, value);
		buildFigure();		
	}

	public void notifyKeyTextChanged(String oldText, String newText) throws SyntaxException {
		// A rename stores the value under the new key before removing the old one, so if put
		// rejects the value for the new slot, the old entry is still there. For example, renaming
		// age to years moves its value, while an empty name deletes the entry.
		Object o = kvt.get(oldText);
		
		// an empty key removes the attribute
		if(newText.length() > 0) {		
			logger.debug("oldtext: " + oldText + " newtext: " + newText + " object: " + o + " class: " + o.getClass());
			try {
				kvt.put(newText, o);
				kvt.remove(oldText);
			} catch(IllegalArgumentException e) {
				// put signals a value that does not fit the slot with an IllegalArgumentException,
				// which is turned into a message the GUI shows.
				throw new SyntaxException("The attribute value \"" + o.toString() + "\" is not compatible with the slot \"" + newText + "\"." +
						"\nChange the attribute value first." +
						"\n" + e.getMessage());
			}
		} else {
			kvt.remove(oldText);
		}
		
		buildFigure();
	}
	
	/**
	 * The key is removed first, so an empty text deletes the attribute. Otherwise the text is
	 * tried in order as a KVT, a value tuple, a Float, an Integer and finally a plain String. For
	 * example, "3" parses as Float 3.0; if the slot rejects it, newVal goes back to null and
	 * Integer 3 is tried next.
	 */
	public void notifyValueTextChanged(String key, String newText) throws SyntaxException {
		kvt.get(key);
		kvt.remove(key);
		
		if(newText.length() > 0) {		
			Object newVal = null;
			
			try {
				Sl1Parser parser = new Sl1Parser(newText);
				newVal = (GenericKVT)parser.keyValueTuple();
			} catch (ParseException e) {}
			
			if(newVal == null) {
				try {
					Sl1Parser parser = new Sl1Parser(newText);
					newVal = parser.valueTuple();
				} catch (ParseException e) {}
			}
			
			if(newVal == null) {
				try {
					newVal = Float.parseFloat(newText);
					kvt.put(key, newVal);
				} catch (NumberFormatException e) {
				} catch (IllegalArgumentException e2) {
					newVal = null;
				}
			}
			
			if(newVal == null) {
				try {
					newVal = Integer.parseInt(newText);
					kvt.put(key, newVal);
				} catch (NumberFormatException e) {
				} catch (IllegalArgumentException e2) {
					newVal = null;
				}
			}
			
			// If no typed reading is accepted, the raw text is stored. If the slot rejects it, the
			// exception is thrown after the key was already removed and before buildFigure runs.
			if(newVal == null) {
				try {
					kvt.put(key, newText);
				} catch(IllegalArgumentException e) {
					throw new SyntaxException("The attribute value \"" + newText + "\" is not compatible with the slot \"" + key + "\"." +
							"\n" + e.getMessage());
				}
			} else {
				try {
					kvt.put(key, newVal);
				} catch(IllegalArgumentException e) {
					throw new SyntaxException("The attribute value \"" + newText + "\" is not compatible with the slot \"" + key + "\"." +
							"\n" + e.getMessage());
				}
			}
		}
		
		buildFigure();
	}

	@Override
	public void toggleRepresentation() {
		textMode = !textMode;
		buildFigure();		
	}

	/**
	 * Called by the text-mode figure with a freshly parsed KVT that replaces the current one.
	 */
	public void notifyKVTChanged(KVT kvt) {
		this.kvt = (GenericKVT)kvt;
		buildFigure();
		
	}

	/**
	 * The new frame replaces the first match of the old frame in the SL string; replaceFirst
	 * treats the old frame as a regular expression. For a nested figure, the parent row receives
	 * the whole rewritten text as a value edit, and the parent rebuilds. At top level, the text is
	 * reparsed into kvt and no rebuild happens here.
	 */
	public void notifyFrameChanged(String newText) throws SyntaxException {
		String kvtS = kvt.toString();
		if(_parentFigure != null) {
			_parentFigure.notifyValueTextChanged(kvtS, kvtS.replaceFirst(kvt.getFrame(), newText));
		} else {
			Sl1Parser parser = new Sl1Parser(kvtS.replaceFirst(kvt.getFrame(), newText));
			try {
				kvt = (GenericKVT)parser.keyValueTuple();
			} catch (ParseException e) {
				throw new SyntaxException("The frame \"" + newText + "\" could not be parsed to a KVT.");
			}
		}		
		
	}

	@Override
	public void read(StorableInput dr) throws IOException {
		fDisplayBox = new Rectangle(
                        dr.readInt(), dr.readInt(),
                        dr.readInt(), dr.readInt() );
        String kvtString = "";
        try {
            kvtString = dr.readString();
            kvt = (GenericKVT) new Sl1Parser(kvtString).keyValueTuple();
            buildFigure();
        }
        catch (IOException e) {
            logger.error("Figure expected!" + e);
        }
        catch (ParseException e) {
            logger.error("Could not parse stored text! \n" + kvtString + "\n" + e);
        }		
	}
	
	public GenericKVT getKvt() {
		return kvt;
	}
	
	@Override
	public void write(StorableOutput dw) {
		dw.writeInt(fDisplayBox.x);
		dw.writeInt(fDisplayBox.y);
		dw.writeInt(fDisplayBox.width);
		dw.writeInt(fDisplayBox.height);
		dw.writeString(kvt.toString());
	}

	@Override
	public NodeFigure createNodeFigure(Classifier c) {
		return new KVTFigure(c);
	}

	@Override
	public Classifier getClassifier() {
		// Works only when the kvt is a Classifier; otherwise the cast throws ClassCastException.
		return (Classifier)getKvt();
	}

	@Override
	public String getId() {
		return getClassifier().getId();
	}

	@Override
	public void setId(String id) {
		// not necessary
		
	}

	@Override
	public void update(Classifier cl) {
		// not necessary
		
	}

	/**
	 * Links a nested figure to the row that holds it, so frame edits are sent up through that row.
	 */
	private void setParent(KVPairFigure keyValueFigure) {
		_parentFigure = keyValueFigure;
		
	}

	
	
}
