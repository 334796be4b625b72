/*
 * Abstract table view that lists the Entry array a subclass returns from getData in a five-column
 * table of key, value, constructor call, value class and argument types. The panel, table and
 * model are built lazily on the first getView call, which is also when getData is first read.
 * resetView reloads from getData and may only be called after getView. getEntries turns the
 * current table contents back into Entry objects.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.kbe.core.Entry;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import info.clearthought.layout.TableLayout;

@SuppressWarnings("ALL")
public abstract class KnowledgeSectionView {

  /**
   * TableLayout sizes: a filling column that holds the scroll pane at "0, 0", a 10-pixel gap and a
   * preferred-width column, all in one filling row.
   */
  private final static double layout[][] = {
    {-1, 10 , -2}, // columns
    {-1} // rows
  };


  private AbstractTableModel tableModel;
  private JTable table;
  private JPanel view;
  /**
   * Per-column edit flags. A null array, or columns beyond its length, are editable.
   */
  private boolean[] editableColumns;
  private boolean scrollable;

  public  KnowledgeSectionView(boolean scrollable) {
    this.scrollable=scrollable;
    
  }
  
  public  KnowledgeSectionView(boolean[] editableColumns,boolean scrollable) {
    this.editableColumns=editableColumns;
    this.scrollable=scrollable;
  }


  public JPanel getView() {
    if (view==null) {
      initView();
    }

    return view;
  }

  private void initView() {
    view=new JPanel(new TableLayout(layout));

    table =constructTable();
    // Gives the table a fixed preferred size of 200 by 150 pixels and keeps it out of the focus
    // cycle.
    table.setPreferredSize(new Dimension(200, 150));
    table.setFocusable(false);
    JScrollPane scrollPane = new JScrollPane(table,
                                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                                                 );

    view.add(scrollPane,"0, 0");

  }

  private JTable constructTable() {
    this.tableModel = new SectionTableModel();
    JTable newTable=new JTable(tableModel);
    return newTable;
  }


  public abstract Entry[] getData();


  /**
   * Stores cells column-major as data[column][row], so the row count is the length of data[0] and
   * every column array has the same length.
   */
  class SectionTableModel extends AbstractTableModel {

    private String[] columnNames={"Key", "Value","CC","ValueCLASS","ArgTypes"};
    /**
     * Five columns of zero rows, matching getColumnCount, until resetModel fills it.
     */
    private Object[][] data=new Object[5][0];

    SectionTableModel() {
      // Calls the outer getData, so the subclass's data source must be usable by the time the
      // table is first built.
      resetModel();
    }



    /**
     * Blanks only the Value column, leaving the keys and the other columns as they are.
     */
    public void clearEdit() {
      for (int i = 0; i < data[0].length; i++) {
        data[1][i]=null;
      }

      fireTableDataChanged();
    }

    /**
     * The row and column arguments are swapped when addressing the column-major array.
     */
    public void setValueAt(Object value, int row, int col) {
      data[col][row]=value;
      fireTableCellUpdated(row,col);
    }

    public boolean isCellEditable(int row, int col) {
      if (editableColumns!=null && col<editableColumns.length) {
        return editableColumns[col];
      }
      return  true;
    }

    public int getRowCount() {

      return data[0].length;

    }

    public String getColumnName(int column) {

      return columnNames[column];
    }

    public int getColumnCount() {
      return 5;
    }

    public Object[][] getData() {
      return data;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      return data[columnIndex][rowIndex];
    }

    public Class getColumnClass(int columnIndex) {
      switch (columnIndex) {
        case 0:
          return String.class;       
        case 1:
          return Object.class;
        case 2:
          return String.class;
        case 3:
          return String.class;
        case 4:
          return String.class;
        default:
          return  null;
      }

    }


    /**
     * Replaces the whole array rather than editing it. For example, three entries give a 5-by-3
     * array, while null data gives zero rows.
     */
    public  void  resetModel() {
      final Entry[] entries = KnowledgeSectionView.this.getData();
      if ( entries!=null) {
        data=new Object[5][entries.length];
        for (int i = 0; i < entries.length; i++) {
          Entry entry = entries[i];
          data[0][i]=entry.getName();
          data[1][i]=entry.getValue();
          data[2][i]=entry.getConstructorCall();
          data[3][i]=entry.getValueClass();
          data[4][i]=entry.getArgTypesString();
        }
      }
      else {
        data=new Object[5][0];
      }

    }

  }


  /**
   * Reloads from getData and tells the table that all rows changed. tableModel and view are null
   * before the first getView.
   */
  public void resetView() {
    ((SectionTableModel)tableModel).resetModel();
    tableModel.fireTableDataChanged();
    view.revalidate();
    view.repaint();
  }


 
  public AbstractTableModel getTableModel() {
    return tableModel;
  }


  /**
   * Rebuilds Entries from the key, constructor call, value class and argument-type columns. The
   * Value column is not read, and the last constructor argument is an empty string.
   */
  public Entry[] getEntries() {
    Entry[] retval=null;
    final Object[][] data = ((SectionTableModel) tableModel).getData();
    if ( data!=null) {
      retval=new Entry[data[0].length];
      for (int i = 0; i < data[0].length; i++) {
        String key = (String) data[0][i];
        String constructorCall = (String) data[2][i];
        String valueClass = (String) data[3][i];
        String argTypes= (String) data[4][i];
        List argTypeList=convertToList(argTypes);
        retval[i]=new Entry(key,valueClass,constructorCall,argTypeList,"");
      }
    }
    return retval;
  }

  /**
   * Splits on single spaces: "int String" gives [int, String], and "int  String" gives [int, ,
   * String] with an empty middle item. Null or empty input gives null rather than an empty list.
   */
  private List convertToList(final String argTypes) {
    List retval=null;
    if (argTypes!=null && argTypes.length()>0) {
      String[]  strings = argTypes.split(" ");
      retval = new ArrayList();
      for (int i = 0; i < strings.length; i++) {
        String string = strings[i];
        retval.add(string);
      }
    }
    return retval;
  }
}
