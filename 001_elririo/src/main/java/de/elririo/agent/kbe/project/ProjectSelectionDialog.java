/*
 * Modal dialog that collects a project, a parent folder and a file name, and proposes the file
 * they form. A project selection arrives through the ProjectViewListener callbacks from the
 * embedded project view. Typing in the two text fields, or browsing a folder into one of them,
 * reaches a single shared document listener. Each input sets one of three flags, and
 * checkButtonState enables OK only when all three are set and the composed path does not exist
 * yet. OK or Cancel sets createdFile and closes the dialog; the caller, blocked while the modal
 * dialog is shown, then reads getCreatedFile and getProjectName.
 */
package de.elririo.agent.kbe.project;

import de.elririo.agent.kbe.KnowledgeBaseEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import info.clearthought.layout.TableLayout;

/*
 * This class is an extension from the JDialog class. It enables a project and file
 * to be selected simultaneously. It is used to create a new file somewhere in the
 * filesystem together with the project the file belongs to.
 */
public class ProjectSelectionDialog extends JDialog implements ProjectViewListener {

    /**
     * Main grid of five columns and thirteen rows; the constraints in initView index into it, e.g.
     * row 2 is the 200-pixel project view, row 5 the 20-pixel folder field, row 9 the 30-pixel
     * error area and row 11 the buttons.
     */
    private static final double[][] LAYOUT = {{5, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 5},
                                              {5, TableLayout.PREFERRED, 200, 10, TableLayout.PREFERRED, 20, 5, TableLayout.PREFERRED, 20, 30, 10, TableLayout.PREFERRED, 5}};

    /**
     * The leading FILL column takes all spare width, so OK (column 3) and Cancel (column 5) sit at
     * the right edge; column 1 holds nothing.
     */
    private static final double[][] LAYOUT_BUTTONSPANEL = {{TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED},
                                                           {TableLayout.PREFERRED}};
    /**
     * One cell filling the whole panel, so the error label gets the full width of its row.
     */
    private static final double[][] LAYOUT_ERRORPANEL = {{TableLayout.FILL}, {TableLayout.FILL}};

    private static final String TITLE = "New File";


    /**
     * Package-visible; its project selections reach this dialog through projectSelected.
     */
    ProjectView projectView;
    private JTextField folderTextField;
    /**
     * Last project passed to projectSelected; stays null if none is ever selected.
     */
    private String projectName;
    /**
     * Only ever set to true, so one project selection counts for the rest of the dialog's life.
     */
    private boolean projectSelected;
    /**
     * True while the matching text field is non-empty; whitespace alone counts as input.
     */
    private boolean folderSelected;
    private boolean fileNameEntered;

    private JButton okButton;

    private JTextField fileNameField;

    /**
     * Written by checkButtonState whenever all three inputs are present, and again by the OK and
     * Cancel actions.
     */
    private File createdFile;

    private JLabel errorLabel;

    public ProjectSelectionDialog() {
        super(KnowledgeBaseEditor.getFrame());

        // pack() below resizes the dialog to the layout's preferred size, so this size does not
        // last.
        setSize(400, 450);
        setTitle(TITLE);
        // Modal, so the caller's call that shows the dialog returns only after closeDialog hides
        // it.
        setModal(true);
        initView();

        setResizable(false);
        pack();

    }

