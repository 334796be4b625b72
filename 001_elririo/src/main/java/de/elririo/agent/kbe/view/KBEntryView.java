/*
 * Shows the entry picked in an outline or an entry list in an EntryEditView inside a scroll pane.
 * An Edit button copies the edited fields back onto that Entry and rebuilds its value. The panel
 * serves as the "Entry" tab among the additional editors. It listens to document changes so that
 * Edit is enabled only while the watched text is non-empty. Diagram entries are shown through
 * their own view, without the Edit button.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.components.EntryEditView;
import de.elririo.agent.kbe.view.components.EntrySelectionListener;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;
import de.elririo.agent.modeller.diagram.DiagramEntry;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import info.clearthought.layout.TableLayout;

/** The <code>KBEntryView</code> class is responsible for displaying and
 * editing of the <code>Entry</code> elements in the
 * knowledgebase.
 */

public class KBEntryView extends JPanel implements KBOutlineListener ,
                                                  EntrySelectionListener,
                                                  AdditionalEditor ,
                                                  DocumentListener
{

  /**
   * Scroll pane spans columns 0 and 1 of the filling row; the Edit button sits in the
   * preferred-size column, in the preferred row between 5 px gaps.
   */
  private static final double[][] LAYOUT = {{-1 ,-2, 20},{-1, 5, -2, 5}};

  private static final String NAME = "Entry";
  private static final String EDIT = "Edit";
  private  EntryEditView entryEditView = null;
  Entry selectedEntry;
  JButton editButton = new JButton(new EditAction());

  public KBEntryView() {
		super(new TableLayout(LAYOUT));
		editButton.setPreferredSize(new Dimension(70, 30));
		editButton.setEnabled(true);
		editButton.setFocusable(false);
  }


  public void entrySelected(Entry e) {
    // The panel is emptied and a new edit view is built on every selection, so nothing from the
    // previous entry remains.
    removeAll();
	this.selectedEntry = e;
    entryEditView = new EntryEditView(null ,
                                         this  ,
                                         this  ,
                                         this.selectedEntry ,
                                         true);
    JScrollPane sc = new JScrollPane(entryEditView.getView() ,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    add(sc , "0,0,1,0");
    add(editButton, "1, 2");
    revalidate();
    repaint();
  }


  public void outlineItemSelected(Object o) {
    if (o instanceof Entry) {
      Entry entry = (Entry) o;
      removeAll();
      this.selectedEntry = entry;
      entryEditView = new EntryEditView(null ,
                                           this ,
                                           this  ,
                                           entry ,
                                           true);
      JScrollPane sc = new JScrollPane(entryEditView.getView() ,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      add(sc , "0,0,1,0");
      add(editButton, "1, 2");
      revalidate();
      repaint();
    }
    // A diagram entry replaces the content with the wrapped entry's own view and no Edit button.
    if (o instanceof DiagramEntry) {
       DiagramEntry entry = (DiagramEntry) o;
       removeAll();
			 JPanel e_view = entry.getEntry().getView();
			 JScrollPane sc = new JScrollPane(e_view ,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			 add(sc, "0, 0");
			 // The Thread is never started; invokeLater only runs its run method on the Swing
			 // event thread.
			 Thread repaintThread = new Thread(
					 new Runnable() {
						 public void run() {
							 KBEntryView.this.revalidate();
							 KBEntryView.this.repaint();
						 }
					 }
			 );

			 SwingUtilities.invokeLater(repaintThread);
	   }

  }


  public String getEditorName() {

    // This name becomes the tab title when EditorView adds the additional editors.
    return NAME;
  }


  public JPanel getEditorView() {

    return this;
  }


	public void save() {

  }


  public void setEditorEnabled(boolean enabled) {

  }


  class EditAction
      extends AbstractAction {

    public EditAction() {
      super(EDIT);
    }


    /**
     * Copies the edited values into the selected entry.
     */
    public void actionPerformed(ActionEvent e) {
      // Fields are copied only when the edit view returns an entry whose value is not null;
      // makeValue runs last so that it builds the value from the already copied constructor call,
      // argument types and value class.
      Entry newEntry = entryEditView.getEntry();
      if (newEntry != null) {
		if (newEntry.getValue() != null ) {
			selectedEntry.setConstructorCall(newEntry.getConstructorCall());
			selectedEntry.setArgTypes(newEntry.getArgTypes());
			selectedEntry.setComment(newEntry.getComment());
			selectedEntry.setName(newEntry.getName());
		        selectedEntry.setValueClass(newEntry.getValueClass());
		        selectedEntry.makeValue();
		}
      }
    }
  }


	protected void editButtonEnable(boolean enable) {
		this.editButton.setEnabled(enable);

	}

	public void insertUpdate(DocumentEvent e) {
		String text = "";
		try{
			// The whole document is read; if reading fails the text stays empty, so the button
			// ends up disabled.
			text = e.getDocument().getText(0, e.getDocument().getLength());
		}
		catch (BadLocationException ex) {ex.printStackTrace();}
		if(text.equals(""))
			editButton.setEnabled(false);
		else
			editButton.setEnabled(true);

	}

	public void removeUpdate(DocumentEvent e) {
		String text = "";
		try{
			text = e.getDocument().getText(0, e.getDocument().getLength());
		}
		catch (BadLocationException ex) {ex.printStackTrace();}
		if(text.equals(""))
			editButton.setEnabled(false);
		else
			editButton.setEnabled(true);

	}

	/**
	 * Attribute changes do not alter the text, so the button state is kept.
	 */
	public void changedUpdate(DocumentEvent e) {

	}




@Override
public void repaint(){
		super.repaint();
		// Also repaints the application frame, so KnowledgeBaseEditor.getFrame must return a frame
		// whenever this panel repaints.
		KnowledgeBaseEditor.getFrame().repaint();
	}


}
