/*
 * Shows an agent model knowledge base as a two-column tree table of names and values inside a
 * Swing panel that is built on first request. Right-clicking a row lets the user add or remove
 * sections, entries and relations. The inner tree-table model reads each row's label and value
 * from the xmltable node classes. After every edit it fires an insert or remove event and expands
 * and selects the affected path. The context menu stores the right-clicked node in shared
 * selection fields and enables only the items that fit it; the actions then read those fields,
 * update the knowledge base and the tree model, and set the changed flag. Outline and error-view
 * selections are mapped back to tree rows by a recursive section search, and selecting an entry
 * row notifies entry selection listeners; getView has to run before reset, the actions or any
 * selection handling, since those use the panel, table and model it creates.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KBRelationDescriptor;
import de.elririo.agent.kbe.core.KnowledgeBaseChangeListener;
import de.elririo.agent.kbe.core.KnowledgeBaseEvent;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorModelEvent;
import de.elririo.agent.kbe.view.EditorModelListener;
import de.elririo.agent.kbe.view.components.jtreetable.AbstractTreeTableModel;
import de.elririo.agent.kbe.view.components.jtreetable.JTreeTable;
import de.elririo.agent.kbe.view.components.jtreetable.TreeTableModel;
import de.elririo.agent.kbe.view.components.xmltable.AgentModelKBnode;
import de.elririo.agent.kbe.view.components.xmltable.EntryNode;
import de.elririo.agent.kbe.view.components.xmltable.Node;
import de.elririo.agent.kbe.view.components.xmltable.PropertyNode;
import de.elririo.agent.kbe.view.components.xmltable.RelationNode;
import de.elririo.agent.kbe.view.components.xmltable.RelationSectionNode;
import de.elririo.agent.kbe.view.components.xmltable.SectionNode;
import de.elririo.agent.kbe.view.error.ErrorViewListener;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

/**
 * Registers itself with the editor model in the constructor, and with the knowledge base when one
 * is given. It answers outline, error-view and tree-selection events by selecting matching rows or
 * by forwarding entries.
 */
