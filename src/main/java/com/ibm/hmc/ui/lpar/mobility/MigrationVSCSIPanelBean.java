package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The VSCSI panel is used for migrating a LPAR to a selected destination.
 * 
 */
public class MigrationVSCSIPanelBean extends MigrationCommonBean{

	protected static final String SCSI = "SCSI"; 
	protected static final String FIBRE = "Fibre";
	private final String VSCSIINFO = "VSCSIINFO"; //Used for tasklet creation to get information from VIOS.
	
	
	/*************VIOS Slot Combo Info part ***********************/
	// contains the combo box values of the VIOS slots
	private ValueDescriptor m_cdVIOSlotComboBox[];
	private String m_sVIOSlotComboBox;
	
	private ItemDescriptor m_idVSCSIVIOTable[][] = new ItemDescriptor[0][0];
	private ColumnDescriptor m_cdVSCSIVIOTableStructure[];
	private int m_iVSCSIVIOTableSelection[];

	
	
	
	
	/*************Variables associated with VSCSI Table ****************/
	protected ItemDescriptor m_idVSCSITable[][] = new ItemDescriptor[0][0];
	protected ColumnDescriptor m_cdVSCSITableStructure[];
	protected  int m_iVSCSITableSelection[];
	
	
	
	/***************** Getter/Setters for VSCSI Table information *****************/

	/**
	 * Method that sets the selected items' indexes for the VSCSI table.
	 * 
	 * @param	iVSCSITableSelection the selected row indexes
	 * @return	nothing
	 */
	public void setVSCSITableSelection(int iVSCSITableSelection[]){
		// Only a non-empty selection is adjusted; null or empty is stored as given.
		if ((iVSCSITableSelection != null) && (iVSCSITableSelection.length > 0)){
			//Need to make sure only one entry is selected
			debug("Setting VSCSITable selection " + iVSCSITableSelection[0]);
			iVSCSITableSelection = fixSelectionSettings(iVSCSITableSelection);
			
		}
		m_iVSCSITableSelection = iVSCSITableSelection;
		
	}
	

	
	/** 
	 * Method that gets the selected item's table index from the VSCSI table.
	 * 
	 * @param	nothing
	 * @return	the selected item's table index
	 */
	public int[] getVSCSITableSelection(){
		
		return m_iVSCSITableSelection;
	}
	
	
	/**
	 * Method that sets the selected row in the VSCSI table.
	 * 
	 * @param	iRow
	 * @param	newRow
	 * @return	nothing
	 */
	public void setVSCSITableRowAt(int iRow, ItemDescriptor newRow[]){
		m_idVSCSITable[iRow] = newRow;
	}
	
	
	/**
	 * Method that gets the selected row in the VSCSI table.
	 * 
	 * @param	iRow
	 * @return	the selected row
	 */
	public ItemDescriptor[] getVSCSITableRowAt(int iRow){
		return m_idVSCSITable[iRow];
	}
	

	/**
	 * Method that gets the length of the VSCSI table.
	 * 
	 * @param	nothing
	 * @return	the length of the VSCSI table
	 */
	public int getVSCSITableRowCount(){
		return m_idVSCSITable.length;
	}
	
	
	/**
	 * Method that gets the status of the rows in the VSCSI table.
	 * 
	 * @param	nothing
	 * @return	the row status of the VSCSI table
	 */
	public int getVSCSITableRowStatus()
	{
		return 3;
	}
	
	
	public ColumnDescriptor[] getVSCSITableRowStructure(){
		
		return m_cdVSCSITableStructure;
	}
	
	
	
	
	private void setVSCSITableRowStructure(){
	}
	


	/***************** Getter/Setters for VSCSI VIOS Table information *****************/
	public void setVSCSIVIOTableSelection(int iVSCSIVIOTableSelection[]){
		m_iVSCSIVIOTableSelection = iVSCSIVIOTableSelection;
	}
	
	
	
	
	
	
	public int[] getVSCSIVIOTableSelection(){
		
		return m_iVSCSIVIOTableSelection;
	}
	
	
	public void setVSCSIVIOTableRowAt(int iRow, ItemDescriptor newRow[]){
		m_idVSCSIVIOTable[iRow] = newRow;
	}
	
	
	public ItemDescriptor[] getVSCSIVIOTableRowAt(int iRow){

		return m_idVSCSIVIOTable[iRow];
	}
	

