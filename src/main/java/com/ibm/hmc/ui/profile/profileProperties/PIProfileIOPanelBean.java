package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is the panel bean for the I/O page of the Profiles panel.
 */
public class PIProfileIOPanelBean extends PIProfAbstractPanelBean
{
	private static final String PHYSIO_LEADIN_TEXT = "PHYSIO_LEADIN_TEXT";
	private static final String PHYSIO_NOT_ALLOWED_VRM = "PHYSIO_NOT_ALLOWED_VRM";
	private static final String PHYSICAL_IO_TABLE = "PhysicalIOTable";
	private static final String GROUP1 = "Group1";
	private static final String TRACE_MASKT = "AGPRPIOT"; //$NON-NLS-1$
	private static final String TRACE_MASKF = "AGPRPIOF"; //$NON-NLS-1$
	private static final String TRACE_MASKD = "AGPRPIOD"; //$NON-NLS-1$

	Locale loc = UserContext.getCurrentUserContext().getLocale();

	// The following constants are for GUI Element Names.
	private static final String ADD_REQUIRED_BTN = "AddRequired"; //$NON-NLS-1$
	private static final String ADD_DESIRED_BTN = "AddDesired"; //$NON-NLS-1$
	private static final String REMOVE_BTN = "Remove"; //$NON-NLS-1$
	private static final String SLOT_CLM_LINK = "SlotColumnLink"; //$NON-NLS-1$
	protected String REQUIRED = HSCResourceBundleUtil.getMessage(loc, "ProfileBundle", "REQUIRED");
	protected String DESIRED = HSCResourceBundleUtil.getMessage(loc, "ProfileBundle", "DESIRED");

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	/** The number of columns in the I/O slot table. */
	protected static final int COLUMN_COUNT = 4;

	
	/**
	 * The column index of the slot Bus ID.
	 */
	private static final int BUS_INDEX = 3;
	protected static final int ADDED_INDEX = 2;
	private static final int DESC_INDEX = 1;
	private static final int LOCCODE_INDEX = 0;

	private static final String BUS_CLM = "BUS_CLM";
	private static final String ADDED_CLM = "ADDED_CLM";
	private static final String DESC_CLM = "DESC_CLM";
	private static final String LOCCODE_CLM = "LOCCODE_CLM";

	private static final String IO_TABLE = "PhysicalIOTable";

	protected boolean m_readOnly = false;

	/**
	 * The 0-based row index Slot Locations map.
	 */
	protected HashMap indexMap = null;

	/**
	 * Contains all the PIIpSlotDataBeans with hms slot location codes as keys. The slot beans are created from slot data retrieved from
	 * the HMS system for all the slots that are displayed in the IO table.
	 */
	private Hashtable m_systemSlots;

	private PIIOSlotDataBean m_selectedSlot = null;

	/**
	 * Maps slot drc names to the PIIpSlotDataBeans representing them.
	 */
	protected final Hashtable m_requiredSlots;
	protected final Hashtable m_desiredSlots;

	/**
	 * This is a local storage for the IO slot table data. Data for the entire IO slot table has to be stored in a member field so that
	 * its other columns can be updated when the user adds or removes slots.
	 */
	private ItemDescriptor[][] m_idSlotList;

	/**
	 * The slot beans shown in the I/O slot list.
	 */
	private List m_slotBeans;

	/**
	 * The panel bean for the memory page. It's needed for resetting the memory data if the user adds any dedicated IO.
	 */
	private PIProfileMemoryPanelBean m_memoryBean;

	/**
	 * Construct a new PIProfileIOPanel to be populated using data read from HMS.
	 * @param readOnly - whether the page should be read only or not.
	 * @param profileBean the LPAR profile data.
	 * @param slotBeans - the IO slots in the server.
	 */
	public PIProfileIOPanelBean(boolean readOnly, PILPARProfileDataBean profileBean, List slotBeans, PIProfileMemoryPanelBean memoryBean)
	{
		super(profileBean);
		setBeanName("ProfileIOPanelBean");
		m_requiredSlots = new Hashtable();
		m_desiredSlots = new Hashtable();
		this.m_readOnly = readOnly;
		m_slotBeans = slotBeans;
		// useful for keeping the memPage in sync
		m_memoryBean = memoryBean;
		if(m_memoryBean != null) {
			m_memoryBean.setIOPanelBean(this);
		}

		// This is only an initial capacity. populateSlotTable fills the map, one entry per DRC
		// index.
		indexMap = new HashMap(slotBeans.size());
	}

