package de.elririo.agent.kbe.project;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.project.xml.PackageType;
import de.elririo.agent.kbe.project.xml.Project;
import de.elririo.agent.kbe.view.components.ComparableTreeNode;
import de.elririo.agent.kbe.view.components.RefreshableTree;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Shows the projects of projects.xml as a tree: projects, their packages and files. Selecting a
 * project, package or file points at it; a double click on a file selects it, which opens it in
 * the editor. The context menu adds and removes projects, packages and files; action blocks
 * below the tree hold buttons of other parts, e.g. "Create".
 */
public class ProjectView extends JPanel implements ProjectManagerListener, TreeSelectionListener {

	public static Logger logger = Logger.getLogger(ProjectView.class);

	private final boolean showFiles;

	private final RefreshableTree tree;

	private final JPanel actionBlocks = new JPanel();

	private final ArrayList<ProjectViewListener> listenerList = new ArrayList<ProjectViewListener>();

	public ProjectView() {
		this(true, true);
	}

	/**
	 * @param showFiles whether packages and files are listed, or the projects only
	 * @param editable whether the context menu to add and remove is offered
	 */
	public ProjectView(boolean showFiles, boolean editable) {
		super(new BorderLayout());
		this.showFiles = showFiles;
		tree = new RefreshableTree(createModel());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(new ClickHandler(editable));
		add(new JScrollPane(tree), BorderLayout.CENTER);
		actionBlocks.setLayout(new BoxLayout(actionBlocks, BoxLayout.Y_AXIS));
		add(actionBlocks, BorderLayout.SOUTH);
		try {
			ProjectManager.getInstance().addProjectManagerListener(this);
		} catch (Exception e) {
			logger.error("Couldn't load the projects!", e);
		}
	}

	private DefaultTreeModel createModel() {
		ComparableTreeNode root = new ComparableTreeNode("Projects");
		try {
			for (Iterator iter = ProjectManager.getInstance().getAllProjects().iterator(); iter.hasNext();) {
				Project project = (Project) iter.next();
				ComparableTreeNode projectNode = new ComparableTreeNode(project.getProjectName());
				root.add(projectNode);
				if (showFiles) {
					for (Iterator packages = project.getPackage().iterator(); packages.hasNext();) {
						PackageType packageType = (PackageType) packages.next();
						ComparableTreeNode packageNode = new ComparableTreeNode(packageType.getName());
						projectNode.add(packageNode);
						addFileNodes(packageNode, project, packageType.getProjectFiles());
					}
					addFileNodes(projectNode, project, project.getProjectFiles());
				}
			}
		} catch (Exception e) {
			logger.error("Couldn't load the projects!", e);
		}
		return new DefaultTreeModel(root);
	}

	private void addFileNodes(ComparableTreeNode parent, Project project, java.util.List fileNames) {
		for (Iterator iter = fileNames.iterator(); iter.hasNext();) {
			final String name = (String) iter.next();
			String dir = project.getProjectDir();
			File file = (dir == null || dir.length() == 0) ? new File(name) : new File(dir, name);
			parent.add(new ComparableTreeNode(file) {
				public String toString() {
					return name;
				}
			});
		}
	}

	/**
	 * Rebuilds the tree; open nodes stay open and the selected node stays selected.
	 */
	public void projectsChanged() {
		TreePath selected = tree.getSelectionPath();
		tree.refresh(createModel());
		if (selected != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (int i = 1; node != null && i < selected.getPathCount(); i++) {
				DefaultMutableTreeNode match = null;
				for (Enumeration e = node.children(); e.hasMoreElements() && match == null;) {
					DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
					if (child.equals(selected.getPathComponent(i)))
						match = child;
				}
				node = match;
			}
			if (node != null)
				tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Adds a titled block of buttons, one per action, below the tree.
	 */
	public void addActionBlock(AbstractAction[] actions, String title) {
		JPanel block = new JPanel(new GridLayout(0, 1, 2, 2));
		block.setBorder(BorderFactory.createTitledBorder(title));
		for (int i = 0; i < actions.length; i++)
			block.add(new JButton(actions[i]));
		actionBlocks.add(block);
		revalidate();
	}

	public void addProjectViewListener(ProjectViewListener listener) {
		listenerList.add(listener);
	}

	public void removeProjectViewListener(ProjectViewListener listener) {
		listenerList.remove(listener);
	}

	private DefaultMutableTreeNode getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * The node of the project the node belongs to, or null for the root.
	 */
	private static DefaultMutableTreeNode projectNodeOf(DefaultMutableTreeNode node) {
		while (node != null && node.getLevel() > 1)
			node = (DefaultMutableTreeNode) node.getParent();
		return (node == null || node.getLevel() != 1) ? null : node;
	}

	/**
	 * The project of the selected node, or null.
	 */
	public String getSelectedProjectName() {
		DefaultMutableTreeNode projectNode = projectNodeOf(getSelectedNode());
		return projectNode == null ? null : (String) projectNode.getUserObject();
	}

	/**
	 * The selected package or the package of the selected file, or null.
	 */
	public String getSelectedPackageName() {
		DefaultMutableTreeNode node = getSelectedNode();
		if (node != null && node.getLevel() == 3)
			node = (DefaultMutableTreeNode) node.getParent();
		return (node != null && node.getLevel() == 2 && node.getUserObject() instanceof String)
				? (String) node.getUserObject() : null;
	}

	/**
	 * Selects the file's node in the project and tells the listeners it was selected.
	 */
	public void selectFile(File file, String projectName) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			DefaultMutableTreeNode projectNode = projectNodeOf(node);
			if (node.getUserObject() instanceof File && projectNode != null
					&& projectNode.getUserObject().equals(projectName)
					&& ((File) node.getUserObject()).getAbsoluteFile().equals(file.getAbsoluteFile())) {
				TreePath path = new TreePath(node.getPath());
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				break;
			}
		}
		for (ProjectViewListener listener : new ArrayList<ProjectViewListener>(listenerList))
			listener.fileSelected(file);
	}

