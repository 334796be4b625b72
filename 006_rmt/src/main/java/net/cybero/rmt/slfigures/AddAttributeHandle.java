/*
 * Draws a small square handle with a plus sign and, on a single click, opens a popup menu listing
 * the attributes the owning SLModelFigure reports as known; choosing an entry adds that attribute
 * to the owner. An attribute whose value is a Collection, other than a VTSequence, becomes a
 * submenu with one item per element. Each menu item is mapped to its attribute, so one shared
 * listener can work out which attribute was picked from the event source alone. The owner must be
 * an SLModelFigure, because it is cast to that type on every click.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.gui.ClickHandle;
import de.elririo.gui.TokenHandle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class AddAttributeHandle extends ClickHandle implements TokenHandle {

	/**
	 * Fixed 9x9 size, matching the 9x9 rectangles KVTFigure.handles passes in.
	 */
	private static final Dimension SIZE = new Dimension(9, 9);
	public static Logger logger = Logger.getLogger(AddAttributeHandle.class);

	public static Dimension getSize() {
		return SIZE;
	}
	
	public AddAttributeHandle(Figure owner, Rectangle box) {
		super(owner, Color.WHITE, Color.black, box);
	}
	
	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
		super.invokeStart(e, x, y, view);
		// Only single clicks open the menu; a double click has click count 2 and does nothing
		// beyond the superclass handling.
		if(e.getClickCount() == 1) {
			SLModelFigure owner = (SLModelFigure)owner();
			JPopupMenu popup = new JPopupMenu();
			HashMap<JMenuItem, SLFigureAttribute> attMap = new HashMap<>();
			Set<SLFigureAttribute> knownAttributes = owner.getKnownAttributes();
			for (SLFigureAttribute att : knownAttributes) {
				// VTSequence is a Collection, but it is offered as one item instead of a submenu.
				if(att.getValue() instanceof Collection && !(att.getValue() instanceof VTSequence)) {
					Collection atts = (Collection)att.getValue();
					JMenu subMenu = new JMenu(att.getPreviewText());
					for (Object val : atts) {
						// Elements are cast to SLFigureAttribute; KVTFigure.getKnownAttributes
						// fills such collections with KVTFigureAttribute objects.
						JMenuItem menuItem = new JMenuItem(((SLFigureAttribute)val).getPreviewText());
                        attMap.put(menuItem, (SLFigureAttribute) val);
                        subMenu.add(menuItem);
					}
					popup.add(subMenu);
				} else {
					JMenuItem menuItem = new JMenuItem(att.getPreviewText());
	                attMap.put(menuItem, att);
	                popup.add(menuItem);
				}
            }

            // One listener serves every item, including submenu items, because they are all in
            // attMap.
            AttributeChangeListener acl = new AttributeChangeListener(owner, attMap);
            for (Map.Entry<JMenuItem, SLFigureAttribute> me : attMap.entrySet()) {
                me.getKey().addActionListener(acl);
            }

            // The view container is cast to JFrame to serve as the popup's parent component.
            popup.show((JFrame) DrawPlugin.getGui().getViewContainer(view.drawing()), x, y);
            popup.setVisible(true);
		}
	}
	
	public void draw(Graphics g) {
		Rectangle fsbox = owner().displayBox();
		// The handle box is relative to the owner's display box, so the graphics origin is shifted
		// there and shifted back at the end.
		g.translate(fsbox.x, fsbox.y);
		  
		Rectangle r = displayBox();
		g.setColor(Color.black);
		g.drawRect(r.x, r.y, r.width, r.height);
		// The plus sign is drawn through the box centre; for a box at 0,0 sized 9x9, ym is 4 and
		// the horizontal line runs from x 0 to 8.
		int ym = box.y + box.height / 2;
		g.drawLine(box.x, ym, box.x + box.width - 1, ym);
		int xm = box.x + box.width / 2;
		g.drawLine(xm, box.y, xm, box.y + box.height - 1);
		g.translate(-fsbox.x, -fsbox.y);
	}
	
	private class AttributeChangeListener implements ActionListener {

        private SLModelFigure _owner;
        private Map<JMenuItem, SLFigureAttribute> _attributesMap;

        public AttributeChangeListener(SLModelFigure owner,
                Map<JMenuItem, SLFigureAttribute> attributesMap) {
            _owner = owner;
            _attributesMap = attributesMap;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The clicked menu item is the map key, so this finds exactly the attribute that item
            // was built for.
            _owner.addAttribute(_attributesMap.get(e.getSource()));
        }
    }
}
