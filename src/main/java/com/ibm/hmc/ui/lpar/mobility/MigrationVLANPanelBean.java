package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the VLAN table of the migration wizard and the rows selected in it.
 */
public class MigrationVLANPanelBean extends MigrationCommonBean{
	
	private static final long serialVersionUID = -6385354119095077964L;
	/**************Variables associated with VLAN Table ****************/
	private ItemDescriptor m_idVLANTable[][] = new ItemDescriptor[0][0];
	private ColumnDescriptor m_cdVLANTableStructure[];
	private int m_iVLANTableSelection[];
	private static final String PRESENT = getMessage("PRESENT");
	private static final String YES= getMessage("YES");
	

	/**************Get and Set Methods ****************/
	

	/**
	 * Method that sets the selected items' indexes for the VLAN table.
	 * 
	 * @param	iVLANTableSelection the selected row indexes
	 * @return	nothing
	 */
	public void setVLANTableSelection(int iVLANTableSelection[]) throws IllegalUserDataException{
		if ((iVLANTableSelection != null) && (iVLANTableSelection.length > 0)){
			debug("Setting VLANTable selection " + iVLANTableSelection[0]);
			iVLANTableSelection = fixSelectionSettings(iVLANTableSelection);			
		}
		m_iVLANTableSelection = iVLANTableSelection;
	}
	
	
	/**
	 * Method that gets the selected item's table index from the VLAN table.
	 * 
	 * @param	
	 * @return	the selected item's table index
	 */
	public int[] getVLANTableSelection(){
		
		return m_iVLANTableSelection;
	}
	
	
	/**
	 * Method that sets the selected row in the Vlan table.
	 * 
	 * @param	iRow
	 * @param	newRow
	 * @return	nothing
	 */
	public void setVLANTableRowAt(int iRow, ItemDescriptor newRow[]) throws IllegalUserDataException{
		m_idVLANTable[iRow] = newRow;
	}
	
	
	/**
	 * Method that gets the selected row in the Vlan table.
	 * 
	 * @param	iRow
	 * @return	the selected row
	 */
	public ItemDescriptor[] getVLANTableRowAt(int iRow){

		return m_idVLANTable[iRow];
	}
	

	/**
	 * Method that gets the length of the Vlan table.
	 * 
	 * @param	
	 * @return	the length of the Vlan table
	 */
	public int getVLANTableRowCount(){

		return m_idVLANTable.length;
	}
	
	
	/**
	 * Method that gets the status of the rows in the Vlan table.
	 * 
	 * @param	
	 * @return	the row status of the Vlan table
	 */
	public int getVLANTableRowStatus(){
		
		return 3;
	}
	

	/**
	 * Method that gets the row structure of the Vlan table.
	 * An array of ColumnDescriptors describing the structure of the VLAN
	 * Table's rows.
	 * 
	 * @param	
	 * @return	the row structure of the Vlan table
	 */
	public ColumnDescriptor[] getVLANTableRowStructure(){
		
		return m_cdVLANTableStructure;
	}
	
	
	/**
	 * Method that clears the row structure of the Vlan table.
	 * 
	 * @param	
	 * @return	nothing
	 */
	public void setVLANTableRowStructure(){
		
		m_cdVLANTableStructure = null;
	}
	



	//----------------------------------------------------------------------
	public void populateVLAN(PIMigPropBean migProp) {
        if (null != migProp)
            m_idVLANTable = populateVLAN(migProp.getVlanBean());
    }