	/*******************************************************************************
	 * The following constructors, methods and definitions implement the Public
	 * Application User Interface.
	 ******************************************************************************/
	/**
	 * Gets the required m_requiredSlots.
	 * @return Returns a Hashtable
	 */
	public Hashtable getRequiredSlots()
	{
		return m_requiredSlots;
	}

	/**
	 * Gets the added m_desiredSlots.
	 * @return Returns a Map
	 */
	public Map getDesiredSlots()
	{
		return m_desiredSlots;
	}

	/**
	 * Returns a reference to the currently selected slot's databean.
	 * @return the currently selected slot's databean.
	 */
	public PIIOSlotDataBean getSelectedSlot()
	{
		return m_selectedSlot;
	}

	public int getTotalIO()
	{
		// A DRC name is never in both tables at once, so this sum counts each assigned slot once.
		return m_requiredSlots.size() + m_desiredSlots.size();
	}

	public void setSystemSlots(Hashtable systemSlots)
	{
		m_systemSlots = systemSlots;
	}

	/**
	 * Does nothing; the selection is read from the table when needed.
	 * @param rows the row indices to be selected.
	 * @throws IllegalUserDataException never thrown here.
	 */
	public void setIOSlotListSelection(int[] rows) throws IllegalUserDataException
	{
	}

	/**
	 * Returns a copy of the PhysicalIOTable's selected rows.
	 * @return a copy of the PhysicalIOTable's selected rows.
	 */
	public int[] getIOSlotListSelection()
	{
		int[] rows = null;
		if (userTaskManager != null)
		{
			rows = userTaskManager.getSelectedRows(getMountPrefix() + PHYSICAL_IO_TABLE);
		}
		return rows;
	}

	/**
	 * Returns one row of the PhysicalIOTable.
	 * @param i the row index of the return row.
	 * @return the i-th row of the PhysicalIOTable.
	 */
	public ItemDescriptor[] getIOSlotListRowAt(int i)
	{
		return m_idSlotList[i];
	}

	/**
	 * Sets the PhysicalIOTable's i-th row to 'row'.
	 * @param i the index of the row to set.
	 * @param row the ItemDescriptor[] that will be set as the i-th row.
	 */
	public void setIOSlotListRowAt(int i, ItemDescriptor[] row)
	{
		m_idSlotList[i] = row;
	}

	/**
	 * The method is used by the load() method provided in the Application Framework.
	 * @return the number of rows that should be in the PhysicalIOTable. If the table hasn't been initialized yet, then return 0.
	 */
	public int getIOSlotListRowCount()
	{
		int i = 0;
		// Returns 0 before populateSlotTable runs, for example during load().
		if (m_idSlotList != null)
			i = m_idSlotList.length;

		return i;
	}

	/**
	 * The method is used by the load() method provided in the Application Framework.
	 * @return the row status of the PhysicalIOTable.
	 */
	public int getIOSlotListRowStatus()
	{
		return 3;

	}

	/*******************************************************************************
	 * The following methods deal with user Actions.
	 ******************************************************************************/

