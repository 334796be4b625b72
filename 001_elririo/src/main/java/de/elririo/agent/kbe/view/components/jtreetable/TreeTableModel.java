/*
 * Extends the Swing tree model with table columns, so each cell is addressed by a tree node and a
 * column index instead of a row.
 */
package de.elririo.agent.kbe.view.components.jtreetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {


	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(Object node, int column);

	public void setValueAt(Object aValue, Object node, int column);

}
