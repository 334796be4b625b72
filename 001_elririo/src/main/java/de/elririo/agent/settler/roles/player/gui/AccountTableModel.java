/*
 * Presents a player's account as a two-column Swing table of label and value. The constructor
 * fixes the labels, and updateAccount refills the values from an Account and fires a table-data
 * change. Rows 0 to 4 hold resource amounts, rows 5 to 9 development card counts, rows 10 and 11
 * yes/no flags for the longest road and largest army cards, and row 12 the victory points. Values
 * stay null until the first accepted update.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.InventionCard;
import de.elririo.agent.settler.ontology.KnightCard;
import de.elririo.agent.settler.ontology.LargestArmyCard;
import de.elririo.agent.settler.ontology.LongestRoadCard;
import de.elririo.agent.settler.ontology.MonopolyCard;
import de.elririo.agent.settler.ontology.PointCard;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.RoadBuildCard;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class AccountTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 4053965925059345233L;
	
    /**
     * These are the row indices of the five resource rows, shared by colKey and colData.
     */
    public static final int IDWood = 0, IDBrick = 1, IDWool = 2, IDGrain = 3, IDOre = 4;
    private String[] colData = new String[17];
	private String[] colKey = new String[17];
    private final static String[] columnNames={"Resources", "Amount"};
	/**
	 * This is the version of the last account shown; the start value of -1 lets the first account
	 * with version 0 or higher through.
	 */
	private int _version = -1;

	public AccountTableModel() {
		colKey[IDWood] = "Wood";
		colKey[IDBrick] = "Brick";
		colKey[IDWool] = "Wool";
		colKey[IDGrain] = "Grain";
		colKey[IDOre] = "Ore";

		colKey[5] = "Knight cards";
		colKey[6] = "Invention cards";
		colKey[7] = "Monopoly cards";
		colKey[8] = "Point cards";
		colKey[9] = "Road construction cards";
		colKey[10] = "Longest Road?";
		colKey[11] = "Largest Army?";

		colKey[12] = "Victorypoints";
	}

	public int getColumnCount() {
		return 2;
	}
	
	public int getRowCount()     { return (colData).length; }
	
	public String getColumnName(int i) { return columnNames[i]; } 
	
	/**
	 * Column 0 reads the fixed label, and any other column reads the value from the last update.
	 */
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return colKey[row];
		} else {
			return colData[row];
		}
	}
	
	
	public void updateAccount(Account a) {
		// Stale or repeated accounts are dropped: with version 4 shown, an account of version 4 is
		// ignored and one of version 5 is applied.
		if (_version >= a.getVersion()) {
			return;
		}

		_version = a.getVersion();

		Resources res = a.getResources();
		colData[0] = new Integer(ResourcesHelper.getWoodAmount(res)).toString();
		colData[1] = new Integer(ResourcesHelper.getBrickAmount(res)).toString();
		colData[2] = new Integer(ResourcesHelper.getWoolAmount(res)).toString();
		colData[3] = new Integer(ResourcesHelper.getGrainAmount(res)).toString();
		colData[4] = new Integer(ResourcesHelper.getOreAmount(res)).toString();

		int amountInventionCard = 0;
		int amountKnightCard = 0;
		int amountPointCard = 0;
		int amountRoadBuildCard = 0;
		int amountMonopolyCard = 0;
		int amountLongestRoad = 0;
		int amountHugest = 0;
		
		// Each card counts once, under the first type it matches in this order, and cards of none
		// of these types are not counted at all.
		for (Iterator it = a.getAllCards().iterator(); it.hasNext(); ) {
			Object card = it.next();
			if (card instanceof KnightCard) {
				amountKnightCard++;
				continue;
			}
		    if (card instanceof InventionCard) {
				amountInventionCard++;
				continue;
			}
		    if (card instanceof MonopolyCard) {
				amountMonopolyCard++;
				continue;
			}
		    if (card instanceof PointCard) {
				amountPointCard++;
				continue;
			}
		    if (card instanceof RoadBuildCard) {
				amountRoadBuildCard++;
				continue;
			}
		    if (card instanceof LongestRoadCard) {
				amountLongestRoad++;
				continue;
			}
		    if (card instanceof LargestArmyCard) {
				amountHugest++;
				continue;
			}
		}
		colData[5] = new Integer(amountKnightCard).toString();
		colData[6] = new Integer(amountInventionCard).toString();
		colData[7] = new Integer(amountMonopolyCard).toString();
		colData[8] = new Integer(amountPointCard).toString();
		colData[9] = new Integer(amountRoadBuildCard).toString();
		// These two cards are shown only as present or absent, so two copies still read as yes.
		if (amountLongestRoad > 0) {
			colData[10] = "yes";
		} else {
			colData[10] = "no";
		}
		if (amountHugest > 0) {
			colData[11] = "yes";
		} else {
			colData[11] = "no";
		}
		colData[12] = new Integer(a.getVictoryPoints()).toString();
		// This tells listeners to reread every cell, since any row may have changed.
		this.fireTableDataChanged();
	}
	
}