	public int getVSCSIVIOTableRowCount(){

		return m_idVSCSIVIOTable.length;
	}
	
	
	public int getVSCSIVIOTableRowStatus(){
		
		return 3;
	}
	
	
	public ColumnDescriptor[] getVSCSIVIOTableRowStructure(){
		
		return m_cdVSCSIVIOTableStructure;
	}
	
	
	
	/*******************VIOS ComboBox based get/setters ***************/
	/**
	 * ValueDescriptor array for all possible VIOS slots.
	 */
	public ValueDescriptor[] getVIOSlotComboBoxList(){

		return m_cdVIOSlotComboBox;
	}

	
	/**
	 * ValueDescriptor array for all possible VIOS slots.
	 * 
	 * @param	cdVIOSlotComboBoxList the combo box values
	 */
	public void setVIOSlotComboBoxList(ValueDescriptor[] cdVIOSlotComboBoxList) throws IllegalUserDataException{
		m_cdVIOSlotComboBox = cdVIOSlotComboBoxList;
	}
	
	/**
	 * String value of the selected VIOSlot combo box's value key string.
	 */
	public String getVIOSlotComboBox(){

		return m_sVIOSlotComboBox;
	}

	
	/**
	 * String value of the selected VIO Slot combo box's available value keys string.
	 * 
	 * @param	sVIOSlotComboBox the selected combo box title
	 */
	public void setVIOSlotComboBox(String sVIOSlotComboBox)
			throws IllegalUserDataException {
		m_sVIOSlotComboBox = sVIOSlotComboBox;
		// The combo box shows the title, but the slot lookup needs the name stored as the user
		// object.
		setSlotInfo(getVIOSIntName(sVIOSlotComboBox));
		
	}
	
	/**
	 * Falls back to the given string when no title matches. m_cdVIOSlotComboBox must not be null
	 * here.
	 */
	private String getVIOSIntName(String sVIOSlotComboBox) {
		
		for ( int i = 0; i < m_cdVIOSlotComboBox.length; i ++){
			
			if ( m_cdVIOSlotComboBox[i].getTitle().equals(sVIOSlotComboBox) )
				return (String) m_cdVIOSlotComboBox[i].getUserObject();
			
		}
		
		// Shouldn't come here
		return sVIOSlotComboBox;
	}
	/**
	 *  Populate VSCSI table: VSCSI resource
	 */

	@SuppressWarnings("unchecked")
    public void populateVSCSI(PIMigPropBean migProp) {
	    debug("Populating VSCSI");
	    if (migProp == null) return;
	    
	    PIMigVscsiBean vscsiBean = migProp.getVscsiBean();
        int vscsiBeanSize = vscsiBean.size();

        Vector combinedVIOSList = new Vector();

        for (int i = 0; i < vscsiBeanSize; i++) {
            String VIOSlotType = getSlotType(vscsiBean.getVirAdapterType(i));
            String srcClientAdapterId = vscsiBean.getSrcClientAdapterId(i);
            // String concatenation turns the id into text, so it works whether the getter returns
            // a number or an object.
            String srcSvrRmtClientId = "" + vscsiBean.getSrcSvrRmtClientId(i);
            int numVIOPars = vscsiBean.getDestVioParNum(i);
            for (int parNo = 0; parNo < numVIOPars; parNo++) {
                Object rowData[] = new Object[6];
                rowData[0] = srcClientAdapterId;
                rowData[1] = VIOSlotType;
                rowData[2] = srcSvrRmtClientId;
                
                String viosIntName = vscsiBean.getDestVioPar(i, parNo);
                
                /* Get the selected viosName */
                String selViosIntName = vscsiBean.getSelDestViosParName(i);
                
                debug("populateVSCSI():" + parNo + " viosIntName = " + viosIntName + "; selViosIntName = " + selViosIntName);
                
                // A row is preselected only when its VIOS name equals the selected destination
                // VIOS name for that adapter; a null on either side leaves it unselected.
                if ((selViosIntName == null) || (viosIntName == null)
                		|| !selViosIntName.equals(viosIntName) ) {
                	rowData[5] = Boolean.FALSE; // Don't select
                } else {
                	rowData[5] = Boolean.TRUE; // Select
                }
                
                rowData[3] = vscsiBean.getDestVioParUsrDefName(i, parNo);
                rowData[4] = viosIntName;
                combinedVIOSList.add(rowData);
            }
        }
        
        int combinedSize = combinedVIOSList.size();
        // With no rows the previous table is kept rather than cleared.
        if (combinedSize > 0) {
            m_idVSCSITable = new ItemDescriptor[combinedSize][3];
            for (int i = 0; i < combinedSize; i++) {
                Object[] rowData = (Object[]) combinedVIOSList.elementAt(i);
                m_idVSCSITable[i][0] = new ItemDescriptor(i + "LSID", (String)rowData[0]);
                m_idVSCSITable[i][1] = new ItemDescriptor(i + "STYP", (String)rowData[1]);
                m_idVSCSITable[i][2] = new ItemDescriptor(i + "VSCSIVIOS", (String)rowData[3]);

                // Cell 0 holds the selected flag and cell 1 holds the slot type; setSelections and
                // getStorageSlots read them back from these cells.
                m_idVSCSITable[i][0].setUserObject((Boolean)rowData[5]);
                m_idVSCSITable[i][1].setUserObject((String)rowData[1]);
                m_idVSCSITable[i][2].setUserObject((String)rowData[4]);
            }
        }
	    debug("Populated VSCSI Panel - size = " + vscsiBeanSize);
	    // A table with no selected rows leaves m_iVSCSITableSelection empty.
	    setSelections();
	    userTaskManager.refreshElement("VSCSITable");
	  }
	
