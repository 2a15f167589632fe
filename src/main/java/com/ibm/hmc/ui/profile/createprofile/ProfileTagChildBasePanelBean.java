/*
 * Backs a profile wizard panel that shows the I/O slots and HEA logical ports chosen for a
 * profile, as tables the UI framework reads through the row accessors. prepare() calls initTables,
 * which sets up a blank slot table and empty port tables. Subclasses then rebuild the rows with
 * updateIOSlotTable(boolean) and updateLogicalPortsTable, using the added-slot and added-port maps
 * held by the parent bean. When the user picks one row, the selection setters send data back to
 * the subclass. For a slot row, the slot is looked up in the system-slot table by the row's
 * location-code title and passed to updateLabels. For a port row, the LHEAEntry stored on the row
 * goes to updateLogicalPortsLabels.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Subclasses supply the no-argument updateIOSlotTable, updateLabels(PIIOSlotDataBean) and
 * updateLogicalPortsLabels. This base class owns the table arrays and the selection state.
 */
public abstract class ProfileTagChildBasePanelBean extends WizardPanelBean 
{
	private static final String TRACE_MASKT = "AGLPTBBT";
	private static final String TRACE_MASKF = "AGLPTBBF";
	private static final String TRACE_MASKD = "AGLPTBBD";
	
	protected static final int LOAD_SRC = 0;
	protected static final int ALT_LOAD_SRC = 1;
	protected static final int CONSOLE = 2;
	protected static final int ALT_CONSOLE = 3;
	protected static final int ECS = 4;
	
	/**
	 * These flags tell device kinds apart: false marks a physical device and true a virtual one.
	 */
	protected static final Boolean PHYSICAL_DEVICE = new Boolean(false);
	protected static final Boolean VIRTUAL_DEVICE = new Boolean(true);
	
	protected static final String CLEAR_BUTTON = "Remove";
	protected static final String PROPERTY_BUTTON = "Property";

	
	// Slot list columns
	private static final int COLUMN_COUNT = 6;	
	/**
	 * Localized labels, resolved once in the constructor from ProfileBundle, shown in the added
	 * column of each slot row.
	 */
	private final String DESIRED;
	private final String REQUIRED;
	// Identifies the column where the data is stored
	private static final int UNIT_INDEX = 0;
	private static final int BUS_INDEX = 1;
	private static final int SLOT_INDEX = 2;
	private static final int ADDED_INDEX = 3;  // Required / desired column
	private static final int DESC_INDEX = 4;
	/**
	 * The location-code column holds the slot's DRC name. updateLabels(int[]) uses its title as
	 * the key into m_systemSlots.
	 */
	private static final int LOCCODE_INDEX = 5;	
	// Identifies the column id
	private static final String UNIT_CLM = "UNIT_CLM";
	private static final String BUS_CLM = "BUS_CLM";
	private static final String SLOT_CLM = "SLOT_CLM";
	private static final String ADDED_CLM = "ADDED_CLM";	
	private static final String DESC_CLM = "DESC_CLM";
	private static final String LOCCODE_CLM = "LOCCODE_CLM";	

	/**
	 * Supplies the added-slot map, the added-logical-port map, the full-system flag and the
	 * physical I/O map. This bean only reads from it.
	 */
	protected ProfileIOTagPanelBean m_parentBean;
	/**
	 * All slots of the system. updateIOSlotTable looks each key of the added-slot TreeMap up here,
	 * so the two maps must share keys.
	 */
	protected Hashtable m_systemSlots;
	protected Boolean[] m_phyIoMap;
	/**
	 * Set only by updateLabels(int[]) when exactly one row is selected. It stays null until then,
	 * and performPropertyBtnAction does nothing while it is null.
	 */
	protected PIIOSlotDataBean m_selectedSlot = null;
	
	// Slot list
	protected int[] m_iSlotListSelection;
	/**
	 * Rows of six columns, indexed by the *_INDEX constants. After prepare() it holds at least the
	 * placeholder row or the rows built by updateIOSlotTable.
	 */
	protected ItemDescriptor[][] m_idSlotList;