	/**
	 * The panelAction() is required by the Application Framework for all panel and its embedded item's actions.
	 * @param event -- the event that contains the user action.
	 */
	@Override
	public void panelAction(TaskActionEvent event)
	{
		boolean needRefresh = false;
		log("-> panelAction evt = " + event); //$NON-NLS-1$
			// Button events are matched by the end of the element name. The slot link is matched
			// by its action command, whose element name carries the slot's DRC name.
			if (event != null && event.getElementName().endsWith(ADD_REQUIRED_BTN))
			{
				performAddRequiredBtnAction();
				needRefresh = true;
			}
			else
				if (event != null && event.getElementName().endsWith(ADD_DESIRED_BTN))
				{
					performAddDesiredBtnAction();
					needRefresh = true;
				}
				else
					if (event != null && event.getElementName().endsWith(REMOVE_BTN))
					{
						performRemoveBtnAction();
						needRefresh = true;
					}
					else
						if (event != null && event.getActionCommand().endsWith(SLOT_CLM_LINK))
						{
							performPropertiesBtnAction(event);
							// Opening slot properties leaves the table selection as it is.
							needRefresh = false;
						}

		// After an add or remove, the selection is cleared and stored, so the next button press
		// acts only on newly selected rows.
		if (needRefresh)
		{
			// reset selection to 0 size, store selection and refresh.
			userTaskManager.setSelectedRows(getMountPrefix() + PHYSICAL_IO_TABLE, null);
			userTaskManager.storeElement(getMountPrefix() + PHYSICAL_IO_TABLE);
			// log this fact.
			int[] rows = userTaskManager.getSelectedRows(getMountPrefix() + PHYSICAL_IO_TABLE);
			if (rows != null)
			{
				int length = rows.length;
				StringBuffer buf = new StringBuffer("*** After clearing, table selection is {");

				for (int j = 0; j < length; j++)
				{
					buf.append(rows[j]);
					if (j < length - 1)
						buf.append(", ");
				}
				buf.append("}");
				log("   panelAction " + buf.toString());
			}
		}
	}

	/**
	 * The key is the string form of the DRC index. The value is the row's 0-based position in the
	 * sorted table.
	 */
	protected void registerRow(int rowIndex, Object drcIndex)
	{
		String key = drcIndex.toString();
		indexMap.put(key, new Integer(rowIndex));
	}

	protected int getIOSlotColumnCount()
	{
		return PIProfileIOPanelBean.COLUMN_COUNT;
	}

	/**
	 * Populates the IO Slot List. The rows are ordered by drawer location code, bus ID, location, description and DRC name.
	 */
	protected void populateSlotTable()
	{
		log("populateSlotTable ->");
		// Get the IO slot data

		int rowCount = 0;
		if (m_slotBeans != null)
			rowCount = m_slotBeans.size();
		// Rows are sized from the unsorted bean list; they are filled again below in sorted order,
		// so row i always matches the bean at index i of the reordered m_slotBeans.
		m_idSlotList = new ItemDescriptor[rowCount][COLUMN_COUNT];

		getIOSlotColumnCount();
		// Loop thru the ArrayList of IO Slots and set into the DB arrays.
		String lpcl;
		String busID;
		String location;
		String description;
		String drcName;

		ItemDescriptor[] id;
		TreeMap<String, SlotRow> orderedSlotMap = null;
		HashMap<String, SlotRow> mm = new HashMap<String, SlotRow>(rowCount);

		for (int i = 0; i < rowCount; i++)
		{
			// get the bean and extract the attributes
			PIIOSlotDataBean pdb = (PIIOSlotDataBean) m_slotBeans.get(i);
			lpcl = pdb.getDrawerLocCode();
			busID = pdb.getBusID();
			location = pdb.getLocation();
			description = pdb.getBestKnownDescription();
			drcName = pdb.getDrcName();
			// fill in the item descriptors
			id = new ItemDescriptor[COLUMN_COUNT];
			// col4 [BUS_INDEX] is bus id
			id[BUS_INDEX] = new ItemDescriptor(BUS_CLM + i, busID);

			// col3 [ADDED_INDEX] is added/removed?
			id[ADDED_INDEX] = new ItemDescriptor(ADDED_CLM + i, EMPTY_STRING);

			// col 2 [DESC_INDEX] is location description (translated)
			id[DESC_INDEX] = new ItemDescriptor(DESC_CLM + i, description);

			// col 1 [LOCCODE_INDEX] LPAR porfile slot
			id[LOCCODE_INDEX] = new ItemDescriptor(drcName, drcName);

			// key i = lpcl + busID + location + description + drcName
			String key = lpcl + (char) 0 + busID + (char) 0 + location + (char) 0 + description + (char) 0 + drcName;
			SlotRow slotRow = new SlotRow(id, pdb);

			mm.put(key, slotRow);
		}

		// The TreeMap orders rows by the composite key: drawer location code first, then bus ID,
		// location, description and DRC name.
		orderedSlotMap = new TreeMap<String, SlotRow>(mm);

		// entries in m_idSlotList are ordered by groups. within the group they're ordered by drcName
		Vector slotBeans = new Vector(orderedSlotMap.size());
		SlotRow slotRow = null;
		int rowIndex = 0;
		Iterator iter = orderedSlotMap.keySet().iterator();
		while (iter.hasNext())
		{
			// get the rows in key order
			String key = (String) iter.next();
			slotRow = orderedSlotMap.get(key);
			id = slotRow.getID();
			PIIOSlotDataBean pdb = slotRow.getSlotBean();

			// set new row index count.
			m_idSlotList[rowIndex] = id;
			slotBeans.add(pdb);
			// indexMap is keyed by the DRC index as a string. addProfileSlots looks it up with
			// toString() too, so the profile's key type does not have to match the bean's.
			registerRow(rowIndex++, pdb.getDrcIndex());
		}
		// From here on, m_slotBeans is the sorted list and no longer the list passed to the
		// constructor.
		m_slotBeans = slotBeans; // ordered version

		log("<-");
	}

