/*
 * Base for the panel beside an editor that summarises the edited file. getView builds the panel
 * lazily through the subclass's initView, and subclasses report what the user picked through
 * fireItemSelected to the registered listeners.
 */
package de.elririo.agent.kbe.view.outline;

import de.elririo.agent.kbe.view.EditorModel;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The overview of the edited file beside the editor. Subclasses build <code>view</code> in
 * initView and call fireItemSelected when the user picks an item.
 */
public abstract class Outline {

	protected EditorModel editorModel;

	protected JPanel view;

	/**
	 * Listeners are kept in registration order. add does not check for duplicates, so a listener
	 * added twice is also called twice.
	 */
	private final ArrayList<KBOutlineListener> listenerList = new ArrayList<KBOutlineListener>();

	public Outline(EditorModel editorModel) {
		this.editorModel = editorModel;
	}

	protected abstract void initView();

	/**
	 * initView runs while there is no view or an empty one.
	 */
	public JPanel getView() {
		if (view == null || view.getComponentCount() == 0)
			initView();
		return view;
	}

	public void addKBOutlineListener(KBOutlineListener listener) {
		listenerList.add(listener);
	}

	public void removeKBOutlineListener(KBOutlineListener listener) {
		listenerList.remove(listener);
	}

	/**
	 * Listeners are called on a copy, so one may unregister itself.
	 */
	public void fireItemSelected(Object item) {
		for (KBOutlineListener listener : new ArrayList<KBOutlineListener>(listenerList))
			listener.outlineItemSelected(item);
	}

}
