/*
 * Builds the rows of the I/O slot table for an LPAR properties panel and serves them to the panel
 * framework through getters. The constructor indexes the system slots by DRC name, collects their
 * drawer IDs into a sorted filter list and reads the localized labels. It then builds the table,
 * marking each slot required or desired from the profile's I/O slots, which are keyed by DRC
 * index. setDrawer filters the rows by drawer and rebuilds them; prepare enables each row's slot
 * link, and a click on a link selects that slot through its DRC name.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Bean for I/O properties panel
 * 
 */
public class IOPropsPanelBean extends AbstractLparPanelBean
{
	/**
	 * Localized labels, assigned once in the constructor from the common and LPAR bundles.
	 */
	private final String UNASSIGNED;
	private final String CURRENT;
	private final String TYPE;
	private final String SERIAL;
	private final String POOL_ID;
	private final String LPAR_BUNDLE = "LPARBundle";
	private final String CANCEL_BUTTON = "CancelButton";
	private final String CANCEL_ACTION = "IOPoolCancelButton";
	private final String PANEL_EVENT = "Panel_Event";
	private final String PANEL_BEAN = "Panel_Bean";

	private PILPARProfileDataBean m_profBean;

	private String tableElementName = null;

	/**
	 * Shared by every instance: each constructor call appends the CURRENT, POOL_ID, TYPE and
	 * SERIAL labels again.
	 */
	private static ArrayList list = new ArrayList();

	private String m_REQUIRED;

	private String m_DESIRED;

	private boolean m_isModified = false;

	private String m_username;

	/**
	 * Slots keyed by DRC name in string order; null when the constructor got no slot collection,
	 * in which case no table is built.
	 */
	private TreeMap m_systemSlots = null;

	/**
	 * Set when a slot column link is clicked; stays null until then, or when the clicked name
	 * matches no slot.
	 */
	private PIIOSlotDataBean m_selectedSlot = null;