	/**
	 * Initializes the panel by adding the slots stored in m_newProfileBean to the appropriate lists (m_requiredSlots and m_desiredSlots).
	 * Note: this method should only be used if you already have a mapping between drcIndex and ItemDescriptor[].
	 */
	@Override
	protected void init()
	{
		if (m_newProfileBean != null)
			addProfileSlots();
	}

	/**   
	 The load() method is called first prior to prepare() by the Application Framework 
	 after the panel and its contents have been created. 
	 setup is performed in this method before the panel is shown. 
	 */
	@Override
	public void load()
	{
		log("starts"); //$NON-NLS-1$
		super.load();
		log("ends"); //$NON-NLS-1$
	}

	/**   
	 The prepare() method is called second to the load() method by the Application Framework.   
	 */
	@Override
	public void prepare()
	{
		log("starts"); //$NON-NLS-1$
		super.prepare();

		// The table and indexMap must exist before init(), because addProfileSlots turns profile
		// DRC indexes into row numbers through them.
		populateSlotTable();

		userTaskManager.refreshElement(getMountPrefix() + PHYSICAL_IO_TABLE);

		init();
		for (int i = 0; i < m_idSlotList.length; i++)
		{
			ItemDescriptor temp[] = m_idSlotList[i];
			try
			{
				// Each slot-name cell is registered under the DRC name. This is also the element
				// name that performPropertiesBtnAction strips the mount prefix from.
				userTaskManager.setEnabled(getMountPrefix() + temp[LOCCODE_INDEX].getName(), true);
			}
			catch (TaskDefinitionException te)
			{
				log("prepare " + te.getMessage());
			}
		}
		// no dedicated IO in shared memory mode
		if(m_memoryBean != null && m_memoryBean.isMemoryModeShared()) {
			// set physicalIO fields back to default
			m_memoryBean.setIOPanelBean(this);
			setPhysicalIOAllowed(false);
		} else {
			setPhysicalIOAllowed(true);
		}

		// Read-only mode hides the button group and turns off row selection on the table.
		if (m_readOnly)
		{
			userTaskManager.setShown(getMountPrefix() + GROUP1, false);
			userTaskManager.setAttribute(getMountPrefix() + PHYSICAL_IO_TABLE, 16, "NONE"); //$NON-NLS-1$
		}
		log("ends"); //$NON-NLS-1$
	}

