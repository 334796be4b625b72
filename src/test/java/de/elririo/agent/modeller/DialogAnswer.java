/*
 * Polls every 50 ms on a daemon thread for showing dialogs with the given title and answers each
 * on the event dispatch thread: it records the option pane's message, or the title if the dialog
 * has none, runs the fill step, then clicks the first button whose text matches. The number of
 * messages recorded so far picks the answer, so the list is both the log and the counter. finish
 * ends the loop. find and all search a component tree depth-first, with the node itself first, and
 * other tests use them too.
 */
package de.elririo.agent.modeller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs of a title, as a user would, while a test waits for the action that
 * opened them: the n-th dialog gets the n-th button text given, the later ones the last, after the
 * fields are filled. The messages of option panes are collected.
 */
public class DialogAnswer extends Thread {

	/**
	 * Written only on the event dispatch thread; finish hands back this same list, not a copy.
	 */
	public final List<String> messages = new ArrayList<String>();

	private final String title;

	private final String[] buttons;

	private final Consumer<Window> fill;

	/**
	 * Volatile so the polling thread sees the write made by finish on the test thread.
	 */
	private volatile boolean done;

	public DialogAnswer(String title, String... buttons) {
		this(title, w -> {
		}, buttons);
	}

	public DialogAnswer(String title, Consumer<Window> fill, String... buttons) {
		this.title = title;
		this.fill = fill;
		this.buttons = buttons;
		// A daemon thread cannot keep the JVM alive if a test fails before calling finish.
		setDaemon(true);
		// Polling starts here, so the answerer must be built before the action that opens the
		// dialog runs.
		start();
	}

	public void run() {
		while (!done) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					try {
						SwingUtilities.invokeAndWait(() -> {
							// The dialog may have closed between the poll and this task; skipping
							// it keeps it from being counted twice.
							if (!w.isShowing())
								return;
							// With buttons {"Cancel", "Override"}: the first dialog gets min(0, 1)
							// = Cancel, the second min(1, 1) = Override, the third min(2, 1) =
							// Override again.
							String button = buttons[Math.min(messages.size(), buttons.length - 1)];
							JOptionPane pane = find(w, JOptionPane.class);
							messages.add(pane == null ? title : String.valueOf(pane.getMessage()));
							// Filled before the click, so the pressed button reads the values just
							// set.
							fill.accept(w);
							for (AbstractButton b : all(w, AbstractButton.class, new ArrayList<AbstractButton>())) {
								if (button.equals(b.getText())) {
									b.doClick();
									return;
								}
							}
						});
					} catch (Exception e) {
						// Thrown on this thread, so it ends the answering but does not reach the
						// test thread.
						throw new IllegalStateException(e);
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends answering at once.
				return;
			}
		}
	}

	/** Stops answering. */
	public List<String> finish() {
		done = true;
		return messages;
	}

	/**
	 * Returns the first match in pre-order, which may be c itself, or null when nothing matches.
	 */
	public static <T extends Component> T find(Component c, Class<T> type) {
		List<T> found = all(c, type, new ArrayList<T>());
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Appends to found and returns it, so callers pass a fresh list.
	 */
	public static <T extends Component> List<T> all(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents())
				all(child, type, found);
		}
		return found;
	}
}
