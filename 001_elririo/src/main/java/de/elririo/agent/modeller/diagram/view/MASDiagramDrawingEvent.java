/*
 * Carries a click type, the click point and the sending drawing from the drawing's mouse handling
 * to every registered listener.
 */
package de.elririo.agent.modeller.diagram.view;

import java.awt.Point;

public class MASDiagramDrawingEvent {

    /**
     * Type codes: two clicks give 1, one click gives 2.
     */
    public static final int DOUBLECLICK_EVENT = 1;
    public static final int SINGLECLICK_EVENT = 2;

    private int type = 0;

    private Point p;
    private Object invoker;

    public MASDiagramDrawingEvent(int type, Point p, Object invoker) {
	this.type = type;
	this.p = p;
	this.invoker = invoker;
    }

    public int getType() {
	return type;
    }

    public Point getPoint() {
	return p;
    }

    public Object getInvoker() {
	return invoker;
    }

}
