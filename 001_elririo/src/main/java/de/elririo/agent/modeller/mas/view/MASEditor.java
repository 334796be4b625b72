/*
 * Editor for a MAS file. It builds a MASModelManager from the project and file, an outline, a
 * MASView as the main view and a DefaultValuesEditor offered as an extra editor. Both views listen
 * to outline selections, and this editor resets the MASView whenever the model manager reports a
 * change.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.view.AdditionalEditor;
import de.elririo.agent.kbe.view.Editor;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.agent.modeller.mas.MASModelListener;
import de.elririo.agent.modeller.mas.MASModelManager;

import java.io.File;

import javax.swing.JPanel;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

@SuppressWarnings("ALL")
public class MASEditor extends Editor  implements MASModelListener{

  public static Logger logger = Logger.getLogger(MASEditor.class);


  private final static double layout[][] = {
              {-1}, // columns
              {-1} // rows
 };

  private Outline outline;
  private MASModelManager modelManager;
  
  private MASView masView;
  private DefaultValuesEditor defaultValuesEditor;

  /**
   * loadMasModel runs last, after every listener is registered. Any exception is only logged,
   * which leaves later fields such as masView null.
   */
  public MASEditor(EditorModel editorModel) {
    super(editorModel);
    try {
      modelManager=new MASModelManager(EditorModel.getEditorProject(),editorModel.getEditorFile());
      modelManager.addMASModelListener(this);
      outline=new MASEditorOutline(editorModel,modelManager);

      defaultValuesEditor = new DefaultValuesEditor(modelManager); 
      outline.addKBOutlineListener(defaultValuesEditor);
      masView = new MASView(this,modelManager,editorModel); 
      outline.addKBOutlineListener(masView);

      modelManager.loadMasModel();
    } catch (Exception e) {
      logger.error(e);
    }
  }

  protected void initView() {
    // A single filling cell holds the MASView panel.
    view=new JPanel(new TableLayout(layout));
    view.add(masView.getView(),"0, 0");
  }


  public Outline getOutline() {
    return outline;
  }


  public boolean isChanged() {
    return false;
  }

  public void save(File file) {
  }

  public   boolean isKBEditor() {
    return false;
  }

  public  void doUndo(){};
  public  void doRedo(){};

  public JPanel getToolPanel() {
    return null;
  };


  public void viewFinished() {}
  public void searchPanelOpen() {}



  /**
   * Called by the model manager, where this editor registered itself as a listener. It resets the
   * MASView and refreshes the layout.
   */
  public void masModelChanged() {
   resetView();
  }

  private void resetView() {
    masView.reset();
    view.revalidate();
    view.repaint();
  }


  /**
   * Each call also registers the default-values editor as a MASView listener again, so the MASView
   * can notify it.
   */
  public AdditionalEditor[] getAdditionalEditors() {
    AdditionalEditor[] additionalEditors=new AdditionalEditor[1];
    additionalEditors[0]=defaultValuesEditor;
    masView.addMASViewListener(defaultValuesEditor);
    return additionalEditors;
  }
}