	/**
	 * This method is used to acquire SlotType for the given slot type #.
	 * 
	 * @param slotType
	 * @return String
	 */
	public static synchronized String getSlotType(int slotType) {
	    // Shifts the input by one: 0 becomes SCSI, 1 becomes Fibre, and 2 or more becomes
	    // "Unavailable". A negative input below -1 gives a negative remainder and throws
	    // ArrayIndexOutOfBoundsException, while -1 gives "Unavailable".
	    String[] slotTypes = { "Unavailable", SCSI, FIBRE };
	    int sType;
	    if (slotType >= slotTypes.length) {
	      sType = -1;
	    } else {
	      sType = slotType;
	    }
	    sType++;
	    sType = sType % slotTypes.length;
	    return slotTypes[sType];

	  }
	
	private void setSelections() {
	    Vector sel = new Vector();
	    debug("setSelections(): m_idVSCSITable.length = " + m_idVSCSITable.length);
	    for ( int i=0; i<m_idVSCSITable.length; i++ ){
	    	Boolean isSelected = (Boolean)m_idVSCSITable[i][0].getUserObject();
	    	// Auto-unboxing throws a NullPointerException if a row has no Boolean user object.
	    	if ( isSelected ){
	    		debug("setSelections(): Selecting "  + i);
	    		sel.add(new Integer(i));
	    	}
	    }
	    int selSize = sel.size();
	    debug("setSelections(): selSize = " + selSize); 
	    if (selSize > 0 ) {
	        m_iVSCSITableSelection = new int[selSize];
	        for ( int i=0; i<selSize; i++ ){
		        m_iVSCSITableSelection[i] = ((Integer)sel.elementAt(i)).intValue();
	    	}
	    } else {
	        m_iVSCSITableSelection = new int[0];
	    }
	}

	  
	private void setVIOSlotTable(Vector viosSlot, Vector viosIntSlot) {
		debug("setVIOSlotTable ->");
		// Does nothing outside a migration, so the combo box and slot table keep their earlier
		// values.
		if (!isMigration()) return;
		if (viosSlot == null){
			return;
		}
		
		m_cdVIOSlotComboBox = new ValueDescriptor[viosSlot.size()];
		
		for (int i = 0; i < viosSlot.size(); i++) {
			String vioSlotInfo = (String)viosSlot.elementAt(i);
			m_cdVIOSlotComboBox[i] = new ValueDescriptor(i+"VIOLPARSlot"+vioSlotInfo, vioSlotInfo);
			// viosIntSlot must be at least as long as viosSlot, with matching order. The first
			// entry of each is read below, so an empty viosSlot throws.
			m_cdVIOSlotComboBox[i].setUserObject((String)viosIntSlot.elementAt(i));
			}
		
		m_sVIOSlotComboBox = (String)viosSlot.elementAt(0);
		// Now select the first slot
		setSlotInfo((String)viosIntSlot.elementAt(0));
			
		debug("setVIOSlotTable <-");
	}

	