    /**
     * Builds one row per destination VIOS of each VLAN, so a VLAN with three VIOS names gives
     * three rows sharing the same VLAN ID. A VLAN with no user-defined VIOS names gives no row at
     * all. Rows of one VLAN are always added next to each other, which createSelections depends
     * on.
     */
    public static ItemDescriptor[][] populateVLAN(PIMigVlanBean vlanBean) {
    	ItemDescriptor[][] idTable = null;
    	String METHODNAME = "populateVLAN";
		staticDebug(METHODNAME + "->");
        staticDebug("VLAN BEAN is " + vlanBean);
        Vector vectData = new Vector();
        
        // vlanBean must not be null here; only the instance overload checks its argument before
        // calling.
        int vlanSize = vlanBean.size();

        for (int i = 0; i < vlanSize; i++) {
            String vlanId = vlanBean.getVlanId(i);
           	Vector destVioParNames = vlanBean.getDestVioParNames(i);
            Vector destVioParUsrDefNames = vlanBean.getDestVioParUsrDefNames(i);
            
                // destVioParNames is read at the same positions, so it must hold at least as many
                // entries as destVioParUsrDefNames.
                if (destVioParUsrDefNames.size() > 0) {
                    {
                    	String[] rowData = new String[5];	
                    	rowData[0] = vlanId;
                    	rowData[1] = PRESENT;
                    	rowData[2] = YES;
                    	rowData[3] = (String) destVioParUsrDefNames.elementAt(0);
                    	rowData[4] = (String) destVioParNames.elementAt(0);
                    	vectData.add(rowData);
                    	// One further row for each remaining VIOS of this VLAN
                    	for (int j=1; j < destVioParUsrDefNames.size(); j++) {
                    		String[] myRow = new String[5];
                    		myRow[0] = vlanId;
                    		myRow[1] = PRESENT;
                    		myRow[2] = YES;
                    		myRow[3] = (String) destVioParUsrDefNames.elementAt(j);
                    		myRow[4] = (String) destVioParNames.elementAt(j);
                    		vectData.add(myRow);
                    	}
                    }
                }
        }
        // Each row has five cells, but only cells 1 to 4 are filled here; cell 0 is filled by
        // createSelections.
        idTable = new ItemDescriptor[vectData.size()][5];
        for (int i=0; i < vectData.size(); i++) {
        	String[] rowData = (String[])vectData.elementAt(i);
        	idTable[i][1] = new ItemDescriptor(i + "VLANID", rowData[0]);
        	idTable[i][2] = new ItemDescriptor(i + "VLANStatus", rowData[1]);
        	idTable[i][3] = new ItemDescriptor(i + "VLANBridged", rowData[2]);
        	idTable[i][4] = new ItemDescriptor(i + "VIOSName", rowData[3]);
        	// The title shows the user-defined VIOS name, while the user object carries the name
        	// from getDestVioParNames for later lookups.
        	idTable[i][4].setUserObject(rowData[4]);
        }
        // Must run after cell 1 of every row holds its VLAN ID, since grouping is done on that
        // title.
        createSelections(idTable);
        // This logs the number of VLANs, not the number of table rows.
        staticDebug("Populated VLAN Panel - size = " + vlanSize);
        staticDebug(METHODNAME + "<-");
        return idTable;
    }

    private static void staticDebug(String msg) {
        String comp = "MigrationVLANPanelBean";
        Trace.trace("JCECSTAT", comp + " -- " + msg);
    }
    
    
    /**
     * Selects the first row of each VLAN ID and links all rows of the same
     * VLAN ID through a shared vector of their indexes.
     */
    static protected void createSelections(ItemDescriptor vlanTable[][]) {
    	// The empty start value makes row 0 always open a new group. A VLAN ID that is itself
    	// empty would join no group and, as row 0, would leave the row before it unset.
    	String vlanID = "";
    	for (int i=0; i < vlanTable.length; i++) {
    		String sVLANID = vlanTable[i][1].getTitle();
    		vlanTable[i][0] = new ItemDescriptor(i + "Selected", "No");
    		// Grouping compares only with the previous row, so rows of one VLAN ID must be
    		// adjacent. For IDs A, A, B the rows 0 and 1 share the vector [0, 1], row 2 gets [2],
    		// and rows 0 and 2 start as "Yes".
    		if (!vlanID.equals(sVLANID)) {
    			Vector vectObject = new Vector();
    			vectObject.add(new Integer(i));
    			vlanTable[i][1].setUserObject(vectObject);
    			vlanTable[i][0] = new ItemDescriptor(i + "Selected", "Yes");
    		}
    		else {
    			// The same Vector object is stored on every row of the group, so adding here also
    			// extends the list seen by all earlier rows.
    			Vector vectObject = (Vector)vlanTable[i-1][1].getUserObject();
    			vectObject.add(new Integer(i));
    			vlanTable[i-1][1].setUserObject(vectObject);
    			vlanTable[i][1].setUserObject(vectObject);
    		}
    		vlanID = sVLANID;
    	}
    }	
	
    
    