	private static final String PHY_PORT_LOC_CLM = "PHY_PORT_LOC_CLM";
	private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
	private static final String PORT_GROUP_CLM = "PORT_GROUP_CLM";
	private static final String LOGICAL_PORT_CLM = "LOGICAL_PORT_CLM";
	/**
	 * Column positions in each logical-port row. The PHY_PORT_ID cell also carries the row's
	 * LHEAEntry as its user object, which updateLogicalPortLabels reads back.
	 */
	private static final int PHY_PORT_LOC_INDEX = 0;
	private static final int PHY_PORT_ID_INDEX = 1;
	private static final int PORT_GROUP_INDEX = 2;
	private static final int LOGICAL_PORT_INDEX = 3;
	
	//define logical port table elements
	private ItemDescriptor[][] m_idLogicalPorts;
	/**
	 * The column structures are set to empty arrays in initTables and are not filled anywhere in
	 * this class.
	 */
	private ColumnDescriptor[] m_cdLogicalPortsStructure;
	private int[] m_iLogicalPortsSelection;

	// define alt-logical port table elements
	private ItemDescriptor[][] m_idAltLogicalPorts;
	private ColumnDescriptor[] m_cdAltLogicalPortsStructure;
	protected int[] m_iAltLogicalPortsSelection;

	/**
	 * Defaults to false until setHeaSupported is called.
	 */
	private boolean m_heaSupported =false;
	
	protected ProfileTagChildBasePanelBean(HashMap hashMap, String parameterName, String contextID, StateMachine nextStateMachine, ProfileIOTagPanelBean parentBean, Hashtable systemSlots) 
	{
		// Delegates with isBannerPanelBean set to false.
		this(hashMap, parameterName, contextID, nextStateMachine, false, parentBean, systemSlots);
	}
	
	protected ProfileTagChildBasePanelBean(HashMap hashMap, String parameterName, String contextID, StateMachine nextStateMachine, boolean isBannerPanelBean, ProfileIOTagPanelBean parentBean, Hashtable systemSlots) 
	{
		super(hashMap, parameterName, contextID, nextStateMachine, isBannerPanelBean);
		
		m_parentBean = parentBean;
		m_systemSlots = systemSlots;
		// The physical I/O map is read from the parent during construction, so parentBean must not
		// be null.
		m_phyIoMap = parentBean.getPhyIOMap();
		REQUIRED =  HSCResourceBundleUtil.getMessage("ProfileBundle","REQUIRED");
		DESIRED = HSCResourceBundleUtil.getMessage("ProfileBundle","DESIRED");
	}
	
	public void setHeaSupported(boolean _isSupported){
		m_heaSupported=_isSupported;
	}
	
	protected boolean isHeaSupported(){
		return m_heaSupported;
	}
	
	public void setLogicalPortsSelection(int[] selection) throws IllegalUserDataException 
    {
        // The selection is stored first because updateLogicalPortLabels reads the row through it.
        // Only a single-row selection refreshes the labels.
        m_iLogicalPortsSelection = selection;
        updateLogicalPortLabels(m_iLogicalPortsSelection, "consoleLogicalPort");
    }
    
    public int[] getLogicalPortsSelection() 
    {
        return m_iLogicalPortsSelection;
    } 
    
    public void setAltLogicalPortsSelection(int[] selection) throws IllegalUserDataException 
    {
        m_iAltLogicalPortsSelection = selection;
        updateLogicalPortLabels(m_iAltLogicalPortsSelection, "altConsoleLogicalPort");
    }
    
    public int[] getAltLogicalPortsSelection() 
    {
        return m_iAltLogicalPortsSelection;
    }   
    
    public void setLogicalPortsRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException 
    {
        // Writes into the array sized by the last updateLogicalPortsTable call, so index must be
        // below getLogicalPortsRowCount().
        m_idLogicalPorts[index] = items;
    }

    public ItemDescriptor[] getLogicalPortsRowAt(int index) 
    {
        return m_idLogicalPorts[index];
    }

    public int getLogicalPortsRowCount() 
    {
    	if (m_idLogicalPorts != null) {
    		return m_idLogicalPorts.length;
    	} else 
    		return 0;  	
    }

    public int getLogicalPortsRowStatus() 
    {
        return 3;
    }

    public ColumnDescriptor[] getLogicalPortsRowStructure() 
    {
        return m_cdLogicalPortsStructure;
    }  
    
    public void setAltLogicalPortsRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException 
	{
		// Same bounds rule as setLogicalPortsRowAt, but for the alternate-console table.
		m_idAltLogicalPorts[index] = items;
	}
	
	public ItemDescriptor[] getAltLogicalPortsRowAt(int index) 
	{
		return m_idAltLogicalPorts[index];
	}
	