    private void initView() {
        /*
        -----------------------
        | slctPrj               |
        |                     |
        |      <PROJECTVIEW>  |
        |                     |
        | parentFolder          |
        | <FOLDERCHOOSER>       |
        |                     |
        | File Name           |
        | <FILENAMETXT>       |
        |<<ERRORLBL>>         |
        |  OK      Cancel     |
        -----------------------

         */

        Container contentPane = getContentPane();
        TableLayout mainLayout = new TableLayout(LAYOUT);
        contentPane.setLayout(mainLayout);


        projectView = new ProjectView(false, false);
        // Lets projectSelected record the project chosen in the view.
        projectView.addProjectViewListener(this);
        projectView.setMinimumSize(new Dimension(300, 300));

        // One listener serves both text fields and tells them apart by their Document.
        DocumenttInputListener inputListener = new DocumenttInputListener();


        folderTextField = new JTextField(20);
        // Also fires when Browse writes a path, so chosen and typed folders are handled the same
        // way.
        folderTextField.getDocument().addDocumentListener(inputListener);


        JLabel selectProjectL = new JLabel("Select a Project:");
        JLabel selectFileL = new JLabel("Parent Folder:");

        JLabel fileNameL = new JLabel("File Name:");

        fileNameField = new JTextField();
        fileNameField.getDocument().addDocumentListener(inputListener);

        JButton selectB = new JButton(new SelectFileAction());


        // Constraints are "column, row" for one cell or "col1, row1, col2, row2" for a span of
        // LAYOUT.
        contentPane.add(selectProjectL, "1, 1, 3, 1");
        contentPane.add(projectView, "1, 2, 3, 2");
        contentPane.add(selectFileL, "1, 4");
        contentPane.add(folderTextField, "1, 5");
        contentPane.add(selectB, "3, 5");
        contentPane.add(fileNameL, "1, 7");
        contentPane.add(fileNameField, "1, 8");

        JPanel buttonPanel = new JPanel(new TableLayout(LAYOUT_BUTTONSPANEL));
        okButton = new JButton(new OkAction());
        // Starts disabled; only checkButtonState turns it on.
        okButton.setEnabled(false);
        JButton cancelButton = new JButton(new CancelAction());
        buttonPanel.add(okButton, "3, 0");
        buttonPanel.add(cancelButton, "5, 0");

        JPanel errorPanel = new JPanel(new TableLayout(LAYOUT_ERRORPANEL));
        errorLabel = new JLabel();
        errorLabel.setForeground(Color.RED);
        errorPanel.add(errorLabel, "0, 0");
        contentPane.add(errorPanel, "1, 9");


        // Spans columns 1 to 4, including the right margin column.
        contentPane.add(buttonPanel, "1, 11, 4, 11");


    }

    /**
     * Hiding returns control to the caller waiting on the modal dialog; dispose then releases the
     * window's resources.
     */
    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    // Dialog actions

    class OkAction extends AbstractAction {
        public OkAction() {
            super("OK");
        }

        public void actionPerformed(ActionEvent evt) {
            // Rebuilds the path from the current field texts with the platform separator, e.g.
            // folder "/data/kb" and name "rules.txt" give "/data/kb/rules.txt" on Unix.
            createdFile = new File(folderTextField.getText() + System.getProperty("file.separator") + fileNameField.getText());
            closeDialog();
        }
    }


    class CancelAction extends AbstractAction {
        public CancelAction() {
            super("Cancel");
        }

        public void actionPerformed(ActionEvent evt) {
            // Overwrites any path stored by checkButtonState so the caller sees null.
            createdFile = null;
            closeDialog();
        }
    }

    class SelectFileAction extends AbstractAction {
        public SelectFileAction() {
            super("Browse");
        }

        public void actionPerformed(ActionEvent evt) {
            JFileChooser fileChooser = new JFileChooser();

            // With the accept-all filter switched off, this directory filter is the only one
            // offered.
            fileChooser.setFileFilter(new DirectoryFilter());
            fileChooser.setAcceptAllFileFilterUsed(false);

            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int retval = fileChooser.showOpenDialog(ProjectSelectionDialog.this);
            // Cancelling the chooser leaves the folder field unchanged.
            if (retval == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile();
                // Setting the text fires the shared document listener, which sets folderSelected
                // and rechecks the OK button.
                folderTextField.setText(file.getAbsolutePath());
            }
        }
    }


    /////////////////////////////////////////////////
    // Interface Implementations
    ////////////////////////////////////////////////
    public void filePointed(File file) {
    }

    /**
     * File and pointing events change nothing; only a confirmed project selection updates the
     * dialog's state.
     */
    public void fileSelected(File file) {
    }


