/*
 * Modal dialog that asks for a name and, depending on kbType, builds a new agent-interface or
 * role-definition knowledge base together with its relations. While the view is built, a template
 * KB with an empty name is created only to ask which relations it supports, and for each supported
 * relation a RelationCreator is made, its editor placed in a scrollable panel and the creator kept
 * in relationCreators. When OK is pressed, AddAction checks the name, creates the real KB and asks
 * every stored creator for relations to add. The caller shows the dialog, which blocks until OK or
 * Cancel hides it, and then reads getCreatedKB.
 */
package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.KnowledgeBaseEditor;
import de.elririo.agent.kbe.core.AgentInterfaceKB;
import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.KBRelationDescriptor;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.modeller.mas.Role;
import de.elririo.agent.modeller.mas.RoleFinder;
import de.elririo.agent.modeller.mas.view.RoleSelectionView;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

/**
 * Dialog that allows to enter a name for a new knowledge base.
 */
public class NewKBDialog extends JDialog {
    /**
     * Outer grid: 5-pixel margins around one stretching column; rows hold the name label (1), the
     * name field (3), the relations panel that takes all spare height (5) and the buttons panel
     * (7).
     */
    private static final double[][] LAYOUT = {
            {5, TableLayout.FILL, 5},
            {5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,
                    TableLayout.FILL, 10, TableLayout.PREFERRED, 3}};

    /**
     * The leading FILL column pushes the buttons to the right edge, with OK in column 3 and Cancel
     * in column 5.
     */
    private static final double[][] LAYOUT_BUTTONS_PANEL = {
            {TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED,
                    5, TableLayout.PREFERRED, 5},
            {TableLayout.PREFERRED}};

    private static final double[][] LAYOUT_REL_PANEL = {
            {TableLayout.FILL},
            {TableLayout.FILL}};

    /**
     * Selects which KB is built; only 5 (agent interface) and 3 (role definition) are handled, any
     * other value gives no title, no relation editors and no created KB.
     */
    private final int kbType;

    private final String packageName;

    /**
     * Filled by createRelationDefPanel in the order of the relation descriptors and read by
     * AddAction, so each entry's editor is the one shown in the dialog.
     */
    private List<RelationCreator> relationCreators = null;

    /**
     * Text field for entering the new knowledge base name into.
     */
    private JTextField nameField;

    /**
     * Contains the knowledge base finally created by this dialog.
     */
    private AgentModelKB createdKB;

    /**
     * Shared role lookup used by the single-choice relation editor to fill its combo box.
     */
    private RoleFinder roleFinder = RoleFinder.getInstance();

    private final String projectName;

    public NewKBDialog(String projectName, String packageName, int kbType) {
        // The dialog is owned by the editor's main frame, so it is shown over that window.
        super(KnowledgeBaseEditor.getFrame());
        this.projectName = projectName;
        this.packageName = packageName;
        // Being modal, setVisible(true) on this dialog blocks the caller until AddAction or
        // CancelAction hides it, after which getCreatedKB can be read.
        setModal(true);
        // Must exist before initView runs, because createRelationDefPanel adds a creator here for
        // each relation it lays out.
        relationCreators = new ArrayList<>();
        
        this.kbType = kbType;

        setSize(new Dimension(450, 550));

        initView();
    }

