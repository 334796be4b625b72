/*
 * Shows the agents of a multi-agent system from MASModelManager in a table and lets the user add,
 * edit, remove and save them, then start or stop them on agent platforms through PlatformService.
 * User actions go through Action inner classes that call the model manager. When the manager
 * reports a change, masModelChanged reloads the table model and a ViewRepainter redraws it on the
 * Swing event thread. Starting builds one knowledge base file per agent from its role definitions
 * (createTempKBFile); a StarterThread then starts the platform if needed, waits for it and starts
 * the instances. Platform events update startedPlatformsList, the running counts and the shared
 * systemRunning flag, which checkState uses to lock or unlock the controls.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentIntanceKB;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.formatter.FormatterFactory;
import de.elririo.agent.kbe.core.formatter.KBFormatter;
import de.elririo.agent.kbe.view.Editor;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;
import de.elririo.agent.modeller.mas.AgentConfiguration;
import de.elririo.agent.modeller.mas.MASModelListener;
import de.elririo.agent.modeller.mas.MASModelManager;
import de.elririo.agent.modeller.mas.Role;
import de.elririo.agent.modeller.mas.RoleFinder;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentEvent;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.agent.platform.event.PlatformMessageEvent;
import de.elririo.agent.platform.event.PlatformProtocolEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import org.apache.log4j.Logger;

@SuppressWarnings("unused")
public class MASView implements MASModelListener, ListSelectionListener, KBOutlineListener,
        IPlatformAgentListener {

    /**
     * Shared log4j logger; the inner actions, renderers and platform callbacks log through it as
     * well.
     */
    public static Logger logger = Logger.getLogger(MASView.class);
    /**
     * One-pixel empty border the Boolean renderer gives unfocused cells in place of the focus
     * highlight border, so the check box keeps a margin on every side.
     */
    private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * TableLayout sizes for the main panel: the first array holds the columns, the second the
     * rows. Constraint "1, 1" is the FILL column in the first PREFERRED row (the MAS name panel),
     * and "3, 1" is the PREFERRED column beside it (the system buttons). "1, 3" and "3, 3" are the
     * FILL row below, for the table and the agent buttons. The other entries are pixel gaps of 3,
     * 5 and 10.
     */
    private static final double[][] LAYOUT = {
            { 3, TableLayoutConstants.FILL, 10, TableLayoutConstants.PREFERRED, 5 },
            { 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL, 10 } };
    /**
     * Agent dialog grid: labels sit in PREFERRED column 1 and fields in FILL column 4, with gaps
     * of 10 and 2 pixels between them. Rows 1, 3, 5 and 7 hold name, platform, net and instance
     * count, FILL row 9 holds the role selection, and row 11 holds the buttons.
     */
    private static final double[][] LAYOUT_AGENT_DIALOG = { { 5, TableLayoutConstants.PREFERRED, 10,
            2, TableLayoutConstants.FILL, 5 },
            { 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.FILL, 10, TableLayoutConstants.PREFERRED, 3 } };
    /**
     * Role dialog grid: a single FILL column 1, with the label in row 1, the list in the FILL row
     * 3 and the buttons in row 5.
     */
    private static final double[][] LAYOUT_ROLE_SELECTION_DIALOG = {
            { 5, TableLayoutConstants.FILL, 5 },
            { 5, TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.FILL, 10,
                    TableLayoutConstants.PREFERRED, 3 } };
    /**
     * Button row: the leading FILL column pushes the buttons to the right edge. OK and Cancel go
     * into PREFERRED columns 3 and 5, and column 1 is left empty.
     */
    private static final double[][] LAYOUT_BUTTONS_PANEL = {
            { TableLayoutConstants.FILL, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5 },
            { TableLayoutConstants.PREFERRED } };
    /**
     * One column with eight PREFERRED rows at the even indices 0 to 14, each followed by a 5-pixel
     * gap. The agent control panel fills all eight; the system control panel uses only rows 0 and
     * 2.
     */
    private static final double[][] LAYOUT_CONTROL_PANEL = {
            { TableLayoutConstants.FILL },
            { TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, 5, TableLayoutConstants.PREFERRED, 3 } };
    /**
     * MAS panel rows: 0 holds the name panel, 2 the same-platform check box and 4 the platform
     * field. The final FILL row takes up any remaining height.
     */
    private static final double[][] LAYOUT_MAS_PANEL = {
            { TableLayoutConstants.FILL },
            { TableLayoutConstants.PREFERRED, 10, TableLayoutConstants.PREFERRED, 5,
                    TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL, 10 } };
    /**
     * Name row: the label takes PREFERRED column 0, then a 20-pixel gap, then the text field fills
     * column 2.
     */
    private static final double[][] LAYOUT_MAS_NAME_PANEL = {
            { TableLayoutConstants.PREFERRED, 20, TableLayoutConstants.FILL },
            { TableLayoutConstants.PREFERRED } };
    private static final String MAS_NAME_TEXT = "MAS Name:";
    /**
     * Prefix for generated platform names. The current System.currentTimeMillis() value is
     * appended, giving "DEFAULT_NAME" followed by the millisecond count.
     */
    private static final String DEFAULT_NAME = "DEFAULT_NAME";

    /**
     * Backgrounds for rows whose configuration reports isRunning: the lighter blue when the row is
     * unselected, and AGENT_RUMMING_SELECTED_COLOR when it is selected.
     */
    private static final Color AGENT_RUMMING_COLOR = new Color(170, 170, 255);
    private static final Color AGENT_UNVALID_COLOR = Color.RED;
    private static final Color AGENT_UNVALID_SELECTED_COLOR = new Color(205, 0, 0);
    private static final Color AGENT_RUMMING_SELECTED_COLOR = new Color(0, 170, 255);
    private static final String TITLE = "MAS";
    /**
     * Pre-filled into the "Knowledgebase Net name" field of a new-agent dialog. In edit mode it is
     * replaced by the configuration's own net name.
     */
    public static final String DEFAULT_WB_NET = "wissensbasisKBE";
    /**
     * MASViewListener instances that are told which configuration is selected. The list is copied
     * into an array before each dispatch.
     */
    private ArrayList listenerList;
    private JPanel view;
    private JTable table;
    private AgentConfigurationTableModel tableModel;
    private MASModelManager modelManager;
    private PlatformService capaPlugin;
    private RoleFinder roleFinder;
    /**
     * Configuration resolved from the last non-adjusting table selection that mapped to a valid
     * row.
     */
    private AgentConfiguration selectedAgentConfiguration;
    private EditorModel editorModel;
    private Editor parentEditor;
    private JTextField masNameField;
    private JTextField capaField;
    /**
     * Set true by Start System and false by Stop System or by termination of the current platform.
     * It decides whether the Start column can be edited and which buttons checkState enables.
     */
    private boolean systemRunning = false;
    private JButton startSystemButton;
    private JButton stopSystemButton;
    private JCheckBox capaCheckBox;
    private JButton addAgentButton;
    private JButton editAgentButton;
    private JButton startAgentButton;
    private JButton removeAgentButton;
    /**
     * Platform name used by the last system start. StartAgentAction starts single instances on it,
     * and platformTermination compares it against terminated platforms. In per-agent mode it ends
     * up holding the name used for the last agent started in the loop.
     */
    private String actCapaPlattformName;
    /**
     * Names reported by platformStartupComplete. isPlatformStarted searches this list so a
     * StarterThread does not start the same platform twice, and Stop System terminates each name
     * in it before clearing it.
     */
    private ArrayList startedPlatformsList = new ArrayList();

    /**
     * Creates a new MASView object.
     */
    public MASView(Editor parentEditor, MASModelManager modelManager, EditorModel editorModel) {
        this.parentEditor = parentEditor;
        this.modelManager = modelManager;
        roleFinder = RoleFinder.getInstance();
        this.editorModel = editorModel;
        // Looks up the platform service once and registers this view for its events; agentStarted,
        // platformStartupComplete and platformTermination are the callbacks that act on them.
        capaPlugin = PlatformServiceFinder.getPlatformService();
        capaPlugin.addPlatformAgentListener(this);
        listenerList = new ArrayList();
    }

    public JPanel getView() {
        // Built lazily on the first call, and later calls return the same panel. initView must run
        // after view is assigned, because it adds every child to it.
        if (view == null) {
            view = new JPanel(new TableLayout(LAYOUT));
            view.setBorder(BorderFactory.createTitledBorder(TITLE));
            initView();
        }

        return view;
    }

    private void initView() {
        // The table and tableModel must exist before the control panels are built, because each
        // TableAction constructor subscribes to table.getSelectionModel().
        table = constructTable();
        table.setFocusable(false);

        // This view's valueChanged turns a selection into a configuration and notifies the
        // MASViewListeners. The TableActions add their own listeners to the same model later.
        table.getSelectionModel().addListSelectionListener(this);

        final JScrollPane scrollPane = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        final JPanel masPanel = createMASPanel();

        view.add(masPanel, "1, 1");
        view.add(createSystemControlPanel(), "3, 1");
        view.add(scrollPane, "1, 3");
        view.add(createControlPanel(), "3, 3");
    }

    private JPanel createControlPanel() {
        final JPanel controlPanel = new JPanel(new TableLayout(LAYOUT_CONTROL_PANEL));

        // The buttons go into rows 0 to 14 in steps of two, matching the PREFERRED rows of
        // LAYOUT_CONTROL_PANEL. Add, edit, remove and start are kept in fields so checkState can
        // toggle them; the others set their enabled state only through TableAction.
        addAgentButton = new JButton(new AddAgentAction());
        controlPanel.add(addAgentButton, "0, 0");
        editAgentButton = new JButton(new EditAgentAction());
        controlPanel.add(editAgentButton, "0, 2");
        removeAgentButton = new JButton(new RemoveAgentAction());
        controlPanel.add(removeAgentButton, "0, 4");
        startAgentButton = new JButton(new StartAgentAction());
        controlPanel.add(startAgentButton, "0, 6");
        final JButton showDefinitionButton = new JButton(new ShowDefinitionAction());
        controlPanel.add(showDefinitionButton, "0, 8");
        final JButton openNet = new JButton(new OpenNetAction());
        controlPanel.add(openNet, "0, 10");
        final JButton saveAgentKB = new JButton(new SaveAgentKBAction());
        controlPanel.add(saveAgentKB, "0, 12");
        final JButton saveAllAgentKBs = new JButton(new SaveAllAgentKBsAction());
        controlPanel.add(saveAllAgentKBs, "0, 14");

        return controlPanel;
    }

    private JPanel createSystemControlPanel() {
        final JPanel controlPanel = new JPanel(new TableLayout(LAYOUT_CONTROL_PANEL));

        // Start and Stop are enabled alternately by checkState. Stop is disabled in its own
        // constructor, so only Start is usable at first.
        startSystemButton = new JButton(new StartSystemAction());
        controlPanel.add(startSystemButton, "0, 0");
        stopSystemButton = new JButton(new StopSystemAction());
        controlPanel.add(stopSystemButton, "0, 2");

        return controlPanel;
    }

    private JTable constructTable() {
        // Creating the model loads the configurations from the manager at once, so the table has
        // its rows before it is shown.
        this.tableModel = new AgentConfigurationTableModel();

        final JTable t = new JTable(this.tableModel);
        // Single selection makes getMinSelectionIndex equal the one selected row, which
        // TableAction and valueChanged both read.
        t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        t.setBackground(Color.WHITE);
        // JTable picks a renderer by column class, and getColumnClass reports the class of each
        // column's first value. The Start column holds Boolean objects, so it gets the check-box
        // renderer.
        t.setDefaultRenderer(String.class, new AgentConfigurationTableRenderer());
        t.setDefaultRenderer(Boolean.class, new AgentConfigurationBooleanTableRenderer());

        return t;
    }

    private JPanel createMASPanel() {
        final JPanel masPanel = new JPanel(new TableLayout(LAYOUT_MAS_PANEL));

        final JLabel masNameLabel = new JLabel(MAS_NAME_TEXT);
        masNameField = new JTextField();
        // Each key release writes the whole field text to the model, so the stored name tracks
        // every keystroke.
        masNameField.addKeyListener(new MasNameFieldListener());

        capaCheckBox = new JCheckBox(new StartOnSamePlatformAction());
        // The check box and the platform field start from the values stored in the model manager.
        capaCheckBox.setSelected(modelManager.isStartAllAgentsOnSamePlatform());
        capaField = new JTextField();

        masNameField.setPreferredSize(new Dimension(150, 25));
        capaField.setPreferredSize(new Dimension(150, 25));
        masNameField.setText(modelManager.getMASName());
        capaField.setText(modelManager.getCAPAplattformName());

        final JPanel upperPanel = new JPanel(new TableLayout(LAYOUT_MAS_NAME_PANEL));
        upperPanel.setPreferredSize(new Dimension(300, 60));
        upperPanel.add(masNameLabel, "0, 0");
        upperPanel.add(masNameField, "2, 0");

        masPanel.add(upperPanel, "0, 0");
        masPanel.add(capaCheckBox, "0, 2");
        masPanel.add(capaField, "0, 4");

        return masPanel;
    }

    private void clearSelection() {
        this.table.getCellEditor(0, 1).stopCellEditing();
    }

    /**
     * Keeps the cells column-major as data[col][row]. With three configurations, data is 4 × 3 and
     * getRowCount returns data[0].length, which is 3. agentConfigurations is kept in the same
     * order, so row i maps to configuration i.
     */
    class AgentConfigurationTableModel extends AbstractTableModel {
        private String[] columnNames = { "AgentName", "Role", "Start", "Instan. Running" };
        /**
         * Starts as four empty columns, which gives zero rows until resetModel fills it.
         */
        private Object[][] data = new Object[4][0];
        private AgentConfiguration[] agentConfigurations;

        AgentConfigurationTableModel() {
            super();

            try {
                // A failure while loading is only logged. The data stays at 4 × 0, so the table
                // shows no rows.
                this.agentConfigurations = modelManager.getAllAgentsInModel();
                this.resetModel(this.agentConfigurations);
            } catch (Exception e) {
                logger.error("Couldn't create the AgentTable model!", e);
            }
        }

        /**
         * Rebuilds every cell from the given array. It fires no table event itself, so callers
         * follow it with a ViewRepainter. A null array gives zero rows.
         */
        public void resetModel(AgentConfiguration[] agentConfigurations) {
            this.agentConfigurations = agentConfigurations;

            if (agentConfigurations != null) {
                data = new Object[4][agentConfigurations.length];

                for (int i = 0; i < agentConfigurations.length; i++) {
                    final AgentConfiguration agentConfiguration = agentConfigurations[i];
                    data[0][i] = agentConfiguration.getAgentName();
                    data[1][i] = agentConfiguration.getRolesString();
                    data[2][i] = new Boolean(agentConfiguration.isStart());
                    // Running column text: 2 running instances out of 3 to start shows as "2/3".
                    data[3][i] = agentConfiguration.getRunningInstancesCount() + "/"
                            + agentConfiguration.getInstancesToStart();
                }
            } else {
                data = new Object[4][0];
            }
        }

        /**
         * Empties the Role column in every row and fires a full data change so the table redraws.
         */
        public void clearEdit() {
            for (int i = 0; i < data[0].length; i++) {
                data[1][i] = null;
            }

            fireTableDataChanged();
        }

        /**
         * Only column 2 can be edited (see isCellEditable), so value is the Boolean from the
         * check-box editor. The start flag is written to the configuration and saved through
         * editAgent. A failure is only logged, and the cell keeps showing the new value.
         */
        public void setValueAt(Object value, int row, int col) {
            data[col][row] = value;

            try {
                final AgentConfiguration agentConfiguration = getConfigurationForRow(row);
                agentConfiguration.setStart(((Boolean) value).booleanValue());
                modelManager.editAgent(agentConfiguration);
            } catch (Exception e) {
                logger.error(e);
            }

            fireTableCellUpdated(row, col);
        }

        public AgentConfiguration getAgentConfiguration(String agentName,
                String actCapaPlattformName) {
            AgentConfiguration retval = null;

            if ((agentName != null) && (actCapaPlattformName != null)) {
                for (int i = 0; i < this.agentConfigurations.length; i++) {
                    final AgentConfiguration agentConfiguration = this.agentConfigurations[i];

                    if (agentConfiguration.getAgentName().equals(agentName)) {
                    }
                }
            }

            return retval;
        }

        public AgentConfiguration getAgentConfiguration(String agentName) {
            AgentConfiguration retval = null;

            // The first configuration with exactly this name wins.
            if (agentName != null) {
                for (int i = 0; i < this.agentConfigurations.length; i++) {
                    final AgentConfiguration agentConfiguration = this.agentConfigurations[i];

                    if (agentConfiguration.getAgentName().equals(agentName)) {
                        retval = agentConfiguration;
                        break;
                    }
                }
            }

            return retval;
        }

        public AgentConfiguration[] getAllAgentConfigurations() {
            return this.agentConfigurations;
        }

        public boolean isCellEditable(int row, int col) {
            // Only the "Start" column is editable, and only while the system is stopped.
            if ((col == 2) && !systemRunning) {
                return true;
            }

            return false;
        }

        /**
         * The row count comes from the first column; resetModel gives all four columns the same
         * length.
         */
        public int getRowCount() {
            return data[0].length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public int getColumnCount() {
            // Matches the four entries in columnNames and the four rows of data.
            return 4;
        }

        public Object[][] getData() {
            return data;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return data[columnIndex][rowIndex];
        }

        /**
         * The range check rejects -1, which ListSelectionModel reports when nothing is selected,
         * and any row past the end. Both throw, so callers end up in their catch blocks.
         */
        protected AgentConfiguration getConfigurationForRow(int row) throws Exception {
            AgentConfiguration retval = null;

            if ((row >= 0) && (row < this.agentConfigurations.length)) {
                retval = this.agentConfigurations[row];
            } else {
                throw new Exception("No such row:" + row);
            }

            return retval;
        }

        /**
         * Returns -1 for null or when nothing matches. The match uses equals, so it depends on how
         * AgentConfiguration defines equality.
         */
        protected int getRowForConfiguration(AgentConfiguration configuration) {
            int retval = -1;

            if (configuration == null) {
                return retval;
            }

            for (int i = 0; i < this.agentConfigurations.length; i++) {
                final AgentConfiguration agentConfiguration = this.agentConfigurations[i];

                if (agentConfiguration.equals(configuration)) {
                    retval = i;
                    break;
                }
            }

            return retval;
        }

        /**
         * Reports the class of the value in row 0 of the column, which is what chooses the Boolean
         * or String renderer registered in constructTable.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
    }

    /**
     * Opens a modal dialog and passes a non-null result to the model manager. The table is not
     * updated here; it is reloaded when masModelChanged is called.
     */
    class AddAgentAction extends AbstractAction {

        /**
         * Creates a new AddAgentAction object.
         */
        AddAgentAction() {
            super("Add Agent");
        }

        public void actionPerformed(ActionEvent e) {
            final AgentDialog agentDialog = new AgentDialog();
            final AgentConfiguration agentConfiguration = agentDialog.showDialog();

            if (agentConfiguration != null) {
                try {
                    modelManager.addAgentToMAS(agentConfiguration);
                } catch (Exception e1) {
                    logger.error(e1);
                    KnowledgeBaseEditor.showError(e1, "Couldn't add Agent!");
                }
            }
        }
    }

    /**
     * Enabled whenever a row is selected: checkState returns true, and TableAction disables the
     * button on an empty selection. It writes the selected agent's built knowledge base to a file
     * the user picks, and asks before overwriting an existing file.
     */
    class SaveAgentKBAction extends TableAction {
        SaveAgentKBAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Save Agent KB");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final AgentConfiguration agentConfiguration = tableModel
                        .getConfigurationForRow(this.selectedRow);

                if (agentConfiguration != null) {
                    final JFileChooser fileChooser = new JFileChooser(System
                            .getProperty("user.dir"));

                    // The chooser opens in the working directory given by the user.dir system
                    // property.
                    final int i = fileChooser.showSaveDialog(KnowledgeBaseEditor.getFrame());

                    if (i == JFileChooser.APPROVE_OPTION) {
                        final File selectedFile = fileChooser.getSelectedFile();

                        if (selectedFile.exists()) {
                            final int j = JOptionPane.showConfirmDialog(view,
                                    "The File "
                                            + selectedFile.getAbsolutePath()
                                            + " already exsists. Overwrite?",
                                    "Sava Agent KB.", JOptionPane.YES_NO_OPTION);

                            if (j == JOptionPane.YES_OPTION) {
                                // Passing the chosen file makes createTempKBFile write there
                                // instead of creating a temporary file.
                                createTempKBFile(agentConfiguration, selectedFile);
                            }
                        } else {
                            createTempKBFile(agentConfiguration, selectedFile);
                        }
                    }
                }
            } catch (Exception e1) {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Couldn't save Agent!");
            }
        }

        protected boolean checkState() {
            // always true
            return true;
        }
    }

    /**
     * Writes one file per agent into a chosen directory, named after the agent plus ".kb", for
     * example Seller.kb for an agent named Seller. A failure for one agent is shown and the loop
     * goes on with the next.
     */
    class SaveAllAgentKBsAction extends TableAction {
        SaveAllAgentKBsAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Save all Agent KBs");
            // Enabled at construction, whatever the selection is at that moment.
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            final AgentConfiguration[] agentConfigurations = tableModel.getAllAgentConfigurations();
            final JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));

            // Only directories can be picked; each agent's file name is built below.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            final int i = fileChooser.showSaveDialog(KnowledgeBaseEditor.getFrame());

            if (i == JFileChooser.APPROVE_OPTION) {
                final File selectedDir = fileChooser.getSelectedFile();

                if (selectedDir.exists()) {
                    for (int j = 0; j < agentConfigurations.length; j++) {
                        final AgentConfiguration agentConfiguration = agentConfigurations[j];

                        try {
                            final File kbFile = new File(selectedDir.getCanonicalPath()
                                    + File.separator + agentConfiguration.getAgentName() + ".kb");
                            logger.info("Created KB file with path " + kbFile.getCanonicalPath());

                            try {
                                createTempKBFile(agentConfiguration, kbFile);
                            } catch (Exception e1) {
                                KnowledgeBaseEditor.showError(e1, "Couldn't save Agent '"
                                        + agentConfiguration.getAgentName() + "'!");
                            }
                        } catch (Exception e1) {
                            // This outer catch handles failures while building the path, such as
                            // getCanonicalPath throwing. The inner catch handles failures while
                            // writing.
                            logger.error("Couldn't write all agent KB files " + e1.getMessage());
                            logger.debug(e1.getStackTrace());
                        }
                    }
                }
            }
        }

        protected boolean checkState() {
            // always true
            return true;
        }
    }

    /**
     * Passes the selected configuration to the dialog. On OK the dialog's addAgent changes that
     * same object in place, and editAgent then saves it.
     */
    class EditAgentAction extends TableAction {
        EditAgentAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Edit Agent");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final AgentConfiguration configuration = tableModel
                        .getConfigurationForRow(this.selectedRow);
                final AgentDialog agentDialog = new AgentDialog(configuration);
                final AgentConfiguration agentConfiguration = agentDialog.showDialog();

                if (agentConfiguration != null) {
                    try {
                        modelManager.editAgent(agentConfiguration);
                    } catch (Exception e1) {
                        KnowledgeBaseEditor.showError(e1, "Couldn't edit Agent!");
                    }
                }
            } catch (Exception e2) {
                logger.error("Couldn't fin the AgentConfiguration!", e2);
            }
        }

        protected boolean checkState() {
            // enabled only while the system is stopped
            return !systemRunning;
        }

        protected boolean dependsOnSytemSytate() {
            // this action depends on the state of the system
            return true;
        }
    }

    /**
     * Enabled only while the system is stopped. Because dependsOnSytemSytate returns true, an
     * empty selection is not checked; a bad row makes getConfigurationForRow throw, and the error
     * is shown.
     */
    class RemoveAgentAction extends TableAction {

        /**
         * Creates a new RemoveAgentAction object.
         */
        RemoveAgentAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Remove Agent");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final AgentConfiguration agentConfiguration = tableModel
                        .getConfigurationForRow(this.selectedRow);

                if (agentConfiguration != null) {
                    modelManager.removeAgentFromMAS(agentConfiguration);
                }
            } catch (Exception e1) {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Couldn't remove Agent!");
            }
        }

        protected boolean checkState() {
            // enabled only while the system is stopped
            return !systemRunning;
        }

        protected boolean dependsOnSytemSytate() {
            // this action depends on the state of the system
            return true;
        }
    }

    /**
     * Starts exactly one instance of the selected agent on the current platform name. Nothing
     * happens when the configuration is invalid or no platform name has been set yet.
     */
    class StartAgentAction extends TableAction {
        StartAgentAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Start Agent");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final AgentConfiguration agentConfiguration = tableModel
                        .getConfigurationForRow(this.selectedRow);

                if ((agentConfiguration != null) && agentConfiguration.isValid()
                        && (actCapaPlattformName != null)) {
                    final File tempFile = createTempKBFile(agentConfiguration, null);
                    final StarterThread starterThread = new StarterThread(actCapaPlattformName,
                            agentConfiguration, tempFile, true);
                    starterThread.start();
                }
            } catch (Exception e1) {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Couldn't start Agent!");
            }
        }

        /**
         * Enabled only for a valid configuration in a selected row while the system runs. It is
         * re-evaluated only on selection changes, so starting or stopping the system leaves this
         * button unchanged until the selection moves.
         */
        protected boolean checkState() {
            try {
                final AgentConfiguration agentConfiguration = tableModel
                        .getConfigurationForRow(this.selectedRow);

                if ((agentConfiguration == null) || !agentConfiguration.isValid()
                        || !systemRunning) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        protected boolean dependsOnSytemSytate() {
            // this action depends on the state of the system
            return true;
        }
    }

    /**
     * Base class for buttons tied to the table selection. Each instance listens to the selection
     * model, remembers the selected row and sets its own enabled state. Subclasses override
     * checkState() for their rule and dependsOnSytemSytate() to skip the empty-selection test.
     */
    class TableAction extends AbstractAction implements ListSelectionListener {
        protected int selectedRow;

        /**
         * Creates a new TableAction object.
         */
        TableAction(ListSelectionModel model) {
            // Called from this constructor, so a subclass's checkState() runs before that
            // subclass's constructor body. The overrides therefore read only outer-class state
            // such as systemRunning and tableModel.
            model.addListSelectionListener(this);
            checkState(model);
        }

        public void actionPerformed(ActionEvent e) {
        }

        public void valueChanged(ListSelectionEvent e) {
            final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // Under SINGLE_SELECTION the minimum index is the selected row; it is -1 when the
            // selection is empty.
            this.selectedRow = lsm.getMinSelectionIndex();
            checkState(lsm);
        }

        /**
         * There are two paths. Selection-only actions are disabled on an empty selection;
         * otherwise they record the row and let checkState() decide, so SaveAgentKBAction ends up
         * enabled. System-dependent actions skip the emptiness test and use checkState() alone, so
         * EditAgentAction is enabled exactly when systemRunning is false.
         */
        private void checkState(ListSelectionModel lsm) {
            if (!dependsOnSytemSytate()) {
                if (lsm.isSelectionEmpty()) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                    this.selectedRow = lsm.getMinSelectionIndex();
                    setEnabled(checkState());
                }
            } else {
                setEnabled(checkState());
            }
        }

        protected boolean dependsOnSytemSytate() {
            return false;
        }

        /**
         * The base rule disables the button unless a subclass overrides it.
         */
        protected boolean checkState() {
            return false;
        }
    }

    /**
     * Modal form for creating an agent (no configuration given) or editing one (configuration
     * given). showDialog returns a new object after OK in create mode, null after Cancel in create
     * mode, and the passed object in edit mode.
     */
    class AgentDialog extends JDialog {
        AgentConfiguration agentConfiguration = null;
        private JTextField agentNameField;
        private JTextField capaPlattformField;
        private JTextField wbNetField;
        private JSpinner instancesField;
        private RoleSelectionView roleSelectionView;

        /**
         * Creates a new AgentDialog object.
         */
        AgentDialog() {
            super(KnowledgeBaseEditor.getFrame(), "New Agent");
            this.setSize(new Dimension(350, 350));
            this.setModal(true);
            initView();
        }

        /**
         * Creates a new AgentDialog object.
         */
        AgentDialog(AgentConfiguration agentConfiguration) {
            super(KnowledgeBaseEditor.getFrame(), "Edit Agent");
            this.agentConfiguration = agentConfiguration;
            this.setSize(new Dimension(350, 350));
            this.setModal(true);
            initView();
        }

        /**
         * setVisible(true) on a modal dialog returns only after the dialog is hidden, so the field
         * read next already reflects the user's choice.
         */
        public AgentConfiguration showDialog() {
            this.setVisible(true);

            return this.agentConfiguration;
        }

        private void initView() {
            Container pane = getContentPane();
            pane.setLayout(new TableLayout(LAYOUT_AGENT_DIALOG));

            JLabel agentNameLabel = new JLabel("Agent name:");
            JLabel wbNetName = new JLabel("Knowledgebase Net name:");
            JLabel capaPlattformName = new JLabel("CAPA Platform name:");
            agentNameField = new JTextField();
            wbNetField = new JTextField();
            wbNetField.setText(DEFAULT_WB_NET);
            capaPlattformField = new JTextField();
            agentNameField.setPreferredSize(new Dimension(150, 25));
            wbNetField.setPreferredSize(new Dimension(150, 25));
            capaPlattformField.setPreferredSize(new Dimension(150, 25));

            JLabel instancesCountLabel = new JLabel("Instances to start:");

            // The spinner starts at 0 and accepts 0 to 100 in steps of 1. In edit mode it is
            // overwritten with the configuration's instance count.
            SpinnerModel model = new SpinnerNumberModel(0, 0, 100, 1);
            instancesField = new JSpinner(model);
            instancesField.setPreferredSize(new Dimension(150, 25));

            if (this.agentConfiguration != null) {
                agentNameField.setText(this.agentConfiguration.getAgentName());
                wbNetField.setText(this.agentConfiguration.getKbNetName());
                capaPlattformField.setText(this.agentConfiguration.getCappaPlattformName());
                model.setValue(new Integer(this.agentConfiguration.getInstancesToStart()));
            }

            // The role selection view gets the current editor project and the configuration, which
            // is null in create mode.
            this.roleSelectionView = new RoleSelectionView(EditorModel.getEditorProject(),
                    this.agentConfiguration);

            JPanel buttonsPanel = new JPanel(new TableLayout(LAYOUT_BUTTONS_PANEL));
            JButton addButton = new JButton(new AddAction(this));
            addButton.setMaximumSize(new Dimension(70, 30));
            addButton.setFocusable(false);
            JButton cancelButton = new JButton(new CancelAction(this));
            cancelButton.setMaximumSize(new Dimension(70, 30));
            cancelButton.setFocusable(false);
            buttonsPanel.add(addButton, "3, 0");
            buttonsPanel.add(cancelButton, "5, 0");

            pane.add(agentNameLabel, "1, 1");
            pane.add(agentNameField, "4, 1");
            pane.add(capaPlattformName, "1, 3");
            pane.add(capaPlattformField, "4, 3");
            pane.add(wbNetName, "1, 5");
            pane.add(wbNetField, "4, 5");
            pane.add(instancesCountLabel, "1, 7");
            pane.add(instancesField, "4, 7");
            // The role view spans columns 1 to 4 of FILL row 9. The buttons panel below spans all
            // columns from 0 to 5.
            pane.add(this.roleSelectionView, "1, 9, 4, 9");
            pane.add(buttonsPanel, "0, 11, 5, 11");
        }

        /**
         * Copies the form into agentConfiguration, creating the object first in create mode; in
         * edit mode the passed object is changed in place. Roles are stored by name only.
         */
        public void addAgent() {
            if (this.agentConfiguration == null) {
                this.agentConfiguration = new AgentConfiguration();
            }

            this.agentConfiguration.setAgentName(this.agentNameField.getText());
            this.agentConfiguration.setCappaPlattformName(this.capaPlattformField.getText());
            this.agentConfiguration.setKbNetName(this.wbNetField.getText());

            final Role[] selectedRoles = this.roleSelectionView.getSelectedRoles();

            final ArrayList list = new ArrayList();

            for (int i = 0; i < selectedRoles.length; i++) {
                list.add(selectedRoles[i].getName());
            }

            this.agentConfiguration.setRoleList(list);

            // A SpinnerNumberModel built from int values holds Integer objects, so this cast
            // matches the spinner's value.
            this.agentConfiguration.setInstancesToStart(((Integer) instancesField.getValue())
                    .intValue());
        }
    }

    /**
     * Modal list of the selected agent's roles, each paired with the definition file RoleFinder
     * gives for it. showDialog returns the chosen Role, or null when the user cancels.
     */
    class RoleSelectionDialog extends JDialog {
        AgentConfiguration agentConfiguration = null;
        private Role selectedRole = null;
        DefaultListModel listModel;
        JList list;

        /**
         * Creates a new RoleSelectionDialog object.
         */
        RoleSelectionDialog(AgentConfiguration agentConfiguration) {
            super(KnowledgeBaseEditor.getFrame(), "Select Role");
            this.agentConfiguration = agentConfiguration;
            this.setSize(new Dimension(350, 350));
            this.setModal(true);
            initView();
        }

        public Role showDialog() {
            this.setVisible(true);

            return this.selectedRole;
        }

        private void initView() {
            final Container pane = getContentPane();
            pane.setLayout(new TableLayout(LAYOUT_ROLE_SELECTION_DIALOG));

            final JLabel selectRoleLabel = new JLabel("Select the Role here:");

            this.listModel = new DefaultListModel();

            if (agentConfiguration != null) {
                // Each role name becomes a Role object together with its definition file. A role
                // whose file is not found gets a null file and is drawn in red by the renderer.
                final String[] roleList = agentConfiguration.getRoleList();

                if (roleList != null) {
                    for (int i = 0; i < roleList.length; i++) {
                        final String roleName = roleList[i];
                        final RoleFinder finder = roleFinder;
                        final File definitionFile = finder.getDefinitionFile(EditorModel
                                .getEditorProject(), roleName);
                        final Role role = new Role(roleName, definitionFile);
                        // Inserting at index i keeps the list in the same order as the
                        // configuration's role list.
                        this.listModel.add(i, role);
                    }
                }
            }

            this.list = new JList(this.listModel);
            // Interval selection is allowed, but roleSelected reads getSelectedIndex, which is the
            // first selected row.
            list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            list.setCellRenderer(new RoleListCellRenderer());

            list.setVisibleRowCount(-1);

            final JScrollPane listScroller = new JScrollPane(list);
            listScroller.setPreferredSize(new Dimension(250, 80));

            final JPanel buttonsPanel = new JPanel(new TableLayout(LAYOUT_BUTTONS_PANEL));
            final OKAction action = new OKAction(this);
            // The OK action also listens to the list selection, so it becomes enabled once a role
            // with a definition file is selected.
            list.getSelectionModel().addListSelectionListener(action);

            JButton addButton = new JButton(action);
            addButton.setMaximumSize(new Dimension(70, 30));
            addButton.setFocusable(false);
            JButton cancelButton = new JButton(new CancelAction(this));
            cancelButton.setMaximumSize(new Dimension(70, 30));
            cancelButton.setFocusable(false);
            buttonsPanel.add(addButton, "3, 0");
            buttonsPanel.add(cancelButton, "5, 0");

            pane.add(selectRoleLabel, "1, 1");
            pane.add(listScroller, "1, 3");
            pane.add(buttonsPanel, "1, 5");
        }

        /**
         * With no selection, selectedRole stays null and showDialog returns null.
         */
        public void roleSelected() {
            final int selectedIndex = list.getSelectedIndex();

            if (selectedIndex != (-1)) {
                this.selectedRole = (Role) this.listModel.get(selectedIndex);
            }
        }
    }

    /**
     * Draws each role's full name in bold 15-point text. After the selection colors are applied,
     * the text is set to black when RoleFinder finds a definition file and to red when it does
     * not.
     */
    class RoleListCellRenderer extends JLabel implements ListCellRenderer {
        /**
         * Creates a new RoleListCellRenderer object.
         */
        public RoleListCellRenderer() {
            super();
            // Opaque is needed for the background colors set below to be painted at all.
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);

            Font newFont = this.getFont().deriveFont(Font.BOLD, 15f);
            this.setFont(newFont);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            Role role = (Role) value;
            setText(role.getFullName());

            /* check if the definition file exists, otherwise show the role in red */
            final RoleFinder finder = roleFinder;
            final File definitionFile = finder.getDefinitionFile(EditorModel.getEditorProject(),
                    role.getFullName());

            if (definitionFile != null) {
                this.setForeground(Color.BLACK);
            } else {
                this.setForeground(Color.RED);
            }

            return this;
        }
    }

    /**
     * Hides the dialog without touching its result field, so showDialog returns whatever that
     * field already holds.
     */
    class CancelAction extends AbstractAction {
        private JDialog agentDialog;

        /**
         * Creates a new CancelAction object.
         */
        public CancelAction(JDialog agentDialog) {
            super("Cancel");
            this.agentDialog = agentDialog;
        }

        public void actionPerformed(ActionEvent e) {
            this.agentDialog.setVisible(false);
        }
    }

    class OpenNetAction extends TableAction {
        /**
         * Creates a new OpenNetAction object.
         */
        public OpenNetAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Show Net");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                tableModel.getConfigurationForRow(this.selectedRow);
            } catch (Exception e1) {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Couldn't remove Agent!");
            }
        }

        protected boolean dependsOnSytemSytate() {
            // this action depends on the state of the system
            return true;
        }

        protected boolean checkState() {
            return false;
        }
    }

    /**
     * Saves the parent editor, lets the user pick one of the selected agent's roles, and selects
     * that role's definition file in the current project. Enabled whenever a row is selected.
     */
    class ShowDefinitionAction extends TableAction {

        /**
         * Creates a new ShowDefinitionAction object.
         */
        public ShowDefinitionAction() {
            super(table.getSelectionModel());
            putValue(AbstractAction.NAME, "Show Role Definition");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                final AgentConfiguration agentConfiguration = tableModel
                        .getConfigurationForRow(this.selectedRow);

                if (agentConfiguration != null) {
                    // The parent editor is saved before the role dialog opens and before another
                    // file is selected in the project.
                    parentEditor.save();

                    final RoleSelectionDialog roleSelectionDialog = new RoleSelectionDialog(
                            agentConfiguration);
                    final Role selectedRole = roleSelectionDialog.showDialog();

                    if (selectedRole != null) {
                        final File kbFile = selectedRole.getDefinitionFile();
                        parentEditor.selectFileInActualProject(kbFile.getAbsolutePath());
                    }
                }
            } catch (Exception e1) {
                logger.error(e1);
                KnowledgeBaseEditor.showError(e1, "Couldn't open File!");
            }
        }

        protected boolean checkState() {
            // allways true
            return true;
        }
    }

    /**
     * Starts disabled. It is enabled when the selected role's definition file is found and
     * disabled again when the selection becomes empty. Clicking it records the selection and
     * closes the dialog.
     */
    class OKAction extends AbstractAction implements ListSelectionListener {
        private RoleSelectionDialog roleDialog;

        /**
         * Creates a new OKAction object.
         */
        public OKAction(RoleSelectionDialog agentDialog) {
            super("OK");
            this.roleDialog = agentDialog;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            this.roleDialog.roleSelected();
            this.roleDialog.setVisible(false);
        }

        public void valueChanged(ListSelectionEvent e) {
            final ListSelectionModel lsm = (ListSelectionModel) e.getSource();

            if (!lsm.isSelectionEmpty()) {
                final Role role = (Role) roleDialog.listModel.get(lsm.getMinSelectionIndex());

                /* check if the definition file exists */
                final RoleFinder finder = roleFinder;
                final File definitionFile = finder.getDefinitionFile(EditorModel
                        .getEditorProject(), role.getFullName());

                if (definitionFile != null) {
                    setEnabled(true);
                }
            } else {
                setEnabled(false);
            }
        }
    }

    /**
     * Checks run in this order: an empty name gives an error. In edit mode at least one role is
     * then required. In create mode the name must not already be in the table, then at least one
     * role is required. Only when every check passes does it call addAgent and hide the dialog;
     * otherwise the dialog stays open.
     */
    class AddAction extends AbstractAction {
        private AgentDialog agentDialog;

        /**
         * Creates a new AddAction object.
         */
        public AddAction(AgentDialog agentDialog) {
            super("OK");
            this.agentDialog = agentDialog;
        }

        public void actionPerformed(ActionEvent e) {
            final String agentName = this.agentDialog.agentNameField.getText();
            String capaPlatformName = this.agentDialog.capaPlattformField.getText();

            if ((agentName == null) || (agentName.length() == 0)) {
                KnowledgeBaseEditor.showError(new Exception("The name of the Agent can't be null!"),
                        "ERROR");
            } else {
                // With the same-platform check box ticked, the shared platform field overrides the
                // dialog's value. This name is passed only to isUnique.
                if (capaCheckBox.isSelected()) {
                    capaPlatformName = capaField.getText();
                }

                if (this.agentDialog.agentConfiguration != null) {
                    final Role[] selectedRoles = this.agentDialog.roleSelectionView
                            .getSelectedRoles();

                    if ((selectedRoles != null) && (selectedRoles.length > 0)) {
                        this.agentDialog.addAgent();
                        this.agentDialog.setVisible(false);
                    } else {
                        KnowledgeBaseEditor.showError(new Exception(
                                "The Agent must have at least one Role!"), "ERROR");
                    }
                } else if (isUnique(agentName, capaPlatformName)) {
                    final Role[] selectedRoles = this.agentDialog.roleSelectionView
                            .getSelectedRoles();

                    if ((selectedRoles != null) && (selectedRoles.length > 0)) {
                        this.agentDialog.addAgent();
                        this.agentDialog.setVisible(false);
                    } else {
                        KnowledgeBaseEditor.showError(new Exception(
                                "The Agent must have at least one Role!"), "ERROR");
                    }
                } else {
                    KnowledgeBaseEditor
                            .showError(new Exception(
                                    "The name of the Agent must be unique!"), "ERROR");
                }
            }
        }
    }

    /**
     * True when no configuration in the table has exactly this agent name; the first match is
     * found by tableModel.getAgentConfiguration.
     */
    private boolean isUnique(String agentName, String capaPlatformName) {
        final AgentConfiguration agentConfiguration = tableModel.getAgentConfiguration(agentName);

        if (agentConfiguration == null) {
            return true;
        }

        return false;
    }

    /**
     * Called by the model manager after a change. It reloads all configurations into the table
     * model and queues a repaint.
     */
    public void masModelChanged() {
        this.tableModel.resetModel(this.modelManager.getAllAgentsInModel());
        resetView();
    }

    /**
     * Does the same reload and repaint as masModelChanged, for callers outside the listener
     * interface.
     */
    protected void reset() {
        this.tableModel.resetModel(this.modelManager.getAllAgentsInModel());
        resetView();
    }

    protected void resetView() {
        // invokeLater runs the repaint on the Swing event thread, so this can be called from
        // platform callbacks as well as from the UI.
        SwingUtilities.invokeLater(new ViewRepainter());
    }

    public void addMASViewListener(MASViewListener listener) {
        listenerList.add(listener);
    }

    public void removeMASViewListener(MASViewListener listener) {
        listenerList.remove(listener);
    }

    /**
     * The listeners are copied into an array first, so a listener that adds or removes listeners
     * during dispatch does not disturb the loop.
     */
    private void fireAgentConfigurationSlected(AgentConfiguration selectedAgentConfiguration) {
        final MASViewListener[] listenerAr = (MASViewListener[]) listenerList
                .toArray(new MASViewListener[listenerList.size()]);

        for (int i = 0; i < listenerAr.length; i++) {
            final MASViewListener listener = listenerAr[i];
            listener.agentConfigurationSeleccted(selectedAgentConfiguration);
        }
    }

    /**
     * Intermediate adjusting events are ignored. When the selection is cleared the index is -1,
     * getConfigurationForRow throws, the exception is logged and no listener is told.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            final int selectedRow = lsm.getMinSelectionIndex();

            try {
                this.selectedAgentConfiguration = tableModel.getConfigurationForRow(selectedRow);
                fireAgentConfigurationSlected(this.selectedAgentConfiguration);
            } catch (Exception e1) {
                logger.error(e1);
            }
        }
    }

    /**
     * Draws each list item as its toString() text, using the list's selection colors.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {
        /**
         * Creates a new ComboBoxRenderer object.
         */
        ComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setText(value.toString());

            return this;
        }
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.kbe.view.outline.KBOutlineListener#outlineItemSelected(java.lang.Object)
     */
    public void outlineItemSelected(Object item) {
        // Selecting the row fires the selection model, which runs valueChanged here and in every
        // TableAction, so listeners and button states follow the outline. Items that are not
        // AgentConfiguration objects, or are not in the table, are ignored.
        if (item instanceof AgentConfiguration) {
            final AgentConfiguration agentConfiguration = (AgentConfiguration) item;
            final int row = this.tableModel.getRowForConfiguration(agentConfiguration);

            if (row != (-1)) {
                this.table.getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }

    class MasNameFieldListener extends KeyAdapter {
        /**
         * Creates a new MasNameFieldListener object.
         */
        public MasNameFieldListener() {
            super();
        }

        /**
         * Runs after each key release. A failure while storing the name is logged and shown in an
         * error dialog.
         */
        public void keyReleased(KeyEvent e) {
            final String newMasName = masNameField.getText();

            if (newMasName != null) {
                try {
                    modelManager.setMASName(newMasName);
                    masNameField.requestFocus();
                } catch (Exception e1) {
                    logger.error(e1);
                    KnowledgeBaseEditor.showError(e1, "Error!");
                }
            }
        }
    }

    /**
     * There are two naming modes. With the check box ticked, every agent goes to the platform
     * named in capaField, which is saved to the model, or to DEFAULT_NAME plus the current millis
     * when the field is empty. Without it, each agent uses its own platform name, and agents with
     * none share the one defaultName computed before the loop, so they land on the same generated
     * platform.
     */
    class StartSystemAction extends AbstractAction {
        /**
         * Creates a new StartSystemAction object.
         */
        public StartSystemAction() {
            super("Start System");
        }

        public void actionPerformed(ActionEvent event) {
            if (capaCheckBox.isSelected()) {
                actCapaPlattformName = capaField.getText();

                if ((actCapaPlattformName != null) && (actCapaPlattformName.length() != 0)) {
                    try {
                        modelManager.setCAPAPlatformName(actCapaPlattformName);
                    } catch (Exception e) {
                        logger.error("Couldn't save the name of the CAPA Platform!", e);
                    }
                } else {
                    actCapaPlattformName = DEFAULT_NAME + System.currentTimeMillis();
                }
            }

            final AgentConfiguration[] allAgentsInModel = tableModel.getAllAgentConfigurations();

            final String defaultName = DEFAULT_NAME + System.currentTimeMillis();

            for (int i = 0; i < allAgentsInModel.length; i++) {
                final AgentConfiguration agentConfiguration = allAgentsInModel[i];

                // Only configurations marked Start that also report isValid are launched; the
                // others are skipped without a message.
                if (agentConfiguration.isStart() && agentConfiguration.isValid()) {
                    if (!capaCheckBox.isSelected()) {
                        if ((agentConfiguration.getCappaPlattformName() != null)
                                && (agentConfiguration.getCappaPlattformName().length() > 0)) {
                            actCapaPlattformName = agentConfiguration.getCappaPlattformName();
                        } else {
                            actCapaPlattformName = defaultName;
                        }
                    }

                    try {
                        // The KB file is built here on the event thread before the thread starts.
                        // A broken role definition therefore shows an error for that agent, and
                        // the loop goes on with the rest.
                        final File tempFile = createTempKBFile(agentConfiguration, null);
                        final StarterThread starterThread = new StarterThread(actCapaPlattformName,
                                agentConfiguration, tempFile, false);
                        starterThread.start();
                    } catch (Exception e) {
                        final Exception exception = new Exception(
                                "Couldn't start an Instance of Agent "
                                        + agentConfiguration.getAgentName() + " " + e.getMessage(),
                                e);
                        logger.error(exception, e);
                        KnowledgeBaseEditor.showError(exception, "Can't start Agent!");
                    }
                }
            }

            // Set once all threads have been launched, which is before the agents are actually
            // running. checkState then locks editing.
            systemRunning = true;
            checkState();
        }
    }

    /**
     * Sets systemRunning to false, unlocks the controls, asks the platform service to terminate
     * every name in startedPlatformsList, and empties the list.
     */
    class StopSystemAction extends AbstractAction {
        /**
         * Creates a new StopSystemAction object.
         */
        public StopSystemAction() {
            super("Stop System");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            systemRunning = false;
            checkState();

            if (actCapaPlattformName == null) {
                systemRunning = false;
                checkState();
            }

            // The list holds every name reported by platformStartupComplete, including platforms
            // this view did not start itself. A copy is walked, because platformTermination may
            // remove a name while its platform terminates.
            final Iterator iter = new ArrayList(startedPlatformsList).iterator();

            while (iter.hasNext()) {
                final String startedPlatformName = (String) iter.next();
                PlatformServiceFinder.getPlatformService().terminatePlatformAgent(
                        startedPlatformName);
            }

            startedPlatformsList.clear();
        }
    }

    /**
     * Applies systemRunning to the name field, the platform field, the check box and the buttons
     * held in fields. The other TableAction buttons are not touched here. It also tells the parent
     * editor to enable or disable its additional editors.
     */
    private void checkState() {
        masNameField.setEnabled(!systemRunning);
        capaField.setEnabled(!systemRunning);
        capaCheckBox.setEnabled(!systemRunning);

        if (systemRunning) {
            startSystemButton.setEnabled(false);
            addAgentButton.setEnabled(false);
            editAgentButton.setEnabled(false);
            removeAgentButton.setEnabled(false);
            stopSystemButton.setEnabled(true);
            parentEditor.setAdditonalEditorsEnabled(false);
        } else {
            addAgentButton.setEnabled(true);
            removeAgentButton.setEnabled(true);
            editAgentButton.setEnabled(true);
            startSystemButton.setEnabled(true);
            stopSystemButton.setEnabled(false);
            parentEditor.setAdditonalEditorsEnabled(true);
        }
    }

    /**
     * Starts the platform if its name is not in startedPlatformsList. run() then polls every
     * second until plattformRunning is set and starts the instances. The constructor runs on the
     * caller's thread, so a failed platform start shows its error there and sets startFailed,
     * which makes run() exit at once.
     */
    class StarterThread extends Thread implements IPlatformAgentListener {
        private String platformName;
        private AgentConfiguration agentConfiguration;
        private boolean plattformRunning;
        private File tempKBFile;
        /**
         * When true, run() starts exactly one instance instead of getInstancesToStart().
         */
        private final boolean statOneIstance;
        private boolean startFailed;

        /**
         * Creates a new StarterThread object.
         */
        StarterThread(String platformName, AgentConfiguration agentConfiguration, File tempFile,
                boolean statOneIstance) {
            this.platformName = platformName;
            this.agentConfiguration = agentConfiguration;
            tempKBFile = tempFile;
            this.statOneIstance = statOneIstance;

            System.err.println("Created starter thread with tempfile==" + tempFile);

            // Registration happens before the platform start request. The flag becomes true on the
            // next platformStartupComplete of any platform, because the event's platform name is
            // not compared with this thread's platform.
            PlatformServiceFinder.getPlatformService().addPlatformAgentListener(this);

            // When the name is already in the list, the flag is set here, so run() starts the
            // agents on its first pass without waiting.
            if (!isPlatformStarted(platformName)) {
                try {
                    logger.info("Trying to start CAPA Platform=" + platformName);
                    platformName = PlatformServiceFinder.getPlatformService().startPlatformAgent(
                            null, platformName, null, null);
                    logger.info("CAPA Platform started as=" + platformName);
                } catch (Exception e) {
                    final Exception exception = new Exception(
                            "Couldn't start an Instance of Agent "
                                    + agentConfiguration.getAgentName() + " " + e.getMessage(), e);
                    logger.error(exception, e);
                    KnowledgeBaseEditor.showError(exception, "Can't start Agent!");
                    startFailed = true;
                }
            } else {
                logger.info("CAPA Platform is already started =" + platformName);
                plattformRunning = true;
            }
        }

        public void run() {
            boolean run = true;

            // wait until the platform is running, then start the agent instances
            while (run && !startFailed) {
                if (plattformRunning) {
                    if (agentConfiguration != null) {
                        final AgentConfiguration configuration = this.agentConfiguration;
                        // A count of 0 skips the loop, and the thread ends after a single pass.
                        int instancesCount = configuration.getInstancesToStart();

                        if (this.statOneIstance) {
                            instancesCount = 1;
                        }

                        // Each instance reads the same temp KB file through a new FileReader;
                        // getInstancesToStart of 3 gives three startAgent calls. A failing
                        // instance is shown, and the loop goes on with the next.
                        for (int j = 0; j < instancesCount; j++) {
                            try {
                                logger.info("Starting Agent: " + configuration.getAgentName()
                                        + ", tempFile=" + this.tempKBFile);
                                PlatformServiceFinder.getPlatformService().startAgent(
                                        this.platformName, configuration.getAgentName(),
                                        configuration.getKbNetName(), new FileReader(this.tempKBFile));
                                // Records on the configuration the platform name this thread
                                // started the agent on.
                                configuration.setActCapaPlatformName(this.platformName);
                            } catch (Exception e1) {
                                final Exception exception = new Exception(
                                        "Couldn't start an Instance of Agent "
                                                + configuration.getAgentName() + " "
                                                + e1.getMessage(), e1);
                                logger.error(exception, e1);
                                KnowledgeBaseEditor.showError(exception, "Can't start Agent!");
                            }
                        }
                    }

                    // The loop ends after this pass whether or not the instances started.
                    run = false;
                } else {
                    try {
                        // Polls once per second until a platform event sets plattformRunning.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStarted(de.elririo.agent.platform.event.PlatformAgentEvent)
         */
        public void agentStarted(PlatformAgentEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStoped(de.elririo.agent.platform.event.PlatformAgentEvent)
         */
        public void agentStoped(PlatformAgentEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformStartupComplete(de.elririo.agent.platform.event.PlatformEvent)
         */
        public void platformStartupComplete(PlatformEvent event) {
            // Written from the platform service's callback and read by run(), which sees it on a
            // later poll.
            this.plattformRunning = true;
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformTermination(de.elririo.agent.platform.event.PlatformEvent)
         */
        public void platformTermination(PlatformEvent event) {
            // If termination arrives while run() is still waiting, the thread goes on polling.
            this.plattformRunning = false;
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAllAgentsRunning(de.elririo.agent.platform.event.PlatformEvent)
         */
        public void platformAllAgentsRunning(PlatformEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAgentRunning(de.elririo.agent.platform.event.PlatformEvent)
         */
        public void platformAgentRunning(PlatformEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#messageTransported(de.elririo.agent.platform.event.PlatformMessageEvent)
         */
        public void messageTransported(PlatformMessageEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStarted(de.elririo.agent.platform.event.PlatformProtocolEvent)
         */
        public void protocolStarted(PlatformProtocolEvent event) {
        }

        /* (non-Javadoc)
         * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStoped(de.elririo.agent.platform.event.PlatformProtocolEvent)
         */
        public void protocolStoped(PlatformProtocolEvent event) {
        }
    }

    /**
     * Linear search with String.equals. A null name returns false, because equals(null) is false.
     */
    private boolean isPlatformStarted(String platformName) {
        final Iterator iter = this.startedPlatformsList.iterator();

        while (iter.hasNext()) {
            final String startedPlatformName = (String) iter.next();

            if (startedPlatformName.equals(platformName)) {
                return true;
            }
        }

        return false;
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStarted(de.elririo.agent.platform.event.PlatformAgentEvent)
     */
    public void agentStarted(PlatformAgentEvent event) {
        // Instance names may carry a suffix after '#'. "Seller#2" becomes "Seller", which is then
        // looked up among the configurations.
        final String agentName = event.getAgentIdentifier().getName();
        String aN = agentName;
        final int i = agentName.indexOf("#");

        if (i != (-1)) {
            aN = agentName.substring(0, i);
        }

        if (aN != null) {
            // A name without a matching configuration is not counted.
            final AgentConfiguration agentConfiguration = tableModel.getAgentConfiguration(aN);
            System.out.println("AGENT STARTED=" + aN);

            if (agentConfiguration != null) {
                agentConfiguration.setRunning(true);
                agentConfiguration.setRunningInstancesCount(agentConfiguration
                        .getRunningInstancesCount() + 1);
                // The running count in the configuration has changed, so the model is rebuilt to
                // refresh the "x/y" column, and the repaint is queued on the event thread.
                tableModel.resetModel(tableModel.getAllAgentConfigurations());
                SwingUtilities.invokeLater(new ViewRepainter());
            }
        }
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#agentStoped(de.elririo.agent.platform.event.PlatformAgentEvent)
     */
    public void agentStoped(PlatformAgentEvent event) {
        System.out.println("AGENT STOPED=" + event.getAgentIdentifier().getName());
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformStartupComplete(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformStartupComplete(PlatformEvent event) {
        // Records every started platform name, including ones not started by this view. A name
        // reported twice is stored twice.
        this.startedPlatformsList.add(event.getPlatformName());
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformTermination(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformTermination(PlatformEvent event) {
        System.out.println("Platform TERMINATION=" + event.getPlatformName());
        final String terminatedPlatform = event.getPlatformName();

        // Only the termination of the current platform is acted on. Every configuration is then
        // marked stopped with 0 running instances. ArrayList.remove removes the first matching
        // name. The system state is set to stopped and the controls are unlocked.
        if ((actCapaPlattformName != null) && terminatedPlatform.equals(actCapaPlattformName)) {
            final AgentConfiguration[] allAgentConfigurations = this.tableModel
                    .getAllAgentConfigurations();

            for (int i = 0; i < allAgentConfigurations.length; i++) {
                final AgentConfiguration configuration = allAgentConfigurations[i];
                configuration.setRunning(false);
                configuration.setRunningInstancesCount(0);
            }

            this.startedPlatformsList.remove(terminatedPlatform);

            tableModel.resetModel(allAgentConfigurations);
            systemRunning = false;
            checkState();
            resetView();
        }
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAllAgentsRunning(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformAllAgentsRunning(PlatformEvent event) {
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#platformAgentRunning(de.elririo.agent.platform.event.PlatformEvent)
     */
    public void platformAgentRunning(PlatformEvent event) {
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#messageTransported(de.elririo.agent.platform.event.PlatformMessageEvent)
     */
    public void messageTransported(PlatformMessageEvent event) {
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStarted(de.elririo.agent.platform.event.PlatformProtocolEvent)
     */
    public void protocolStarted(PlatformProtocolEvent event) {
    }

    /* (non-Javadoc)
     * @see de.elririo.agent.platform.event.IPlatformAgentListener#protocolStoped(de.elririo.agent.platform.event.PlatformProtocolEvent)
     */
    public void protocolStoped(PlatformProtocolEvent event) {
    }

    /**
     * String cells get the running backgrounds for running configurations, and otherwise the
     * table's selection color or white. If a row has no configuration, the background left by the
     * superclass stays and the error is logged.
     */
    class AgentConfigurationTableRenderer extends DefaultTableCellRenderer {
        /**
         * Creates a new AgentConfigurationTableRenderer object.
         */
        public AgentConfigurationTableRenderer() {
            super();
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call sets the font, border and default colors first; the background
            // is then overwritten below.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof String) {
                setText((String) value);
            }

            try {
                final AgentConfiguration configuration = tableModel.getConfigurationForRow(row);

                if (configuration != null) {
                    if (configuration.isRunning()) {
                        if (isSelected) {
                            setBackground(AGENT_RUMMING_SELECTED_COLOR);
                        } else {
                            setBackground(AGENT_RUMMING_COLOR);
                        }
                    } else if (isSelected) {
                        setBackground(table.getSelectionBackground());
                    } else {
                        setBackground(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                logger.error(e);
            }

            return this;
        }
    }

    /**
     * Check box renderer for the Start column. The tick mirrors the cell's Boolean value, the
     * background follows the same running and selection rules as the String renderer, and the
     * border depends on focus.
     */
    class AgentConfigurationBooleanTableRenderer extends JCheckBox implements TableCellRenderer {
        /**
         * Creates a new AgentConfigurationBooleanTableRenderer object.
         */
        public AgentConfigurationBooleanTableRenderer() {
            super();
            setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            setBorderPainted(true);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if ((value instanceof Boolean)) {
                this.setSelected(((Boolean) value).booleanValue());
            }

            try {
                final AgentConfiguration configuration = tableModel.getConfigurationForRow(row);

                if (configuration != null) {
                    if (configuration.isRunning()) {
                        if (isSelected) {
                            setBackground(AGENT_RUMMING_SELECTED_COLOR);
                        } else {
                            setBackground(AGENT_RUMMING_COLOR);
                        }
                    } else if (isSelected) {
                        setBackground(table.getSelectionBackground());
                    } else {
                        setBackground(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                logger.error(e);
            }

            if (hasFocus) {
                // Focused cells use the look-and-feel's focus highlight border; unfocused cells
                // use the one-pixel empty border.
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            } else {
                setBorder(noFocusBorder);
            }

            return this;
        }
    }

    /**
     * Revalidates and repaints both the table and the outer panel. resetView and agentStarted post
     * it through invokeLater.
     */
    public class ViewRepainter implements Runnable {
        public void run() {
            table.revalidate();
            table.repaint();
            view.revalidate();
            view.repaint();
        }
    }

    /**
     * Saves the check box state to the model manager. StartSystemAction and AddAction read the
     * check box itself, not the stored value.
     */
    public class StartOnSamePlatformAction extends AbstractAction {

        /**
         * Creates a new StartOnSamePlatformAction object.
         */
        StartOnSamePlatformAction() {
            super("Use the same CAPA Platform for all Agents:");
        }

        public void actionPerformed(ActionEvent e) {
            final JCheckBox source = (JCheckBox) e.getSource();

            try {
                modelManager.setStartAllAgentsOnSamePlatform(source.isSelected());
            } catch (Exception e1) {
                logger.error(e1);
            }
        }
    }

    /**
     * Builds the knowledge base of an agent from its role definitions and writes it
     * to the given file, or to a new temporary file if none is given.
     */
    private File createTempKBFile(AgentConfiguration configuration, File selectedFile)
            throws Exception {
        final AgentIntanceKB knowledgeBase = new AgentIntanceKB();
        // Roles are processed in list order. Each one must resolve to an existing definition file;
        // otherwise the method throws with the role name and nothing is written.
        final String[] roles = configuration.getRoleList();

        final RoleFinder roleFinder = RoleFinder.getInstance();
        final ArrayList rolesList = new ArrayList();

        for (int i = 0; i < roles.length; i++) {
            final String roleName = roles[i];
            final File definitionFile = roleFinder.getDefinitionFile(EditorModel
                    .getEditorProject(), roleName);

            if (definitionFile == null || !definitionFile.exists()) {
                // A null definition file adds a hint about a syntax error to the message, and the
                // file appears as "null" in the text.
                final String msg = definitionFile == null ? "\nProbably the definition contains a syntax error."
                        : "";
                throw new Exception("Couldn't find the Definition of role '" + roleName
                        + "' in the File '" + definitionFile + "'." + msg);
            }

            final KnowledgeBase roleDefKB = new KnowledgeBase(definitionFile, 3);

            final KnowledgeSection section = roleDefKB.getKnowledge();

            // Only a top-level section of type "RoleDefinition" is added. A definition file whose
            // top section has another type is skipped without an error.
            if ((section != null) && section.getType().equals("RoleDefinition")) {
                final List<KnowledgeSection> stateDescriptionSections = section
                        .getSubSectionListOfType("StateDescription");

                if (stateDescriptionSections != null) {
                    // Several StateDescription sections only cause a warning, and the first one is
                    // used.
                    if (stateDescriptionSections.size() > 1) {
                        logger
                                .warn("More than one StateDescription Section found, will use the first one; role: "
                                        + roleName);
                    }

                    KnowledgeSection stateDescriptionSection = null;

                    if (stateDescriptionSections.size() > 0) {
                        stateDescriptionSection = (KnowledgeSection) stateDescriptionSections
                                .get(0);
                    }

                    if (stateDescriptionSection != null) {
                        final Entry[] defaultValues = configuration.getDefaultValues(roleName);

                        // The agent's default values replace the section's entries only when at
                        // least one is present; otherwise the entries from the definition file
                        // stay.
                        if ((defaultValues != null) && (defaultValues.length > 0)) {
                            stateDescriptionSection.replaceAllEntries(defaultValues);
                        }
                    }
                }

                // The role section is added even when it has no StateDescription subsection.
                knowledgeBase.addRole(section);
            }
        }

        File file;

        if (selectedFile == null) {
            // The prefix is the agent name plus the millis, which is longer than the three
            // characters File.createTempFile requires. The file goes in the system temporary
            // directory.
            final String fileName = configuration.getAgentName() + System.currentTimeMillis();
            file = File.createTempFile(fileName, "");
        } else {
            file = selectedFile;
        }

        // The file is fully written before it is returned, because StarterThread later opens it
        // with a FileReader.
        this.writeKB(knowledgeBase, file);

        logger.info("Created TEMP KB; file=" + file.getAbsolutePath());
        System.err.println("TEMP KB=" + knowledgeBase.getSource());

        return file;
    }

    private void writeKB(KnowledgeBase knowledgeBase, File file) throws FileNotFoundException,
            IOException {
        // Formats the whole knowledge base into one string. The string is written as bytes in the
        // platform default charset, replacing any earlier content of the file.
        final KBFormatter formatter = FormatterFactory.createFormatter(2);
        final String knowledgeString = formatter.format(knowledgeBase);
        final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(
                file));
        outputStream.write(knowledgeString.getBytes());
        outputStream.close();
    }
}
