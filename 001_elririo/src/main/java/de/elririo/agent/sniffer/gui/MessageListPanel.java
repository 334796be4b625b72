/*
 * Shows sniffed messages as a read-only table of number, sender, first receiver and performative,
 * and keeps its row selection in step with the main window's detail selection. Rows are held in
 * arrDataMsg in insertion order, and mapMsgIndex maps each message back to its row. A user
 * selection goes through the selection listener to SnifferGui.selectMessagesForDetails, while
 * showMessagesInDetail reselects the rows for messages chosen elsewhere. The shared
 * lockForSelection flag stops each of these paths from triggering the other.
 */
package de.elririo.agent.sniffer.gui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.sniffer.model.Message;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class MessageListPanel extends JTable implements MessageDetailListener{
    
    public static Logger logger=Logger.getLogger(MessageListPanel.class);
    
    /**
     * Set while either selection path runs. A selection event or showMessagesInDetail call that
     * arrives meanwhile returns at once, which breaks the loop from table to main window and back.
     */
    private boolean lockForSelection=false;        
    private static final int NR_COLUMNS=4; //(Number)(From)(To)(Performative) 
    private InteractionDiagrammTableModel model;
    private SnifferGui mainFrame;    
    private ArrayList<Message> arrDataMsg;
    /**
     * Filled only by addItem and cleared only by delAllItems, so it stays aligned with arrDataMsg.
     * A message added twice (equal by equals) gets two rows, but the map keeps only the last
     * index: adding A, B, A gives rows 0, 1 and 2, and A maps to 2.
     */
    private HashMap<Message,Integer> mapMsgIndex;
    /**
     * Indexed by model column, not by on-screen position; see createDefaultTableHeader.
     */
    protected  String columnToolTips[] = {"The Number of the message",
                            "The sender of the message",
                            "The first receiver of the message",
                            "The message-performative"};
        
    public MessageListPanel(SnifferGui mainFrame) {
        super();
        model=new InteractionDiagrammTableModel();
        arrDataMsg=new ArrayList<Message>();
        mapMsgIndex=new HashMap<Message,Integer>();
        this.setModel(model);
        this.mainFrame=mainFrame;
        
        TableColumn column = null;
        for (int i = 0; i < NR_COLUMNS; i++) {
            column = this.getColumnModel().getColumn(i);

            column.setWidth(50);
            if (i==0)column.setMaxWidth(40);
        }
        
        this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);    
        this.getSelectionModel().addListSelectionListener(new MyListSelectionListener(this));        
        
        configureEnclosingScrollPane();
    }

    public void addItemMsg(Message item) {
        model.addItem(item);
    }
    
    
    private void delAllItems() {
        model.delAllItems();
    }
           
    
    public void showMessagesInDetail(Message[] msg) {
	logger.debug("Show messages: "+msg.length);
	// Returns untouched if this call was caused by this table's own selection listener, so the
	// rows the user just picked are not cleared and rebuilt.
	if (lockForSelection) return;
	lockForSelection=true;
	// Clearing the selection and each addSelectionInterval fire selection events. The lock set
	// above makes the listener ignore them, so nothing goes back to the main window. Messages with
	// no row here are skipped.
	this.getSelectionModel().clearSelection();
	
	for(int i=0;i<msg.length;i++) {
	    Integer ii=mapMsgIndex.get(msg[i]);
	    if (ii!=null) {
	        int index=ii.intValue();
        	this.getSelectionModel().addSelectionInterval(index,index);
	    }
	}
	lockForSelection=false;
    }
    
    public void reset() {
	delAllItems();
    }
    
    
    
    class InteractionDiagrammTableModel extends AbstractTableModel {
        private String[] columnNames = {"Number","From","To","Performative"};
        
        
        public InteractionDiagrammTableModel() {

        }            
        
        public int getRowCount() { return arrDataMsg.size(); }
        public int getColumnCount() { return NR_COLUMNS; } 

        public Object getValueAt(int row, int column) {
            Message msg=arrDataMsg.get(row);
            switch(column) {
                case 0: return new Integer(msg.getNumber());
                case 1: return msg.getAclMessage().getSender().getName();
                case 2: return ((AgentIdentifier) msg.getAclMessage().getReceiver().iterator().next()).getName();
                case 3: return msg.getAclMessage().getPerformative();
                default: return null;
            }
        }
        public String getColumnName(int c) { return columnNames[c]; }
        public Class<?> getColumnClass(int column) {
            switch(column) {
                case 0: return Integer.class;
                case 1: return String.class;
                case 2: return String.class;
                case 3: return String.class;
                default: return Object.class;
            }
        }
        public boolean isCellEditable(int row, int column) {
            return false;                
        }
        
        
        public void addItem(Message item) {
            arrDataMsg.add(item);
            // The new row index is the size after the append minus one: with 3 rows, the new
            // message becomes row 3, is mapped to 3, and rows 3 to 3 are announced.
            mapMsgIndex.put(item,new Integer(arrDataMsg.size()-1));
            fireTableRowsInserted(arrDataMsg.size()-1, arrDataMsg.size()-1);
        }
        public void delAllItems() {
            arrDataMsg.clear();
            mapMsgIndex.clear();
            fireTableDataChanged();          
        }
    }


    private class MyListSelectionListener implements ListSelectionListener {
        JTable tab;
        public MyListSelectionListener(JTable tab) {
            this.tab=tab;
        }
        public void valueChanged(ListSelectionEvent e) {
	    if (lockForSelection) return;
	    lockForSelection=true;
	    try {	        
	        // Selected view rows come in ascending order, and with no sorter set they index
	        // arrDataMsg directly.
	        int[] rows=getSelectedRows();
	        logger.debug(rows);
	        // An empty selection, such as the one after clearSelection, notifies nobody; the
	        // finally block still releases the lock.
	        if (rows.length == 0) return;
	        Message[] messages=new Message[rows.length];
	        for(int i=0;i<rows.length;i++) {
	            messages[i]=arrDataMsg.get(rows[i]);
	        }
	        mainFrame.selectMessagesForDetails(messages);
	    } finally {	        
	        lockForSelection=false;
	    }
        }
    }
  


    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            public String getToolTipText(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                // Maps the view column under the mouse to its model index, so tooltips stay with
                // their columns after the user drags them. If Performative is moved to the first
                // position, hovering there gives view index 0, model index 3 and the performative
                // tooltip.
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex =
                        columnModel.getColumn(index).getModelIndex();
                return columnToolTips[realIndex];
            }
        };
    }
}
