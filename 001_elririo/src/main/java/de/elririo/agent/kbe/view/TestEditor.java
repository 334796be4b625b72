/*
 * Editor that shows a drawing view from the running drawing application instead of text, with a
 * plain outline. initView starts from a red placeholder panel and swaps in a new drawing view only
 * when the drawing GUI is available; the remaining editor operations return fixed answers or do
 * nothing.
 */
package de.elririo.agent.kbe.view;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.framework.Drawing;

import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.CPNDrawingView;

import java.awt.Color;
import java.io.File;

import javax.swing.JPanel;

public class TestEditor extends Editor {
  
  public TestEditor(EditorModel editorModel) {
    super(editorModel);
  }
  
  /**
   * Without the drawing GUI, the red panel stays as the view and an error is printed.
   */
  protected void initView() {
    view = new JPanel();
    view.setBackground(Color.RED);
    DrawApplication editor = DrawPlugin.getGui();
    if (editor != null) {
      Drawing newDrawing = editor.drawing();
      editor.getView(newDrawing);
      
      CPNDrawing standardDrawing = new CPNDrawing();
      // This local variable hides the view field; the last line of the block assigns it to the
      // field.
      CPNDrawingView view = new CPNDrawingView(editor,100,100);
      view.setDrawing(standardDrawing);
      editor.newDrawingViewContainer(standardDrawing);
      this.view = view;
    }
    else {
      System.err.println("EDITOR == NULL");
    }
  }
  
  public Outline getOutline() {
    return new TestOutline(editorModel);
  }
  
  /**
   * Outline whose view is just a blue panel.
   */
  class TestOutline extends Outline {
    public TestOutline(EditorModel editorModel) {
      super(editorModel);
    }
    
    protected void initView() {
      view = new JPanel();
      view.setBackground(Color.BLUE);
    }
  }
  
  public boolean isKBEditor() {
    return true;
  }
  
  public boolean isChanged() {
    return false;
  }
  
  public void save(File f) {
    
  }
  
  public void viewFinished() {
    
  }
  
  public void searchPanelOpen() {
    
  }
  
  public void doUndo() {
    
  }
  
  public void doRedo() {
    
  }
  
  public JPanel getToolPanel() {
    return null;
  }
  
}