    public void projectPointed(String project) {
    }

    /**
     * Records the project and rechecks OK, because this may be the last of the three inputs to
     * arrive.
     */
    public void projectSelected(String project) {
        this.projectName = project;
        this.projectSelected = true;
        checkButtonState();
    }

    ////////////////////////////////////////////////
    // Listeners
    ////////////////////////////////////////////////


    class FileNameInputListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Source is the file name field
            JTextField textField = (JTextField) e.getSource();
            String text = textField.getText();

            if ((text != null) && (text.length() > 0)) {
                fileNameEntered = true;
            } else {
                fileNameEntered = false;
            }
            checkButtonState();
        }
    }

    class FolderInputListener implements KeyListener {
        public void keyTyped(KeyEvent e) {

        }

        public void keyPressed(KeyEvent e) {

        }

        public void keyReleased(KeyEvent e) {
            // Source is the folder text field or the file name field
            JTextField textField = (JTextField) e.getSource();
            String text = textField.getText();

            if (textField.equals(folderTextField)) {
                if ((text != null) && (text.length() > 0)) {
                    folderSelected = true;
                } else {
                    folderSelected = false;
                }
            } else if (textField.equals(fileNameField)) {
                if ((text != null) && (text.length() > 0)) {
                    fileNameEntered = true;
                } else {
                    fileNameEntered = false;
                }
            }
            checkButtonState();
        }
    }

    /**
     * Runs after every input change. With all three inputs present, it stores the composed path in
     * createdFile and enables OK only if nothing exists there yet; an existing path shows the red
     * error instead. If any input is missing, OK is disabled and the error text is left as it was.
     */
    private void checkButtonState() {
        boolean buttonActive = false;
        if (projectSelected && folderSelected && fileNameEntered) {
            //activate button
            createdFile = new File(folderTextField.getText() + System.getProperty("file.separator") + fileNameField.getText());
            if (createdFile.exists()) {
                errorLabel.setText("File already exists!");
            } else {
                errorLabel.setText("");
                buttonActive = true;
            }
            repaint();
        } else {
            buttonActive = false;
        }
        okButton.setEnabled(buttonActive);
    }

    /////
    // Filter for parent folder selection
    /////

    class DirectoryFilter extends FileFilter {

        /**
         * Only directories pass, so plain files are hidden in the chooser.
         */
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                return true;
            } else {
                return false;
            }

        }

        /**
         * Text shown for this filter in the chooser's filter list.
         */
        public String getDescription() {
            return "Parent Folder";
        }

    }


    /**
     * Every insert, removal or attribute change in either field leads to the same check.
     */
    class DocumenttInputListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            performCheck(e);
        }

        public void removeUpdate(DocumentEvent e) {
            performCheck(e);
        }

        public void changedUpdate(DocumentEvent e) {
            performCheck(e);
        }

        private void performCheck(DocumentEvent e) {
            Document document = e.getDocument();
            try {
                // Reads the whole current text of the document that changed.
                String text = document.getText(0, document.getLength());

                // Picks the flag by comparing the changed document with each field's document; any
                // other document sets no flag.
                if (document.equals(folderTextField.getDocument())) {
                    if ((text != null) && (text.length() > 0)) {
                        folderSelected = true;
                    } else {
                        folderSelected = false;
                    }
                } else if (document.equals(fileNameField.getDocument())) {
                    if ((text != null) && (text.length() > 0)) {
                        fileNameEntered = true;
                    } else {
                        fileNameEntered = false;
                    }
                }
            } catch (BadLocationException e1) {
                // On failure the flags keep their previous values, but the button state is still
                // recomputed below.
                e1.printStackTrace();
            }

            checkButtonState();
        }

    }


    /**
     * Null after Cancel, or if the three inputs were never all present while the dialog was open.
     */
    public File getCreatedFile() {
        return createdFile;

    }

    /**
     * Null until a project has been selected; Cancel does not clear it.
     */
    public String getProjectName() {
        return this.projectName;
    }
}