	public int getAltLogicalPortsRowCount() 
	{
		if (m_idAltLogicalPorts != null) {
    		return m_idAltLogicalPorts.length;
    	} else 
    		return 0; 
	}
	
	public int getAltLogicalPortsRowStatus() 
	{
		return 3;
	}
	
	public ColumnDescriptor[] getAltLogicalPortsRowStructure() 
	{
		return m_cdAltLogicalPortsStructure;
	}
	
	public PIIOSlotDataBean getSelectedSlot() 
	{
		return m_selectedSlot;
	}
	
	public void prepare()
	{
	    // The superclass is prepared first. initTables then discards any earlier rows and port
	    // selections, so calling prepare again resets the tables. It does not reset the slot
	    // selection.
	    super.prepare();
        initTables();
	}
	
	public abstract void updateIOSlotTable();
	
	public int[] getIOSlotListSelection()
	{
		return m_iSlotListSelection;
	}
	
	public void setIOSlotListSelection(int[] selections) throws IllegalUserDataException
	{
		System.out.println("GUI-CHY :: VVV : ProfileTagChildBasePanelBean.setIOSlotListSelection() with: " + selections);
		// The selection is stored before updateLabels runs. A selection of zero rows or several
		// rows leaves m_selectedSlot unchanged.
		m_iSlotListSelection = selections;
		updateLabels(m_iSlotListSelection);
	}
	
	public ItemDescriptor[] getIOSlotListRowAt(int index)
	{
		System.out.println("GUI-CHY :: VVV : ProfileTagChildBasePanelBean.getIOSlotListRowAt() returns: " + m_idSlotList[index]);
		return m_idSlotList[index];
	}
	
	public void setIOSlotListRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
	{
		System.out.println("GUI-CHY :: VVV : ProfileTagChildBasePanelBean.setIOSlotListRowAt() with: " + items);
		// The index must lie within the current m_idSlotList, whose size changes each time the
		// slot table is rebuilt.
		m_idSlotList[index] = items;
	}
	
	public int getIOSlotListRowCount()
	{
		int count = 0;
		
		if(m_idSlotList != null)
		{
			count = m_idSlotList.length;
		}		
		System.out.println("GUI-CHY :: VVV : ProfileTagChildBasePanelBean.getIOSlotListRowCount() returns: " + count);
		return count;
	}
	
	public int getIOSlotListRowStatus()
	{
		System.out.println("GUI-CHY :: VVV : ProfileTagChildBasePanelBean.getIOSlotListRowStatus() returns: 3");
		
		return 3;
	}
	
	public TreeMap getAddedSlots()
	{
		return m_parentBean.getAddedSlots();
	}
	
	public HashMap getAddedLogicalPorts(){
	    HashMap rv = m_parentBean.getAddedLogicalPorts();
	    debug("m_parentBean.getAddedLogicalPorts="+rv);
	    return rv;
	}
	
	/**
	 * Counts the required slots, plus the optional ones when includeOptional is true. A null or
	 * empty map gives 0. Example: with 3 slots of which 1 is required, the result is 1, or 3 with
	 * includeOptional. updateIOSlotTable sizes its rows with this count, so the filter here must
	 * match the filter it uses when adding rows.
	 */
	protected int getDisplayedSlotCount(TreeMap slots, boolean includeOptional)
	{
		int count = 0;

		if (slots != null && slots.size() != 0)
		{
			Iterator iterator = null;
			String key = null;
			PIProfileIOSlotDataBean _slot = null;
			
			iterator = slots.keySet().iterator();
			
			while(iterator.hasNext())
			{
				key = (String) iterator.next();
				_slot = (PIProfileIOSlotDataBean) slots.get(key);
				
				if(_slot.isRequired())
				{
					count++;
				}
				else if (includeOptional)
				{
					count++;
				}
			}
		}

		return count;
	}
	
