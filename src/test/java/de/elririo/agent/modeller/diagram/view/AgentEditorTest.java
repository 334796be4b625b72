/*
 * Writes an empty MASDiagramDrawing to a temporary file and opens an AgentEditor on it. place adds
 * figures directly, without the creation dialog, and entries are added to their elements. drawLine
 * replays a press and release on a LineConnectionTool for implementation lines. describe reduces
 * the drawing to sorted element strings and a line count. The editor then saves, and a second
 * editor on the same model must show the same description. A further edit must mark the editor
 * changed again.
 */
package de.elririo.agent.modeller.diagram.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.agent.ServiceDescriptionEntry;
import de.elririo.agent.modeller.diagram.agent.StateDescriptionEntry;
import de.elririo.agent.modeller.diagram.view.arrows.ImplementationLineConnection;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;
import de.elririo.agent.modeller.diagram.view.tools.LineConnectionTool;
import de.elririo.agent.repr.acl.ServiceDescription;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new MA-Diagram in the agent editor: a role and an interface with entries, joined by an
 * implementation line drawn with the line tool; the line the other way round is refused. The
 * saved file opens with the same diagram. Needs a display.
 */
public class AgentEditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void diagramIsDrawnSavedAndReopened() throws Exception {
		// Skipped without a display, since the editor builds real Swing views.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File mad = folder.newFile("shop.mad");
		// as "New MA-Diagram" writes it
		DrawingFileHelper.saveDrawing(new MASDiagramDrawing(), mad, null);
		EditorModel model = new EditorModel();
		model.setEditorFile(mad);
		AgentEditor editor = new AgentEditor(model);
		editor.getView();
		// one creation tool per classifier and one line tool per relation
		assertEquals(5, editor.getToolPanel().getComponentCount());

		// The x positions 30, 400 and 700 keep the figures apart, so the points 5 px inside each
		// box's corner hit the intended figure.
		DiagramElementFigure seller = place(editor, "AgentRole", "Seller", 30);
		DiagramElementFigure sales = place(editor, "Interface", "Sales", 400);
		seller.getDiagramElement().addEntry(new DiagramSection("AgentRole", "StateDescription", StateDescriptionEntry.class),
				new StateDescriptionEntry(new Entry("price", "java.lang.String", "10", list("java.lang.String"), null)));
		sales.getDiagramElement().addEntry(new DiagramSection("Interface", "ServiceDescription", ServiceDescriptionEntry.class),
				new ServiceDescriptionEntry(new Entry("sell", ServiceDescription.class.getName(), "", list(), null)));
		drawLine(editor, seller, sales);
		// This line runs from the interface to the role and must be refused, leaving one line in
		// total.
		drawLine(editor, sales, seller);
		String drawn = describe(editor);
		// Relations print as "Name: start -> end". The interface's own text is not checked here.
		assertTrue(drawn, drawn.contains("AgentRole Seller [StateDescription: [price = 10]] [ImplementationRelation: Seller -> Sales]"));
		assertTrue(drawn, drawn.endsWith("lines 1"));

		editor.save();
		// The second editor reads the saved file through the same model, so entries and relation
		// must have survived saving.
		assertEquals(drawn, describe(new AgentEditor(model)));
		// an edit after the save is a change again
		place(editor, "Interface", "Stock", 700);
		// True only because of the figure just placed after the save.
		assertTrue(editor.isChanged());
	}

	/** What the class creation tool adds once its dialog is answered. */
	private static DiagramElementFigure place(AgentEditor editor, String classifier, String name, int x) {
		// The figure is anchored at (x, 30) by giving the same point as both corners.
		DiagramElementFigure figure = new DiagramElementFigure();
		figure.setDiagramElement(new DiagramElement(new ClassifierEntry(classifier, name)));
		figure.displayBox(new Point(x, 30), new Point(x, 30));
		// describe reads elements from the diagram model, so adding the figure to the view is what
		// puts its element in the diagram.
		editor.view().add(figure);
		return figure;
	}

	/** Presses the implementation tool on one figure and releases it on the other. */
	private static void drawLine(AgentEditor editor, Figure from, Figure to) {
		// A new tool with a fresh line prototype for each line.
		LineConnectionTool tool = new LineConnectionTool(editor, new ImplementationLineConnection());
		Rectangle a = from.displayBox();
		Rectangle b = to.displayBox();
		// The press event is reused for the release; the tool is given the coordinates explicitly.
		// For Seller at (30, 30), the press is at (35, 35).
		MouseEvent e = new MouseEvent((Component) editor.view(), MouseEvent.MOUSE_PRESSED, 0, 0, a.x + 5, a.y + 5, 1, false);
		tool.mouseDown(e, a.x + 5, a.y + 5);
		tool.mouseUp(e, b.x + 5, b.y + 5);
	}

	/**
	 * A refused line leaves no RelationLineConnection, so it does not add to the count.
	 */
	private static String describe(AgentEditor editor) {
		MASDiagramDrawing drawing = (MASDiagramDrawing) editor.drawing();
		TreeSet<String> elements = new TreeSet<String>();
		for (DiagramElement element : drawing.getDiagramModell().getDiagram().getAllDiagramElemets()) {
			StringBuilder b = new StringBuilder(element.getClassifierEntry().getClassifier() + " " + element);
			for (DiagramSection section : element.getDiagramSections())
				b.append(" [" + section + ": " + section.getDiagramEntries() + "]");
			elements.add(b + " " + element.getAllRelations());
		}
		int lines = 0;
		for (FigureEnumeration e = drawing.figures(); e.hasMoreElements();)
			lines += e.nextFigure() instanceof RelationLineConnection ? 1 : 0;
		return elements + " lines " + lines;
	}

	/**
	 * Entry takes a raw list of type names, hence the raw type.
	 */
	private static ArrayList list(String... items) {
		return new ArrayList(Arrays.asList(items));
	}
}
