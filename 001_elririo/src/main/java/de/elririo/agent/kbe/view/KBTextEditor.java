package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.view.error.ErrorViewListener;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;

import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.apache.log4j.Logger;

/**
 * The "Source" tab: the XML of the knowledge base in a coloured text pane. Every edit is parsed
 * into the knowledge base at once, so the errors view follows the typing. Undo and redo take
 * back whole edits; finding and selecting outline items or errors select their text.
 */
public class KBTextEditor implements KBOutlineListener, EditorModelListener, ErrorViewListener {

	public static Logger logger = Logger.getLogger(KBTextEditor.class);

	private final EditorModel editorModel;

	private final AgentModelKB knowledgeBase;

	private JTextPane textPane;

	private JScrollPane view;

	private final UndoManager undoManager = new UndoManager();

	/**
	 * The colouring re-inserts each typed character; all of it is one edit for undo.
	 */
	private CompoundEdit compoundEdit;

	private int editDepth = 0;

	private boolean resetting = false;

	private boolean changed = false;

	public KBTextEditor(EditorModel editorModel, AgentModelKB knowledgeBase) {
		this.editorModel = editorModel;
		this.knowledgeBase = knowledgeBase;
	}

	public JComponent getView() {
		if (view == null) {
			SourceDocument document = new SourceDocument();
			document.addUndoableEditListener(new UndoableEditListener() {
				public void undoableEditHappened(UndoableEditEvent e) {
					if (compoundEdit != null)
						compoundEdit.addEdit(e.getEdit());
					else
						undoManager.addEdit(e.getEdit());
				}
			});
			textPane = new JTextPane(document);
			textPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
			textPane.setEditable(knowledgeBase != null);
			view = new JScrollPane(textPane);
			reset();
		}
		return view;
	}

	/**
	 * Shows the source of the knowledge base again and forgets the undo history.
	 */
	public void reset() {
		if (textPane == null)
			return;
		resetting = true;
		try {
			textPane.setText(knowledgeBase == null ? "" : knowledgeBase.getSource());
			textPane.setCaretPosition(0);
		} finally {
			resetting = false;
		}
		undoManager.discardAllEdits();
	}

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
			textChanged();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
			textChanged();
		}
	}

	private void textChanged() {
		changed = true;
		if (knowledgeBase != null)
			knowledgeBase.setSource(textPane.getText());
	}

	public boolean isChanged() {
		return changed;
	}

	public void setSaved() {
		changed = false;
	}

	/**
	 * Selects the next place of the text after the selection, starting over at the top; beeps when
	 * there is none.
	 */
	public void searchStarted(String text, boolean caseSensitive) {
		if (!select(text, textPane.getSelectionEnd(), caseSensitive) && !select(text, 0, caseSensitive))
			Toolkit.getDefaultToolkit().beep();
	}

	private boolean select(String text, int from, boolean caseSensitive) {
		String content = textPane.getText();
		if (!caseSensitive) {
			content = content.toLowerCase();
			text = text.toLowerCase();
		}
		int index = content.indexOf(text, from);
		if (index < 0)
			return false;
		textPane.setCaretPosition(index);
		textPane.moveCaretPosition(index + text.length());
		textPane.getCaret().setSelectionVisible(true);
		return true;
	}

	/**
	 * An entry is found by its name element, a section by its element.
	 */
	private void selectElement(Object element) {
		if (textPane == null)
			return;
		if (element instanceof Entry)
			select("<name>" + ((Entry) element).getName() + "</name>", 0, true);
		else if (element instanceof KnowledgeSection)
			select("<" + ((KnowledgeSection) element).getType(), 0, true);
	}

	public void outlineItemSelected(Object item) {
		selectElement(item);
	}

	public void errorSelected(de.elririo.agent.kbe.view.error.Error error) {
		selectElement(error.getAssoziatedElement());
	}

	public void setHasErrors(boolean hasErrors) {
	}

	public void editorModelChanged(EditorModelEvent event) {
	}

	/**
	 * Brackets each insert and remove, with the removes and inserts of the colouring inside, into
	 * one compound edit; the knowledge base is told once it is complete.
	 */
	class SourceDocument extends KBStyledXMLDocument {

		public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
			beginEdit();
			try {
				super.insertString(offs, str, attributes);
			} finally {
				endEdit();
			}
		}

		public void remove(int offs, int len) throws BadLocationException {
			beginEdit();
			try {
				super.remove(offs, len);
			} finally {
				endEdit();
			}
		}

		private void beginEdit() {
			if (editDepth++ == 0)
				compoundEdit = new CompoundEdit();
		}

		private void endEdit() {
			if (--editDepth == 0) {
				CompoundEdit edit = compoundEdit;
				compoundEdit = null;
				edit.end();
				if (!resetting) {
					undoManager.addEdit(edit);
					textChanged();
				}
			}
		}
	}

}
