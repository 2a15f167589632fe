package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Read-only table of the profile's required and desired I/O slots, one row per DRC name, with a
 * Properties button that hands the chosen slot back through a tasklet request.
 */
public class SummaryIODetailsPanelBean extends PanelBean
{
	private static final String TRACE_MASKT = "AGLPSMDT"; //$NON-NLS-1$
	
   	private static final String OK_BUTTON = "OKButton"; //$NON-NLS-1$
   	private static final String CANCEL_BUTTON = "CANCEL"; //$NON-NLS-1$
	private static final String PROPERTIES_BUTTON = "Properties"; //$NON-NLS-1$

	private static final int COLUMN_COUNT = 4;
	private static final String LOCCODE_CLM = "LOCCODE_CLM"; //$NON-NLS-1$
	private static final String REQUIRED_CLM = "REQUIRED_CLM"; //$NON-NLS-1$
	private static final String IOPOOL_CLM = "IOPOOL_CLM"; //$NON-NLS-1$
	private static final String DESCRIP_CLM = "DESCRIP_CLM"; //$NON-NLS-1$

	private static final int LOCCODE_CLM_INDEX = 0;
	private static final int REQUIRED_CLM_INDEX = 1;
	private static final int IOPOOL_CLM_INDEX = 2;
	private static final int DESCRIP_CLM_INDEX = 3;

	private final String m_UNASSIGNED;
	private final String m_REQUIRED;
	private final String m_DESIRED;

	/*
	 * The slot ids (DRC names) of the required slots, and the required and
	 * desired slots keyed by slot id.
	 */
	private final Set m_requiredSlotIds;
	/**
	 * Both maps are used as given and may be null; only their values are read when building the
	 * table, while lookups for Properties go by key.
	 */
	private final Map m_requiredSlots;
	private final Map m_desiredSlots;
	
	private PIIOSlotDataBean m_selectedSlot;

	protected int[] m_iSlotListSelection;
	protected ItemDescriptor[][] m_idSlotList;

	public SummaryIODetailsPanelBean(
			Map requiredSlots,
			Map desiredSlots)
	{

		m_requiredSlots = requiredSlots;
		m_desiredSlots = desiredSlots;

		setBeanName("SummaryIODetailsPanelBean"); //$NON-NLS-1$

		m_UNASSIGNED = HSCResourceBundleUtil.getMessage("LPARBundle", "UNASSIGNED"); //$NON-NLS-1$ //$NON-NLS-2$
		m_REQUIRED = HSCResourceBundleUtil.getMessage("ProfileBundle", "REQUIRED"); //$NON-NLS-1$ //$NON-NLS-2$
		m_DESIRED = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED"); //$NON-NLS-1$ //$NON-NLS-2$

		m_requiredSlotIds = new HashSet();
	}

	/**
	 * Returns the slot that was selected in the table when the user chose
	 * the Properties button.
	 */
	public PIIOSlotDataBean getSelectedSlot()
	{

		return m_selectedSlot;
	}