	private void setSlotInfo(String sVIOSlotComboBox) {
		try{
			debug("setSlotInfo ->");
		    
			// Now populate the slot information associated with the table
			
			HashMap vscsiMap = getVirtualSCSIInfo(sVIOSlotComboBox);
			// Only the first key of the map is used, and HashMap order is not fixed, so a map with
			// several keys shows an arbitrary one. An empty map leaves the previous table in
			// place.
			Iterator it = vscsiMap.keySet().iterator();
			
			int viosLParSize = vscsiMap.size();
			if (it.hasNext()){
				Vector vscsiData = (Vector)vscsiMap.get((String)it.next());
				
				
				m_idVSCSIVIOTable = new ItemDescriptor[vscsiData.size()][3];
				
				//Initialize the table data
				for (int j=0; j< vscsiData.size(); j++) {
					PIVirtualSCSIDataBean vscsiInfo = (PIVirtualSCSIDataBean)vscsiData.elementAt(j);
					String slotNumber = vscsiInfo.getSlotNumber().toString();
					String connectionState = vscsiInfo.getConnectionStateString();
					String partitionName = vscsiInfo.getActivePartitionName();
					
					m_idVSCSIVIOTable[j][0] = new ItemDescriptor(j+"VSCIVIOSlot"+slotNumber, slotNumber);
					m_idVSCSIVIOTable[j][1] = new ItemDescriptor(j+"STATUS"+slotNumber, connectionState);
					m_idVSCSIVIOTable[j][2] = new ItemDescriptor(j+"ClientPartition"+slotNumber, partitionName);
					
					
				}
			}
		}
		catch (Throwable e) {
			debug("Failed to set slot info " + e.getMessage());
		}
		
		debug("setSlotInfo <-");
	}

	private int getSelectedVSCSIIndex() {
		if ( (m_iVSCSITableSelection != null) && (m_iVSCSITableSelection.length > 0)){
			return m_iVSCSITableSelection[0];
		}
		return 0;
	}
	 

	
	public HashMap getVSCSITableInfo() {
		return getStorageSlots(SCSI);
	}

	/**
	 * This methods returns a mapping of selected virtuals SCSI storage slots 
	 * to VIO Physical partitions. One can pick multiple virtual SCSI slots
	 * but only one Virtual SCSI slot per LPAR currently.
	 * @param type SCSI or Fibre
	 * @return
	 */
	private HashMap getStorageSlots(String type) {
		System.out.println("getStorageSlots(" + type + "): Enter");
		HashMap vsciTableInfo = new HashMap(); 
		if (m_idVSCSITable.length > 0) {
			// m_iVSCSITableSelection must be non-null when the table has rows.
			for ( int i=0; i< m_iVSCSITableSelection.length; i++ ){
				int index = m_iVSCSITableSelection[i];
				String storageType = (String)m_idVSCSITable[index][1].getUserObject();
				//Only get tables whose type is the same.
				if ( type.equals(storageType)){
					System.out.println("getStorageSlots(): Selected " + storageType + " index is " + index);
					// The map is keyed by slot title, so selected rows with the same title
					// overwrite each other and only the last one stays.
					vsciTableInfo.put(m_idVSCSITable[index][0].getTitle(), createArrayFromID(m_idVSCSITable[index][0],m_idVSCSITable[index][2]));
				}
			}
		}
		for ( Iterator itr = ((Collection<String[]>) vsciTableInfo.values()).iterator(); itr.hasNext(); ){
			String[] value = (String[])itr.next();
			System.out.print("getStorageSlots(): String[] { ");
			for ( int i=0; i < value.length; i++ ){
				System.out.print(value[i] + ", ");
			}
			System.out.println("}");
		}
		return vsciTableInfo;
	}
	
