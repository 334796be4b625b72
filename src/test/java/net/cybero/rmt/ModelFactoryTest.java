/*
 * Three tests feed SL text to ModelFactory.fromString and inspect the ModelDrawing it fills. The
 * plug-ins are started and the BPMN tool is activated once for the class. The first test passes
 * three texts in turn to one drawing and checks by object identity which node survives each pass.
 * The second checks that a position attribute becomes the node's location and that the node's text
 * is drawn. It also checks that the exported text brings the same location into a new drawing. The
 * third covers empty input.
 */
package net.cybero.rmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.figures.TextFigure;

import java.awt.Point;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The model factory compares an incoming model with the drawing by classifier id: nodes it no
 * longer holds are removed, new ones added, kept ones stay; relations are built anew.
 */
public class ModelFactoryTest {

	@BeforeClass
	public static void activateBpmn() throws Exception {
		// startPlugins returns early once the plug-ins run, so this class starts nothing twice
		// when other test classes share the JVM.
		RMTJobsTest.startPlugins();
		ToolRegistry.getInstance().activateTool("BPMN");
	}

	@Test
	public void incomingModelIsComparedWithTheDrawingById() {
		ModelFactory f = ModelFactory.getInstance();
		ModelDrawing d = new ModelDrawing();
		// The drawing's model type name is taken from the outer frame of the text, as the next
		// assertion expects.
		f.fromString(d, "(business-process-model :classifiers (sequence (task :id a :text A)))", null);
		assertEquals("business-process-model", d.getModelTypeName());
		NodeFigure task = d.getNodes().iterator().next();
		// each export numbers the drawing's nodes anew: after the first one the task is "0", the
		// next comparison sees it as "1"
		assertEquals("0", task.getId());
		f.fromString(d, "(business-process-model :classifiers (sequence (task :id \"1\" :text B) (end-event :id x))"
				+ " :relations (sequence (sequence-flow :from \"1\" :to x) (sequence-flow :from x :to nowhere)))", null);
		// The task with id "1" is matched to the existing figure and end-event x is new, which
		// gives two nodes.
		assertEquals(2, d.getNodes().size());
		assertTrue(d.getNodes().contains(task));
		// Only the flow from "1" to x joins two nodes; the test expects the flow to "nowhere",
		// whose end is no node, to give no edge.
		assertEquals(1, d.getEdges().size());
		RelationConnection flow = d.getEdges().iterator().next();
		// The identity check shows that the new edge is attached to the kept figure object itself.
		assertTrue(flow.startFigure() == task);
		// This text has no task and no relations, so the task is removed and no edge is rebuilt.
		f.fromString(d, "(business-process-model :classifiers (sequence (end-event :id z)))", null);
		assertEquals(1, d.getNodes().size());
		assertFalse(d.getNodes().contains(task));
		assertTrue(d.getEdges().isEmpty());
	}

	@Test
	public void positionsSurviveTheRoundTripAndTextsAreDrawn() {
		ModelDrawing d = new ModelDrawing();
		ModelFactory.getInstance().fromString(d, "(business-process-model :classifiers (sequence"
				+ " (task :id t :text \"Check order\" :position (position :x 40 :y 100))))", null);
		NodeFigure task = d.getNodes().iterator().next();
		assertEquals(new Point(40, 100), task.displayBox().getLocation());
		// The node's text is expected as a separate TextFigure in the drawing whose parent is the
		// task, not as part of the node figure.
		assertTrue(Collections.list(d.figures()).stream().anyMatch(f -> f instanceof TextFigure
				&& ((TextFigure) f).parent() == task && ((TextFigure) f).getText().equals("Check order")));
		String text = d.exportModel().toString();
		// The exported text is passed as the failure message, so a mismatch shows what was
		// written.
		assertTrue(text, text.contains("(position :x 40 :y 100)"));
		// A fresh drawing can take the location only from the exported text.
		ModelDrawing again = new ModelDrawing();
		ModelFactory.getInstance().fromString(again, text, null);
		assertEquals(new Point(40, 100), again.getNodes().iterator().next().displayBox().getLocation());
	}

	@Test
	public void emptyTextIsAnEmptyDefaultModel() {
		ModelDrawing d = new ModelDrawing();
		// Empty text still sets a model type, "default-model", and adds no nodes.
		ModelFactory.getInstance().fromString(d, "", null);
		assertEquals("default-model", d.getModelTypeName());
		assertTrue(d.getNodes().isEmpty());
	}
}
