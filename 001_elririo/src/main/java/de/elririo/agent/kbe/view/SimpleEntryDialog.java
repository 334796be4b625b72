/*
 * Dialog showing a key/value entry view above a row of Add, Clear and Cancel buttons. The dialog
 * is passed to the entry view and serves as a key listener: each released key re-checks that key
 * and value are both non-empty and enables Add only then, while Enter with both filled calls
 * addEntry. Showing the dialog registers an Escape binding and centres it over the owner frame;
 * Add, Cancel and Escape each end by hiding and disposing it.
 */
package de.elririo.agent.kbe.view;

import de.elririo.agent.kbe.view.components.SimpleEntryTemplateView;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import info.clearthought.layout.TableLayout;

/** A dialog for entering a simple key/value entry.
 */
public class SimpleEntryDialog extends JDialog implements KeyListener {  
  /**
   * Outer grid: 10-pixel margins around a filling middle column; the entry view fills row 1 and
   * the button panel sits in row 3 after a 20-pixel gap.
   */
  double size[][] = {{ 10, TableLayout.FILL, 10}, {10, TableLayout.FILL,20,-2, 10 }};
  /**
   * The leading filling column pushes the buttons in columns 1, 3 and 5, split by 5-pixel gaps, to
   * the right edge.
   */
  double sizeButtonPanel[][] = {{TableLayout.FILL, -2, 5, -2, 5, -2}, {-2 }};
  
  JButton addButton;
  JButton clearButton;
  KBTextEditor textEditor;
  JPanel buttonPanel;
  /**
   * Kept only to centre the dialog in setVisible.
   */
  private final Frame owner;
  EditorModel model;
  SimpleEntryTemplateView entryTemplateView;
  
  public SimpleEntryDialog(Frame owner, String title, boolean modal,KBTextEditor textEditor, EditorModel model) {
    super(owner, title, modal);
    this.owner=owner;
    this.model=model;
    this.textEditor=textEditor;
    initview();
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            
  }
  
  private void initview() {
      
    entryTemplateView = new SimpleEntryTemplateView(this);
    buttonPanel = new JPanel();
    
    addButton = new JButton(new AddAction());
    clearButton = new JButton(new ClearAction());
    JButton cancelButton = new JButton(new CancelAction());
    addButton.setMaximumSize(new Dimension(70,30));
    // Add stays disabled until keyReleased finds both key and value filled.
    addButton.setEnabled(false);
    // Add and Clear cannot take focus, so clicking them leaves keyboard focus where it was.
    addButton.setFocusable(false);
    clearButton.setFocusable(false);
    clearButton.setMaximumSize(new Dimension(70,30));
    
    this.getContentPane().setLayout(new TableLayout(size));
    buttonPanel.setLayout(new TableLayout(sizeButtonPanel));
    buttonPanel.add(addButton,"1,0");
    buttonPanel.add(clearButton,"3,0");
    buttonPanel.add(cancelButton,"5,0");


    this.getContentPane().add(entryTemplateView.getView(),"1,1");
    this.getContentPane().add(buttonPanel, "1, 3");

  }
  
  /**
   * Binds the action's accelerator key to its name in the window-wide input map, and that name to
   * the action, so the key works wherever focus is inside the dialog. The action must carry both
   * an accelerator key and a name.
   */
  public void addKeyboardAction(Action action) {
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
      (KeyStroke)action.getValue(AbstractAction.ACCELERATOR_KEY),
      action.getValue(AbstractAction.NAME));
    getRootPane().getActionMap().put(action.getValue(AbstractAction.NAME), action);
  }
    
  class EscapeAction extends AbstractAction {

    private EscapeAction() {
      super("DialogEscapeAction");
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }

    public void actionPerformed(ActionEvent ae) {
      SimpleEntryDialog.this.setVisible(false);
      SimpleEntryDialog.this.dispose();
    }
  }
  
  /**
   * Each show registers a new Escape action; its name and key stay the same, so it replaces the
   * earlier binding. The position is recomputed on every call, hiding included, and needs the
   * owner to be showing on screen. Example: owner at x 100 and 800 wide, dialog 300 wide gives x =
   * 100 + 400 - 150 = 350.
   */
  public void setVisible(final boolean aShow) {
    if (aShow)
      addKeyboardAction(new EscapeAction());
    final int x = (int)owner.getLocationOnScreen().x + owner.getWidth()/2 - getWidth()/2;
    final int y = (int)owner.getLocationOnScreen().y + owner.getHeight()/2 - getHeight()/2;
    setLocation(x, y);
    super.setVisible(aShow);
  }
  
  class AddAction extends AbstractAction {
    
    public AddAction() {
      super("Add entry");
    }
    
    public void actionPerformed(ActionEvent e) {
      addEntry();
      closeDialog();
    }
  }
  
  class CancelAction extends AbstractAction {
    public CancelAction() {
      super("Cancel");
    }
    
    public void actionPerformed(ActionEvent e) {
      closeDialog();
    }
  }
  
  /**
   * Goes through the overridden setVisible, so the position is recomputed before disposal.
   */
  private void closeDialog() {
    setVisible(false);
    dispose();
  }
  
  private void addEntry() {
     
  }

  /**
   * Add is disabled again after the view is reset and re-enabled once keyReleased sees both fields
   * filled.
   */
  private void clear() {
    entryTemplateView.clear();
    addButton.setEnabled(false);
    
  }
    
  public void keyTyped(KeyEvent e) {
      
  }
  
  public void keyPressed(KeyEvent e) {}
  
  /**
   * Enter leaves the Add button's state as it is; any other released key recomputes it, with null
   * and empty both counting as missing.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_ENTER) {
      if (((entryTemplateView.getKey()!=null && !entryTemplateView.getKey().equals("")) &&
              (entryTemplateView.getValue()!=null && !entryTemplateView.getValue().equals("")))) {
          addEntry();
      }
    }
    else {       
      if (((entryTemplateView.getKey()!=null && !entryTemplateView.getKey().equals("")) &&
              (entryTemplateView.getValue()!=null && !entryTemplateView.getValue().equals("")))) {
          addButton.setEnabled(true);
      }
      else {
          addButton.setEnabled(false);
      }
      
    }
  }
  
  class ClearAction extends AbstractAction {
    public ClearAction() {
      super("Clear");
    }
    
    public void actionPerformed(ActionEvent e) {
      clear();
    }
      
  }    
}
