package de.elririo.agent.modeller.diagram.view;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramChangeListener;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.DiagramSection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

/**
 * Outline showing the elements, sections and entries of a diagram as a tree.
 */
public class AgentEditorOutline extends Outline implements SelectionListener, DiagramChangeListener, Serializable{

	/** DiagramModell to the outline */
	DiagramModell diagramModell;
	
	/**
	 * Logger of this class.
	 */
	public static Logger logger = Logger.getLogger(AgentEditorOutline.class);
	
	/** Defines the layout: only one cell which fills the parent container. */
	private static final double[][] LAYOUT = { { TableLayout.FILL }, { TableLayout.FILL }};
	
	/**
	 * Currently selected path in outlinetree
	 */
	TreePath selPath = null;

	/**
	 * Collection of agentEditorOutlineListeners
	 */
	private ArrayList agentEditorOutlineListeners = new ArrayList();
	
	/** The error icon file: "error_tsk.gif". */
	private static final String ICON_FILE = "error_tsk.gif";

	/** Reference to the editor-model */
	private EditorModel editorModel;
	/** Reference to the outline-tree */
	private JTree tree;
	
	/** List of all nodes which represent a certain keyword. */
	private ArrayList keywordNodesList;
	
	/** The error icon. */
	private Icon errorIcon;
	
	
	
		
	public AgentEditorOutline(EditorModel editorModel, DiagramModell diagramModell) {
		super(editorModel);
		
		// instance variables:
		this.editorModel = editorModel;
		this.diagramModell = diagramModell;
		// The modell receives selection events from this outline, and this outline rebuilds itself
		// on the modell's diagram changes.
		addAgentEditorOutlineListener(diagramModell);
		diagramModell.addDiagramChangeListener(this);
		// The view is created once with a single filling cell. initView() fills that cell, and
		// each rebuild empties it first.
		view = new JPanel(new TableLayout(LAYOUT));
		
	}
	/**
	 * To initialize the outline.		
	 */
	@Override
	protected void initView() {
		// initialize tree
		if(editorModel != null){			
			tree = new JTree();
			tree.setCellRenderer(new OutlineRenderer());
			// A new JTree is built on every rebuild, so these listeners do not pile up on one
			// tree.
			ContextMenu contextMenu = new ContextMenu();
			tree.addMouseListener(contextMenu);
			TreeModel treeModel = constructTreeModel();
			if(treeModel != null){				
				tree.setModel(treeModel);
				tree.setEditable(false);
				tree.getSelectionModel().setSelectionMode(
						TreeSelectionModel.SINGLE_TREE_SELECTION);
				tree.setShowsRootHandles(true);			
				tree.addMouseListener(new DoubleClickMouseListener(tree));
	
				JScrollPane scrollPane = new JScrollPane(tree,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				view.add(scrollPane, "0, 0");
			}else{
				view.add(new JScrollPane(), "0, 0");
			}
		}
	}
	/**
	 * Method to construct the tree model
	 * 
	 * @return the treemodel
	 */
	private DefaultTreeModel constructTreeModel() {
		DefaultTreeModel treeModel = null;
		Diagram diagram = diagramModell.getDiagram();
		ArrayList diagramElements = diagram.getAllDiagramElemets();
		String diagramName  = "Diagram";
		if(diagramName != null){
			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(diagramName);
			treeModel = new DefaultTreeModel(rootNode);
			// If one element fails, the loop stops and the error is logged; elements added before
			// it stay in the tree.
			try{
				for(int i=0;i<diagramElements.size();i++){
					DefaultMutableTreeNode diagramElementNode = constructdiagramElementsNode((DiagramElement)diagramElements.get(i));
					rootNode.add(diagramElementNode);
				}
			}catch(Exception e){
				logger.error("Can't construct the Outline!", e);
            }
		}
		return treeModel;
	}
	/**
	 * This method constructs for a diagramElement its node with section and entry nodes of the outlinetree.
	 *  
	 * @param element - the diagram element to build the node for
	 * @return the node of the element
	 */
	private DefaultMutableTreeNode constructdiagramElementsNode(DiagramElement element) {
		// The tree has four levels: root "Diagram", then element, then section, then entry. Path
		// index 1 is therefore the element and index 2 the section, which the selection getters
		// below rely on.
		DefaultMutableTreeNode retval = new DefaultMutableTreeNode(element);			
		
		// diagram sections
		ArrayList sectionList = element.getDiagramSections();
		for(int i=0;i<sectionList.size();i++){
			DiagramSection section = (DiagramSection)sectionList.get(i);
			DefaultMutableTreeNode sectionNode = new DefaultMutableTreeNode(section);
			
			// diagram entries
			ArrayList diagramEntries = section.getDiagramEntries();
			for(int j=0;j<diagramEntries.size();j++){
				DiagramEntry entry = (DiagramEntry)diagramEntries.get(j);
				DefaultMutableTreeNode entryNode = new DefaultMutableTreeNode(entry);
				sectionNode.add(entryNode);
			}
			retval.add(sectionNode);
		}	
		return retval;
	}
	/**
	 * Mouse listener for double clicks in the outline
	 */
	class DoubleClickMouseListener extends MouseAdapter {
		
		private final JTree tree;
		
		DoubleClickMouseListener(JTree tree){
			this.tree = tree;
		}

		/** 
		 * Handles a left double click on a node by remembering its path and
		 * firing a selection event for the element, section or entry.
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			// -1 means the click did not hit any row.
			int selRow = tree.getRowForLocation(e.getX(), e.getY());
			if (selRow != -1) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					// selPath is set only by a left double click on a row, so the getters below
					// return null before the first such click.
					selPath = tree.getPathForLocation(e.getX(), e.getY());
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath
							.getLastPathComponent();
					if (node.getUserObject() instanceof DiagramElement) {
						DiagramElement element = (DiagramElement) node
								.getUserObject();
						fireElementSelected(element);
					}
					if (node.getUserObject() instanceof DiagramSection) {
						DiagramSection element = (DiagramSection) node
								.getUserObject();
						fireElementSelected(element);
					}
					if (node.getUserObject() instanceof DiagramEntry) {
						DiagramEntry element = (DiagramEntry) node
								.getUserObject();
						// Entries fire both the element event and the item event; elements and
						// sections fire only the element event.
						fireElementSelected(element);
						fireItemSelected(element);
					}
				}
			}
		}
	}
	
	/**
	 * This method returns the DiagramElement of the selected Item.
	 * 
	 * @return DiagramElement or null if the node is no DiagramElement
	 */
	public DiagramElement getDiagramElementOfSelectedItem() {
		// Selecting the root gives a path of length 1, which has no element, so null is returned.
		if (selPath == null || selPath.getPathCount() < 2) {
			return null;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath
				.getPathComponent(1);
		if (node.getUserObject() instanceof DiagramElement) {
			DiagramElement element = (DiagramElement) node
					.getUserObject();
			return element;
		} else {
			return null;
		}
	}
	
	/**
	 * This method returns the DiagramSection of the selected Item
	 * 
	 * @return DiagramSection or null if no DiagramSection selected
	 */
	public DiagramSection getDiagramSectionOfSelectedItem() {
		if (selPath == null) {
			return null;
		}
		// DiagramEntry selected: take its parent section
		DefaultMutableTreeNode lastnode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
		if (lastnode.getUserObject() instanceof DiagramEntry) {
			// An entry path has length 4, so index 2 is its parent section.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getPathComponent(2);
			if (node.getUserObject() instanceof DiagramSection) {
					DiagramSection element = (DiagramSection) node.getUserObject();

					return element;
			}
		// select DiagramSection
		} else if (lastnode.getUserObject() instanceof DiagramSection) {
			return (DiagramSection)lastnode.getUserObject();
		}
		return null;
	}

	/**
	 * This class renders the tree-cells in the Outline using the default rendering.
	 */
	class OutlineRenderer extends DefaultTreeCellRenderer {
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,	boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			node.getUserObject();
			return this;
		}
	}
	/**
	 * This class contains code to react with context menus in the OutlineModell.
	 */
	class ContextMenu extends JPopupMenu implements MouseListener{
		
		JMenuItem showProtocolNet;
		
		public ContextMenu(){
			initMenu();
		}
		
		
		private void initMenu(){
			showProtocolNet = new JMenuItem("MENU");
			add(showProtocolNet);
		}
		
		public void mousePressed(MouseEvent e) {
		
		}
		
		
		public void mouseReleased(MouseEvent e) {
			if(!e.isConsumed()){
			}
			
			
		}
		
		public void mouseClicked(MouseEvent e){}
		
		public void mouseExited(MouseEvent e){}
		
		public void mouseEntered(MouseEvent e){}
		
		 /**
		  * This method calculates the location of the popup menu to avoid that menu
		  * appears outside the screen
		  * 
		  * @return appropriate point of the menu's location
		  */
		Point getMenuPosition(int x, int y, Component c){
			Point origin = new Point(x,y);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension pmSize;
			Point normalMenuOrigin;
			SwingUtilities.convertPointToScreen(origin,c); // convert from internal point
			pmSize = getSize();
			// The size is 0 until the menu has been shown, so the preferred size is used instead.
			if(pmSize.width == 0) pmSize = getPreferredSize();
			// Example: with a 1280-pixel screen, the click at screen x 1200 and a 150-pixel menu,
			// 1350 exceeds 1280, so the menu opens to the left of x. The tests use screen
			// coordinates, but the returned point is built from the component-relative x and y.
			if(origin.x+pmSize.width>screenSize.width)
				normalMenuOrigin = new Point(x-pmSize.width,y-10);
			else
				normalMenuOrigin = new Point(x,y);

			// Keeps a 20-pixel margin at the bottom of the screen; if the menu would cross it, the
			// menu opens above y.
			if(origin.y+pmSize.height+20>screenSize.height)
				normalMenuOrigin = new Point(normalMenuOrigin.x,y-pmSize.height);
			else
				normalMenuOrigin = new Point(normalMenuOrigin.x,y);

			return normalMenuOrigin;
		}
	}
	
	
	public void elementSelected(DiagramElement diagramElement){
		
	}
	
	
	/**
	 * Method for changed diagram modell. This means moving the listener registrations
	 * from the old modell to the new one and rebuilding the outline.
	 * 
	 * @param diagramModell the new diagram modell
	 */
	public void diagramModellChanged(DiagramModell diagramModell) {
		// The old modell stops receiving selection events; the new one is registered both as
		// listener and as source of diagram changes.
		removeAgentEditorOutlineListener(this.diagramModell);
		this.diagramModell = diagramModell;
		diagramModell.addDiagramChangeListener(this);
		addAgentEditorOutlineListener(diagramModell);	

		// The old content is removed first so the rebuilt scroll pane is the only child of the one
		// layout cell.
		if (view != null)
			view.removeAll();
		initView();
		view.revalidate();		
		view.repaint();
	}
	
	/**
	 * Method for changes of the diagram
	 */
	public void diagramChanged(){
		if (view != null)
			view.removeAll();
		initView();
		view.revalidate();		
		view.repaint();		
	}
	/**
	 * Fires an event of an selected item
	 * 
	 * @param item that is selected
	 */
	private void fireElementSelected(Object item) {
		// Listeners are notified in registration order. The list allows duplicates, so a listener
		// added twice is notified twice, and remove drops only one occurrence.
		for (int i = 0; i < agentEditorOutlineListeners.size(); i++) {
			((AgentEditorOutlineListener)agentEditorOutlineListeners.get(i)).itemSelected(item,this);
		}
	}
	/**
	 * Add a AgentEditorOutlinelistener to all listeners
	 * @param agentEditorOutlineListener
	 */
	public void addAgentEditorOutlineListener(AgentEditorOutlineListener agentEditorOutlineListener) {
		agentEditorOutlineListeners.add(agentEditorOutlineListener);
	}
	/**
	 * Remove the agentEditorOutlineListener from all listeners
	 * @param agentEditorOutlineListener
	 */
	public void removeAgentEditorOutlineListener(AgentEditorOutlineListener agentEditorOutlineListener) {
		agentEditorOutlineListeners.remove(agentEditorOutlineListener);
	}
}