	/**
	 * 
	 * @param profBean
	 * @param sysSlots
	 */
	public IOPropsPanelBean(PILPARProfileDataBean profBean, Collection sysSlots)
	{
		// m_drawerDefault is already set here because field initializers run before the
		// constructor body, so the first table shows every drawer.
		m_drawerSelected = m_drawerDefault;
		//create drawer list and map dataBeans to drawer IDs
		initializeIoTable(sysSlots);

		// Set after initializeIoTable but before buildIoTable, which is the first code to read the
		// profile bean.
		m_profBean = profBean;
		m_username = UserContext.getCurrentUserContext().getUserid();

		m_REQUIRED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "IODRAWER_REQUIRED");
		m_DESIRED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "IODRAWER_DESIRED");
		UNASSIGNED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "IODRAWER_UNASSIGNED");
		CURRENT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "CURRENT");
		TYPE = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "TYPE_MODEL");
		SERIAL = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "SERIAL_NUMBER");
		POOL_ID = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "POOL_ID");

		list.add(CURRENT);
		list.add(POOL_ID);
		list.add(TYPE);
		list.add(SERIAL);

		//build the table at the time of creating the panel 
		buildIoTable();
	}

	/**
	 * method to build the table of I/O to be displayed 
	 */
	private void buildIoTable()
	{
		log("[FNORD] UNASSIGNED = \"" + UNASSIGNED + "\"");
		log("[FNORD] REQUIRED = \"" + m_REQUIRED + "\"");
		log("[FNORD] DESIRED = \"" + m_DESIRED + "\"");
		log("[FNORD] CURRENT = \"" + CURRENT + "\"");
		log("[FNORD] TYPE = \"" + TYPE + "\"");
		log("[FNORD] SERIAL = \"" + SERIAL + "\"");
		log("[FNORD] POOL_ID = \"" + POOL_ID + "\"");
		log("[FNORD] BEGIN IOPropsPanelBean buildIoTable()");

		if (m_systemSlots != null)
		{
			log("[FNORD] Processing " + m_systemSlots.size() + " slots.");

			//retrieve the data from systemProfileBean
			Map profIoSlots = new HashMap();
			// Without a profile or its slot map, the empty map makes every slot show as desired.
			if (m_profBean != null && m_profBean.getIoSlots() != null)
			{
				profIoSlots = m_profBean.getIoSlots();
			}

			ArrayList items = new ArrayList();
			Iterator iterator = m_systemSlots.values().iterator();

			//The following code fills the rows for each PIIOSlotDataBean
			while (iterator.hasNext())
			{

				PIIOSlotDataBean nextSlot = (PIIOSlotDataBean) iterator.next();
				String drawer = nextSlot.getDrawerID();
				int column = 0;

				// A slot is kept when the selection is the default (all drawers) or equals its
				// drawer ID; for example, a selection of "U2" skips a slot in drawer "U1".
				if (!(m_drawerDefault.equals(m_drawerSelected)) && !(m_drawerSelected.equals(drawer)))
				{
					continue;
				}

				ItemDescriptor rowData[] = new ItemDescriptor[7];
				rowData[column++] = new ItemDescriptor(nextSlot.getDrcName(), nextSlot.getDrcName());
				rowData[column++] = new ItemDescriptor("BestKnownDescription", nextSlot.getBestKnownDescription());

				// Profile slots are keyed by the DRC index wrapped as UnsignedInt32, so this
				// lookup relies on that type's equality.
				UnsignedInt32 slotDrcIndex = new UnsignedInt32(nextSlot.getDrcIndex());
				// A slot shows as required only when its profile entry says so; an entry that is
				// not required and a slot absent from the profile both show as desired.
				if (profIoSlots.containsKey(slotDrcIndex))
				{
					if (((PIProfileIOSlotDataBean) profIoSlots.get(slotDrcIndex)).isRequired())
					{
						rowData[column++] = new ItemDescriptor("Added", m_REQUIRED);
					}
					else
					{
						rowData[column++] = new ItemDescriptor("Added", m_DESIRED);
					}
				}
				else
				{
					rowData[column++] = new ItemDescriptor("Added", m_DESIRED);
				}

				rowData[column++] = new ItemDescriptor("BusID", nextSlot.getBusID());

				UnsignedInt16 pool = nextSlot.getIoPool();
				ItemDescriptor descr;
				// 65535 marks a slot that is not assigned to an I/O pool
				if (pool == null || pool.intValue() == 65535)
				{
					descr = new ItemDescriptor("PoolId", UNASSIGNED);
				}
				else
				{
					descr = new ItemDescriptor("PoolId", pool.toString());
				}
				rowData[column++] = descr;

				items.add(rowData);
			}

			log("[FNORD] Processed " + items.size() + " displayed slots.");

			// Copies the kept rows into a fixed-size table; when no rows are kept, the table has
			// zero rows.
			ItemDescriptor[][] ioTable = new ItemDescriptor[items.size()][7];
			int row = 0;
			for (Iterator i = items.iterator(); i.hasNext();)
			{
				ItemDescriptor[] nextRow = (ItemDescriptor[]) i.next();
				for (int col = 0; col < nextRow.length; ++col)
				{
					ioTable[row][col] = nextRow[col];
				}
				row++;
			}

			// Replaces the previous table, so each call reflects the current drawer selection.
			m_ioTable = ioTable;
		}
		else
		{
			log("<- buildIoTables(): null io data bean collection()");
		}
		log("[FNORD] END IOPropsPanelBean buildIoTable()");
	}

	/**
	 * loads properties
	 */
	public void load()
	{
		super.load();
	}

	/**
	 * fill the table data
	 */
	public void prepare()
	{
		log("called");
		super.prepare();

		// Stays true unless one of the user's roles is hmcviewer, and the IO pool button is
		// enabled only while it is true.
		boolean hmcviewerROLE = true;
		UserTaskManager tkMgr = getUserTaskManager();
		String[] roles = PIUserUtils.getUserRoles(m_username);
		for (int i = 0; i < roles.length; i++)
		{
			if ("hmcviewer".equals(roles[i]))
				hmcviewerROLE = false;
		}
		if (tkMgr != null)
		{
			if (hmcviewerROLE)
				tkMgr.setEnabled(getMountPrefix() + "IOPoolBtn", true);
			else
				tkMgr.setEnabled(getMountPrefix() + "IOPoolBtn", false);

			//hide Drawer label and Drawer combo on IO tab
			tkMgr.setShown(getMountPrefix() + "DrawerLabel", false);
			tkMgr.setShown(getMountPrefix() + "DrawerComboBox", false);
		}

		int ioRow = getIOTableRowCount();
		String mountPrefix = "";

		int slotIndex = 0;

		String columnName = null;

		// Column 0 uses each row's DRC name as its element name, so this enables the slot link of
		// each row under the mount prefix; performPropertiesBtnAction later strips the same prefix
		// to find the slot.
		if (slotIndex != -1)
		{
			for (int rowIndex = 0; rowIndex < ioRow; rowIndex++)
			{
				ItemDescriptor row[] = getIOTableRowAt(rowIndex);
				columnName = getMountPrefix() + row[slotIndex].getName();
				this.userTaskManager.setEnabled(columnName, true);
			}
		}
	}

	/**
	 * returns selected slot
	 * @return
	 */
	public PIIOSlotDataBean getSelectedSlot()
	{
		return m_selectedSlot;
	}

	/**
	 * verifies changes
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException
	{}

	/**
	 * saves changes
	 */
	public void save()
	{}

	/**
	 * returns true if data is modified
	 * @return
	 */
	public boolean isModified()
	{
		return m_isModified;
	}

	/**
	 * listens to customer actions on the panel tables.
	 * @param event refers to the action
	 */
	public void panelAction(TaskActionEvent event)
	{
		System.err.println("IOPropsBean.actionPerformed..." + event);
		PanelTaskletRequest request = new PanelTaskletRequest();
		request.setData("HMCTaskletData_Event", event);
		request.setData("HMCTaskletData_Bean", this);

		// Cancel disposes the request, and a slot link click records the selected slot; in every
		// case the request carrying the event and this bean is posted.
		if (event.getElementName().endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL_ACTION))
		{
			request.setDisposed();
		}
		else if (event != null && event.getActionCommand().endsWith("SlotColumnLink"))
		{
			performPropertiesBtnAction(event);
		}
		postTaskletRequest(request);

	}

	private void performPropertiesBtnAction(TaskActionEvent event)
	{
		String mountPrefix = getMountPrefix();
		// The element name is the mount prefix plus the DRC name; for example, prefix "IO." and
		// element "IO.P1" give "P1", the key used in m_systemSlots.
		String drcName = event.getElementName().substring(mountPrefix.length());
		if (m_systemSlots != null)
		{
			m_selectedSlot = (PIIOSlotDataBean) m_systemSlots.get(drcName);
		}
	}

	private int[] m_IOTableSelection;

	public int[] getIOTableSelection()
	{
		return m_IOTableSelection;
	}

	/**
	 * returns row count of IO table
	 * @return
	 */
	public int getIOTableRowCount()
	{
		// Requires a built table, because m_ioTable is only assigned when the slot collection was
		// non-null.
		return m_ioTable.length;
	}

	public int getIOTableRowStatus()
	{
		return 3;
	}

	/**
	 * returns cell data at the indicated index
	 * @param index
	 * @return
	 */
	public ItemDescriptor[] getIOTableRowAt(int index)
	{
		return m_ioTable[index];
	}

	private ItemDescriptor[][] m_ioTable;

	private String m_drawerLabel = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "IODRAWER_FILTER_LABEL");

	/**
	 * returns drawer label
	 * @return
	 */
	public String getDrawerLabel()
	{
		return m_drawerLabel;
	}

	/**
	 * set drawer lable to indicated value
	 * @param value
	 */
	public void setDrawerLabel(String value)
	{
		m_drawerLabel = value;
	}

	private String m_drawerSelected;

	/**
	 * returns selected drawer id
	 * @return
	 */
	public String getDrawer()
	{
		return m_drawerSelected;
	}

	/**
	 * set drawer id to indicated value and builds the table
	 * @param value
	 */
	public void setDrawer(String value)
	{
		// Rebuilds the rows at once; a value that matches no drawer ID and is not the default
		// gives an empty table.
		m_drawerSelected = value;
		buildIoTable();
	}

	private String m_drawerDefault = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "IODRAWER_FILTER_DEFAULT");

	/**
	 * list of drawer to display
	 */
	private ValueDescriptor[] m_drawerList;

	/**
	 * returns drawer list
	 * @return
	 */
	public ValueDescriptor[] getDrawerList()
	{
		return m_drawerList;
	}

	/**
	 * method to initialize IOTable
	 * @param collection
	 */
	private void initializeIoTable(Collection collection)
	{
		m_drawerSelected = m_drawerDefault;
		if (collection != null)
		{
			// Orders keys by their string form, so both maps sort drawer IDs and DRC names
			// alphabetically; for example, keys "ALL", "U2", "U1" iterate as "ALL", "U1", "U2".
			Comparator comparator = new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					return o1.toString().compareTo(o2.toString());
				}
			};

			TreeMap drawer = new TreeMap(comparator);
			// Entry for the all-drawers choice; its value is the default text that buildIoTable
			// treats as no filter.
			drawer.put("ALL", new ValueDescriptor("ALL", m_drawerDefault));
			m_systemSlots = new TreeMap(comparator);
			Iterator iterator = collection.iterator();
			for (; iterator.hasNext();)
			{
				PIIOSlotDataBean slotBean = (PIIOSlotDataBean) iterator.next();
				String strDrawer = slotBean.getDrawerID();
				ValueDescriptor drawerValueDesc = new ValueDescriptor(strDrawer, strDrawer);
				// Each drawer ID enters the list once, while a later slot with a repeated DRC name
				// replaces the earlier one in m_systemSlots.
				if (drawer.get(strDrawer) == null)
				{
					drawer.put(strDrawer, drawerValueDesc);
				}
				m_systemSlots.put(slotBean.getDrcName(), slotBean);
			}

			// The drawer list follows the map's sorted key order.
			m_drawerList = new ValueDescriptor[drawer.size()];
			m_drawerList = (ValueDescriptor[]) drawer.values().toArray(m_drawerList);
		}
		else
		{
			log("<- initializeIoTables(): null io data bean collection()");
		}
	}
}
