/*
 * AgentEditor loads a MASDiagramDrawing from the editor model's file and shows it in a scrolled
 * drawing container, next to an outline tree and an entry view. It is also the DrawingEditor that
 * supplies the container's tools. Change callbacks from the drawing and from its diagram model set
 * a flag, and a successful save clears it. When the editor model switches, editorModelChanged
 * offers to save, detaches the listeners, reloads the drawing and rebinds the outline. The tool
 * palette is built lazily from the modeller configuration, and toolDone either reactivates a
 * sticky tool or falls back to the selection tool.
 */
package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.application.DrawingViewContainer;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.framework.UndoRedoManager;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.standard.SelectionTool;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.PaletteListener;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.view.AdditionalEditor;
import de.elririo.agent.kbe.view.Editor;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorModelEvent;
import de.elririo.agent.kbe.view.EditorModelListener;
import de.elririo.agent.kbe.view.KBEntryView;
import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.DiagramChangeListener;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;
import de.elririo.agent.modeller.diagram.view.tools.ClassCreationTool;
import de.elririo.agent.modeller.diagram.view.tools.LineConnectionTool;
import de.elririo.gui.GuiPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import info.clearthought.layout.TableLayout;

/**
 * Editor showing an agent diagram drawing together with its outline and tool palette.
 */