public class XMLEditor
        implements KBOutlineListener,
                EditorModelListener,
                ErrorViewListener,
                KnowledgeBaseChangeListener,
                TreeSelectionListener
{
    public static Logger logger = Logger.getLogger(XMLEditor.class);

    /**
     * Holds EntrySelectionListener objects. fireEntrySelected copies it to an array before calling
     * them, so a listener that adds or removes listeners during the call does not disturb the
     * loop.
     */
    private ArrayList listenerList = new ArrayList();

    /**
     * One cell that fills both width and height; the scroll pane is placed in cell "0, 0".
     */
    private static final double[][] LAYOUT = { {
                                                   TableLayout.FILL
                                               }, { TableLayout.FILL }
                                             };

    /**
     * Column headers; the model's column count is this array's length, so column 0 is the name and
     * column 1 the value.
     */
    protected static String[] cNames = { "Name", "Value" };
    /**
     * Must stay parallel to cNames; isCellEditable treats the column typed TreeTableModel.class as
     * the tree column.
     */
    protected static Class[] cTypes = { TreeTableModel.class, String.class };

    private final EditorModel editorModel;

    private JPanel view;

    /**
     * May be null, in which case initView leaves the panel empty and disabled.
     */
    private AgentModelKB knowledgeBase;
    /**
     * Taken from knowledgeBase.getKnowledge() in initView; the table is built only when it is
     * non-null.
     */
    private KnowledgeSection rootSection;

    /**
     * The model, the table and the scroll pane are replaced together by createTable, both at first
     * build and on every reset.
     */
    private XMLTreeTableModel treeTableModel;

    private JTreeTable table;

    private JScrollPane scrollPane;

    /**
     * The selection fields are written by ContextMenu.mouseReleased and read by the menu actions.
     * selectedSectionNode and selectedEntryNode are not cleared when another node type is clicked,
     * so the menu relies on its local flags, not on these two, to decide what is enabled.
     */
    public SectionNode selectedSectionNode;
    public EntryNode selectedEntryNode;

    /**
     * Created once in initView, before the first createTable, because createTable attaches it as a
     * mouse listener.
     */
    private ContextMenu contextMenu;
    /**
     * Set to true by each menu action after an edit, read through isChanged and cleared by
     * setSaved.
     */
    private boolean changed = false;
    public AgentModelKBnode selectedAgentModelKBnode;
    private RelationSectionNode selectedRelSectionNode;
    private RelationNode selectedRelationNode;

    /**
     * editorModel must be non-null because it is registered with at once; the knowledge base is
     * registered only when present, and no Swing component is built here.
     */
    public XMLEditor(EditorModel editorModel, AgentModelKB knowledgeBase)
    {
        super();

        this.editorModel = editorModel;
        this.editorModel.addEditorModelListener(this);
        this.knowledgeBase = knowledgeBase;
        if (this.knowledgeBase != null)
            this.knowledgeBase.addKnowledgeBaseChangeListener(this);
    }

    /**
     * Builds the panel on the first call only; later calls return the same panel, so the table is
     * built once unless reset rebuilds it.
     */
    public JPanel getView()
    {
        if (view == null) {
            view = new JPanel();
            view.setLayout(new TableLayout(LAYOUT));
            initView();
        }

        return view;
    }

    /**
     * Builds the table only when both the knowledge base and its root section exist. Otherwise the
     * panel stays empty and disabled, and contextMenu, scrollPane, table and treeTableModel remain
     * null.
     */
    private void initView()
    {
        if (knowledgeBase != null) {
            rootSection = knowledgeBase.getKnowledge();
            if (rootSection != null) {
                // Must come before createTable, which registers this menu as a mouse listener on
                // the new table and scroll pane.
                contextMenu = new ContextMenu();
                scrollPane = createTable();

                view.add(scrollPane, "0, 0");
            } else
                view.setEnabled(false);
        } else
            view.setEnabled(false);
    }

    /**
     * The root is an AgentModelKBnode wrapping the knowledge base, and the children of every node
     * come from Node.getChildren. Besides answering the table, this model drives expansion and
     * selection in the table's tree and fires structure events after the menu actions change the
     * data.
     */
    class XMLTreeTableModel extends AbstractTreeTableModel
    {

        public XMLTreeTableModel(AgentModelKB roleDefinitionKB)
        {
            super(new AgentModelKBnode(roleDefinitionKB));
        }

        @Override
        public int getColumnCount()
        {
            return cNames.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return cNames[column];
        }

        @Override
        public Class getColumnClass(int column)
        {
            return cTypes[column];
        }

        /**
         * Both branches end in true for anything that is not a Node. In column 1, a Node decides
         * for itself through isEditable, and the tree column always reports editable.
         */
        @Override
        public boolean isCellEditable(Object node, int column)
        {
            if (getColumnClass(column) == TreeTableModel.class)
                return true;

            if (column == 1) {

                if (node instanceof Node) {
                    Node treeNode = (Node) node;
                    return treeNode.isEditable();
                }
                return true;
            }

            return true;
        }

        /**
         * The column is not consulted: any editable Node receives the value, which is cast to
         * String, so the editor has to supply strings.
         */
        @Override
        public void setValueAt(Object aValue, Object node, int column)
        {
            if (node instanceof Node) {
                Node treeNode = (Node) node;
                if (treeNode.isEditable())
                    treeNode.setValue((String) aValue);
            }
        }

        /**
         * Picks the label and value by node type. Example: a SectionNode that is not editable
         * shows its label in column 0 and an empty value in column 1. An unknown node type or a
         * column other than 0 and 1 yields null.
         */
        @Override
        public Object getValueAt(Object node, int column)
        {
            if (node instanceof AgentModelKBnode) {
                AgentModelKBnode definitionKBnode = (AgentModelKBnode) node;
                switch (column) {
                    case 0:
                        return node.toString();
                    case 1:
                        return definitionKBnode.getRoleName();
                }
            } else if (node instanceof SectionNode) {
                SectionNode sectionNode = (SectionNode) node;
                switch (column) {
                    case 0:
                        return sectionNode.toString();
                    case 1:
                        // The section name is shown in the value column only for editable
                        // sections; the others show a blank value.
                        if (sectionNode.isEditable())
                            return sectionNode.knowledgeSection.getName();
                        else
                            return "";
                }
            }
            else if (node instanceof EntryNode) {
                EntryNode entryNode = (EntryNode) node;
                switch (column) {
                    case 0:
                        return entryNode.toString();
                    case 1:
                        return entryNode.entry.getName();
                }
            } else if (node instanceof PropertyNode) {
                PropertyNode propertyNode = (PropertyNode) node;
                switch (column) {
                    case 0:
                        return propertyNode.getName();
                    case 1:
                        return propertyNode.getValue();
                }
            } else if (node instanceof RelationSectionNode) {
                switch (column) {
                    case 0:
                        return node.toString();
                    case 1:
                        return "";
                }
            } else if (node instanceof RelationNode) {
                RelationNode relationNode = (RelationNode) node;
                switch (column) {
                    case 0:
                        return relationNode.toString();
                    case 1:
                        return relationNode.getEndElementName();
                }
            }
            return null;
        }

        /**
         * Walks getParentNode from the node up to the one whose parent is null, then expands and
         * selects the resulting path in the table's tree. Returns that path, or null for a null
         * node. Example: for an entry under a section under the root, the list is built as entry,
         * section, root.
         */
        protected TreePath expandnNode(Node node)
        {
            if (node != null) {
                JTree tree = table.getTree();

                ArrayList pathElements = new ArrayList();
                Node sectionNode = node;
                Node parentNode = null;
                pathElements.add(sectionNode);
                while ((parentNode = (Node) sectionNode.getParentNode()) != null) {
                    sectionNode = parentNode;
                    pathElements.add(sectionNode);
                }

                // TreePath expects the root first, so the bottom-up list is reversed to root,
                // section, entry before the path is built.
                Collections.reverse(pathElements);
                TreePath treePath = new TreePath((Node[]) pathElements.toArray(new Node[pathElements.size()]));

                tree.expandPath(treePath);
                tree.setSelectionPath(treePath);

                return treePath;
            }

            return null;
        }

        /**
         * Builds the same root-first path as expandnNode, but leaves the tree's expansion and
         * selection untouched.
         */
        protected TreePath getPath(Node node)
        {
            if (node != null) {

                ArrayList pathElements = new ArrayList();
                Node sectionNode = node;
                Node parentNode = null;
                pathElements.add(sectionNode);
                while ((parentNode = (Node) sectionNode.getParentNode()) != null) {
                    sectionNode = parentNode;
                    pathElements.add(sectionNode);
                }

                Collections.reverse(pathElements);
                TreePath treePath = new TreePath((Node[]) pathElements.toArray(new Node[pathElements.size()]));

                return treePath;
            }

            return null;
        }

        /**
         * Turns on setExpandsSelectedPaths, expands and selects the parent section, then extends
         * that path by the entry and selects it, so the entry row ends up selected. The parent is
         * cast to SectionNode, so an entry under any other node type fails with
         * ClassCastException; an entry with no parent is ignored.
         */
        protected void expandToEntryNode(EntryNode node)
        {
            if (node != null) {
                JTree tree = table.getTree();
                tree.setExpandsSelectedPaths(true);

                SectionNode sectionNode = (SectionNode) node.getParentNode();

                if (sectionNode != null) {
                    TreePath treePath = expandnNode(sectionNode);

                    treePath = treePath.pathByAddingChild(node);
                    tree.setSelectionPath(treePath);
                }
            }
        }

        /**
         * Counts parent links instead of asking the tree for a row. A section yields the number of
         * its ancestors, and an entry yields 1 plus that count for its section. Example: an entry
         * in a section that has one parent section yields 1 + 1 = 2. Returns -1 for null, for
         * other node types and for an entry without a parent.
         */
        protected int getRowForNode(Node node)
        {
            int retval = -1;
            if (node != null) {
                if (node instanceof SectionNode) {

                    SectionNode sectionNode = (SectionNode) node;
                    retval = 0;
                    SectionNode parentNode = null;
                    while ((parentNode = (SectionNode) sectionNode.getParentNode()) != null) {
                        sectionNode = parentNode;
                        retval++;
                    }
                } else if (node instanceof EntryNode) {

                    EntryNode entryNode = (EntryNode) node;

                    SectionNode sectionNode = (SectionNode) entryNode.getParentNode();
                    if (sectionNode != null) {
                        retval = 1;
                        SectionNode parentNode = null;
                        while ((parentNode = (SectionNode) sectionNode.getParentNode()) != null) {
                            sectionNode = parentNode;
                            retval++;
                        }
                    }
                }
            }

            return retval;
        }

        /**
         * PropertyNode rows never return a child. For other Nodes, the index goes straight into
         * the getChildren array, so an index out of range throws ArrayIndexOutOfBoundsException
         * instead of returning null.
         */
        @Override
        public Object getChild(Object parent, int index)
        {
            if (parent instanceof PropertyNode)
                return null;

            if (parent instanceof Node) {
                Node node = (Node) parent;
                Object[] children = node.getChildren();

                if (children != null) {
                    return children[index];
                }
            }
            return null;
        }

        /**
         * Null children and objects that are not Nodes count as zero children, which makes them
         * leaves in the tree.
         */
        @Override
        public int getChildCount(Object parent)
        {
            Object[] children = getChildren(parent);
            return (children == null) ? 0 : children.length;
        }

        protected Object[] getChildren(Object node)
        {

            if (node instanceof Node) {
                Node node2 = (Node) node;
                return node2.getChildren();
            }
            return null;
        }

        public void reset(KnowledgeSection rootSection)
        {
        }

        /**
         * The index is found by equals among the section's current children, so the entry must
         * already be among them when this runs; if no child matches, index 0 is reported. After
         * firing the insertion, it expands to the new entry and selects it.
         */
        public void insertEntrynode(SectionNode sectionNode, EntryNode entryNode)
        {
            TreePath path = getPath(sectionNode);
            Object[] paths = new Object[1];
            paths[0] = path;
            Object[] children = sectionNode.getChildren();
            int ind = 0;
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    Object object = children[i];
                    if (object.equals(entryNode)) {
                        ind = i;
                        break;
                    }
                }

            }
            int[] childIniexes = new int[1];
            childIniexes[0] = ind;

            Object[] newNodes = new Object[1];
            newNodes[0] = entryNode;

            fireTreeNodesInserted(this, path.getPath(), childIniexes, newNodes);
            expandToEntryNode(entryNode);

            view.revalidate();
            view.repaint();
        }

        /**
         * Same index lookup and insertion event as insertEntrynode, but it does not expand or
         * select the new child.
         */
        public void insertNode(Node parentNode, Node childNode)
        {
            TreePath path = getPath(parentNode);
            Object[] paths = new Object[1];
            paths[0] = path;
            Object[] children = parentNode.getChildren();
            int ind = 0;
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    Object object = children[i];
                    if (object.equals(childNode)) {
                        ind = i;
                        break;
                    }
                }

            }
            int[] childIniexes = new int[1];
            childIniexes[0] = ind;

            Object[] newNodes = new Object[1];
            newNodes[0] = childNode;

            fireTreeNodesInserted(this, path.getPath(), childIniexes, newNodes);

            view.revalidate();
            view.repaint();
        }

        /**
         * expandnNode both builds the path and selects the section. The index lookup needs the
         * entry to still be a child of the section, which is why RemoveEntryAction calls this
         * before removing the entry from its knowledge section. After the removal event, the
         * section path is selected again.
         */
        public void removeEntryNode(SectionNode sectionNode, EntryNode entryNode)
        {
            TreePath path = expandnNode(sectionNode);
            Object[] paths = new Object[1];
            paths[0] = path;

            int[] childIniexes = new int[1];
            int ind = 0;
            Object[] children = sectionNode.getChildren();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].equals(entryNode)) {
                        ind = i;
                        break;

                    }
                }

            }
            childIniexes[0] = ind;

            Object[] removedNodes = new Object[1];
            removedNodes[0] = entryNode;

            fireTreeNodesRemoved(this, path.getPath(), childIniexes, removedNodes);

            JTree tree = table.getTree();
            tree.setSelectionPath(path);

            view.revalidate();
            view.repaint();
        }

        /**
         * Same scheme as removeEntryNode, applied to the relation's parent node.
         * RemoveRelationAction calls this before removing the relation from the knowledge base, so
         * the relation can still be found among the children.
         */
        public void removeRelationNode(RelationNode relationNode)
        {

            TreePath path = expandnNode((Node) relationNode.getParentNode());
            Object[] paths = new Object[1];
            paths[0] = path;

            int[] childIniexes = new int[1];
            int ind = 0;
            Object[] children = relationNode.getParentNode().getChildren();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].equals(relationNode)) {
                        ind = i;
                        break;
                    }
                }

            }
            childIniexes[0] = ind;

            Object[] removedNodes = new Object[1];
            removedNodes[0] = relationNode;

            fireTreeNodesRemoved(this, path.getPath(), childIniexes, removedNodes);

            JTree tree = table.getTree();
            tree.setSelectionPath(path);

            view.revalidate();
            view.repaint();

        }

        /**
         * Same scheme, using the section's parent node. Unlike the other removals, it does not
         * reselect the parent after firing; the selection comes only from the expandnNode call
         * made before the event.
         */
        public void removeSectionyNode(SectionNode sectionNode)
        {
            TreePath path = expandnNode((Node) sectionNode.getParentNode());
            Object[] paths = new Object[1];
            paths[0] = path;

            int[] childIniexes = new int[1];
            int ind = 0;
            Object[] children = sectionNode.getParentNode().getChildren();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].equals(sectionNode)) {
                        ind = i;
                        break;
                    }
                }

            }
            childIniexes[0] = ind;

            Object[] removedNodes = new Object[1];
            removedNodes[0] = sectionNode;

            fireTreeNodesRemoved(this, path.getPath(), childIniexes, removedNodes);

            view.revalidate();
            view.repaint();
        }

    }

    /**
     * Entries and knowledge sections are selected in the table, and any other item type is
     * ignored. The call uses treeTableModel, so the table must already be built.
     */
    public void outlineItemSelected(Object item)
    {
        if (item instanceof Entry) {
            Entry entry = (Entry) item;
            selectEntry(entry);
        } else if (item instanceof KnowledgeSection) {
            KnowledgeSection knowledgeSection = (KnowledgeSection) item;
            selectKnowledgeSection(knowledgeSection);
        }
    }

    /**
     * Does nothing when no section node in the tree wraps the given section.
     */
    private void selectKnowledgeSection(KnowledgeSection knowledgeSection)
    {
        SectionNode node = findSectionNode((AgentModelKBnode) treeTableModel.getRoot(), knowledgeSection);

        if (node != null) {
            treeTableModel.expandnNode(node);
        }
    }

    /**
     * Finds the tree node of the entry's parent section and scans its EntryNode children using
     * equals. The table selection is cleared before each match is expanded and selected, and the
     * loop does not stop at the first match, so if several children match, the last one ends up
     * selected.
     */
    private void selectEntry(Entry entry)
    {
        KnowledgeSection parentSection = entry.getParentSection();
        SectionNode node = findSectionNode((AgentModelKBnode) treeTableModel.getRoot(), parentSection);

        if (node != null) {
            Object[] children = node.getChildren();
            if (children != null) {

                for (int i = 0; i < children.length; i++) {
                    Object object = children[i];
                    if (object instanceof EntryNode) {
                        EntryNode entryNode = (EntryNode) object;
                        if (entryNode.entry.equals(entry)) {
                            table.getSelectionModel().clearSelection();
                            treeTableModel.expandToEntryNode(entryNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first search by equals on knowledgeSection. It checks actNode itself, then each
     * SectionNode child, and recurses into that child. Children of other types, such as entries or
     * relation sections, are never descended into. Example: root with sections A and B, where B
     * holds C; searching for C finds no match under A, then recurses into B, where C matches.
     */
    private SectionNode findSectionNode(Node actNode, KnowledgeSection section)
    {
        SectionNode retval = null;

        if (actNode != null) {
            if (actNode instanceof SectionNode) {

                SectionNode sectionNode = (SectionNode) actNode;
                if (sectionNode.knowledgeSection.equals(section))
                    return sectionNode;
            }
            Object[] children = actNode.getChildren();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    Object object = children[i];
                    if (object instanceof SectionNode) {
                        SectionNode childSection = (SectionNode) object;
                        if (childSection.knowledgeSection.equals(section)) {
                            return childSection;
                        } else {
                            retval = findSectionNode(childSection, section);
                            if (retval != null)
                                return retval;
                        }
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Runs only when a knowledge base exists. Any exception from editorModel.editorFileChanged is
     * logged, then shown in an error dialog wrapped with the same message.
     */
    void saveChenges()
    {
        if (knowledgeBase != null) {
            try {
                editorModel.editorFileChanged();
            }
            catch (Exception e) {
                logger.error("Couldn't save the changes to KnowledgeBase!", e);
                KnowledgeBaseEditor.showError(new Exception("Couldn't save the changes to KnowledgeBase!", e),
                                              "Error!");
            }
        }
    }

    public void editorModelChanged(EditorModelEvent event)
    {
        if (event.getType() == 10) {
        }
    }

    /**
     * Rebuilds the table only when the editor model has a file, and swaps the new scroll pane into
     * cell "0, 0". view and scrollPane are used directly, so getView must have built the table
     * before this is called.
     */
    public void reset()
    {
        System.out.println("RESETING THE XML EDITOR!");
        if (editorModel.getEditorFile() != null) {
            view.remove(scrollPane);
            scrollPane = createTable();
            view.add(scrollPane, "0, 0");

            view.revalidate();
            view.repaint();
        }
    }

    /**
     * Each call creates a new model from the current knowledgeBase field. Single selection keeps
     * the selection fields and the single selection path consistent. Registering this editor on
     * the tree is what routes row selections to valueChanged.
     */
    private JScrollPane createTable()
    {
        treeTableModel = new XMLTreeTableModel(knowledgeBase);
        table = new JTreeTable(treeTableModel);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTree().addTreeSelectionListener(this);

        // Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The same menu listens on both the scroll pane and the table; the consume check in
        // mouseReleased keeps an event that was already handled from being handled twice.
        scrollPane.addMouseListener(contextMenu);
        table.addMouseListener(contextMenu);

        return scrollPane;
    }

    /**
     * A popup menu that acts as its own mouse listener; only the release of the right button does
     * anything.
     */
    class ContextMenu extends JPopupMenu implements MouseListener
    {
        JMenuItem addSectionItem;
        JMenuItem addRelationItem;
        JMenuItem addEntryItem;
        JMenuItem removeEntryItem;
        JMenuItem removeSectionItem;
        JMenuItem removeRelationItem;

        public ContextMenu()
        {
            super();

            initMenu();
        }

        /**
         * Each item is backed by one of the action classes below, and the separators group the
         * section, entry and relation items.
         */
        private void initMenu()
        {
            addSectionItem = new JMenuItem(new AddSectionAction());
            addEntryItem = new JMenuItem(new AddEntryAction());
            removeEntryItem = new JMenuItem(new RemoveEntryAction());
            removeSectionItem = new JMenuItem(new RemoveSectionAction());

            addRelationItem = new JMenuItem(new AddRelationAction());
            removeRelationItem = new JMenuItem(new RemoveRelationAction());

            add(addSectionItem);
            add(removeSectionItem);
            add(new JSeparator());
            add(addEntryItem);
            add(removeEntryItem);
            add(new JSeparator());
            add(addRelationItem);
            add(removeRelationItem);

        }

        @Override
        public void mousePressed(MouseEvent e)
        {
        }

        /**
         * On an unconsumed right-button release, it looks up the tree row under the pointer. If a
         * row is hit, it selects that row, records the node in the field for its type, clears the
         * relation and root fields that do not apply, sets the enabled state of the items, shows
         * the menu and consumes the event. Nothing happens when no row lies under the pointer.
         */
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (!(e.isConsumed())) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    getMenuPosition(e.getX(), e.getY(), e.getComponent());
                    boolean entrySelected = false;
                    boolean sectionSelected = false;

                    JTree tree = table.getTree();
                    TreePath pathForLocation = tree.getPathForLocation(e.getX(), e.getY());
                    if (pathForLocation != null) {
                        tree.setSelectionPath(pathForLocation);
                        Object lastPathComponent = pathForLocation.getLastPathComponent();
                        if (lastPathComponent instanceof SectionNode) {
                            sectionSelected = true;
                            selectedSectionNode = (SectionNode) lastPathComponent;
                            entrySelected = false;
                            selectedRelationNode = null;
                            selectedRelSectionNode = null;
                            selectedAgentModelKBnode = null;
                        } else if (lastPathComponent instanceof EntryNode) {
                            selectedEntryNode = (EntryNode) lastPathComponent;
                            selectedAgentModelKBnode = null;
                            selectedRelSectionNode = null;
                            selectedRelationNode = null;
                            sectionSelected = false;
                            entrySelected = true;
                        } else if (lastPathComponent instanceof AgentModelKBnode) {
                            selectedAgentModelKBnode = (AgentModelKBnode) lastPathComponent;
                            selectedRelSectionNode = null;
                            selectedRelationNode = null;
                            sectionSelected = false;
                            entrySelected = false;
                        } else if (lastPathComponent instanceof RelationSectionNode) {
                            selectedRelSectionNode = (RelationSectionNode) lastPathComponent;
                            selectedAgentModelKBnode = null;
                            selectedRelationNode = null;
                            sectionSelected = false;
                            entrySelected = false;
                        } else if (lastPathComponent instanceof RelationNode) {
                            selectedRelationNode = (RelationNode) lastPathComponent;
                            selectedRelSectionNode = null;
                            selectedAgentModelKBnode = null;
                            sectionSelected = false;
                            entrySelected = false;
                        }

                        // Read from selectedSectionNode even if this click hit another node type,
                        // but the value is used only together with sectionSelected.
                        KnowledgeSection parentSection = null;
                        if (selectedSectionNode != null)
                            parentSection = selectedSectionNode.knowledgeSection.getParentSection();

                        // Add Section is enabled only on the root row. Remove Section needs a
                        // clicked section that has a parent section. The entry and relation items
                        // follow their own node types. Example: right-clicking an entry sets only
                        // entrySelected and nulls the root and relation fields, so Remove Entry is
                        // the only enabled item.
                        addSectionItem.setEnabled(selectedAgentModelKBnode != null);
                        removeSectionItem.setEnabled(sectionSelected && (parentSection != null));
                        addEntryItem.setEnabled(sectionSelected && !entrySelected);
                        removeEntryItem.setEnabled(entrySelected);
                        addRelationItem.setEnabled(selectedRelSectionNode != null);
                        removeRelationItem.setEnabled(selectedRelationNode != null);

                        show(e.getComponent(), e.getX(), e.getY());
                        e.consume();
                    }
                }
            }
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
        }

        /**
         * Converts the click to screen coordinates and uses the popup's preferred size until it
         * has a real size. It shifts x left by the menu width when the menu would pass the right
         * screen edge, and y up by its height when it would come within 20 pixels of the bottom
         * edge. Example: screen width 1920, screen x 1850 and menu width 150 give 2000 > 1920, so
         * x moves 150 to the left.
         */
        Point getMenuPosition(int x, int y, Component c)
        {
            Point origin = new Point(x, y);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            SwingUtilities.convertPointToScreen(origin, c);
            Dimension pmSize = this.getSize();

            if (pmSize.width == 0)
                pmSize = this.getPreferredSize();

            if ((origin.x + pmSize.width) > screenSize.width)
                x -= pmSize.width;

            if ((origin.y + pmSize.height + 20) > screenSize.height)
                y -= pmSize.height;

            return new Point(x, y);
        }

    }

    /**
     * Creates an empty entry for the selected section and adds it to the section before calling
     * insertEntrynode, because the node index is looked up among the section's current children.
     */
    class AddEntryAction extends AbstractAction
    {
        AddEntryAction()
        {
            super("Add Entry");
        }

        public void actionPerformed(ActionEvent e)
        {

            if (selectedSectionNode != null) {
                KnowledgeSection knowledgeSection = selectedSectionNode.knowledgeSection;
                Entry entry = Entry.createNewEmptyEntry(knowledgeSection);
                EntryNode entryNode = new EntryNode(selectedSectionNode, entry);
                // The exact type string "IncomingMessages" gets the incoming-message value class;
                // entries in any other section keep the value class createNewEmptyEntry gave them.
                if (knowledgeSection.getType().equals("IncomingMessages"))
                    entry.setValueClass(RoleDefinitionKB.INC_MESSAGES_ENTRY_VALUE_CLASS);

                knowledgeSection.addEntry(entry);

                treeTableModel.insertEntrynode(selectedSectionNode, entryNode);

                view.revalidate();
                view.repaint();

                changed = true;
            }
        }
    }

    /**
     * Depends on selectedEntryNode, which the menu sets before enabling this item. The tree event
     * is fired before the entry leaves its knowledge section, so the index lookup still finds it.
     * If an exception occurs, it is printed and changed stays as it was.
     */
    class RemoveEntryAction extends AbstractAction
    {
        RemoveEntryAction()
        {
            super("Remove Entry");
        }

        public void actionPerformed(ActionEvent e)
        {
            KnowledgeSection knowledgeSection = ((SectionNode) selectedEntryNode.getParentNode()).knowledgeSection;
            Entry entry = selectedEntryNode.entry;

            try {
                treeTableModel.removeEntryNode((SectionNode) selectedEntryNode.getParentNode(), selectedEntryNode);

                knowledgeSection.removeEntry(entry);

                view.revalidate();
                view.repaint();

                changed = true;
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The menu enables this only for a section with a parent section, so parentSection is non-null
     * here. The tree event is fired first. An exception from removeSubSection is only logged, and
     * changed is set to true even then.
     */
    class RemoveSectionAction extends AbstractAction
    {
        RemoveSectionAction()
        {
            super("Remove Section");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (selectedSectionNode != null) {

                KnowledgeSection knowledgeSection = selectedSectionNode.knowledgeSection;
                KnowledgeSection parentSection = knowledgeSection.getParentSection();

                treeTableModel.removeSectionyNode(selectedSectionNode);

                try {
                    parentSection.removeSubSection(knowledgeSection);
                }
                catch (Exception e1) {
                    logger.error(e1);
                }

                view.revalidate();
                view.repaint();

                changed = true;
            }
        }
    }

    /**
     * Fires the tree removal before removing the relation from the knowledge base. A failure in
     * removeRelation is only logged, and changed is set to true either way.
     */
    class RemoveRelationAction extends AbstractAction
    {
        RemoveRelationAction()
        {
            super("Remove Relation");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (selectedRelationNode != null) {

                treeTableModel.removeRelationNode(selectedRelationNode);

                try {
                    knowledgeBase.removeRelation(selectedRelationNode.getRelation());
                }
                catch (Exception e1) {
                    logger.error(e1);
                }

                view.revalidate();
                view.repaint();

                changed = true;
            }
        }
    }

    /**
     * Offers the knowledge base's possible sections, minus those already present as SectionNode
     * children of the root, matching on name and type together. Example: with possible sections
     * Goals and Plans and an existing Goals node of the same type, only Plans is offered. The
     * whole block runs only when the root node has children. The dialog opens only when candidates
     * remain, with the first one preselected.
     */
    class AddSectionAction extends AbstractAction
    {
        AddSectionAction()
        {
            super("Add Section");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (selectedAgentModelKBnode != null) {
                AgentModelKB agentModelKB = selectedAgentModelKBnode.getAgentModelKB();
                KnowledgeSection[] possibleSections = agentModelKB.getPossibleSections();
                ArrayList<KnowledgeSection> list = new ArrayList<KnowledgeSection>();
                Collections.addAll(list, possibleSections);

                Object[] children = selectedAgentModelKBnode.getChildren();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        Object child = children[i];
                        if (child instanceof SectionNode) {
                            SectionNode sectionNode = (SectionNode) child;
                            Iterator iter = list.iterator();
                            while (iter.hasNext()) {
                                KnowledgeSection section = (KnowledgeSection) iter.next();
                                if (section.getName().equals(sectionNode.knowledgeSection.getName()) &&
                                    section.getType().equals(sectionNode.knowledgeSection.getType())) {
                                    iter.remove();
                                }
                            }
                        }
                    }

                    KnowledgeSection[] possibleValues =
                            (KnowledgeSection[]) list.toArray(new KnowledgeSection[list.size()]);

                    if (possibleValues != null && possibleValues.length > 0) {
                        KnowledgeSection selectedValue =
                                (KnowledgeSection) JOptionPane.showInputDialog(table, "Select the Section:",
                                                                               "Add Section.",
                                                                               JOptionPane.INFORMATION_MESSAGE, null,
                                                                               possibleValues, possibleValues[0]);

                        // A cancelled dialog returns null and changes nothing. Otherwise the
                        // section is added to the root knowledge section, and a new node for it is
                        // inserted under the root row.
                        if (selectedValue != null) {
                            try {
                                agentModelKB.getKnowledge().addSubSection(selectedValue);
                                treeTableModel.insertNode(selectedAgentModelKBnode,
                                                          new SectionNode(selectedAgentModelKBnode, selectedValue,
                                                                          false));
                                view.revalidate();
                                view.repaint();
                                changed = true;
                            }
                            catch (Exception e1) {
                                KnowledgeBaseEditor.showError(e1, "Couldn't add Section!");
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Offers the possible relation descriptors, minus those whose name equals the label of an
     * existing RelationNode and which are not marked multiple. Example: with single-use A and
     * multiple B, and nodes labelled A and B already present, only B is offered. The dialog opens
     * only when candidates remain.
     */
    class AddRelationAction extends AbstractAction
    {
        AddRelationAction()
        {
            super("Add Relation");
        }

        public void actionPerformed(ActionEvent e)
        {
            if (selectedRelSectionNode != null) {
                AgentModelKB agentModelKB = selectedRelSectionNode.getKB();

                KBRelationDescriptor[] possibleRelations = agentModelKB.getPossibleRelations();

                ArrayList<KBRelationDescriptor> list = new ArrayList<KBRelationDescriptor>();
                Collections.addAll(list, possibleRelations);

                Object[] children = selectedRelSectionNode.getChildren();
                if (children != null) {

                    for (int i = 0; i < children.length; i++) {
                        Object child = children[i];
                        if (child instanceof RelationNode) {
                            RelationNode relationNode = (RelationNode) child;
                            Iterator iter = list.iterator();
                            while (iter.hasNext()) {
                                KBRelationDescriptor relationDescriptor = (KBRelationDescriptor) iter.next();
                                if (relationDescriptor.getName().equals(relationNode.toString())) {
                                    if (!(relationDescriptor.isMultiple())) {
                                        iter.remove();
                                    }
                                }
                            }
                        }
                    }

                    KBRelationDescriptor[] possibleValues =
                            (KBRelationDescriptor[]) list.toArray(new KBRelationDescriptor[list.size()]);

                    if (possibleValues != null && possibleValues.length > 0) {
                        KBRelationDescriptor selectedValue =
                                (KBRelationDescriptor) JOptionPane.showInputDialog(table, "Select the Relation:",
                                                                                   "Add Relation.",
                                                                                   JOptionPane.INFORMATION_MESSAGE, null,
                                                                                   possibleValues, possibleValues[0]);

                        if (selectedValue != null) {
                            try {
                                // The relation is built from the relation section, the chosen
                                // descriptor's name, the name of the knowledge base's root section
                                // and an empty string. It is added to the knowledge base before
                                // its node is inserted. A failure is shown in an error dialog.
                                KBRelation relation =
                                        new KBRelation(agentModelKB.getRelationSection(), selectedValue.getName(),
                                                       agentModelKB.getKnowledge().getName(), "");
                                agentModelKB.addRelation(relation);

                                treeTableModel.insertNode(selectedRelSectionNode,
                                                          new RelationNode(selectedRelSectionNode, relation));
                                view.revalidate();
                                view.repaint();
                                changed = true;
                            }
                            catch (Exception e1) {
                                KnowledgeBaseEditor.showError(e1, "Couldn't add Section!");
                            }
                        }
                    }

                }
            }
        }
    }

    public void knowledgeBaseChanged(KnowledgeBaseEvent event)
    {
        System.out.println("RECIEVED KB CHANGED! XML EDITOTRT");

    }

    /**
     * Duplicates are kept, so a listener added twice is called twice; remove drops one occurrence
     * at a time.
     */
    public void addEntrySelectionListener(EntrySelectionListener listener)
    {
        listenerList.add(listener);
    }

    public void removeEntrySelectionListener(EntrySelectionListener listener)
    {
        listenerList.remove(listener);
    }

    private void fireEntrySelected(Entry entry)
    {
        EntrySelectionListener[] listenerAr =
                (EntrySelectionListener[]) listenerList.toArray(new EntrySelectionListener[listenerList.size()]);

        for (int i = 0; i < listenerAr.length; i++) {
            EntrySelectionListener listener = listenerAr[i];
            listener.entrySelected(entry);
        }
    }

    /**
     * Only EntryNode selections are forwarded, as their wrapped entry; section rows and all other
     * rows raise no event.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath path = e.getPath();
        Object lastPathComponent = path.getLastPathComponent();

        if (lastPathComponent instanceof SectionNode) {
        } else if (lastPathComponent instanceof EntryNode) {
            EntryNode enrtyNode = (EntryNode) lastPathComponent;
            fireEntrySelected(enrtyNode.entry);
        }
    }

    /**
     * Only the menu actions set this flag; cell edits made through setValueAt do not change it.
     */
    public boolean isChanged()
    {
        return changed;
    }

    public void setSaved()
    {
        changed = false;
    }

    /**
     * Maps the error's associated element to a row the same way outlineItemSelected does. A null
     * element or an element of any other type is ignored.
     */
    public void errorSelected(de.elririo.agent.kbe.view.error.Error error)
    {
        Object assoziatedElement = error.getAssoziatedElement();
        if (assoziatedElement != null) {
            if (assoziatedElement instanceof Entry) {
                Entry entry = (Entry) assoziatedElement;
                selectEntry(entry);
            } else if (assoziatedElement instanceof KnowledgeSection) {
                KnowledgeSection knowledgeSection = (KnowledgeSection) assoziatedElement;
                selectKnowledgeSection(knowledgeSection);
            }
        }
    }

    public void setHasErrors(boolean hasErrors)
    {
    }
}
