package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.FilterContainer;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.StorableInput;

import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.ErrorHolder;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DiagramChangeListener;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramException;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.DiagramModellSelectionListener;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;
import de.elririo.agent.modeller.diagram.agent.AgentRelationVerifyer;
import de.elririo.agent.modeller.diagram.view.arrows.CommentLineConnection;
import de.elririo.agent.modeller.diagram.view.arrows.LabelFigure;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;
import de.elririo.agent.modeller.diagram.view.figures.EntryFigure;
import de.elririo.agent.modeller.diagram.view.figures.SectionFigure;
import de.elririo.agent.modeller.diagram.view.figures.UMLNoteFigure;
import de.elririo.gui.GuiPlugin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keeps figures and a DiagramModell in step. Element figures added or removed here are added to or
 * removed from the model's diagram. The drawing listens to the model for selection and changes,
 * and passes clicks on its view to figures that implement MASDiagramDrawingListener.
 */
public class MASDiagramDrawing extends StandardDrawing implements MouseListener,
	DiagramModellSelectionListener, DiagramChangeListener

{

    DiagramModell diagramModell;
    JPopupMenu popupMenu;
    ArrayList masDiagramDrawingListenerList = new ArrayList();

    private final int INHERITANCE_STRATEGY = 1;
    private final int CIRCLE_STRATEGY = 2;
    private final int BOX_STRATEGY = 3;
    private final int WHITESPACE_OFFSET = 30;

    public static Logger logger = Logger.getLogger(MASDiagramDrawing.class);
    private static FilterContainer filterContainer;
    private StandardDrawingView view;

    public static final Color DIAGRAMELEMENT_SELECTION_COLOR = Color.white;
    public static final Color DIAGRAMELEMENT_NORMAL_COLOR = Color.white;
    public static final Color SECTION_SELECTION_COLOR = new Color(37, 203, 203);
    public static final Color SECTION_NORMAL_COLOR = new Color(80, 158, 164);

    private boolean makeFromObjects = false;
    private boolean readStorable = false;

    Thread mouseListenerAdder;

    /**
     * The view is not needed here. A background thread looks it up later and attaches the mouse
     * listener; see MouseListenerAdder.
     */
    public MASDiagramDrawing() {
	diagramModell = new DiagramModell();
	diagramModell.addDiagramModellSelectionListener(this);
	popupMenu = new JPopupMenu();

	Thread mouseListenerAdder = new Thread(new MouseListenerAdder());
	mouseListenerAdder.start();

	diagramModell.addDiagramChangeListener(this);
    }

    public void setDrawingView(StandardDrawingView view) {
	this.view = view;

    }

    /**
     * makeFromObjects stays true while figures are built, so add() does not register elements that
     * already belong to the new model's diagram. The change listener is attached only after
     * building, so change notifications from the new model are not received during it.
     */
    public void setDiagramModell(DiagramModell diagramModell) {
	makeFromObjects = true;
	this.diagramModell.removeDiagramChangeListener(this);
	this.diagramModell.removeDiagramModellSelectionListener(this);
	this.diagramModell = diagramModell;
	this.diagramModell.addDiagramModellSelectionListener(this);
	makeDiagram(BOX_STRATEGY);
	makeFromObjects = false;
	this.diagramModell.addDiagramChangeListener(this);

    }

    public DiagramModell getDiagramModell() {
	return diagramModell;
    }

    /**
     * Places element figures, draws configured relations between them, and adds a note figure for
     * every comment. Last, it removes whatever AgentRelationVerifyer reports. Only BOX_STRATEGY
     * places element figures; any other value adds none, so relation lines find no ends among new
     * figures.
     */
    private void makeDiagram(int strategy) {

	int width = displayBox().width;
	int height = displayBox().height;

	ArrayList elements = diagramModell.getDiagram().getAllDiagramElemets();
	ArrayList relationsList = new ArrayList();

	// A relation may be listed by more than one element; contains() keeps a single copy so each
	// gets one line.
	for (int j = 0; j < elements.size(); j++) {
		ArrayList rList = ((DiagramElement) elements.get(j)).getAllRelations();
		for (int i = 0; i < rList.size(); i++) {
			if (!relationsList.contains(rList.get(i)))
				relationsList.add(rList.get(i));
		}
	}

	switch (strategy) {

	case BOX_STRATEGY:

		// Square grid filled row by row. For example, 10 elements give ceil(sqrt(10)) = 4, so a
		// 4x4 grid with the last row partly used. With 0 elements the raster is 0 and nothing is
		// placed.
		int raster = (int) Math.ceil(Math.sqrt(elements.size()));
		int elementCount = 0;

		int x = 0, y = 0;

		DiagramElementFigure dF = null;
		for (int i = 0; i < raster; i++) {
		x = 0;
		for (int j = 0; j < raster; j++) {
		    if (elementCount < elements.size()) {

			dF = new DiagramElementFigure();

			dF.setDiagramElement((DiagramElement) elements
				.get(elementCount));

			// x restarts at 0 for each row and grows by figure width plus 30. Columns line up only
			// when the figures in them have equal widths.
			Point p = new Point(x + WHITESPACE_OFFSET, y
				+ WHITESPACE_OFFSET);

			dF.displayBox(p, p);

			add(dF);
			elementCount++;

			x += (WHITESPACE_OFFSET + dF.displayBox().width);
		    } // end of if ()

		} // end of for ()
		// The row height is taken from the last figure placed in the row, not the tallest one.
		y += (WHITESPACE_OFFSET + dF.displayBox().height);
		} // end of for ()
		break;

	default:

	} // end of switch ()

	try {
		// For each configured relation name, every relation with that name gets a line of the
		// description's drawing class. That class is built by reflection, so it must be a
		// RelationLineConnection with a no-argument constructor. Relations whose name is not
		// configured get no line. Any exception stops all remaining lines but keeps the placed
		// figures.
		RelationDescription[] relationDescriptions = ModellerConfiguration
			.getInstance().getRelationDescriptions();
		for (int i = 0; i < relationDescriptions.length; i++) {

			RelationDescription rD = relationDescriptions[i];
			String name = rD.getName();

			for (int j = 0; j < relationsList.size(); j++) {

				Relation rel = (Relation) relationsList.get(j);

				if (rel.getName().equals(name)) {

					// adding the line

					Class relationConnectionClass = Class
						.forName(((RelationDescription) rD)
						.getDrawingClass().getName());

					RelationLineConnection rC = (RelationLineConnection) relationConnectionClass
						.newInstance();

					rC.setRelation(rel);
					rC.setModell(diagramModell);

					DiagramElement startElement = rel.getStartElement();
					DiagramElement endElement = rel.getEndElement();

					boolean startFound = false;
					boolean endFound = false;

					for (int k = 0; k < fFigures.size(); k++) {
						Figure f = (Figure) fFigures.get(k);
						if (!(f instanceof DiagramElementFigure))
							continue;

						// Both ends attach at the connector found 1 pixel inside the figure's
						// top-left corner. A relation from an element to itself matches the same
						// figure in both branches.
						if (startElement
							.equals(((DiagramElementFigure) f)
								.getDiagramElement())) {
							int x = ((DiagramElementFigure) f)
								.displayBox().x + 1;
							int y = ((DiagramElementFigure) f)
								.displayBox().y + 1;

							Connector fStartConnector = ((DiagramElementFigure) f)
								.connectorAt(x, y);

							rC.startPoint(x, y);
							rC.endPoint(x, y);
							rC.connectStart(fStartConnector);
							startFound = true;

						} // end of if ()

						if (endElement.equals(((DiagramElementFigure) f)
							.getDiagramElement())) {
							int x = ((DiagramElementFigure) f)
								.displayBox().x + 1;
							int y = ((DiagramElementFigure) f)
								.displayBox().y + 1;

							Connector fEndConnector = ((DiagramElementFigure) f)
								.connectorAt(x, y);

							rC.connectEnd(fEndConnector);
							endFound = true;
						} // end of if ()

					} // end of for ()

					// A line is only added when figures for both its ends are on the drawing;
					// otherwise it is dropped.
					if (startFound && endFound) {

						rC.updateConnection();

						add(rC);
					} // end of if ()

				} // end of if ()

			} // end of for ()

		} // end of for ()

	} catch (Exception e) {
		e.printStackTrace();
	} // end of try-catch

	// adding open comment connections

	FigureEnumeration elementsFigures = figures();

	// Every comment of an element, of its sections and of their entries becomes its own note
	// figure, joined to its owner by a comment line.
	while (elementsFigures.hasMoreElements()) {
		Figure eF = (Figure) elementsFigures.nextFigure();
		if (eF instanceof DiagramElementFigure) {

			String[] comments = ((DiagramElementFigure) eF).getDiagramElement().getAllComments();
			for (int j = 0; j < comments.length; j++) {
				UMLNoteFigure noteFig = new UMLNoteFigure(false);
				noteFig.setText(comments[j]);
				add(noteFig);
				CommentLineConnection cC = new CommentLineConnection();
				addConnection(noteFig, eF, cC);
			} // end of for ()

			FigureEnumeration sectionsFigures = eF.figures();
			while (sectionsFigures.hasMoreElements()) {
				Figure sF = (Figure) sectionsFigures.nextFigure();
				if (sF instanceof SectionFigure) {

					comments = ((SectionFigure) sF).getDiagramSection().getAllComments();
					for (int j = 0; j < comments.length; j++) {
						UMLNoteFigure noteFig = new UMLNoteFigure(false);
						noteFig.setText(comments[j]);
						add(noteFig);
						CommentLineConnection cC = new CommentLineConnection();
						addConnection(noteFig, sF, cC);
					} // end of for ()

					FigureEnumeration entryFigures = sF.figures();

					while (entryFigures.hasMoreElements()) {
						Figure entryF = (Figure) entryFigures.nextFigure();

						if (entryF instanceof EntryFigure) {
							comments = ((EntryFigure) entryF).getDiagramEntry()
								.getAllComments();

							for (int j = 0; j < comments.length; j++) {
								UMLNoteFigure noteFig = new UMLNoteFigure(
									false);
								noteFig.setText(comments[j]);
								add(noteFig);
								CommentLineConnection cC = new CommentLineConnection();
								addConnection(noteFig, entryF, cC);
							} // end of for ()

						} // end of if ()

					} // end of while ()

				} // end of if ()

			} // end of while ()

		} // end of if ()

	} // end of while ()

	// Runs after all lines and notes exist, so the verifier sees the whole drawing.
	AgentRelationVerifyer agentDependencyVerifyer = new AgentRelationVerifyer(
		this);

	Figure[] figuresToRemove = agentDependencyVerifyer
		.getFiguresToRemove();

	for (int i = 0; i < figuresToRemove.length; i++)
		remove(figuresToRemove[i]);

    }

    /**
     * Joins start to end at the connectors 1 pixel inside each figure's top-left corner. The line
     * is routed and made to show its connectors before it is added.
     */
    private void addConnection(Figure start, Figure end,
	    LineConnection connection) {
	int x = start.displayBox().x + 1;
	int y = start.displayBox().y + 1;

	Connector fStartConnector = start.connectorAt(x, y);

	connection.startPoint(x, y);
	connection.endPoint(x, y);
	connection.connectStart(fStartConnector);

	x = end.displayBox().x + 1;
	y = end.displayBox().y + 1;

	Connector fEndConnector = end.connectorAt(x, y);

	connection.connectEnd(fEndConnector);

	connection.updateConnection();

	connection.connectorVisibility(true);

	add(connection);

    }

    /**
     * Counts relations per element figure and picks the one with most. Only a strictly larger
     * count replaces the pick, so ties keep the first.
     */
    private void makeCircleStrategie(ArrayList diagramFiguresList) {
	// counts the relations

	int[] relCounter = new int[diagramFiguresList.size()];
	DiagramElementFigure elementWithTheHighestCountOfRelations = null;
	int top = 0;

	for (int i = 0; i < diagramFiguresList.size(); i++) {

	    relCounter[i] = ((DiagramElementFigure) diagramFiguresList.get(i))
		    .getDiagramElement().getAllRelations().size();

	    if (top < relCounter[i]) // got a new top
	    {
		top = relCounter[i];
		elementWithTheHighestCountOfRelations = (DiagramElementFigure) diagramFiguresList
			.get(i);

	    } // end of if ()

	} // end of for ()

	ArrayList rootRelsList = elementWithTheHighestCountOfRelations
		.getDiagramElement().getAllRelations();

    } // end of makeCircleStrategie

    /**
     * Also unregisters listener figures and drops element figures from the model's diagram. A
     * DiagramException there is only printed. diagramChanged may remove more figures, and each of
     * those removals comes back through here.
     */
    public Figure remove(Figure figure) {
	Figure fig = super.remove(figure);

	if (fig instanceof MASDiagramDrawingListener) {
		removeMASDiagramDrawingListener((MASDiagramDrawingListener) fig);
	}// end of if ()

	if (fig instanceof DiagramElementFigure) {
		try {

			diagramModell.getDiagram().removeDiagramElement(
				((DiagramElementFigure) fig).getDiagramElement());

		} catch (DiagramException e1) {
			e1.printStackTrace();
		} // end of try-catch

	}// end of if ()

	diagramChanged();

	return fig;
    }

    /**
     * Listener figures are registered. Element figures are also added to the model's diagram
     * unless the diagram is being built from the model. If the diagram rejects the element, the
     * figure is removed again and the message is shown.
     */
    public Figure add(Figure figure) {

	Figure fig = super.add(figure);

	if (fig instanceof MASDiagramDrawingListener) {
		addMASDiagramDrawingListener((MASDiagramDrawingListener) fig);

		if (fig instanceof DiagramElementFigure) {
			try {
				if (!makeFromObjects) {
					diagramModell
						.getDiagram()
						.addDiagramElement(
							((DiagramElementFigure) fig)
								.getDiagramElement());
				}// end of if ()
			} catch (DiagramException e1) {
				remove(fig);

				JOptionPane
				.showMessageDialog(new JFrame(), e1
						.getMessage(),
						"MAS-Diagram Error",
						JOptionPane.ERROR_MESSAGE);
			} // end of try-catch
		}// end of if ()
	}// end of if ()

	diagramChanged();
	return fig;

    }

    /**
     * Listeners are called in the order they were added.
     */
    private void fireMASDiagramDrawingEvent(MASDiagramDrawingEvent e) {

	for (int i = 0; i < masDiagramDrawingListenerList.size(); i++) {

		((MASDiagramDrawingListener) masDiagramDrawingListenerList
			.get(i)).masDiagramChanged(e);

	} // end of for ()

    }

    public void addMASDiagramDrawingListener(
	    MASDiagramDrawingListener diagramDrawingListener) {
	masDiagramDrawingListenerList.add(diagramDrawingListener);

    }

    public void removeMASDiagramDrawingListener(
	    MASDiagramDrawingListener diagramDrawingListener) {
	masDiagramDrawingListenerList.remove(diagramDrawingListener);
    }

    /**
     * mouseClicked Invoked when the mouse button has been clicked (pressed
     * and released) on a component. significance Its significance is to send
     * a MASDiagramDrawingEvent to listeners.
     * 
     * @param e
     *                a MouseEvent.
     */
    public void mouseClicked(MouseEvent e) {

	// Consumed events are ignored, and every handled click is consumed. Only click counts 1 and 2
	// send an event; other counts send nothing.
	if (e.isConsumed())
		return;

	if (e.getClickCount() == 2) {
		Point p = new Point(e.getX(), e.getY());
		fireMASDiagramDrawingEvent(new MASDiagramDrawingEvent(
			MASDiagramDrawingEvent.DOUBLECLICK_EVENT, p, this));
	} // end of if ()

	if (e.getClickCount() == 1) {
		Point p = new Point(e.getX(), e.getY());
		fireMASDiagramDrawingEvent(new MASDiagramDrawingEvent(
			MASDiagramDrawingEvent.SINGLECLICK_EVENT, p, this));
	} // end of if ()

	e.consume();

    }

    /**
     * mousePressed
     * 
     * @param e
     *                a MouseEvent.
     */
    public void mousePressed(MouseEvent e) {
	// Pressing on an element figure marks it selected and unmarks all other element figures.
	Figure figure = findFigure(e.getX(), e.getY());

	if (figure instanceof DiagramElementFigure) {
		DiagramElement diagramElement = ((DiagramElementFigure)
			figure).getDiagramElement();
		diagramElementSelected(diagramElement, null, null);
	} // end of if ()

    }

    /**
     * mouseReleased Invoked when a mouse button has been released on a
     * component.
     * 
     * @param e
     *                a MouseEvent.
     */
    public void mouseReleased(MouseEvent e) {

	// Relation handler errors are cleared on every release, even for events that are already
	// consumed.
	ErrorHolder errorHolder = EditorModel.getErrorHolder();
	if (errorHolder != null)
		errorHolder
			.removeErrors(RelationHandler.RELATIONHANDLER_ERROR_STRING);

	if (e.isConsumed())
		return;

	if (SwingUtilities.isRightMouseButton(e)) {
		// do the popups
		Point p = new Point(e.getX(), e.getY());

		Figure foundFigure = null;

		// The first element or note figure, in drawing order, whose box holds the point decides
		// the menu. An element gets its own actions, then a separator, then the default actions.
		// Empty space gets one creation entry per configured classifier. A note gets no menu.
		FigureEnumeration fgE = figures();
		while (fgE.hasMoreElements()) {
			Figure fig = fgE.nextFigure();
			if (fig instanceof DiagramElementFigure
				|| fig instanceof UMLNoteFigure) {
				if (fig.displayBox().getBounds().contains(p)) {

					foundFigure = fig;
					break;
				} // end of if ()

			} // end of if ()

		} // end of while ()

		if (foundFigure instanceof DiagramElementFigure) {

			// Listeners see a single click before the element's menu is built.
			fireMASDiagramDrawingEvent(new MASDiagramDrawingEvent(
				MASDiagramDrawingEvent.SINGLECLICK_EVENT, p,
				this));

			popupMenu = new JPopupMenu();

			ArrayList specificActionList = ((DiagramElementFigure) foundFigure)
				.getSpecificActionList(p);

			for (int i = 0; i < specificActionList.size(); i++) {

				popupMenu.add((Action) specificActionList.get(i));

			} // end of for ()

			popupMenu.addSeparator();

			ArrayList actionList = ((DiagramElementFigure) foundFigure)
				.getDefaultActionList();

			for (int i = 0; i < actionList.size(); i++) {

				popupMenu.add((Action) actionList.get(i));

			} // end of for ()

			Point origin = getMenuPosition(e.getX(), e.getY(), e
				.getComponent());
			popupMenu.show(e.getComponent(), origin.x, origin.y);

		} else if (!(foundFigure instanceof UMLNoteFigure)) {

			popupMenu = new JPopupMenu();
			String[] classifires = null;

			try {

				classifires = ModellerConfiguration.getInstance()
					.getModellerClassesClassifiers();

			} catch (Exception e1) {
				logger.error(e1);
				e1.printStackTrace();
			} // end of try-catch

			// If the configuration could not be read, no menu is shown.
			if (classifires != null) {

				for (int i = 0; i < classifires.length; i++) {

					popupMenu.add(new DiagramElementCreationAction(e
							.getPoint(), classifires[i]));
				} // end of for ()
				Point origin = getMenuPosition(e.getX(), e.getY(), e
					.getComponent());
				popupMenu.show(e.getComponent(), origin.x, origin.y);

			} // end of if ()

		} // end of if-else

	} // end of if ()

	e.consume();

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    /**
     * Returns a position in component coordinates. The screen coordinates are only used to decide
     * whether to flip the menu. For example, a point at screen x 1800 with a 200 pixel menu on a
     * 1920 pixel screen gives 2000 > 1920, so x moves left by 200. Vertically, 20 pixels of extra
     * margin are required.
     */
    Point getMenuPosition(int x, int y, Component c) {
	// Could be nicer:
	// Check, if there is enough room on the right side
	// If not, place the menu on the left side
	// Do the same with the top and the bottom.
	// Anyway this version works mostly
	Point origin = new Point(x, y);
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	SwingUtilities.convertPointToScreen(origin, c);
	Dimension pmSize = popupMenu.getSize();

	// if popupMenu.getSize() is called too early, it returns 0 as
	// x-size. Then calculate the preferredSize.

	if (pmSize.width == 0)
		pmSize = popupMenu.getPreferredSize();

	if (origin.x + pmSize.width > screenSize.width)
		x -= pmSize.width;

	if (origin.y + pmSize.height + 20 > screenSize.height)
		y -= pmSize.height;

	return new Point(x, y);
    } // end of getMenuPosition()

    /**
     * Menu item labelled "new " plus the classifier. It opens an editor on an entry with the
     * default name "name". A null result creates nothing. Otherwise a figure is placed at the
     * click point and added through add(), which registers it in the model.
     */
    class DiagramElementCreationAction extends AbstractAction {

	Point p;
	String classifire;

	public DiagramElementCreationAction(Point p, String classifire) {
		super("new " + classifire);
		this.p = p;
		this.classifire = classifire;
	}

	public void actionPerformed(ActionEvent e) {

		ClassifierEntryEditor cEditor = new ClassifierEntryEditor();
		ClassifierEntry classifierEntry = new ClassifierEntry(classifire,
			"name");

		classifierEntry = cEditor.editEntry(classifierEntry,
			MASDiagramDrawing.this.displayBox().getLocation());

		if (classifierEntry != null) {
			DiagramElement diagramElement = new DiagramElement(
				(ClassifierEntry) classifierEntry);
			DiagramElementFigure cF = new DiagramElementFigure();

			cF.setDiagramElement(diagramElement);

			cF.displayBox(p, p);

			add(cF);

		} // end of if ()

	}

    } // end of DiagramElementCreationAction

    public boolean isFigureSelected(Figure fig) {

	boolean retval = false;

	// The view is looked up through GuiPlugin on first use if it was not set.
	if (view == null) {
		GuiPlugin starter = GuiPlugin.getCurrent();
		view = (StandardDrawingView) starter.getView(this);
	} // end of if ()

	Vector selectedFigures = view.selection();

	for (int i = 0; i < selectedFigures.size(); i++) {
		if (selectedFigures.get(i).equals(fig)) {
			retval = true;
			break;
		} // end of if ()

	} // end of for ()

	return retval;

    }

    /**
     * readStorable keeps diagramChanged from running while the stored figures are read. The
     * elements of the read figures are then registered with a fresh model.
     */
    public void read(StorableInput dr) throws IOException {
	readStorable = true;
	super.read(dr);

	setDiagramModell(new DiagramModell());

	for (int i = 0; i < fFigures.size(); i++) {
		if (fFigures.get(i) instanceof DiagramElementFigure) {
			// A DiagramException for one element is logged, and the remaining elements are still
			// added.
			try {
				diagramModell.getDiagram().addDiagramElement(
					((DiagramElementFigure) fFigures.get(i))
						.getDiagramElement());
			} catch (DiagramException e) {
				logger.error(e);
				e.printStackTrace();
			} // end of try-catch

		} // end of if ()

	} // end of for ()

	readStorable = false;

    }

    /**
     * Polls GuiPlugin every 100 ms, up to 180000 ms (1800 tries), for the view showing this
     * drawing; without a GUI plug-in it waits for setDrawingView. If the view is found, the
     * drawing listens to its mouse events; if not, it never does. A palette is created for
     * editors other than AgentEditor. An interrupt is logged and polling continues.
     */
    private class MouseListenerAdder implements Runnable {

	public void run() {

		int timeBorder = 180000; // 3 minutes
		int timeCounter = 0;

		GuiPlugin starter = GuiPlugin.getCurrent();

		while (view == null && timeCounter < timeBorder) {
			try {
				Thread.sleep(100);
				timeCounter += 100;
			} catch (InterruptedException e) {
				logger.error(e);
				e.printStackTrace();
			} // end of try-catch
			if (view == null && starter != null) {
				if (((StandardDrawingView) starter.getView(MASDiagramDrawing.this)) != null)

					view = (StandardDrawingView) starter
					.getView(MASDiagramDrawing.this);
			} // end of if ()

		} // end of while ()

		if (view != null) {
			view.addMouseListener(MASDiagramDrawing.this);

			if (!(view.editor() instanceof AgentEditor)) {

				MASDiagramPaletteCreator dPC = MASDiagramPaletteCreator
					.getInstance();
				dPC.create(view.editor());
			} // end of if ()

		} // end of if ()

	} // end of run()

    } // end of MouseListenerAdder

    /**
     * While no container is stored, each call builds a new one from the MAD file filter.
     */
    public static FilterContainer getFilterContainer() {
	if (filterContainer == null)
		return new FilterContainer(KBETools.getMADFileFilter());
	else
		return filterContainer;
    } // getFilterContainer()

    /**
     * getDefaultFileFilter () returns the SimpleFileFilter that
     * is used as default choice.
     */
    public SimpleFileFilter getDefaultFileFilter() {
	return getFilterContainer().getDefaultFileFilter();
    } // getDefaultFileFilter()

    /**
     * getImportFileFilters () returns the collection of filter
     * descriptors that are determined to be importable file types.
     */
    public HashSet getImportFileFilters() {
	return getFilterContainer().getImportFileFilters();
    }

    /**
     * getExportFileFilters () returns the collection of filter
     * descriptors that are determined to be exportable file types.
     */
    public HashSet getExportFileFilters() {
	return getFilterContainer().getExportFileFilters();
    }

    /**
     * diagramElementSelected describes the behavior of the diagramModell to diagramModellSelectionEvents
     * 
     * @param element the selected diagramElement
     * @param section the selected diagramSection (in fact, it does nothing)
     * @param entry the selected diagramEntry  (in fact, it does nothing)
     */
    public void diagramElementSelected(DiagramElement element,
	    DiagramSection section, DiagramEntry entry) {
	// A null element leaves all marks unchanged. Otherwise only figures whose element equals it
	// are marked.
	if (element != null)
	{

		// check if the selected diagramElement is a figure of the diagramDrawing
		// and mark it

		FigureEnumeration fgE = figures();
		while (fgE.hasMoreElements()) {
			Figure fig = fgE.nextFigure();

			if (fig instanceof DiagramElementFigure) {

				if (((DiagramElementFigure) fig).getDiagramElement()
					.equals(element)) {
					((DiagramElementFigure) fig).setSelected(true);
				} else {
					((DiagramElementFigure) fig).setSelected(false);
				} // end of if-else

			} // end of if ()

		} // end of while ()

	} // end of if ()

    }

    /**
     * diagramChanged implementation of the DiagramChangeListener Interface
     */
    public void diagramChanged() {
	// Skipped while a stored drawing is being read. Removes figures flagged by
	// AgentRelationVerifyer, then makes sure each relation line's label figure is on the drawing.
	// A line with no label figure but with label text gets a new label figure, linked both ways. A
	// line with neither gets nothing.
	if (!readStorable) {
		diagramModell.getDiagram();

		AgentRelationVerifyer agentDependencyVerifyer = new AgentRelationVerifyer(
			this);

		Figure[] figuresToRemove = agentDependencyVerifyer
			.getFiguresToRemove();

		for (int i = 0; i < figuresToRemove.length; i++)
			remove(figuresToRemove[i]);

		FigureEnumeration enumer = figures();
		while (enumer.hasMoreElements()) {
			Figure fig = enumer.nextFigure();

			if (fig instanceof RelationLineConnection) {
				String label = ((RelationLineConnection) fig).getLabel();
				LabelFigure labelFigure = ((RelationLineConnection) fig)
					.getLabelFigure();

				if (labelFigure != null) {
					// The label is rechecked in both cases; it is only added when it is missing
					// from the drawing.
					if (fFigures.contains(labelFigure)) {
						labelFigure.checkLabel();
					} else {
						labelFigure.checkLabel();
						add(labelFigure);
					} // end of if ()

				} else if (label != null) {
					labelFigure = new LabelFigure();
					labelFigure
						.setRelationLineConnection((RelationLineConnection) fig);
					((RelationLineConnection) fig)
						.setLabelFigure(labelFigure);
					labelFigure.setParent((RelationLineConnection) fig);
					add(labelFigure);
				} // end of if-else

			} // end of if ()

		} // end of while ()
	}
    }

}