	public HashMap getVFCMap() {
		return getStorageSlots(FIBRE);
	}
	
	
	
	
	
	
	public HashMap getVirtualSCSIInfo(String sVIOS) {
		
		debug("getVirtualSCSIInfo  ->");
		
		HashMap vioServerMap = new HashMap();
		
		debug("getting VSCSI for " + sVIOS);
		
		PanelTaskletRequest thisAction = new PanelTaskletRequest();
		thisAction.setData( "HMCTaskletData_Action", VSCSIINFO);
		thisAction.setData( "HMCTaskletData_DataKey", sVIOS );
		thisAction.setData( "HMCTaskletData_Bean", this );
		thisAction.setSource("Migration."+this.getBeanName()+ "." + System.currentTimeMillis());
		
		try{
			
			// The reply is the map stored under the same data key used for the request; a
			// terminated tasklet leaves the empty map.
			vioServerMap = ((HashMap)getIncrementalData(thisAction).get("HMCTaskletData_DataKey"));
			
		} catch( TaskletTerminatingException tte ){
			/*
			 * The tasklet has terminated
			 */
			debug("Caught TaskletTerminatingException " + tte);
			
		}
			
		debug("MKS: Done with obtaining tasklet information " + vioServerMap);
		debug("getVirtualSCSIInfo  <-");
		return vioServerMap;
	}
	
	
	
	
	/**
	 * Moves the selection of a slot ID to the newly selected row, deselecting
	 * the row of the same slot ID that was selected before.
	 */
    private int[] fixSelectionSettings(int iVSCSITableSelection[]) {
		try {
			if (m_iVSCSITableSelection == null)
				m_iVSCSITableSelection = new int[0];
			debug("Fixing selection settings " + iVSCSITableSelection.length
					+ "\n" + "Current selected length "
					+ m_iVSCSITableSelection.length);
			// Only a selection that grew is handled. Any other change returns the stored selection
			// unchanged, with the incoming array dropped.
			if (iVSCSITableSelection.length <= m_iVSCSITableSelection.length)
				return m_iVSCSITableSelection;
			Vector vectObject = new Vector();
			int foundIndex = -1;
			boolean found = false;
			// When every new index was already selected, foundIndex ends as the last new index and
			// the swap below still runs on it.
			for (int i = 0; i < iVSCSITableSelection.length; i++) {
				foundIndex = iVSCSITableSelection[i];
				found = false;
				for (int j = 0; j < m_iVSCSITableSelection.length && !found; j++) {
					if (foundIndex == m_iVSCSITableSelection[j])
						found = true;
				}
				if (!found)
					break;
			}
			System.out.println("getStorageSlots(): fixSelectionSettings(): Found Index is "
					+ foundIndex);
			if (foundIndex >= 0) {
				String title = m_idVSCSITable[foundIndex][0].getTitle();
				int index = -1;
				// Looks for the first row with the same slot title that is flagged as selected.
				// That can be foundIndex itself, in which case the swap is skipped.
				for (int i = 0; i < m_idVSCSITable.length; i++) {
					String t = m_idVSCSITable[i][0].getTitle();
					Boolean selected = (Boolean) m_idVSCSITable[i][0]
							.getUserObject();
					if (title.equals(t) && selected) {
						index = i;
						break;
					}
				}
				System.out
						.println("getStorageSlots(): fixSelectionSettings(): Index is "
								+ index);
				if (index >= 0) {
					// The flags and the index array are updated together so that setSelections and
					// later swaps stay consistent. The method returns the stored array, changed in
					// place.
					m_idVSCSITable[foundIndex][0].setUserObject(Boolean.TRUE);
					m_idVSCSITable[index][0].setUserObject(Boolean.FALSE);
					for (int i = 0; i < m_iVSCSITableSelection.length; i++) {
						if (m_iVSCSITableSelection[i] == index) {
							m_iVSCSITableSelection[i] = foundIndex;
						}
					}
				} else {
					m_idVSCSITable[foundIndex][0].setUserObject(Boolean.TRUE);
					return iVSCSITableSelection;
				}
			}
		} catch (Exception e) {
			debug("fixSelectionSettings(): Exception: " + e);
			e.printStackTrace();
		}
		return m_iVSCSITableSelection;
	}

	
	  
	
}