	/**
	 * <p>Called by the UI adapter to notify the Framework
	 * when some action even has occured
	 * such as a table row selection, selecting the Cancel or
	 * OK button, closing the panel, changing the style, etc.</p>
	 *
	 *<b><p><font color="red">Implemented by Panel Bean</font></p></b>
	 *
	 *@param event taskAction value containing information pertaining to the action.
	 */
	public void panelAction(TaskActionEvent event)
	{
		logInfo(TRACE_MASKT, "panelAction", "-> evt = "+event); //$NON-NLS-1$ //$NON-NLS-2$

		// OK and Cancel share one path that disposes the panel; note OK is matched on the element
		// name but Cancel on the action command.
		if(event != null &&
			(event.getElementName().endsWith(OK_BUTTON) ||
			event.getActionCommand().endsWith(CANCEL_BUTTON)))
		{
			performOKBtnAction(event);
		}else if(event != null &&
				event.getElementName().endsWith(PROPERTIES_BUTTON))
		{
			performPropertiesBtnAction(event);
		}

		logInfo(TRACE_MASKT, "panelAction", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * <p>Called by the framework just before the panel is to be
	 * presented to the user.  <p>
	 */
	@Override
	public void prepare() {
		logInfo(TRACE_MASKT, "prepare", "->"); //$NON-NLS-1$ //$NON-NLS-2$

		super.prepare();

		init();

		logInfo(TRACE_MASKT, "prepare", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Return the list of currently selected rows.
	 * <p>
	 * <b><font color="red">Implemented by bean</font></b>
	 */
	public int[] getIOSlotListSelection() {

		return (m_iSlotListSelection);
	}

	/**
	 * Set the current selection
	 *<p>
	 * <b><font color="red">Implemented by bean</font></b>
	 *
	 *@param iNewValue  new selection row
	 */
	public void setIOSlotListSelection(int[] iNewValue)
		throws IllegalUserDataException {

		m_iSlotListSelection = iNewValue;

	}

	/**
	 * Return the table row containing the ItemDescriptors
	 * <p>
	 * <b><font color="red">Implemented by bean</font></b>
	 *
	 *@param row row number of the table row
	 */
	public ItemDescriptor[] getIOSlotListRowAt(int row)
	{
		return m_idSlotList[row];
	}

	/**
	 * Set the table row containing the ItemDescriptors
	 *<p>
	 * <b><font color="red">Implemented by bean</font></b>
	 *
	 *@param iRow row number of the table row
	 *@param itemRow table row containing the ItemDescriptors
	 */
	public void setIOSlotListRowAt(int iRow, ItemDescriptor[] itemRow)
	 {
		m_idSlotList[iRow] = itemRow;
	}

	/**
	 * Get the number of rows in the table
	 * <p>
	 * <b><font color="red">Implemented by bean</font></b>
	 *
	 *@return the row count
	 */
	public int getIOSlotListRowCount() {
		int rowCount = 0;

		if(m_idSlotList != null)
		{
			rowCount = m_idSlotList.length;
		}

		return rowCount;
	}

	/**
	 Get the selection status for the
	 *table row containing the ItemDescriptors
	 */
	public int getIOSlotListRowStatus()
	{
		// Fixed status value returned for every row; the table has no per-row state.
		return 3;
	}

	protected void init() {
		logInfo(TRACE_MASKT, "init", "->"); //$NON-NLS-1$ //$NON-NLS-2$
		// A TreeMap keyed by DRC name sorts the rows by location code; a slot in both maps appears
		// once, taking the desired entry since it is put second.
		Map slots = new TreeMap();

		if(m_requiredSlots != null && !m_requiredSlots.isEmpty())
		{
			Iterator requiredSlotsItr = m_requiredSlots.values().iterator();
			PIIOSlotDataBean nextSlot;

			while(requiredSlotsItr.hasNext())
			{
				nextSlot = (PIIOSlotDataBean)requiredSlotsItr.next();
				// Required ids are remembered separately so a slot also listed as desired still
				// shows as required; the set is never cleared, so repeated prepare calls only add
				// to it.
				m_requiredSlotIds.add(nextSlot.getDrcName());
				slots.put(nextSlot.getDrcName(), nextSlot);
			}
		}

		if(m_desiredSlots != null && !m_desiredSlots.isEmpty())
		{
			Iterator desiredSlotsItr = m_desiredSlots.values().iterator();
			PIIOSlotDataBean nextSlot;

			while(desiredSlotsItr.hasNext())
			{
				nextSlot = (PIIOSlotDataBean)desiredSlotsItr.next();
				slots.put(nextSlot.getDrcName(), nextSlot);
			}
		}

		// An empty zero-row table instead of null keeps the row count at 0 and the table drawable.
		if(slots.size() == 0) {

			// clear the display
			m_idSlotList =
				new ItemDescriptor[0][COLUMN_COUNT];

		}else
		{
			populateSlotTable(slots);
		}

		logInfo(TRACE_MASKT, "init", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/*
	 * Populates the table of IO slots for the panel.
	 */
	private void populateSlotTable(Map slots)
	{
		logInfo(TRACE_MASKT, "populateSlotTable", "->"); //$NON-NLS-1$ //$NON-NLS-2$

		// Construct table data for slots
		m_idSlotList =
			new ItemDescriptor[slots.size()][COLUMN_COUNT];
		
		Set keySet = slots.keySet();
		Iterator keys = keySet.iterator();
		
		int count = 0;

		PIIOSlotDataBean nextSlot;
		String locationCode;
		String required;
		String desc = null;
		String ioPoolStr;
		UnsignedInt16 ioPool;

		while(keys.hasNext())
		{
			nextSlot = (PIIOSlotDataBean)slots.get(keys.next());
			
			// Location code
			locationCode = nextSlot.getDrcName();

			required = getRequired(locationCode);
			

			// IO Pool
			ioPool = nextSlot.getIoPool();
			// A missing pool shows blank, 65535 shows the localized unassigned text, and anything
			// else shows its number.
			if(ioPool == null) {

				ioPoolStr = "";
			}
			else if(ioPool.intValue() == 65535)
			{
				ioPoolStr = m_UNASSIGNED;
			}else {

				ioPoolStr = ioPool.toString();
			}

			// Description
			desc = nextSlot.getBestKnownDescription();

			ItemDescriptor[] item =
				new ItemDescriptor[COLUMN_COUNT];

			item[LOCCODE_CLM_INDEX] =
				new ItemDescriptor(
					LOCCODE_CLM + count,
					locationCode);

			item[REQUIRED_CLM_INDEX] =
				new ItemDescriptor(
					REQUIRED_CLM + count,
					required);

			item[IOPOOL_CLM_INDEX] =
				new ItemDescriptor(
					IOPOOL_CLM + count,
					ioPoolStr);

			item[DESCRIP_CLM_INDEX] =
				new ItemDescriptor(
					DESCRIP_CLM + count,
					desc);

			m_idSlotList[count] = item;
			
			
			count++;
		}
		
		logInfo(TRACE_MASKT, "populateSlotTable", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * This method returns the "required" value for the given slot.
	 */
	private String getRequired(String slotId)
	{

		String required = m_DESIRED;
		if(m_requiredSlotIds.contains(slotId))
		{

			required = m_REQUIRED;
		}

		return required;
	}
	
	protected void performOKBtnAction(TaskActionEvent taskEvent) {

		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", taskEvent); //$NON-NLS-1$
		req.setData("HMCTaskletData_Bean", this); //$NON-NLS-1$
		postTaskletRequest(req);
	}

	/*
	 *  Posts a panelTaskletRequest containing the slot that the user has selected.
	 *  The properties panel manager is notified of this request.
	 */
	protected void performPropertiesBtnAction(TaskActionEvent taskEvt)
	{

		logInfo(TRACE_MASKT, "performPropertiesBtnAction", "->"); //$NON-NLS-1$ //$NON-NLS-2$

		int[] selectedRows = getIOSlotListSelection();

		// Properties acts only on exactly one selected row; no selection or a multi-row selection
		// does nothing.
		if(selectedRows == null || selectedRows.length != 1)
		{
			return;
		}

		int selectedRow = selectedRows[0];
		// The row's location code cell title is the DRC name, which is the key used to find the
		// slot again.
		String slotId = m_idSlotList[selectedRow][LOCCODE_CLM_INDEX].getTitle();
		// Required slots are searched first, so a slot in both maps is returned from the required
		// map; a slot in neither gives null, which is still posted.
		m_selectedSlot = getMatchingSlot(slotId);

		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setData("iopropertiesbutton", m_selectedSlot); //$NON-NLS-1$
		postTaskletRequest(req);

		logInfo(TRACE_MASKT, "performPropertiesBtnAction", "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This method returns the IO slot with the specified slot ID, looked up
	 * first among the required slots and then among the desired slots.
	 */
	private PIIOSlotDataBean getMatchingSlot(String slotId)
	{

		logInfo(TRACE_MASKT, "getMatchingSlot", "-> "+m_requiredSlots); //$NON-NLS-1$ //$NON-NLS-2$

		PIIOSlotDataBean slot = m_requiredSlots != null ? (PIIOSlotDataBean)m_requiredSlots.get(slotId) : null;

		if(slot == null && m_desiredSlots != null)
		{

			slot = (PIIOSlotDataBean)m_desiredSlots.get(slotId);
		}

		return slot;
	}

	private void logInfo(String TRACE_MASK, String methodName, String msg){

		HMCLogger.info(
		"GUI_SERVER", //$NON-NLS-1$
		TRACE_MASK,
		getClass().getName()+"."+methodName+"() "+msg); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
