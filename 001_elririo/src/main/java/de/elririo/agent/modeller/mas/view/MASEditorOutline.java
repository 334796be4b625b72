/*
 * Shows a MAS as a tree: the MAS name at the root, one node per agent and one leaf per role name.
 * The constructor registers with the model manager and creates the one-cell panel. initView fills
 * the panel, and masModelChanged empties and refills it, so the tree follows the model. Only agent
 * nodes report a selection, through fireItemSelected.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.outline.Outline;
import de.elririo.agent.modeller.mas.AgentConfiguration;
import de.elririo.agent.modeller.mas.MASModelListener;
import de.elririo.agent.modeller.mas.MASModelManager;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import info.clearthought.layout.TableLayout;

/**
 * Outline of a MAS: its agents with their roles. Selecting an agent passes its configuration to
 * the outline listeners; the tree is rebuilt whenever the MAS changes.
 */
public class MASEditorOutline extends Outline implements MASModelListener {

	/**
	 * One column and one row, both filling, so the scroll pane placed at cell "0, 0" takes the
	 * whole panel.
	 */
	private static final double[][] LAYOUT = { { TableLayout.FILL }, { TableLayout.FILL } };

	private final MASModelManager modelManager;

	public MASEditorOutline(EditorModel editorModel, MASModelManager modelManager) {
		super(editorModel);
		this.modelManager = modelManager;
		modelManager.addMASModelListener(this);
		view = new JPanel(new TableLayout(LAYOUT));
	}

	protected void initView() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(modelManager.getMASName());
		AgentConfiguration[] agents = modelManager.getAllAgentsInModel();
		for (int i = 0; i < agents.length; i++) {
			DefaultMutableTreeNode agentNode = new DefaultMutableTreeNode(agents[i]);
			String[] roles = agents[i].getRoleList();
			for (int j = 0; j < roles.length; j++)
				agentNode.add(new DefaultMutableTreeNode(roles[j]));
			root.add(agentNode);
		}
		final JTree tree = new JTree(root);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				// Agent nodes hold the configuration object, so the renderer shows its agent name
				// instead; the root and role nodes keep their own text.
				Object item = ((DefaultMutableTreeNode) value).getUserObject();
				if (item instanceof AgentConfiguration)
					value = ((AgentConfiguration) item).getAgentName();
				return super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				// Selecting the root or a role node, or clearing the selection, fires nothing.
				if (node != null && node.getUserObject() instanceof AgentConfiguration)
					fireItemSelected(node.getUserObject());
			}
		});
		view.add(new JScrollPane(tree), "0, 0");
	}

	public void masModelChanged() {
		// Each rebuild creates a new JTree, so expanded nodes and the current selection are lost
		// on every model change.
		view.removeAll();
		initView();
		view.revalidate();
		view.repaint();
	}
}