	/**
	 * Passing false clears all slot assignments, not just the display. Slots that were removed are
	 * not restored when this is later called with true.
	 */
	public void setPhysicalIOAllowed(boolean value) {
		if(value) {
			description = HSCResourceBundleUtil.getMessage("ProfileBundle", PHYSIO_LEADIN_TEXT);
		} else {
			description = HSCResourceBundleUtil.getMessage("ProfileBundle", PHYSIO_NOT_ALLOWED_VRM);
			removeCurrentPhysicalIO();
		}

		if(userTaskManager != null) {
			userTaskManager.setShown(getMountPrefix() + GROUP1, value);
			userTaskManager.setShown(getMountPrefix() + PHYSICAL_IO_TABLE, value);
		}
	}

	/**
	 * extracts all the current rows in the PhysicalIO table and removes the current IO slot state.
	 */
	private void removeCurrentPhysicalIO() {
		// Every row index, 0 to rowCount-1, is listed so that every slot is removed from both
		// tables.
		int rows[] = new int[getIOSlotListRowCount()];
		for(int i = 0; i< rows.length; i++) {
			rows[i] = i;
		}
		removeIOSlots(rows);
		
	}
	/*******************************************************************************
	 * The following methods are used by the save operation.
	 ******************************************************************************/

	/**   
	 The save() method is called by Application Framework to get the data from panel and save it.
	 GUI map model data is extracted from the tables, and then passed to the databean.
	 */
	@Override
	public void save()
	{
		log("save ->");

		// transfer all the required slot beans and desired slot beans
		PIProfileIOSlotDataBean pidb = null;
		String drcIndex = null;
		UnsignedInt16 ioPoolId = null;
		Enumeration slots;
		// The LinkedHashMap keeps required slots ahead of desired ones. Both loops key by DRC
		// index, so a later entry with the same index would replace an earlier one.
		HashMap slotMap = new LinkedHashMap();
		HashSet poolIds = new HashSet();
		log("<> required slot count = " + m_requiredSlots.size());
		slots = m_requiredSlots.elements();

		int count = 0;
		PIIOSlotDataBean slotBean = null;
		// This array is sized for all slots but is never filled. Pool IDs are gathered in the
		// poolIds set instead.
		UnsignedInt16[] poolIdArray = new UnsignedInt16[m_requiredSlots.size() + m_desiredSlots.size()];
		while (slots.hasMoreElements())
		{
			slotBean = (PIIOSlotDataBean) slots.nextElement();
			pidb = new PIProfileIOSlotDataBean();
			drcIndex = slotBean.getDrcIndex();
			ioPoolId = slotBean.getIoPool();
			log("<> add required slot of drcIndex = " + drcIndex);
			pidb.setDrcIndex(new UnsignedInt32(drcIndex));
			pidb.setIsRequired(true);
			// A missing pool ID is stored as 65535. That value is left out of the profile's pool
			// ID list, so the list holds each real pool once.
			if (ioPoolId == null)
				ioPoolId = new UnsignedInt16(65535);
			if (ioPoolId.intValue() != 65535)
				poolIds.add(ioPoolId);
			pidb.setIoPoolId(ioPoolId);
			slotMap.put(pidb.getDrcIndex(), pidb);
			count++;
		}
		log("<> desired slot count = " + m_desiredSlots.size());
		slots = m_desiredSlots.elements();
		while (slots.hasMoreElements())
		{
			slotBean = (PIIOSlotDataBean) slots.nextElement();

			pidb = new PIProfileIOSlotDataBean();
			drcIndex = slotBean.getDrcIndex();
			ioPoolId = slotBean.getIoPool();
			log("<> add desired slot of drcIndex = " + drcIndex);
			pidb.setDrcIndex(new UnsignedInt32(drcIndex));
			pidb.setIsRequired(false);
			if (ioPoolId == null)
				ioPoolId = new UnsignedInt16(65535);
			if (ioPoolId.intValue() != 65535)
				poolIds.add(ioPoolId);
			pidb.setIoPoolId(ioPoolId);
			slotMap.put(pidb.getDrcIndex(), pidb);
			count++;
		}
		log("<> total added slot count = " + slotMap.size());
		// The HashSet drops duplicate pool IDs shared by several slots. The order of the resulting
		// array is not defined.
		m_newProfileBean.setLparPoolIds((UnsignedInt16[]) poolIds.toArray(new UnsignedInt16[poolIds.size()]));
		m_newProfileBean.setIoSlots(slotMap);
		log("<-");
	}

