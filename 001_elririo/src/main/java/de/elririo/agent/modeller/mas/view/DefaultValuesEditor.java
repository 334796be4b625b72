/*
 * Shows and edits the default values of one agent configuration as a two-column tree table: the
 * agent is the root, each role is a child, and each default value of that role is an entry node
 * below it. When the outline selects an AgentConfiguration, agentConfigurationSeleccted offers to
 * save pending edits, swaps in the new configuration and rebuilds the panel from scratch. Edits
 * through the table model or node-change events set unsavedValues, mirror it to the model manager
 * and enable the Save action. Saving reads each role's entries back from the tree, stores them
 * with setDefaultValues and passes the configuration to the model manager's editAgent.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.AdditionalEditor;
import de.elririo.agent.kbe.view.components.jtreetable.AbstractTreeTableModel;
import de.elririo.agent.kbe.view.components.jtreetable.JTreeTable;
import de.elririo.agent.kbe.view.components.jtreetable.TreeTableModel;
import de.elririo.agent.kbe.view.components.xmltable.EntryNode;
import de.elririo.agent.kbe.view.components.xmltable.Node;
import de.elririo.agent.kbe.view.components.xmltable.PropertyNode;
import de.elririo.agent.kbe.view.components.xmltable.SectionNode;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;
import de.elririo.agent.modeller.mas.AgentConfiguration;
import de.elririo.agent.modeller.mas.MASModelListener;
import de.elririo.agent.modeller.mas.MASModelManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import info.clearthought.layout.TableLayout;

import org.apache.log4j.Logger;

@SuppressWarnings({"ALL"})
public class DefaultValuesEditor extends JPanel 
  implements AdditionalEditor,MASViewListener,
  KBOutlineListener, MASModelListener {
  public static Logger logger = Logger.getLogger(DefaultValuesEditor.class);


  // Column headers. cTypes marks column 0 as the tree column by giving it TreeTableModel.class,
  // and isCellEditable tests for that class.
  protected static String cNames[] = {"Name", "Value"};
  protected static Class cTypes[] = {TreeTableModel.class,String.class};
 
  // TableLayout sizes, where -1 fills the remaining space and -2 takes the preferred size: a
  // 3-pixel margin, the table in fill column 1, a 10-pixel gap, the control panel in preferred
  // column 3, then 5 pixels. Row 1 fills between the margins, so cells "1, 1" and "3, 1" hold the
  // table and the controls.
  private final static double LAYOUT[][] = {
    {3, -1,10,-2,5}, // columns
    {3, -1, 5} // rows
  };

  // One preferred-width column. The save button sits in row 0; the other rows are gaps and
  // preferred slots, with row 7 filling the spare height.
  private final static double LAYOUT_CONTROL_PANEL[][] = {
    {-2}, // columns
    {-2,5,-2,5,-2,5,-2,-1,5,-2,3} // rows
  };



  private final static String NAME = "Agent's State";
  private final MASModelManager modelManager;
  // Configuration shown in the table. It is null until the first agent is selected, and while it
  // is null initView adds no table and no controls.
  private AgentConfiguration agentConfiguration;
  // True while table edits have not been written back. Cell edits and node-change events set it; a
  // successful saveValues or a switch of agent clears it. Every change is mirrored to
  // modelManager.setUnsavedDefaults.
  private boolean unsavedValues=false;
  private JButton saveButton;
  private ArrayList editorsList;
  // Rebuilt by createTable on every agent switch; saveValues reads the role names and entries from
  // it.
  private DefaultValuesTableModel treeTableModel;
  private JTreeTable table;
  private JScrollPane scrollPane;
  public SectionNode selectedSectionNode;
  private SaveDefaultValuesAction saveDefaultValuesAction;


  // Registers as a model listener before building the view. With no configuration yet, the panel
  // starts as an empty titled border.
  public DefaultValuesEditor( MASModelManager modelManager) {
    this.modelManager=modelManager;
    this.modelManager.addMASModelListener(this);

    editorsList=new ArrayList();

    initView();
  }




  // Called from the constructor and again after removeAll on each agent switch, so it must add
  // every child itself.
  private void initView() {
    setLayout(new TableLayout(LAYOUT));
    setBorder(BorderFactory.createTitledBorder("Set default values here"));
    if (agentConfiguration!=null) {
      setBackground(Color.WHITE);

      scrollPane=createTable(agentConfiguration);
      add(scrollPane,"1, 1");

      // The control panel is built after createTable because the SaveDefaultValuesAction
      // constructor registers on treeTableModel, which would otherwise still be null.
      add(createControlPanel(),"3, 1");

    }

  }



  // Builds a fresh model over the given configuration and wraps a single-selection tree table in a
  // scroll pane, replacing the table and model fields.
  private JScrollPane createTable(final AgentConfiguration configuration) {
    this.treeTableModel=new DefaultValuesTableModel(configuration);
      
    
    table = new JTreeTable(treeTableModel);
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(table,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                                             );
    return scrollPane;
  }

  private JPanel createControlPanel() {
    JPanel controlPanel=new JPanel(new TableLayout(LAYOUT_CONTROL_PANEL));

    // Create common Swing Actions, and attach them to approproate places.
    saveDefaultValuesAction=new SaveDefaultValuesAction();
    saveButton=new JButton(saveDefaultValuesAction);


    
    controlPanel.add(saveButton,"0, 0");

    controlPanel.setBackground(Color.WHITE);

    return controlPanel;

  }


  public String getEditorName() {
	  return NAME;
  }

  public JPanel getEditorView() {
	  return this;
  }


  // save() must run before agentConfiguration is replaced, because it may prompt about the
  // previous agent's edits and saveValues writes into agentConfiguration. Afterwards the unsaved
  // flag is cleared whatever the user answered, so declined edits are dropped when the view is
  // rebuilt. A null argument leaves everything unchanged.
  public void agentConfigurationSeleccted(AgentConfiguration agentConfiguration) {
    if (agentConfiguration!=null) {
      save();
      unsavedValues=false;
      modelManager.setUnsavedDefaults(false);
      this.agentConfiguration=agentConfiguration;
      removeAll();
      resetEditors();
      initView();
      revalidate();
      repaint();
    }
  }



  // Table view over the default values of one role. The base class reads getData when it builds
  // its table, and getData gives null while no agent is selected.
  class DefaultValuesEditorView extends KnowledgeSectionView {

    private final String roleName;
   
    public  DefaultValuesEditorView(String roleName, boolean[] editableColumns) {
      super(editableColumns,false);
      this.roleName=roleName;
    }


    public Entry[] getData() {
      if (agentConfiguration!=null)
      return agentConfiguration.getDefaultValues(roleName);

      return null;
    }

  }


  // Save action that also listens to the tree model: it starts disabled, turns on when nodes
  // change and turns off again after a save.
  class SaveDefaultValuesAction  extends AbstractAction implements TreeModelListener{
    
    public SaveDefaultValuesAction() {
      super("Save");
      setEnabled(false);
      // Requires treeTableModel to exist, so this action may only be constructed after
      // createTable.
      treeTableModel.addTreeModelListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      saveValues();
      // Disabled even if saveValues failed and reported an error; in that case unsavedValues stays
      // true.
      setEnabled(false);
    }

    /**
     * Only node changes count as edits; the insert, remove and structure events below are just
     * printed.
     */
    public void treeNodesChanged(TreeModelEvent e) {
      System.out.println("EVENT ="+e);
      setEnabled(true);
      unsavedValues=true;
      modelManager.setUnsavedDefaults(true);
    }
    public void treeNodesInserted(TreeModelEvent e) {
      System.out.println("EVENT ="+e);
      
    }
    public void treeNodesRemoved(TreeModelEvent e) {
      System.out.println("EVENT ="+e);
    }
    public void treeStructureChanged(TreeModelEvent e) {
      System.out.println("EVENT ="+e);
    }
  }

  
  // Copies each role's entries from the tree into the configuration, skipping roles whose entries
  // are null, then commits through editAgent. With no roles nothing is written and the unsaved
  // flag is left as it was. If editAgent throws, the flag stays set and an error dialog names the
  // agent.
  private void saveValues() {
    String[] roleNames = treeTableModel.getRoleNames();
    if (roleNames!=null && roleNames.length>0) {
      for (int i = 0; i < roleNames.length; i++) {
        String roleName = roleNames[i];
        Entry[] entries = treeTableModel.getEntries(roleName);
        if (entries!=null) {
          agentConfiguration.setDefaultValues(roleName,entries);
        }
      }
      try {
        modelManager.editAgent(agentConfiguration);
        unsavedValues=false;
        modelManager.setUnsavedDefaults(false);
      } catch (Exception e1) {
        e1.printStackTrace();
        logger.error(e1);
        KnowledgeBaseEditor.showError(e1,"Couldn't set the DefaultValues of  the Agent "+agentConfiguration.getAgentName()); 
      }
    }
  }



  // Items other than AgentConfiguration, including null, are ignored.
  public void outlineItemSelected(Object item) {
    System.out.println("OUTLENI EVENT="+item);
    if (item instanceof AgentConfiguration) {
      AgentConfiguration agentConfiguration =(AgentConfiguration)item;
      agentConfigurationSeleccted(agentConfiguration);
    }
  }

  // Only revalidates and repaints. The table model is not rebuilt here, so it keeps the nodes of
  // the current configuration.
  public void masModelChanged() {
    resetEditors();
    revalidate();
    repaint();
  }



  private void resetEditors() {

  }

  // Asks only when unsavedValues is set. Answering No writes nothing, and this method leaves the
  // flag unchanged.
  public void save() {
    if (unsavedValues) {
      int answer = JOptionPane.showConfirmDialog(KnowledgeBaseEditor.getFrame(),
                                                 "Do  you want to save the Default Values?",
                                                 "Unsved Values!",
                                                 JOptionPane.YES_NO_OPTION);
      if (answer==JOptionPane.YES_OPTION) {
        saveValues();
      }
    }
  }

  public void setEditorEnabled(boolean enabled) {

  }

  // Tree-table model rooted at an AgentConfigurationNode. Children come on demand from each node's
  // getChildren, which creates new node objects on every call.
  class DefaultValuesTableModel extends AbstractTreeTableModel  {
    public   DefaultValuesTableModel(final AgentConfiguration root) {
      super(new AgentConfigurationNode(root));
    }

    public int getColumnCount() {
      return cNames.length;
    }

    public String getColumnName(int column) {
      return cNames[column];
    }
    public Class getColumnClass(int column) {
      return cTypes[column];
    }

    /**
     * Indicates whether the value for node is editable.
     */
    public boolean isCellEditable(Object node, int column) {
      // Column 0 is the tree column and always reports editable. Column 1 follows the node's own
      // isEditable, and anything that is not a Node, or any other column, is editable.
      if(getColumnClass(column) == TreeTableModel.class) {
        return true;
      }
      else if (column==1) {
        if (node instanceof Node) {
          Node treeNode = (Node) node;
          return treeNode.isEditable();

        }
        else {
          return true;
        }
      }

      return true;
    }

    /**
     * Sets the value of the column in node.
     */
    public void setValueAt(Object aValue, Object node, int column) {
      // Only editable Node instances accept a value, and that value is cast to String. An accepted
      // edit enables Save and raises the unsaved flag, just as a node-change event does.
      if (node instanceof Node) {
        Node treeNode=(Node)node;
        if (treeNode.isEditable()) {
          treeNode.setValue((String) aValue);
          saveDefaultValuesAction.setEnabled(true);
          unsavedValues=true;
          modelManager.setUnsavedDefaults(true);
        }
      }
    }

    /**
     * Column 0 shows each node's label. Column 1 shows the agent name, the role name, an empty
     * string for sections, the entry name or the property value, depending on the node. Unknown
     * node types and columns past 1 fall through to null.
     */
    public Object getValueAt(Object node, int column) {
      if (node instanceof AgentConfigurationNode) {
        AgentConfigurationNode configurationNode = (AgentConfigurationNode) node;
        switch (column) {
          case 0:
            return configurationNode.toString();
          case 1:
            return configurationNode.configuration.getAgentName();
          default:
        }
      }
      else
      if (node instanceof RoleNameNode) {
        RoleNameNode roleNameNode = (RoleNameNode) node;
        switch (column) {
          case 0:
            return roleNameNode.toString();
          case 1:
            return roleNameNode.roleName;
          default :
        }
      }
      else
      if (node instanceof SectionNode) {
        SectionNode sectionNode = (SectionNode) node;
        switch (column) {
          case 0:
            return sectionNode.toString();
          case 1:
            return "";
          default:
        }
      }
      else if (node instanceof EntryNode) {
        EntryNode entryNode = (EntryNode) node;
        switch (column) {
          case 0:
            return entryNode.toString();
          case 1:
            return entryNode.entry.getName();
          default:
        }
      }
      else if (node instanceof PropertyNode) {
        PropertyNode propertyNode = (PropertyNode) node;
        switch (column) {
          case 0:
            return propertyNode.getName();
          case 1:
            return propertyNode.getValue();
          default:
        }
      }
      return null;
    }

    /**
     * Computes the row of a section or entry node from its nesting depth,
     * or -1 for other nodes.
     */
    protected int getRowForNode(Node node) {
      // Counts depth. A section whose parent is a top-level section gives 1. An entry directly
      // under that nested section gives 2: 1 for the entry plus 1 per ancestor above its section.
      // An entry with no parent section stays -1.
      int retval=-1;
      if (node!=null) {
        if (node instanceof SectionNode) {
          SectionNode sectionNode = (SectionNode) node;
          retval=0;
          SectionNode parentNode=null;
          while ((parentNode=(SectionNode) sectionNode.getParentNode())!=null) {
            sectionNode=parentNode;
            retval++;
          }
        }
        else if (node instanceof EntryNode) {
          EntryNode entryNode = (EntryNode) node;
          SectionNode sectionNode =(SectionNode) entryNode.getParentNode();
          if (sectionNode!=null) {
            retval=1;
            SectionNode parentNode=null;
            while ((parentNode=(SectionNode) sectionNode.getParentNode())!=null) {
              sectionNode=parentNode;
              retval++;
            }
          }
        }
      }
      return retval;
    }


    /**
     * Each call asks the node for a new children array, so index must lie within the count that
     * getChildCount just reported for the same data.
     */
    public Object getChild(Object parent, int index) {
      if (parent instanceof Node) {
        Node node = (Node) parent;
        Object[] children = node.getChildren();
        if (children!=null) {
          return children[index];
        }
        return null;
      }
      return null;
    }

    public int getChildCount(Object parent) {
      Object[] children=getChildren(parent);
      return children ==null?0:children.length;

    }

    protected Object[] getChildren(Object node) {
      if (node instanceof Node) {
        Node treeNode=(Node)node;
        return treeNode.getChildren();
      }

      return null;
    }

    /**
     * One name per child of the root, in the order getRoleList returns them. Null when there is no
     * root or the agent has no roles.
     */
    protected  String[] getRoleNames() {
      String[] retval=null;
      if (root!=null) {
        AgentConfigurationNode agentConfigurationNode=(AgentConfigurationNode)root ;
        final Object[] children = agentConfigurationNode.getChildren();
        if (children!=null) {
          retval=new String[children.length];
          for (int i = 0; i < children.length; i++) {
            retval[i]=((RoleNameNode)children[i]).roleName;
          }

        }
      }
      return retval;
    }

    /**
     * Returns the Entry objects wrapped by the first role node whose name matches, or null if none
     * matches or that role has no defaults. The root's children are looped over without a null
     * check, so at least one role must exist; saveValues calls this only after getRoleNames
     * returned a non-empty array.
     */
    protected Entry[] getEntries(String roleName) {
      Entry[] retval=null;
      if (root!=null) {
        AgentConfigurationNode agentConfigurationNode = (AgentConfigurationNode) root;
        final Object[] children = agentConfigurationNode.getChildren();
        for (int i = 0; i < children.length; i++) {
          RoleNameNode roleNameNode = (RoleNameNode) children[i];
          if (roleNameNode.roleName.equals(roleName)) {
            Object[] entryNodes = roleNameNode.getChildren();
            if (entryNodes!=null) {
              retval=new Entry[entryNodes.length];
              for (int j = 0; j < entryNodes.length; j++) {
                retval[j]=((EntryNode)entryNodes[j]).entry;
              }

              return retval;
            }
          }
        }

      }
      return retval;
    }

  }


  // Root node with no parent. Each getChildren call returns a fresh RoleNameNode per role name, or
  // null when the role list is null or empty.
  class AgentConfigurationNode extends  Node  {

    private final AgentConfiguration configuration;

    AgentConfigurationNode(AgentConfiguration configuration) {
      super(null);
      this.configuration=configuration;
    }

    public boolean isEditable() {
      return false;
    }

    public void setValue(String value) {
    }

    public String toString() {
      return  "Agent";
    }

    public Object[] getChildren() {
      Object[] retval=null;
      final String[] roleList = configuration.getRoleList();
      if (roleList==null || roleList.length==0) {
        return retval;
      }
      retval=new Object[roleList.length];
      for (int i = 0; i < roleList.length; i++) {
        String roleName = roleList[i];
        retval[i]=new RoleNameNode(roleName,this);
      }

      return retval;
    }


    /**
     * Compares toString results, which are always the constant "Agent", so any two
     * AgentConfigurationNodes are equal whatever configuration they wrap.
     */
    public boolean equals(Object obj) {
      if (obj instanceof AgentConfigurationNode) {
        AgentConfigurationNode configurationNode = (AgentConfigurationNode) obj;
        if (toString().equals(configurationNode.toString())) {
          return true;
        }
        else return false;
      }
      return false;
    }

  }






  // Role level of the tree. On each call its children are built as read-only EntryNodes from the
  // configuration's default values for this role, with no parent node passed.
  class RoleNameNode extends Node {
    private final String roleName;
    private final AgentConfigurationNode configurationNode;

    RoleNameNode(String roleName, AgentConfigurationNode configurationNode) {
      super(configurationNode);
      this.roleName=roleName;
      this.configurationNode=configurationNode;
    }

    public Object[] getChildren() {
      Object[] retval=null;
      final Entry[] defaultValues =configurationNode.configuration.getDefaultValues(roleName);
      if (defaultValues==null || defaultValues.length==0) {
        return retval;
      }
      else {
        retval = new Object[defaultValues.length];
        for (int i = 0; i < defaultValues.length; i++) {
          Entry entry = defaultValues[i];
          retval[i] = new EntryNode(null, entry,false);
        }

      }
      return retval;
    }

    public boolean isEditable() {
      return false;
    }

    public void setValue(String value) {
    }

    public String toString() {
      return "Role";
    }

    /**
     * As with the root, equality rests on the constant label "Role", so role nodes for different
     * roles compare equal.
     */
    public boolean equals(Object obj) {
      if (obj instanceof RoleNameNode) {
        RoleNameNode configurationNode = (RoleNameNode) obj;
        if (toString().equals(configurationNode.toString())) {
          return true;
        }
        else return false;
      }
      return false;
    }
  }





}