	protected void performPropertyBtnAction(TaskActionEvent actionEvent) 
	{
		final String methodName = "performPropertyBtnAction";

		logInfo(TRACE_MASKT, methodName, "<-");
		System.out.println("GUI-CHY :: VVVV : ProfileTagChildBasePanelBean.performPropertyBtnAction() ...");
		
		if (m_selectedSlot == null) 
		{
			// No slot selected, nothing to show
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}
		
		// The request carries both the event and this bean, so the handler can read
		// getSelectedSlot.
		PanelTaskletRequest pbtr= new PanelTaskletRequest();
        pbtr.setData("Panel_Event", actionEvent);
        pbtr.setData("Panel_Bean", this);
        postTaskletRequest(pbtr);
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	protected abstract void updateLabels(PIIOSlotDataBean slot);

	protected abstract void updateLogicalPortsLabels(LHEAEntry heaEntry);

	/**
	 * portSelected picks the table: "consoleLogicalPort" or "altConsoleLogicalPort", the two names
	 * the selection setters pass. The entry is read from column 1, the PHY_PORT_ID cell.
	 */
	protected void updateLogicalPortLabels(int[] selection, String portSelected) 
    {
        int i;
        if (selection != null && selection.length == 1) 
        {
            i= selection[0];
            ItemDescriptor[] item = new ItemDescriptor[1];
            if(portSelected.equals("consoleLogicalPort")){
            	item = getLogicalPortsRowAt(i);
            }else if(portSelected.equals("altConsoleLogicalPort")){
            	item = getAltLogicalPortsRowAt(i);
            }
            updateLogicalPortsLabels((LHEAEntry)item[1].getUserObject());
            return;          
        }
    }
	
	private void debug(String txt){
		System.out.println("Tamsin:HEA:ProfileTagChildBasePanelBean."+ txt);
	}
	
	/**
	 * Builds one four-column row for each entry in the parent's added-logical-port map, following
	 * the HashMap's own iteration order. Example: 2 entries give a 2x4 table for the chosen
	 * console. Each row shows the adapter and port location, the physical port id, the port group
	 * and the logical port id.
	 */
	protected void updateLogicalPortsTable(boolean consoleLogicalPort, PIHSCCECClient client) 
    {
        debug("in updateLogicalPortsTable");
    	HeaUtils util = new HeaUtils(client);
    	
    	ArrayList heaAdapter = new ArrayList();
    	ArrayList heaPhysical = new ArrayList();
    	PIHEAPhyPortBean phyBean = new PIHEAPhyPortBean();
    	ItemDescriptor item = null;
    	
    	HashMap heaAssignment = getAddedLogicalPorts();
    	
    	debug("getAddedLogicalPorts="+heaAssignment);

    	Iterator provAdaptorsIterator = null;
    	int row = 0;
    	int numColumns = 4;
        // Only the table chosen by consoleLogicalPort is resized and filled. The other keeps
        // its current rows.
        if(consoleLogicalPort){
            m_idLogicalPorts = new ItemDescriptor[heaAssignment.size()][numColumns];
        }else{
            m_idAltLogicalPorts = new ItemDescriptor[heaAssignment.size()][numColumns];
        }
        for(provAdaptorsIterator = heaAssignment.values().iterator(); provAdaptorsIterator.hasNext(); row++ )
        {
        	LHEAEntry entry = (LHEAEntry)provAdaptorsIterator.next();
        	
        	ItemDescriptor []thisItem = new ItemDescriptor[numColumns];

        	// Cell ids are the column prefix joined to the physical port id. The LHEAEntry rides
        	// on this cell so that a later selection can recover it.
        	item = new ItemDescriptor(PHY_PORT_ID_CLM+entry.getPhysicalPortId(), entry.getPhysicalPortId());
        	item.setUserObject(entry);
        	thisItem[PHY_PORT_ID_INDEX] = item;
        	
        	
        	// Lookup failures are logged. heaAdapter, heaPhysical and phyBean are reset for each
        	// entry, so a failed lookup leaves them empty rather than holding earlier data.
        	heaAdapter = new ArrayList();
        	heaPhysical = new ArrayList();
        	phyBean = new PIHEAPhyPortBean();
        	try{
        	    heaAdapter = util.getHEAPhyDeviceInfo(new String[]{entry.getHeaId()});
        	    heaPhysical = util.getHEAPhysicalPortInfo(new String[]{entry.getHeaId()}, new String[] {entry.getPortGroupId()});
        	}catch(Throwable t){
        	    debug("HEA lookup failed for "+entry.getHeaId()+": "+t);
        	}
        	// find the physical port matching this entry
        	for(int i=0; i< heaPhysical.size(); i++){
        	    phyBean = ((PIHEAPhyPortBean)heaPhysical.get(i));
        	    if(phyBean.getPhyPortId().equals(entry.getPhysicalPortId())){
        	        break;
        	    }
        	}
        	// The location stays empty when the adapter lookup returned nothing. Otherwise it
        	// reads "<adapter location> - <port location code>".
        	String portLoc = "";
        	if(!heaAdapter.isEmpty()){
        	    portLoc = ((PIHEABean)heaAdapter.get(0)).getHeaPhyLoc()+" - "+phyBean.getPhyPortLocCode();
        	}
        	item = new ItemDescriptor(PHY_PORT_LOC_CLM+entry.getPhysicalPortId(), portLoc);
        	thisItem[PHY_PORT_LOC_INDEX] = item;
        	
        	item = new ItemDescriptor(PORT_GROUP_CLM+entry.getPhysicalPortId(), entry.getPortGroupId());
        	thisItem[PORT_GROUP_INDEX] = item;
        	
        	item = new ItemDescriptor(LOGICAL_PORT_CLM+entry.getPhysicalPortId(), entry.getLogicalPortId());
        	thisItem[LOGICAL_PORT_INDEX] = item;
        	
        	if(consoleLogicalPort){
            	m_idLogicalPorts[row] = thisItem;
            }else{
            	m_idAltLogicalPorts[row] = thisItem;
            }
		}   

    }
	
	/**
	 * The key is the title of the location-code cell in the selected row. If m_systemSlots has no
	 * such key, m_selectedSlot becomes null before updateLabels(slot) is called.
	 */
	protected void updateLabels(int[] selection)
	{
		if (selection != null && selection.length == 1)
		{
			String key =  getIOSlotListRowAt(selection[0])[LOCCODE_INDEX].getTitle();
			m_selectedSlot = (PIIOSlotDataBean)m_systemSlots.get(key);
			updateLabels(m_selectedSlot);
		}
		else
		{
			return;
		}
	}
	
	protected void performClearBtnAction(TaskActionEvent actionEvent) 
	{

	}
	
	protected void updateIOSlotTable(boolean includeOptional) 
	{
		final String methodName = "updateIOSlotTable";

		logInfo(TRACE_MASKT, methodName, "-> (includeDesired = " + includeOptional + ")");
		
		// Runs the clear action first, with a null event. In this class that action does nothing,
		// but subclasses may override it.
		performClearBtnAction(null);
		
		// A full-system profile lists every system slot and ignores both the added-slot map and
		// includeOptional.
		if(m_parentBean.isFullSystemProfileType())
		{
			updateIOSlotTableFullSystem();//call to this method creates Slot table based on full system only  
			return;//no addition processing is needed
		}
		
		TreeMap slots = getAddedSlots();
		
		PIProfileIOSlotDataBean _pdbSlot = null;
		PIIOSlotDataBean _dbSlot = null;
		Iterator iterator = null;

		// Takes the count from the same filter that is used below, so every allocated row gets
		// filled.
		int count = getDisplayedSlotCount(slots, includeOptional);
		logInfo(TRACE_MASKT, methodName, "<> count = " + count);
		
		// With nothing to show, m_idSlotList is reset to the placeholder row from init.
		if (count == 0)
		{
			populateIOSlotTable();
			return;
		}
		
		iterator = slots.keySet().iterator();
		String drawerLoc = null;
		String Bus = null;
		String slot = null;
		String desc = null;
		String drcName = null;
		
		m_idSlotList = new ItemDescriptor[count][COLUMN_COUNT];
		ItemDescriptor[] thisItem = null;
		String key = null;
		int row = 0;

		while(iterator.hasNext())
		{
			key = (String)iterator.next();
			_pdbSlot = (PIProfileIOSlotDataBean) slots.get(key);
			// The added slot only records whether it is required. The display data comes from the
			// matching system slot, which the code expects to exist for every added key.
			_dbSlot = (PIIOSlotDataBean)m_systemSlots.get(key);
			
			boolean isRequired = _pdbSlot.isRequired();

			if ( isRequired || includeOptional)
			{
				thisItem = new ItemDescriptor[COLUMN_COUNT];
			}
			else
			{
				// Skipped slots do not advance row, so row numbers and cell ids stay continuous.
				// Example: with keys A (required), B (optional) and C (required) and
				// includeOptional false, A becomes row 0, C becomes row 1, and B is not shown. The
				// TreeMap gives rows in key order.
				continue;   // <-- slot is optional and includeOptional is false
			}	
			
			drawerLoc = _dbSlot.getDrawerLocCode();
			Bus = _dbSlot.getBusID();
			slot = _dbSlot.getLocation();
			desc = _dbSlot.getBestKnownDescription();
			drcName = _dbSlot.getDrcName();
			
			thisItem[UNIT_INDEX] = new ItemDescriptor(UNIT_CLM + row, drawerLoc);
			thisItem[BUS_INDEX] = new ItemDescriptor(BUS_CLM + row, Bus);
			thisItem[SLOT_INDEX] = new ItemDescriptor(SLOT_CLM + row, slot);
			
			if (isRequired)
			{
				thisItem[ADDED_INDEX] = new ItemDescriptor(ADDED_CLM+ row, REQUIRED);				
			}
			else
			{
				thisItem[ADDED_INDEX] = new ItemDescriptor(ADDED_CLM + row, DESIRED);
			}				
			thisItem[DESC_INDEX] = new ItemDescriptor(DESC_CLM + row, desc);
			thisItem[LOCCODE_INDEX] = new ItemDescriptor(LOCCODE_CLM + row, drcName);
			
			m_idSlotList[row++] = thisItem;
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	private void initTables()
	{
		// The trace name is "init" although the method is initTables.
		final String methodName = "init";
	
		logInfo(TRACE_MASKT, methodName, "->");
		System.out.println("GUI-CHY :: VVVV : ProfileTagChildBasePanelBean.init() ->");
		
		populateIOSlotTable();
		
		// The port tables start as zero-length arrays rather than null, so their row counts are 0
		// until updateLogicalPortsTable runs.
		m_idLogicalPorts = new ItemDescriptor[0][0];
        m_cdLogicalPortsStructure = new ColumnDescriptor[0];
        m_iLogicalPortsSelection = new int[0];
        
        m_idAltLogicalPorts = new ItemDescriptor[0][0];
        m_cdAltLogicalPortsStructure = new ColumnDescriptor[0];
        m_iAltLogicalPortsSelection = new int[0];
		
		System.out.println("GUI-CHY :: VVVV : ProfileTagChildBasePanelBean.init() <-");
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	// Fills the slot table with a single placeholder row
	private void populateIOSlotTable()
	{
		m_idSlotList = new ItemDescriptor[1][COLUMN_COUNT];
		ItemDescriptor[] thisItem = new ItemDescriptor[COLUMN_COUNT];
		
		for(int j=0; j<COLUMN_COUNT; j++)
		{
			thisItem[j] = new ItemDescriptor("" + j, "");
		}
		
		m_idSlotList[0] = thisItem;
	}
	
	private void updateIOSlotTableFullSystem() 
	{
		final String methodName = "updateIOSlotTableFullSystem";
		logInfo(TRACE_MASKT, methodName, "->");
	
		PIIOSlotDataBean _dbSlot = null;
		Iterator iterator = null;

		// Rows are sized to the whole system-slot table. Copying the Hashtable into a TreeMap
		// orders the rows by key.
		m_idSlotList = new ItemDescriptor[m_systemSlots.size()][COLUMN_COUNT];
		iterator = (new TreeMap(m_systemSlots)).values().iterator();
		ItemDescriptor[] thisItem = null;

		String drawerLoc = null;
		String Bus = null;
		String slot = null;
		String desc = null;
		String drcName = null;
		
		int row = 0;

		while(iterator.hasNext())
		{		
			_dbSlot = (PIIOSlotDataBean)iterator.next();
			thisItem = new ItemDescriptor[COLUMN_COUNT];
			
			
			drawerLoc = _dbSlot.getDrawerLocCode();
			Bus = _dbSlot.getBusID();
			slot = _dbSlot.getLocation();
			desc = _dbSlot.getBestKnownDescription();
			drcName = _dbSlot.getDrcName();	
			
			thisItem[UNIT_INDEX] = new ItemDescriptor(UNIT_CLM + row, drawerLoc);
			thisItem[BUS_INDEX] = new ItemDescriptor(BUS_CLM + row, Bus);
			thisItem[SLOT_INDEX] = new ItemDescriptor(SLOT_CLM + row, slot);
			// The added column is blank here because a full-system listing has no required or
			// desired distinction.
			thisItem[ADDED_INDEX] = new ItemDescriptor(ADDED_CLM + row, "");
			thisItem[DESC_INDEX] = new ItemDescriptor(DESC_CLM + row, desc);
			thisItem[LOCCODE_INDEX] = new ItemDescriptor(LOCCODE_CLM + row, drcName);

			m_idSlotList[row++] = thisItem;
		}
	}	
}