	/**
	 * Adds slots to the required and desired tables.  Populates these tables with the contents of the LPAR profile.
	 * This may be used in the 'prepare' and 'restore to saved' operations.
	 */
	protected void addProfileSlots()
	{
		System.err.println("PIProfileIOPanelBean addProfileSlots");
		log("starts"); //$NON-NLS-1$

		Map slotMap = null;
		int[] reqRows = null;
		int[] desRows = null;
		// A full system profile requires every slot
		if(isFullSystemProfile())
		{
			int numRows = getIOSlotListRowCount();
			reqRows = new int[numRows];
			for(int i=0; i<numRows; i++)
			{
				reqRows[i] = i;
			}
		}
		else
		{
			log("indexMap is: " + indexMap);
			slotMap = m_newProfileBean.getIoSlots();
			if(slotMap != null){
				System.err.println("GUI-BTT : The slotMap has " + slotMap.size() + " entries:\n" + slotMap);
			}

			// The lists of rows will grow and in all likelihood they won't all make use of available space.
			ArrayList reqList = new ArrayList();
			ArrayList desList = new ArrayList();

			if(slotMap != null)
			{
				for(Iterator it = slotMap.keySet().iterator(); it.hasNext();)
				{
					Object drcIndex = it.next();
					log("Processing drcIndex " + drcIndex);
					PIProfileIOSlotDataBean profSlotBean = (PIProfileIOSlotDataBean)slotMap.get(drcIndex);
					// Profile slots whose DRC index has no row in this table are skipped without
					// notice.
					Integer rowIndex = (Integer) indexMap.get(drcIndex.toString());
					log("indexMap.get(" + drcIndex + ") = " + rowIndex);
					if(rowIndex != null)
					{
						// if we have a required slot, add to the req. rows
						if( profSlotBean.isRequired() )
						{
							reqList.add(rowIndex);
						}
						else // add to des. rows
						{
							desList.add(rowIndex);
						}

					}
				}
			}

			// have the lists, populate the tables
			reqRows = buildIntArray(reqList);
			desRows = buildIntArray(desList);

		}

		// Empty lists are skipped because addIOSlots would still clear the selection and refresh
		// the table.
		if(reqRows != null && reqRows.length > 0)
			setRequired(reqRows);
		if(desRows != null && desRows.length > 0)
			setDesired(desRows);
		log("ends"); //$NON-NLS-1$
	}

