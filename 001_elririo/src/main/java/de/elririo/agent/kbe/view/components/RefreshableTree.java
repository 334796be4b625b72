/*
 * JTree that records which paths are expanded and can expand them again after its content is
 * refreshed or its model replaced. An ExpansionListener adds a path to expandedNodes when it is
 * expanded and removes it when it is collapsed. Both refresh methods replay that list through
 * expandPath, with the listener detached for the duration so the replay does not change the list
 * it walks. Trees order themselves by their component name.
 */
package de.elririo.agent.kbe.view.components;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This component extends the JTree to be at able to maintain the current state
 * when updating its content. It registers for this a TreeExpansionListener and
 * provides the method refresh().
 */
public class RefreshableTree extends JTree implements Comparable {
	
	/*
	 * Saves the open nodes of the tree when changing the model.
	 */
	private ArrayList<TreePath> expandedNodes = new ArrayList<TreePath>();
	
	/**
	 * Kept as a field so the same listener can be removed and re-added around the re-expansion.
	 */
	private ExpansionListener expansionListener;
	
	public RefreshableTree() {
		super();
		this.expansionListener = new ExpansionListener();
		this.addTreeExpansionListener(expansionListener);
	}

	public RefreshableTree(TreeModel newModel) {
	  super(newModel);
	  this.expansionListener = new ExpansionListener();
	  this.addTreeExpansionListener(expansionListener);
	  this.treeModel.getRoot();
	}
	
	private void expandAllPriveouslyExpandedNodes(DefaultMutableTreeNode treeNode) {
		// Detaching the listener keeps expandPath calls below from feeding back into expandedNodes
		// while it is being iterated.
		this.removeTreeExpansionListener(this.expansionListener);
		Iterator iter = this.expandedNodes.iterator();
		while (iter.hasNext()) {
			TreePath path = (TreePath) iter.next();
			System.err.println("Want to expand path=" + path);
			this.getRowForPath(path);
			int row = this.getRowForPath(path);
			// A path of length 1 is just the root and is not expanded explicitly.
			if ( path.getPathCount() > 1) {
				this.expandPath(path);
			}
		
			System.err.println("ROW FROR PATH=" + row);
			Enumeration<TreePath> expandedDescendants = this.getExpandedDescendants( new TreePath( treeNode.getPath() ) );
			while (expandedDescendants != null && expandedDescendants.hasMoreElements()) {
				System.err.println("Expanded=" + expandedDescendants.nextElement());
			}
		}
		// From here on user expansions and collapses are recorded again.
		this.addTreeExpansionListener(this.expansionListener);
	}
	
	private TreePath wasExpanded(DefaultMutableTreeNode treeNode) {
		Iterator iter = this.expandedNodes.iterator();
		while (iter.hasNext()) {
			TreePath element = (TreePath) iter.next();
			TreePath nodePath = new TreePath( treeNode.getPath() );
			System.out.println("TREE PATH =" + nodePath);
			System.out.println("EQUALS=" + element.equals(nodePath) );
			if ( element.equals(nodePath) ) {
				return element;
			}
		}
		return null;
	}

	public void refresh() {
		System.out.println("REFRESHING: EXPANDED NODES=" + this.expandedNodes );
		this.expandAllPriveouslyExpandedNodes( (DefaultMutableTreeNode)this.treeModel.getRoot());
	}
	
	/**
	 * The new model is set first so the stored paths are expanded against it; paths are matched by
	 * TreePath equality of their nodes.
	 */
	public void refresh(TreeModel treeModel) {
		System.out.println("REFRESHING: EXPANDED NODES=" + this.expandedNodes );
		this.setModel(treeModel);
		this.expandAllPriveouslyExpandedNodes( (DefaultMutableTreeNode)treeModel.getRoot());
	}
	
	private DefaultMutableTreeNode findNode(ArrayList nodeList, String nodeName) {
		DefaultMutableTreeNode node = null;
		Iterator iter = nodeList.iterator();
		while (iter.hasNext()) {
			node = (DefaultMutableTreeNode) iter.next();
			if ( ((String)node.getUserObject()).equals(nodeName) ) {
				return node;
			}
		}
		return node;
	}
		
		
	/**
	 * Maintains the state of the tree, that is the currently expanded nodes.
	 */
	class ExpansionListener implements TreeExpansionListener
	{
		/**
		 * A node has been expanded.
		 */
		@Override
		public void treeExpanded( TreeExpansionEvent event )
		{
			System.out.println( "ADDING PATH TO EXPANDED=" + event.getPath() );
			// Each expanded path is stored at most once, even if the node is expanded again.
			if ( ! RefreshableTree.this.expandedNodes.contains (event.getPath() ) ) {
				RefreshableTree.this.expandedNodes.add( event.getPath() );
			}
		}
	
		/**
		 * A node has been collapsed.
		 */
		@Override
		public void treeCollapsed( TreeExpansionEvent event )
		{
			System.out.println( "REMOVE PATH TO EXPANDED=" + event.getPath() );
			// Only this path is removed; entries for its expanded descendants stay in the list.
			RefreshableTree.this.expandedNodes.remove( event.getPath() );
		}
	}

	@Override
	public int compareTo(Object o) {
		// Orders by component name; any object that is not a RefreshableTree compares as equal.
		if ( o instanceof RefreshableTree ) {
			RefreshableTree refreshableTree =  (RefreshableTree) o;
			return this.getName().compareTo(refreshableTree.getName());
		}
		else {
			return 0;
		}
	}
	
}