    private void initView() {
        Container pane = getContentPane();
        pane.setLayout(new TableLayout(LAYOUT));

        // 5: agent interface, 3: role definition
        if (kbType == 5) {
            setTitle("New AgentInterface.");
        } else if (kbType == 3) {
            setTitle("New RoleDefinition.");
        }
        
        JLabel kbNameLabel = new JLabel("The name of the new KB:");
        nameField = new JTextField();

        JPanel relatiosPanel = new JPanel();
        relatiosPanel.setBorder(BorderFactory.createTitledBorder("KB Relations"));

        // Returns null when kbType is neither 5 nor 3; the titled relations panel is then added
        // empty.
        JPanel relationDefPanel = createRelationDefPanel();
        if (relationDefPanel != null) {
            JScrollPane scrollPane = new JScrollPane(relationDefPanel,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            relatiosPanel.setLayout(new TableLayout(LAYOUT_REL_PANEL));
            relatiosPanel.add(scrollPane, "0, 0");
        }
        
        JPanel buttonsPanel = new JPanel(new TableLayout(LAYOUT_BUTTONS_PANEL));

        // Create ok and cancel buttons.
        JButton addButton = new JButton(new AddAction(this));
        addButton.setMaximumSize(new Dimension(70, 30));
        // Clicking the buttons does not move keyboard focus away from the name field.
        addButton.setFocusable(false);
        
        JButton cancelButton = new JButton(new CancelAction(this));
        cancelButton.setMaximumSize(new Dimension(70, 30));
        cancelButton.setFocusable(false);
        
        buttonsPanel.add(addButton, "3, 0");
        buttonsPanel.add(cancelButton, "5, 0");

        // Add components.
        pane.add(kbNameLabel, "1, 1");
        pane.add(nameField, "1, 3");
        pane.add(relatiosPanel, "1, 5");
        // The buttons panel spans from the left margin column to the right one.
        pane.add(buttonsPanel, "0, 7, 2, 7");
    }

    /**
     * Builds one titled editor per relation the chosen KB type allows and registers its creator;
     * returns null if kbType is not handled.
     */
    private JPanel createRelationDefPanel() {
        JPanel retval = null;

        KBRelationDescriptor[] relationDescriptors = null;
        if (kbType == 5) {
            // A KB with an empty name is created only to query its possible relations; it is not
            // kept or returned.
            AgentInterfaceKB agentInterfaceKB = AgentInterfaceKB.createNewAgentInterface(packageName, "");
            relationDescriptors = agentInterfaceKB.getPossibleRelations();
        } else if (kbType == 3) {
            RoleDefinitionKB definitionKB = RoleDefinitionKB.createNewRoleDefinition(packageName, "");
            relationDescriptors = definitionKB.getPossibleRelations();
        }

        if (relationDescriptors != null) {
            retval = new JPanel();
            
            double[] cols = {3, TableLayout.FILL, 20};
            // Each descriptor takes four rows: title, a 3-pixel gap, its editor and a 5-pixel gap.
            // With 2 descriptors there are 8 rows, titles in rows 0 and 4, editors in rows 2 and
            // 6.
            double[] rows = new double[relationDescriptors.length * 3
                    + relationDescriptors.length];

            for (int i = 0; i < rows.length; i += 4) {
                rows[i] = TableLayout.PREFERRED;
                rows[i + 1] = 3;
                rows[i + 2] = TableLayout.PREFERRED;
                rows[i + 3] = 5;
            }

            TableLayout layout = new TableLayout();
            layout.setColumn(cols);
            layout.setRow(rows);
            retval.setLayout(layout);
            // k is the first row of the current descriptor's block and advances by 4 per
            // descriptor.
            int k = 0;
            for (int i = 0; i < relationDescriptors.length; i++) {
                KBRelationDescriptor relationDescriptor = relationDescriptors[i];

                JLabel titleLabel = new JLabel("Define the "
                        + relationDescriptor.getName() + " here.");
                retval.add(titleLabel, "1 " + String.valueOf(k));
                // Relations that allow several targets get a multi-role selection view; others get
                // a single editable combo box.
                if (relationDescriptor.isMultiple()) {
                    MultipleEndElementRelationCreator relationCreator = new MultipleEndElementRelationCreator(
                            relationDescriptor);
                    relationCreators.add(relationCreator);
                    // getView must be called here, since it creates the component the creator
                    // later reads in createRelations.
                    retval.add(relationCreator.getView(), "1 "
                            + String.valueOf(k + 2));
                } else {
                    SingleEndElementRelationCreator relationCreator = new SingleEndElementRelationCreator(
                            relationDescriptor);
                    relationCreators.add(relationCreator);
                    retval.add(relationCreator.getView(), "1 "
                            + String.valueOf(k + 2));
                }
                k = k + 4;
            }
        }
        return retval;
    }

    /**
     * Called when ok button is pressed.
     */
    public class AddAction extends AbstractAction {
        private final NewKBDialog dialog;

        public AddAction(NewKBDialog dialog) {
            super("OK");
            this.dialog = dialog;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Validates the name, builds the KB, then adds each relation from each creator in
            // order and lets the KB handle it; the dialog hides only after all of this succeeds.
            String startElementName = nameField.getText();
            if (startElementName != null) {
                try {
                    // Throws for a name it rejects; the catch below then reports it and leaves the
                    // dialog open for another try.
                    KBETools.checkName(startElementName);
                    if (kbType == 5) {
                        // createdKB is assigned before relations are added. If a later step
                        // throws, it is reset to null.
                        createdKB = AgentInterfaceKB.createNewAgentInterface(
                                packageName, startElementName);
                    } else if (kbType == 3) {
                        createdKB = RoleDefinitionKB.createNewRoleDefinition(
                                packageName, startElementName);
                    }

                    Iterator iter = relationCreators.iterator();
                    while (iter.hasNext()) {
                        RelationCreator relationCreator = (RelationCreator) iter.next();
                        // A creator returns null when its editor has nothing selected, so that
                        // relation is skipped.
                        KBRelation[] relations = relationCreator.createRelations(startElementName);
                        if (relations != null) {
                            for (int i = 0; i < relations.length; i++) {
                                createdKB.addRelation(relations[i]);
                                // Each relation is first added to the KB and then passed to its
                                // relation handling, one relation at a time.
                                createdKB.performRelationHandling(relations[i]);
                            }
                        }
                    }
                    dialog.setVisible(false);
                } catch (Exception ex) {
                    // On any failure no partial KB is handed out; getCreatedKB returns null until
                    // a later OK succeeds.
                    createdKB = null;
                    KnowledgeBaseEditor.showError(ex,
                            "Can't create a new Role Definition KB!");
                }
            }
        }
    }

    /**
     * Editor for a relation with one target: an editable combo box of roles of the descriptor's
     * end KB type, where a role can be picked or a name typed.
     */
    class SingleEndElementRelationCreator implements RelationCreator {

        private final KBRelationDescriptor descriptor;

        private JComboBox selectionBox;

        SingleEndElementRelationCreator(KBRelationDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        public KBRelation[] createRelations(String startElementName) {
            KBRelation[] relations = null;
            String endElementName = null;
            // Works only after getView has created the combo box.
            Object selectedItem = selectionBox.getSelectedItem();
            if (selectedItem != null) {
                // A picked Role yields its full name; a typed entry arrives as a String and is
                // used as typed.
                if (selectedItem instanceof Role) {
                    Role endRole = (Role) selectedItem;
                    endElementName = endRole.getFullName();
                } else if (selectedItem instanceof String) {
                    endElementName = (String) selectedItem;
                }
                // An empty or missing target gives null, so no relation is added; otherwise one
                // relation named after the descriptor links the new KB's name to the target.
                if (endElementName != null && !endElementName.equals("")) {
                    relations = new KBRelation[1];
                    relations[0] = new KBRelation(descriptor.getName(),
                            startElementName, endElementName);
                }
            }
            return relations;
        }

        @Override
        public JComponent getView() {
            selectionBox = new JComboBox();
            selectionBox.setEditable(true);

            Role[] allRoles = null;
            allRoles = roleFinder.getAllRoles(projectName,
                    new int[] {descriptor.getEndKbType()},
                    new ArrayList(), true);

            if (allRoles != null) {
                selectionBox.setModel(new DefaultComboBoxModel(allRoles));
                // No role is preselected, so the box starts empty and yields no relation unless
                // the user chooses or types one.
                selectionBox.setSelectedIndex(-1);
            }

            return selectionBox;
        }

    }

    /**
     * Editor for a relation with several targets; each selected role becomes its own relation from
     * the new KB's name to that role's full name.
     */
    class MultipleEndElementRelationCreator implements RelationCreator {

        private final KBRelationDescriptor descriptor;

        private RoleSelectionView roleSelectionView;

        MultipleEndElementRelationCreator(KBRelationDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        public KBRelation[] createRelations(String startElementName) {
            KBRelation[] relations = null;
            String endElementName = null;
            Role[] selectedRoles = roleSelectionView.getSelectedRoles();
            // Null selection gives null; an empty selection gives an empty array, and AddAction
            // then adds nothing in either case. Three selected roles give three relations.
            if (selectedRoles != null) {
                relations = new KBRelation[selectedRoles.length];
                for (int i = 0; i < selectedRoles.length; i++) {
                    relations[i] = new KBRelation(descriptor.getName(),
                            startElementName, selectedRoles[i].getFullName());
                }
            }
            return relations;
        }

        @Override
        public JComponent getView() {
            // Shows the project's roles limited to the descriptor's end KB type; createRelations
            // reads this view, so getView must run first.
            roleSelectionView = new RoleSelectionView(projectName, null,
                    new int[] {descriptor.getEndKbType()});
            return roleSelectionView;
        }

    }

    /**
     * Pairs the editor component shown in the dialog with the code that turns its current input
     * into relations for the new KB.
     */
    interface RelationCreator {
        KBRelation[] createRelations(String startElementName);

        JComponent getView();
    }

    /**
     * Called when cancel button is pressed.
     */
    public class CancelAction extends AbstractAction {
        private final NewKBDialog dialog;

        public CancelAction(NewKBDialog dialog) {
            super("Cancel");
            this.dialog = dialog;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Closes without building a KB, so getCreatedKB stays null.
            dialog.setVisible(false);
        }
    }

    /**
     * Returns the knowledge base created.
     */
    public AgentModelKB getCreatedKB() {
        // Null if the dialog was cancelled, if the last OK failed or if kbType matched neither
        // handled type.
        return createdKB;
    }
}
