/*
 * Shows the shared error holder's errors in a scrolling list, one red line per error, and reports
 * selections to registered ErrorViewListeners. Data flows one way: the holder's errors are
 * snapshotted into ErrorListElement wrappers in a DefaultListModel, and every holder change
 * rebuilds that model from scratch. A double click on a row, or an outline item matching an
 * error's associated element, routes back to the same Error. The list, its model and the holder
 * subscription exist only when the view is built with a non-null EditorModel.
 */
package de.elririo.agent.kbe.view.error;

import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorModelEvent;
import de.elririo.agent.kbe.view.EditorModelListener;
import de.elririo.agent.kbe.view.outline.KBOutlineListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import info.clearthought.layout.TableLayout;

/**
 * The error view displays the errors that could be collected by the KBEditor.
 * 
 * 
 */
public class ErrorView extends JPanel implements EditorModelListener,
    KBOutlineListener, ErrorHolderListener
{
  private final static String TITLE = "Problems";

  /**
   * One row and one column that both fill the panel, so the scroll pane placed in cell "0, 0"
   * takes the whole view.
   */
  private static final double[][] LAYOUT = {{TableLayout.FILL},
                                           {TableLayout.FILL}};

  public static final Icon AUTO_FIX_ICON = KBETools.getImageIcon("fix.jpg");

  private final EditorModel model;

  /**
   * Holds ErrorViewListener instances; kept raw and cast to an array in the fire methods.
   */
  private ArrayList listenerList;

  private JList errorList;

  private DefaultListModel listModel;

  /**
   * Constructor for ErrorView that initializes its ui
   * 
   * @param model the model interesting us
   */
  public ErrorView(EditorModel model)
  {
    super(new TableLayout(LAYOUT));
    this.model = model;
    // With a null model the view neither subscribes nor builds a list, leaving an empty panel.
    if (model != null)
    {
      this.model.addEditorModelListener(this);
      EditorModel.getErrorHolder().addErrorHolderListener(this);
    }
    // Must exist before initView, because building the list calls fireHasErrors, which iterates
    // this list; at this point it is still empty, so that first notification reaches nobody.
    listenerList = new ArrayList();
    initView();

  }

  private void initView()
  {
    if (model != null)
    {
      errorList = constructErrorList();
      errorList.addMouseListener(new DoubleClickSelectionListener());
      JScrollPane scrollPane = new JScrollPane(errorList,
        javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setPreferredSize(new Dimension(250, 80));
      add(scrollPane, "0, 0");
    }
  }

  private JList constructErrorList()
  {
    JList retval = new JList();
    // Only one contiguous range can be selected; getSelectedValue then returns its first row.
    retval.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    retval.setLayoutOrientation(JList.VERTICAL);
    ErrorCellRenderer renderer = new ErrorCellRenderer();
    renderer.setMinimumSize(new Dimension(0, 20));
    retval.setCellRenderer(renderer);
    listModel = constructListModel();
    // Calls fireHasErrors a second time after constructListModel already did, using the size of
    // the finished model.
    fireHasErrors(listModel.size() > 0);
    retval.setModel(listModel);
    return retval;
  }

  private DefaultListModel constructListModel()
  {
    DefaultListModel listModel = new DefaultListModel();
    if (model != null)
    {
      // Works on an array snapshot of the holder, so later holder changes don't alter this model
      // until errorHolderChanged rebuilds it.
      Error[] errors = EditorModel.getErrorHolder().getAllErrors();
      if (errors != null)
      {
        for (int i = 0; i < errors.length; i++)
        {
          Error error = errors[i];
          listModel.addElement(new ErrorListElement(error));
        }
      }
      fireHasErrors(errors != null && errors.length > 0);
    }
    return listModel;
  }

  class ErrorListElement
  {

    private final Error error;

    public ErrorListElement(Error error)
    {
      this.error = error;
    }

    public String toString()
    {
      Exception exception = error.getException();
      Class exceptionClass = exception.getClass();
      // This is true only when the exception's class is exactly Exception, as created by the
      // message constructors of Error. For example, an IllegalStateException with message "x"
      // renders as "java.lang.IllegalStateException: x", while new Exception("x") renders as "x".
      if (!exceptionClass.isInstance(new Exception()))
      {
        return exception.getClass().getName() + ": " + exception.getMessage();
      }
      else
      {
        return exception.getMessage();
      }
    }

  }

  /**
   * The title of this view
   * 
   * @return the title
   */
  public String getTitle()
  {
    return TITLE;
  }

  class ErrorCellRenderer extends JLabel implements ListCellRenderer
  {

    public ErrorCellRenderer()
    {
      setOpaque(true);
      setHorizontalAlignment(LEFT);
      setVerticalAlignment(CENTER);
      Font newFont = getFont().deriveFont(Font.BOLD, 15.0f);
      setFont(newFont);
    }

    /*
     * This method finds the image and text corresponding to the selected value
     * and returns the label, set up to display the text and image.
     */
    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
      if (isSelected)
      {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else
      {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      ErrorListElement errorListElement = (ErrorListElement) value;
      // Errors flagged as auto-fixable get the fix icon; the icon is cleared otherwise because
      // this one label is reused for every row.
      if (errorListElement.error.isAutoFix())
      {
        setIcon(ErrorView.AUTO_FIX_ICON);
      }
      else
      {
        setIcon(null);
      }
      setText(errorListElement.toString());
      // Overrides the selection foreground set above, so text is always red and only the
      // background shows selection.
      setForeground(Color.RED);

      return this;
    }
  }

  class ListSelectionHandler implements ListSelectionListener
  {

    public void valueChanged(ListSelectionEvent e)
    {
      ErrorListElement element = (ErrorListElement) errorList
        .getSelectedValue();
      if (element != null)
      {
        fireErrorSelected(element.error);
      }
    }

  }

  /**
   * @see de.elririo.agent.kbe.view.EditorModelListener#editorModelChanged(de.elririo.agent.kbe.view.EditorModelEvent)
   */
  public void editorModelChanged(EditorModelEvent event)
  {
  }

  class DoubleClickSelectionListener extends MouseAdapter
  {

    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 2)
      {
        // locationToIndex returns -1 only for an empty list; a click below the last row maps to
        // the nearest row.
        int index = errorList.locationToIndex(e.getPoint());
        if (index >= 0)
        {
          fireErrorSelected(((ErrorListElement) errorList.getModel()
            .getElementAt(index)).error);
        }
      }
    }
  }

  /**
   * Add a listener.
   * 
   * @param listener The listener
   */
  public void addErrorViewListener(ErrorViewListener listener)
  {
    listenerList.add(listener);
  }

  /**
   * Remove a listener.
   * 
   * @param listener The listener
   */
  public void removeErrorViewListener(ErrorViewListener listener)
  {
    listenerList.remove(listener);
  }

  private void fireErrorSelected(Error error)
  {
    // Copies the listeners first, so a listener that adds or removes listeners during its callback
    // does not disturb the loop.
    ErrorViewListener[] listenerAr = (ErrorViewListener[]) listenerList
      .toArray(new ErrorViewListener[listenerList.size()]);
    for (int i = 0; i < listenerAr.length; i++)
    {
      ErrorViewListener listener = listenerAr[i];
      listener.errorSelected(error);
    }

  }

  private void fireHasErrors(boolean hasErrors)
  {
    ErrorViewListener[] listenerAr = (ErrorViewListener[]) listenerList
      .toArray(new ErrorViewListener[listenerList.size()]);
    for (int i = 0; i < listenerAr.length; i++)
    {
      ErrorViewListener listener = listenerAr[i];
      listener.setHasErrors(hasErrors);
    }

  }

  /**
   * @see de.elririo.agent.kbe.view.outline.KBOutlineListener#outlineItemSelected(java.lang.Object)
   */
  public void outlineItemSelected(Object item)
  {
    // Compares each row's associated element with equals; rows with no associated element never
    // match.
    Enumeration enumeration = listModel.elements();
    while (enumeration.hasMoreElements())
    {
      ErrorListElement listElement = (ErrorListElement) enumeration
        .nextElement();
      Object assoziatedElement = listElement.error.getAssoziatedElement();
      if (assoziatedElement != null && assoziatedElement.equals(item))
      {
        // Selecting replaces the previous selection and scrolls to the row, so when several errors
        // match, the last one stays selected.
        errorList.setSelectedValue(listElement, true);
      }
    }

  }

  /**
   * @see de.elririo.agent.kbe.view.error.ErrorHolderListener#errorHolderChanged()
   */
  public void errorHolderChanged()
  {
    // Replacing the model discards the current selection and, through constructListModel, tells
    // listeners whether any errors remain.
    listModel = constructListModel();
    errorList.setModel(listModel);
    revalidate();
    repaint();
  }

}
