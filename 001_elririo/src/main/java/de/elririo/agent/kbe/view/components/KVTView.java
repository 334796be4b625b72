package de.elririo.agent.kbe.view.components;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.PairElement;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import info.clearthought.layout.TableLayout;

/**
 * Shows a KVT as a two-column key/value table. The rows are the keys fixed at construction.
 */
public class KVTView extends JPanel {
	private static final double[][] LAYOUT = { { TableLayout.FILL },
			{ TableLayout.FILL } };
	private GenericKVT kvt;
	private JTable table;
	private final String frame;
	private AclTableModel tableModel;
	private boolean editable = false;
	PairElement[] allkeys = null;
	boolean allkey = false;

	/**
	 * Constructor which sets given KtV.
	 * 
	 * @param kvt
	 *            KtV which is to display
	 * @param editable
	 */
	public KVTView(GenericKVT kvt,boolean editable) {
		super(new TableLayout(LAYOUT));
		this.editable=editable;
		this.kvt = kvt;
		frame = this.kvt.getFrame();
		// Rows follow the KVT's own keys, in keySet iteration order.
		this.allkeys = (PairElement[]) kvt.keySet().toArray(
				new PairElement[kvt.keySet().size()]);
		initView();
	}

	/**
	 * Constructor which sets given KVT. But uses only given Attributs -> allkeys
	 * 
	 * @param kvt
	 *            KVT which is to display
	 * @param allkeys
	 *            The PairElements for the given Frame.
	 * @param editable
	 */
	public KVTView(GenericKVT kvt, PairElement[] allkeys,boolean editable) {
		super(new TableLayout(LAYOUT));
		this.editable=editable;
		this.kvt = kvt;
		// Rows come from the caller's key list, so keys with no value in the KVT still get a row.
		this.allkeys = allkeys;
		frame = this.kvt.getFrame();
		allkey = true;
		initView();
	}

	private void initView() {
		table = constructTable();
		table.setFocusable(false);
		JScrollPane scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.add(scrollPane, "0, 0");
	}

	private JTable constructTable() {
		tableModel = new AclTableModel();
		JTable t = new JTable(tableModel);

		return t;
	}

	/**
	 * Stops editing if editor is active
	 */
	private void clearSelection() {
		// Ending the editor commits any value still being typed, so it reaches setValueAt before
		// the data is read.
		table.getCellEditor(0, 1).stopCellEditing();
	}

	class AclTableModel extends AbstractTableModel {
		private String[] columnNames = { "Key", "Value" };
		/**
		 * Stored column-major: data[0] holds the keys and data[1] the values, each indexed by row.
		 */
		private Object[][] data;
		private boolean displaySet = false;

		AclTableModel() {

			kvt.keySet();
			// For example, three keys give data[2][3], which is three rows. Keys without a value
			// in the KVT leave a null value cell.
			data = new Object[2][allkeys.length];

			for (int i = 0; i < allkeys.length; i++) {
				PairElement key = allkeys[i];
				Object value = (Object) kvt.get(key);
				data[0][i] = key;
				if (value != null) {
					data[1][i] = value;
				}

			}
		}

		public void clearEdit() {
			for (int i = 0; i < data[0].length; i++) {
				// Only values are cleared; the keys stay, so the rows remain.
				data[1][i]=null;
			}
			this.fireTableDataChanged();
		}

		public void setValueAt(Object value, int row, int col) {

			// Column comes first because data is column-major.
			data[col][row] = value;
			fireTableCellUpdated(row, col);

		}

		/**
		 * Returns true if the value column is editable in the specified row;
		 * the key column is never editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if (!(col > 0))
				return false;
			else
				return editable;
		}

		// /////////////required methods//////////////
		public int getRowCount() {
			return data[0].length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public int getColumnCount() {
			return 2;
		}

		public Object[][] getData() {
			return data;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return data[columnIndex][rowIndex];
		}
	}

	public String getKVTAsString() {
		String retval = null;
		Object[][] data = this.tableModel.getData();
		// Builds a fresh KVT of the same frame from the table, so edits appear in the string.
		// Every row is put, including rows whose value is null.
		KVT kvt = KVTFactory.forFrame(this.frame);
		for (int i = 0; i < data[0].length; i++) {
			PairElement key = (PairElement) data[0][i];
			Object value = (Object) data[1][i];
			kvt.put(key, value);

		}
		retval = kvt.toString();
		return retval;
	}

	/**
	 * Removes all entered values.
	 */
	public void clearEdit() {
		this.clearSelection();
		tableModel.clearEdit();
	}

	/**
	 * Returns the KVT in the intern format, so an ACL message if the frame is
	 * fipa-acl-message otherwise the displayed KVT. The name of the frame is
	 * NOT set on this kvt.
	 * 
	 * @return the chenged KVT.
	 */
	@SuppressWarnings("unchecked")
	public KVT getKVT() {
		// stop changes in the text field
		this.clearSelection();
		// put changes in the KVT
		if (frame.equals("fipa-acl-message")) {
			// Replaces the field, so each call starts again from an empty AclMessage.
			kvt = new AclMessage();

			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (tableModel.getValueAt(i, 1) != null) {
					if (((PairElement) tableModel.getValueAt(i, 0))
							.equals(AclMessage.KEY_SENDER)) {
						// construct the sender
						AgentIdentifier aid = new AgentIdentifier();
						aid.setName((String) tableModel.getValueAt(i, 1));
						((AclMessage) kvt).setSender(aid);

					} else if (((PairElement) tableModel.getValueAt(i, 0))
							.equals(AclMessage.KEY_RECEIVER)) {
						// construct the receivers
						String recivers = (String) tableModel.getValueAt(i, 1);
						// For example, "a, b" yields two receivers, "a" and "b"; trim drops the
						// spaces around each name.
						String[] recArray = recivers.split(",");
						for (int j = 0; j < recArray.length; j++) {
							AgentIdentifier aid = new AgentIdentifier();
							aid.setName(recArray[j].trim());
							((AclMessage) kvt).addReceiver(aid);
						}
					} else if (((PairElement) tableModel.getValueAt(i, 0))
							.equals(AclMessage.KEY_REPLY_TO)) {
						// we dont save this
					} else {
						// All other keys are copied with their value cast to String.
						kvt.put((PairElement) tableModel.getValueAt(i, 0),
								(String) tableModel.getValueAt(i, 1));
					}
				}
			}
		} else {
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (tableModel.getValueAt(i, 1) != null) {
					kvt.put((PairElement) tableModel.getValueAt(i, 0),
							tableModel.getValueAt(i, 1));
				}
			}
		}

		return kvt;
	}

}