	/**
	 * get list of VLAN table
	 * 

	 * @return HashMap - vlan IDs to VIOS physical Names map
	 */ 
	public HashMap getVLANTableInfo() {

		String METHODNAME="getVLANTableInfo";
		debug(METHODNAME + "->");

		HashMap vlanTableInfo = new HashMap();
		ItemDescriptor[] row;
		String vlanID;
		if ((m_idVLANTable != null) && (m_idVLANTable.length > 0)) {
			// m_iVLANTableSelection must be set whenever the table has rows, or this loop throws a
			// NullPointerException.
			for (int i=0; i < m_iVLANTableSelection.length; i++) {
				int index = m_iVLANTableSelection[i];
				debug("Selected VLAN Index is " + index);
				row = m_idVLANTable[index];
				vlanID = row[1].getTitle();
				// The map is keyed by VLAN ID, so if two selected rows share an ID only the last
				// one stays.
				vlanTableInfo.put(vlanID,createArrayFromID(m_idVLANTable[index][1],m_idVLANTable[index][4]));
			}
			debug(METHODNAME + "<-");
		}
		return vlanTableInfo;
		
	}
	
	


	/**
	 * Replaces the previous selection of the newly selected VLAN with the new index.
	 */
	private int[] fixSelectionSettings(int iVLANTableSelection[]) {
		// With no previous selection, the new selection is taken as it is.
		if (m_iVLANTableSelection == null)
			return iVLANTableSelection;
		debug("Fixing selection settings " + iVLANTableSelection.length + "\n"+
				"Current selected length " + m_iVLANTableSelection.length);
		// A selection that did not grow is ignored and the stored one is kept.
		if (iVLANTableSelection.length <= m_iVLANTableSelection.length)
			return m_iVLANTableSelection;
		Vector vectObject = new Vector();
		int foundIndex = -1;
		boolean found = false;
		// Finds the first index in the new selection that was not in the old one. If every index
		// was already present, found stays true and nothing changes.
		for (int i=0; i < iVLANTableSelection.length; i++) {
			foundIndex = iVLANTableSelection[i]; 
			for (int j=0; j < m_iVLANTableSelection.length && !found; j++) {
				if (foundIndex == m_iVLANTableSelection[j])
					found = true;
			}
			if (!found) break;
			found = false;
		}
		debug("Found Index is " + foundIndex + "\n" + "Found is " + found);
		
		if (!found) {
			// Swaps the newly chosen row in for whichever row of the same VLAN ID was selected, so
			// each VLAN keeps one selected row. For a group [3, 4] with 3 selected, choosing 4
			// replaces 3 by 4.
			vectObject = (Vector)m_idVLANTable[foundIndex][1].getUserObject();
			int vectObjectArray[] = new int[vectObject.size()];
			debug("VOBJECT " + vectObject);
			for (int i=0; i < vectObject.size(); i++) {
				vectObjectArray[i] = ((Integer)vectObject.elementAt(i)).intValue();
				debug("Common sel " + i + " - " + vectObjectArray[i]);
				for (int j=0; j < m_iVLANTableSelection.length; j++) {
					debug(" VLAN Table Sel " + m_iVLANTableSelection[j]);
					if (vectObjectArray[i] == (m_iVLANTableSelection[j])){
						m_iVLANTableSelection[j] = foundIndex;
						// Only the first match is replaced. The stored array is changed in place
						// and returned, so the incoming array is dropped.
						return m_iVLANTableSelection;
					}
				}
			}
		}
		return m_iVLANTableSelection;
	}
}