public class AgentEditor extends Editor 
	implements DrawingEditor, EditorModelListener, MASDiagramDrawingListener, DiagramChangeListener, PaletteListener {
	
	/** That is the path to the default-icons of the classes from the DrawApplication-Framework. */
	private static final String fgDrawPath = "/CH/ifa/draw/";

	/**
	 * Icon name prefix, "/CH/ifa/draw/images/"; the constructor appends "SEL" to it for the
	 * selection tool button.
	 */
	public static final String IMAGES = fgDrawPath+"images/";
	
	private Outline outline;
	private MASDiagramDrawing drawing;
	/**
	 * Set by both change callbacks and cleared only after a write that does not throw; isChanged
	 * reports it and editorModelChanged uses it to decide whether to ask about saving.
	 */
	private boolean diagramChanged = false;
	private DiagramModell modell;
	KBEntryView entryView;

	/**
	 * Created in initView, so view() and previousView() return null until the view has been
	 * initialised.
	 */
	InternalDrawingViewContainer container;
	
	
	
	/**
	 * When true, toolDone keeps the current tool active instead of returning to the selection
	 * tool.
	 */
	private boolean fToolButtonSticky= false;
	/**
	 * The current tool.
	 */
	private Tool fTool;
	
	/**
	 * The default tool.
	 */
	private ToolButton fDefaultToolButton;

	/**
	 * The currently selected button.
	 */
	private ToolButton fSelectedToolButton = null;
	
	/**
	 * The text tool button.
	 */
	private ToolButton fConnTextTB;

	private ToolButton fTextTB;

	/**
	 * Only assigned at its declaration, so paletteUserSelected makes a tool sticky exactly when
	 * the button was double clicked.
	 */
	private boolean fAlwaysSticky = false;
	
	/**
	 * every toolButton of the palettePanel
	 */
	private JPanel toolPanel = null;
	
	/**
	 * Scrollpane for the drawing container
	 */
	private JScrollPane sc;

	/**
	 * Creates the AgentEditor.
	 * @param editorModel
	 */
	public AgentEditor(EditorModel editorModel) {
		super(editorModel);
		// The loaded drawing is cast, so the editor file must hold a MASDiagramDrawing or a
		// ClassCastException ends construction.
		this.drawing = (MASDiagramDrawing) DrawingFileHelper.loadDrawing(editorModel.getEditorFile(), GuiPlugin.getCurrent());
		this.modell = drawing.getDiagramModell();
	
		// Registering on both the drawing and its model lets edits from either side mark the
		// editor as changed.
		drawing.addMASDiagramDrawingListener(this);
		modell.addDiagramChangeListener(this);
		entryView = new KBEntryView();
		// The outline shares this model, and the entry view listens to outline selections to show
		// the chosen entry.
		outline = new AgentEditorOutline(editorModel, modell);
		outline.addKBOutlineListener(entryView);
		
		// The selection tool is both the default and the initial current tool, so defaultTool and
		// toolDone work before any palette click.
		Tool tool= createSelectionTool();
		fDefaultToolButton= createToolButton(IMAGES + "SEL", "Selection Tool", tool);
		fTool= tool;
	
	}
	@Override
	public AdditionalEditor[] getAdditionalEditors() {
		// The only additional editor is the entry view wired to the outline in the constructor.
		AdditionalEditor[] additionalEditors = new AdditionalEditor[1];
		additionalEditors[0] = entryView;
		return additionalEditors;
	}

	@Override
	protected void initView() {
		 // Needs the drawing loaded by the constructor; the container renders it and receives this
		 // editor's tools.
		 container = new InternalDrawingViewContainer(this, drawing); // <-- this is our drawing view!	
	
		sc = new JScrollPane(container, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			sc.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			sc.setAutoscrolls(true);
				
			// Create one row, one column, with what's in element [0, 0].
			double layout[][] = {{TableLayout.FILL}, {TableLayout.FILL}};

			// A single TableLayout cell makes the scroll pane fill the whole editor view.
			view = new JPanel(new TableLayout(layout));
			view.add(sc, "0,0");

			// The container is registered as its own mouse, motion and key listener so that input
			// on the drawing area reaches its handlers.
			container.addMouseListener(container);
			container.addMouseMotionListener(container);

			container.addKeyListener(container);
	}


	@Override
	public Outline getOutline() {
		return outline;
	}

	@Override
	public boolean isKBEditor() {
		return false;
	}

	@Override
	public void save() {
		// A plain save keeps this editor's listeners attached.
		save(false);
	}
	
	public void save(boolean close){
		try {
			DrawingFileHelper.saveAsStorableOutput(drawing, editorModel.getEditorFile(), new Point(1,1), new Dimension(100,100), false);
			// Reached only if the write did not throw; on IOException the message is shown and the
			// diagram stays marked as changed.
			diagramChanged = false;
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(KnowledgeBaseEditor.getFrame(),
				"The diagram could not be saved: " + e.getMessage(),
				"Save", JOptionPane.ERROR_MESSAGE);
		}

		// With close set, this editor stops listening to the current drawing and diagram;
		// editorModelChanged uses this right before loading a new drawing.
		if(close){
			// remove the listeners from the old drawing
			drawing.removeMASDiagramDrawingListener(this);
			modell.getDiagram().removeDiagramChangeListener(this);
		}
	
		

	}

	@Override
	public void save(File file) {
    }
	
	public void saveAs(File file) throws IOException {
	
		// Unlike save, an IOException propagates to the caller, and the changed flag is then left
		// set.
		DrawingFileHelper.saveAsStorableOutput(drawing, file, new Point(1,1), new Dimension(100,100), false);
		diagramChanged = false;
	}

	
	public void editorModelChanged(EditorModelEvent event) {
		if (diagramChanged) {
			int n = JOptionPane
			.showConfirmDialog(
				KnowledgeBaseEditor.getFrame(),
				"Would you like to save the changes?",
				"Save?", JOptionPane.YES_NO_OPTION); 
		// Option 0 is the YES answer of YES_NO_OPTION; both branches detach the listeners from the
		// old drawing before the reload.
		if (n == 0) {
			save(true);
		}
		else{
			// remove the listeners from the old drawing
			drawing.removeMASDiagramDrawingListener(this);
			modell.getDiagram().removeDiagramChangeListener(this);
		}
		}
		// Reloads from the editor file, so after YES the saved state is read back and after NO the
		// unsaved edits are discarded.
		drawing =(MASDiagramDrawing) DrawingFileHelper.loadDrawing(editorModel.getEditorFile(), GuiPlugin.getCurrent());
		modell = drawing.getDiagramModell();
		drawing.addMASDiagramDrawingListener(this);
		modell.addDiagramChangeListener(this);
		
		
		((AgentEditorOutline)outline).diagramModellChanged(modell);
	
	}

	public void masDiagramChanged(MASDiagramDrawingEvent event) {
		diagramChanged = true;
	}

	public void diagramChanged() {
		diagramChanged = true;
	    
	}
	

	@Override
	public boolean isChanged() {
		return diagramChanged;
	}
	
	
	 /**
     * User pressed a tool button. 
     *
     * @param button The pressed tool button.
     * @param doubleclick true if it is a double click.
     */
	public void paletteUserSelected(ToolButton button, boolean doubleclick) {
        setSelected(button);
        setTool(button.tool());
        // Example: fAlwaysSticky false with a double click gives true, and a single click gives
        // false; with fAlwaysSticky true the result is reversed.
        fToolButtonSticky = (!fAlwaysSticky && doubleclick) || (fAlwaysSticky && !doubleclick);
    }


	/**
	 * Called when the user moves the cursor over a button; ignored here.
	 * 
	 * @param button tool button under the cursor or null when the cursor moves
	 *            off the button.
	 */
	public void paletteUserOver(ToolButton button, boolean inside) {
		// ignore
	}


	/**
	 * Deactivating the old tool first means that at most one tool is active; null is accepted on
	 * either side.
	 */
	private void setTool(Tool t){
		if (fTool != null){
			fTool.deactivate();
		}
		fTool= t;
		if (fTool != null){
			fTool.activate();
		}
	}

	/**
	 * Keeps exactly one palette button pressed by releasing the previous one before pressing the
	 * new one.
	 */
	private void setSelected(ToolButton button) {
		if (fSelectedToolButton != null) {
			fSelectedToolButton.button().setSelected(false);
		}
		fSelectedToolButton= button;
		if (fSelectedToolButton != null) {
			fSelectedToolButton.button().setSelected(true);
		}
	}
	public ToolButton createToolButton(String iconName, String toolName, Tool tool) {
		// Passing this as the palette listener routes the button's clicks back to
		// paletteUserSelected.
		return new ToolButton(this, iconName, toolName, tool);
	}
    protected Tool createSelectionTool(){
		return new SelectionTool(this);
	}

	public void viewFinished(){
		
	}


	public void searchPanelOpen(){}

	public DrawingView view() {
		return container;
	}


	public DrawingView previousView() {
		return container;		
	}


	public Drawing drawing() {
		return drawing;
	}


	public Tool tool() {
		return fTool;
	}


	public Tool defaultTool() {
		return fDefaultToolButton.tool();
	}


	public void setStickyTools(boolean sticky) {
		fToolButtonSticky = sticky;
	}


	public boolean isStickyTools() {
		return fToolButtonSticky;
	}


	public Image getIconImage() {
		return null;
	}


	public void dispatchEvent(KeyEvent evt) {
		// Key events are forwarded to the scroll pane's viewport, which exists only after
		// initView.
		sc.getViewport().dispatchEvent(evt);
	}

	public void toolDone(){
	    // A sticky tool is reset by deactivating and reactivating it; otherwise the selection tool
	    // and its button become current again.
	    if(fToolButtonSticky && tool() != null) {
			// reset to be always sticky
			tool().deactivate();
			tool().activate();
		} else if(fDefaultToolButton != null) {
			setTool(fDefaultToolButton.tool());
			setSelected(fDefaultToolButton);
		}
	
	}


	public void selectionChanged(DrawingView view) {
		menuStateChanged();
		
	}


	public void menuStateChanged() {
		
	}


	public void showStatus(String string) {
		
	}


	public void prepareUndoSnapshot() {
	
		
	}


	public void commitUndoSnapshot() {
	
		drawing();
	}


	public UndoRedoManager getUndoRedoManager() {
		
		// Callers get no undo manager from this editor and must handle null.
		return null;
	}


	public void drawingViewContainerActivated(DrawingViewContainer viewContainer) {
		
		
	}


	public void drawingViewContainerClosing(DrawingViewContainer viewContainer) {
		
		
	}


	public void setCurrentDrawing(DrawingViewContainer dvc) {
	
		//not used since we are already a DrawingEditor
	}

	@Override
	public void doUndo() {
		
		
		
	}

	@Override
	public void doRedo() {
		
	}
	public Dimension getSize() {		
		// Size and screen location are taken from the viewport, which is the visible part of the
		// drawing, and both need initView to have run.
		return sc.getViewport().getSize();	
	}
	public Point getLocationOnScreen() {
		return sc.getViewport().getLocationOnScreen();
	}

	@Override
	public JPanel getToolPanel() {
		// Built once and then cached, so later calls return the same panel with the same buttons.
		if (toolPanel == null) {
			toolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));

			try {
				String[] classifiers = ModellerConfiguration.getInstance().getModellerClassesClassifiers();
				RelationDescription[] descriptions = ModellerConfiguration.getInstance().getRelationDescriptions();

				for (int i = 0; i < classifiers.length; i++) {
					// This creation tool discards drag events, so dragging the mouse after
					// pressing has no effect through it.
					Tool tool = new ClassCreationTool(this, classifiers[i]) {
						@Override
						public void mouseDrag(MouseEvent e, int x, int y) {
							// dragging is ignored
						}
					};

					// "AgentRole" maps to "role" and "Interface" maps to "interf"; every other
					// classifier keeps "", so its icon name ends at the package path, for example
					// ".../view/" for a third classifier.
					String iconPath = "";
					if (classifiers[i].equals("AgentRole")) {
						iconPath = "role";
					}
					if (classifiers[i].equals("Interface")) {
						iconPath = "interf";
					}

					AbstractButton button = this.createToolButton(
							"/de/elririo/agent/modeller/diagram/view/"
									+iconPath, "New "
									+classifiers[i], tool).button();
					// With zero margins and setOpaque(false), the button is drawn around its icon
					// without filling its own background.
					button.setMargin(new Insets(0, 0, 0, 0));
					button.setOpaque(false);
					button.setBackground(new Color(0, 0, 0, 255));
					
					
					toolPanel.add(button);
				}

				for (int i = 0; i < descriptions.length; i++) {
					// newInstance needs a public no-argument constructor, and the drawing class
					// must be a RelationLineConnection; the figure's icon path and the
					// description's name label the button.
					RelationLineConnection connectionFigure = (RelationLineConnection) descriptions[i]
							.getDrawingClass().newInstance();
					
					Tool tool = new LineConnectionTool(this,connectionFigure);
										
					AbstractButton button = this.createToolButton(connectionFigure.getIconPath(), descriptions[i].getName(), tool).button();
					button.setMargin(new Insets(0, 0, 0, 0));
					button.setOpaque(false);
					button.setBackground(new Color(0, 0, 0, 255));
					
					toolPanel.add(button);
				}

			} catch (Exception e) {
				// Any failure here ends both loops. Buttons added before the failure stay in the
				// cached panel, and the build is not retried.
				e.printStackTrace();
			}

		}
		return toolPanel;
	}

} // end of class AgentEditor
