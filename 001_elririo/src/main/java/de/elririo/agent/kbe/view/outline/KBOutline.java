/*
 * Mirrors a knowledge base as a Swing tree. The root is the knowledge section, with its
 * subsections and entries nested inside it, and a "Relations" node comes last and lists every
 * relation. The constructor subscribes to both the knowledge base and the editor model, and either
 * kind of change calls refresh, which builds a new tree model from scratch. The tree exists only
 * after getView has called initView. Changes before that are ignored, and the first view is built
 * from the state at that moment. Selecting a section, entry or relation node forwards its user
 * object to the outline listeners.
 */
package de.elririo.agent.kbe.view.outline;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KnowledgeBaseChangeListener;
import de.elririo.agent.kbe.core.KnowledgeBaseEvent;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorModelEvent;
import de.elririo.agent.kbe.view.EditorModelListener;
import de.elririo.agent.kbe.view.components.ComparableTreeNode;
import de.elririo.agent.kbe.view.components.RefreshableTree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Lists the sections, entries and relations of a knowledge base as a tree. Selecting a node
 * passes its section, entry or relation to the listeners. The tree is rebuilt, keeping the open
 * nodes, whenever the knowledge base or the edited file changes.
 */
public class KBOutline extends Outline implements KnowledgeBaseChangeListener, EditorModelListener,
		TreeSelectionListener {

	private final AgentModelKB knowledgeBase;

	private RefreshableTree tree;

	public KBOutline(EditorModel editorModel, AgentModelKB knowledgeBase) {
		super(editorModel);
		// A null knowledge base is allowed: the tree then shows only a "No knowledge base" node,
		// and no knowledge change ever refreshes it.
		this.knowledgeBase = knowledgeBase;
		if (knowledgeBase != null)
			knowledgeBase.addKnowledgeBaseChangeListener(this);
		editorModel.addEditorModelListener(this);
	}

	protected void initView() {
		view = new JPanel(new BorderLayout());
		tree = new RefreshableTree(createModel());
		// Single selection means each selection event carries exactly one node to forward.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		view.add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * The placeholder tree is returned when there is no knowledge base or it has no knowledge yet,
	 * so a base loaded later appears on the next refresh.
	 */
	private DefaultTreeModel createModel() {
		if (knowledgeBase == null || knowledgeBase.getKnowledge() == null)
			return new DefaultTreeModel(new ComparableTreeNode("No knowledge base"));
		ComparableTreeNode root = createSectionNode(knowledgeBase.getKnowledge());
		ComparableTreeNode relationsNode = new ComparableTreeNode("Relations");
		KBRelation[] relations = knowledgeBase.getRelationSection().getAllRelations();
		for (int i = 0; i < relations.length; i++) {
			final KBRelation relation = relations[i];
			// The anonymous node keeps the relation as its user object, so selecting it passes the
			// relation on, but labels it "name -> end". For example, a relation "requires" ending
			// at "Seller" shows as "requires -> Seller".
			relationsNode.add(new ComparableTreeNode(relation) {
				public String toString() {
					return relation.getName() + " -> " + relation.getEndElementName();
				}
			});
		}
		root.add(relationsNode);
		return new DefaultTreeModel(root);
	}

	/**
	 * Recurses depth first and adds a section's child sections before its entries, so subsections
	 * always appear above entries in the tree.
	 */
	private ComparableTreeNode createSectionNode(KnowledgeSection section) {
		ComparableTreeNode retval = new ComparableTreeNode(section);
		KnowledgeSection[] subSections = section.getSubSections();
		for (int i = 0; i < subSections.length; i++)
			retval.add(createSectionNode(subSections[i]));
		Entry[] entries = section.getEntries();
		for (int i = 0; i < entries.length; i++)
			retval.add(new ComparableTreeNode(entries[i]));
		return retval;
	}

	/**
	 * Rebuilds the tree; open nodes stay open.
	 */
	public void refresh() {
		// Without this check, a change event arriving before getView has built the tree would hit
		// a null tree; such events are skipped.
		if (tree != null) {
			tree.refresh(createModel());
			view.revalidate();
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		// Only added paths count, so deselection events are ignored. Nodes holding a String (the
		// "Relations" group and the placeholder) are never forwarded.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
		if (e.isAddedPath() && !(node.getUserObject() instanceof String))
			fireItemSelected(node.getUserObject());
	}

	public void knowledgeBaseChanged(KnowledgeBaseEvent event) {
		refresh();
	}

	public void editorModelChanged(EditorModelEvent event) {
		refresh();
	}

}