	/**
	 * Points at the selected project, or at the project and the file of a selected file.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = getSelectedNode();
		String projectName = getSelectedProjectName();
		if (projectName == null)
			return;
		for (ProjectViewListener listener : new ArrayList<ProjectViewListener>(listenerList)) {
			listener.projectPointed(projectName);
			listener.projectSelected(projectName);
			if (node.getUserObject() instanceof File)
				listener.filePointed((File) node.getUserObject());
		}
	}

	class ClickHandler extends MouseAdapter {

		private final JPopupMenu menu = new JPopupMenu();

		ClickHandler(boolean editable) {
			if (editable) {
				menu.add(new NewProjectAction());
				menu.add(new NewPackageAction());
				menu.add(new AddFileAction());
				menu.addSeparator();
				menu.add(new RemoveAction());
			}
		}

		public void mouseClicked(MouseEvent e) {
			DefaultMutableTreeNode node = getSelectedNode();
			if (e.getClickCount() == 2 && node != null && node.getUserObject() instanceof File) {
				for (ProjectViewListener listener : new ArrayList<ProjectViewListener>(listenerList))
					listener.fileSelected((File) node.getUserObject());
			}
		}

		public void mousePressed(MouseEvent e) {
			showMenu(e);
		}

		public void mouseReleased(MouseEvent e) {
			showMenu(e);
		}

		private void showMenu(MouseEvent e) {
			if (e.isPopupTrigger() && menu.getComponentCount() > 0) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null)
					tree.setSelectionPath(path);
				menu.show(tree, e.getX(), e.getY());
			}
		}
	}

	class NewProjectAction extends AbstractAction {
		NewProjectAction() {
			super("New Project...");
		}

		public void actionPerformed(ActionEvent e) {
			String name = JOptionPane.showInputDialog(ProjectView.this, "The name of the new project:");
			if (name == null || name.length() == 0)
				return;
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("The directory of the project");
			if (chooser.showOpenDialog(ProjectView.this) == JFileChooser.APPROVE_OPTION) {
				try {
					ProjectManager.getInstance().addProject(name, chooser.getSelectedFile());
				} catch (Exception ex) {
					KnowledgeBaseEditor.showError(ex, "Couldn't create the project!");
				}
			}
		}
	}

	class NewPackageAction extends AbstractAction {
		NewPackageAction() {
			super("New Package...");
		}

		public void actionPerformed(ActionEvent e) {
			String projectName = getSelectedProjectName();
			if (projectName == null)
				return;
			String name = JOptionPane.showInputDialog(ProjectView.this, "The name of the new package:");
			if (name != null && name.length() > 0) {
				try {
					ProjectManager.getInstance().addPackageToProject(projectName, name);
				} catch (Exception ex) {
					KnowledgeBaseEditor.showError(ex, "Couldn't add the package!");
				}
			}
		}
	}

	/**
	 * Adds a file of the project directory to the selected project or package.
	 */
	class AddFileAction extends AbstractAction {
		AddFileAction() {
			super("Add File...");
		}

		public void actionPerformed(ActionEvent e) {
			String projectName = getSelectedProjectName();
			if (projectName == null)
				return;
			try {
				JFileChooser chooser = new JFileChooser(ProjectManager.getInstance().getProject(projectName)
						.getProjectDir());
				if (chooser.showOpenDialog(ProjectView.this) == JFileChooser.APPROVE_OPTION)
					ProjectManager.getInstance().addFileToProject(projectName, getSelectedPackageName(),
							chooser.getSelectedFile());
			} catch (Exception ex) {
				KnowledgeBaseEditor.showError(ex, "Couldn't add the file!");
			}
		}
	}

	/**
	 * Removes the selected file, package or project from the list; no file is deleted.
	 */
	class RemoveAction extends AbstractAction {
		RemoveAction() {
			super("Remove");
		}

		public void actionPerformed(ActionEvent e) {
			DefaultMutableTreeNode node = getSelectedNode();
			String projectName = getSelectedProjectName();
			if (projectName == null)
				return;
			try {
				ProjectManager manager = ProjectManager.getInstance();
				if (node.getUserObject() instanceof File)
					manager.removeFileFromProject(projectName, getSelectedPackageName(), (File) node.getUserObject());
				else if (node.getLevel() == 2)
					manager.remoivePackageFromProject(projectName, getSelectedPackageName());
				else
					manager.removeProject(projectName);
			} catch (Exception ex) {
				KnowledgeBaseEditor.showError(ex, "Couldn't remove it!");
			}
		}
	}

}