	/**
	 * Converts an ArrayList of Integer objects into an int array.
	 * @param list -- the ArrayList containing Integer objects containing indices.
	 * @return an int[] containing the indices, if there are any.
	 */
	protected int[] buildIntArray(ArrayList list)
	{
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++)
		{
			array[i] = ((Integer) list.get(i)).intValue();
		}
		return array;
	}

	protected void storeElement(String name)
	{
	}

	protected boolean isFullSystemProfile()
	{
		// A missing profile type counts as a full system profile. Only a non-null type other than
		// 1 counts as a partition profile.
		boolean value = true;
		UnsignedInt8 type = m_newProfileBean.getProfileType();
		if (type != null && type.intValue() != 1)
		{
			value = false;
		}

		return value;
	}

	/**
	 Returns the rows that are required slots.
	 */
	public ItemDescriptor[][] getRequiredRows()
	{
		ItemDescriptor[][] rows = null;

		if (isFullSystemProfile())
		{
			// in this case, return the entire slot table.
			rows = m_idSlotList;
		}
		else
		{
			int rowCount = getIOSlotListRowCount();
			ItemDescriptor currID;
			// The result size comes from m_requiredSlots, while rows are picked by their REQUIRED
			// title. The two must agree, or the array is left with null rows or overflows.
			rows = new ItemDescriptor[m_requiredSlots.size()][COLUMN_COUNT];
			int resultIndex = 0;

			for (int i = 0; i < rowCount; i++)
			{
				currID = getIOSlotListRowAt(i)[ADDED_INDEX];
				if (currID.getTitle().equals(REQUIRED))
				{
					rows[resultIndex++] = getIOSlotListRowAt(i);
				}
			}
		}
		return rows;
	}

	/**
	 Returns the rows that are both required or desired slots.
	 */
	public ItemDescriptor[][] getRequiredOrDesiredRows()
	{
		int rowCount = getIOSlotListRowCount();
		ItemDescriptor currID;
		// As in getRequiredRows, the size relies on the column titles matching the combined count
		// of the two slot tables.
		ItemDescriptor[][] rows = new ItemDescriptor[m_requiredSlots.size() + m_desiredSlots.size()][COLUMN_COUNT];
		int resultIndex = 0;

		for (int i = 0; i < rowCount; i++)
		{
			currID = getIOSlotListRowAt(i)[ADDED_INDEX];
			if (currID.getTitle().equals(REQUIRED) || currID.getTitle().equals(DESIRED))
			{
				rows[resultIndex++] = getIOSlotListRowAt(i);
			}
		}

		return rows;
	}

	/**
			 * Sets the selected rows in the IO Slot List to be desired.
		 * @param rows int[] -- the indicies in the IO slot table to set as desired.
		 */
	protected void setDesired(int[] rows)
	{
		addIOSlots(rows, DESIRED);
	}

	/**
	 * Sets the selected rows in the IO Slot List to be required.
	 * @param rows int[] -- the indicies in the IO slot table to set as required.
	 */
	protected void setRequired(int[] rows)
	{
		addIOSlots(rows, REQUIRED);
	}

	/**
	 * Adds the slots to either the required or desired slot List.
	 */
	protected void addIOSlots(int rows[], String type)
	{
		log("addIOSlots ->"); //$NON-NLS-1$
		PIIOSlotDataBean currSlot = null;
		ItemDescriptor currItem = null;

		Hashtable requiredHashtable = null;
		Hashtable desiredHashtable = null;
		// The tables are swapped for the DESIRED type. Adding a slot to one table always removes
		// it from the other, so each DRC name is in at most one table.
		if (REQUIRED.equals(type))
		{
			requiredHashtable = m_requiredSlots;
			desiredHashtable = m_desiredSlots;
		}
		else
		{
			requiredHashtable = m_desiredSlots;
			desiredHashtable = m_requiredSlots;
		}

		String slotLocCode = null;

		for (int i=0; i<rows.length; i++)
		{
			log("<> add IO slot with row index = " + rows[i]);
			// rows are indexes into the sorted table, and m_slotBeans is read at the same index.
			// Any row outside 0..rowCount-1 throws.
			currItem = m_idSlotList[rows[i]][ADDED_INDEX];
			log("<>  currItem = " + currItem);
			// The ADDED column title is what getRequiredRows and getRequiredOrDesiredRows read
			// back, so it has to match the table the slot is put in.
			currItem.setTitle(type);
			// need a key for the databean - use the drc name
			currSlot = (PIIOSlotDataBean) m_slotBeans.get(rows[i]);
			slotLocCode = currSlot.getDrcName();
			log("<> add the slot with slotLocCode = " + slotLocCode + ", and type = " + type);

			// The DRC name is the key here, not the DRC index. save() converts back to the DRC
			// index taken from the bean.
			requiredHashtable.put(slotLocCode, currSlot);
			desiredHashtable.remove(slotLocCode);
		}
		// reset selection to 0 size, store selection and refresh.
		if (m_utm != null)
		{
			m_utm.setSelectedRows(getMountPrefix() + PHYSICAL_IO_TABLE, null);
			userTaskManager.storeElement(getMountPrefix() + PHYSICAL_IO_TABLE);
		}
		userTaskManager.refreshElement(getMountPrefix() + PHYSICAL_IO_TABLE);

		log("<-"); //$NON-NLS-1$
	}

	/*******************************************************************************
	 * The following methods handle actions passed from GUI.
	 ******************************************************************************/

	/**
	 Performs the 'add slots to desired slots' action. 
	 */
	private void performAddDesiredBtnAction()
	{
		log("-> performAddDesiredBtnAction");
		int[] rows = getIOSlotListSelection();
		if (rows != null)
			addIOSlots(rows, DESIRED);
		log("<- performAddDesiredBtnAction");
	}

	/**
	 Performs the 'add slots to required slots' action. 
	 */
	private void performAddRequiredBtnAction()
	{
		log("-> performAddRequiredBtnAction");
		int[] rows = getIOSlotListSelection();
		if (rows != null)
			addIOSlots(rows, REQUIRED);
		log("<- performAddRequiredBtnAction");
	}

	/**
	 Performs the 'Show Slot Properties' action.
	 @param event -- the triggering event.
	 */
	private void performPropertiesBtnAction(TaskActionEvent event)
	{
		log("-> performPropertiesBtnAction");
		PanelTaskletRequest request;
		String mountPrefix = getMountPrefix();

		// The element name is the mount prefix followed by the DRC name. If no slot matches,
		// m_selectedSlot keeps its earlier value.
		String slotLocCode = event.getElementName().substring(mountPrefix.length());
		if (m_systemSlots != null)
			m_selectedSlot = (PIIOSlotDataBean) m_systemSlots.get(slotLocCode);

		log("GUI-BTT : performPropertiesBtnAction m_selectedSlot is null: " + (m_selectedSlot == null));

		request = new PanelTaskletRequest();
		log("<- PANEL_EVENT_KEY == Panel_Event");
		request.setData("Panel_Event", event);
		request.setData("Panel_Bean", this);
		postTaskletRequest(request);
		log("<- performPropertiesBtnAction");
	}

	/**
	 Performs the 'Remove Slots' action.
	 */
	private void performRemoveBtnAction()
	{
		log("-> performRemoveBtnAction");
		int[] rows = getIOSlotListSelection();
		// Remove does nothing when no row is selected or no task manager is present.
		if (rows != null && rows.length > 0)
			removeIOSlots(rows);
		log("<- performRemoveBtnAction");
	}

	protected void removeIOSlots(int rows[])
	{
		log("-> removeIOSlots");
		ItemDescriptor currItem = null;
		for (int i = 0; i < rows.length; i++)
		{
			currItem = m_idSlotList[rows[i]][ADDED_INDEX];
			log("<>  currItem(" + rows[i] + ") = " + currItem);

			// Attempt to remove this slot from the approp. hashtables
			currItem.setTitle(EMPTY_STRING);
			PIIOSlotDataBean currSlot = (PIIOSlotDataBean) m_slotBeans.get(rows[i]);
			String slotLocCode = currSlot.getDrcName();
			m_requiredSlots.remove(slotLocCode);
			m_desiredSlots.remove(slotLocCode);
		}
		// clear selection and refresh
		if (userTaskManager != null)
		{
			userTaskManager.setSelectedRows(getMountPrefix() + PHYSICAL_IO_TABLE, null);
			userTaskManager.storeElement(getMountPrefix() + PHYSICAL_IO_TABLE);
			userTaskManager.refreshElement(getMountPrefix() + PHYSICAL_IO_TABLE);
		}
		log("<- removeIOSlots");
	}

	/**
	 * This simple class encapsulates the results of the attributes retrieved for an IO Slot. It is used in populateSlotTable to build up
	 * an ordered table of slots for which information is displayed in the form of ItemDescriptors.
	 */
	private class SlotRow
	{
		private ItemDescriptor id[];
		private PIIOSlotDataBean slotBean;

		public SlotRow(ItemDescriptor[] id, PIIOSlotDataBean slotBean)
		{
			super();
			this.id = id;
			this.slotBean = slotBean;
		}

		public ItemDescriptor[] getID()
		{
			return id;
		}

		public PIIOSlotDataBean getSlotBean()
		{
			return slotBean;
		}

	}

	private String description;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public boolean isPhysicalIODefined() {
		// True once at least one slot is required or desired.
		return getTotalIO() == 0 ? false : true;
	}

}
