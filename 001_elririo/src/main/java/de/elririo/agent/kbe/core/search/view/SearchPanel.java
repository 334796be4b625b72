/*
 * Provides a search bar whose Find action, triggered by the button or by Enter in the field,
 * passes the non-empty text and the Match case setting to every registered SearchPanelListener.
 * Close tells the same listeners that the panel is closing.
 */
package de.elririo.agent.kbe.core.search.view;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A bar with a text field: Enter or "Find" asks the listeners to find the text, "Close" tells them
 * the bar goes away.
 */
public class SearchPanel extends JPanel {

	/**
	 * Listeners in registration order. A listener added twice is notified twice.
	 */
	private final ArrayList<SearchPanelListener> listenerList = new ArrayList<SearchPanelListener>();

	private final JTextField searchField = new JTextField(20);

	private final JCheckBox caseSensitiveBox = new JCheckBox("Match case");

	public SearchPanel() {
		// Left-aligned row with 5 pixels between components horizontally and 2 vertically.
		super(new FlowLayout(FlowLayout.LEADING, 5, 2));
		FindAction findAction = new FindAction();
		// One action object serves both the Enter key and the Find button, so they behave the
		// same.
		searchField.addActionListener(findAction);
		add(new JLabel("Find:"));
		add(searchField);
		add(caseSensitiveBox);
		add(new JButton(findAction));
		add(new JButton(new CloseAction()));
	}

	public void addSearchPanelListener(SearchPanelListener listener) {
		listenerList.add(listener);
	}

	public void removeSearchPanelListener(SearchPanelListener listener) {
		listenerList.remove(listener);
	}

	/**
	 * Puts the focus into the text field.
	 */
	public void requestFocus() {
		searchField.requestFocusInWindow();
	}

	class FindAction extends AbstractAction {
		FindAction() {
			super("Find");
		}

		public void actionPerformed(ActionEvent e) {
			String text = searchField.getText();
			// An empty field notifies nobody.
			if (text.length() > 0) {
				// Iterates over a copy, so a listener may add or remove listeners during the
				// callback without a ConcurrentModificationException.
				for (SearchPanelListener listener : new ArrayList<SearchPanelListener>(listenerList))
					listener.searchStarted(text, caseSensitiveBox.isSelected());
			}
		}
	}

	class CloseAction extends AbstractAction {
		CloseAction() {
			super("Close");
		}

		public void actionPerformed(ActionEvent e) {
			for (SearchPanelListener listener : new ArrayList<SearchPanelListener>(listenerList))
				listener.searchPanelClosing();
		}
	}

}
