/* Stands in for the host's GUI: the breakpoints set on net elements. */
package de.elririo.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.elririo.net.Net;
import de.elririo.net.Transition;

/**
 * Keeps the breakpoints set on transitions.
 */
public class BreakpointManager {

	/** A breakpoint: the element, the mode and the net it is in. */
	private static class Breakpoint {
		final Object element;

		final int mode;

		final Net net;

		Breakpoint(Object element, int mode, Net net) {
			this.element = element;
			this.mode = mode;
			this.net = net;
		}
	}

	private final List<Breakpoint> fBreakpoints = new ArrayList<Breakpoint>();

	public synchronized void createTransitionBreakpoint(Transition transition, int mode, Net net) {
		fBreakpoints.add(new Breakpoint(transition, mode, net));
	}

	public synchronized boolean isBreakpointSetAt(Object element) {
		for (Breakpoint b : fBreakpoints) {
			if (b.element.equals(element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deletes the breakpoints at the element and tells how many there were.
	 */
	public synchronized int deleteBreakpointsAt(Object element) {
		int n = 0;
		for (Iterator<Breakpoint> i = fBreakpoints.iterator(); i.hasNext();) {
			if (i.next().element.equals(element)) {
				i.remove();
				n++;
			}
		}
		return n;
	}
}
