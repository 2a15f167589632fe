package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.common.PaginatedList;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class ProfileIOPanelBean extends ProfAbstractPanelBean {
	
	// Property Names
	private static final String PHYSIO_NOT_ALLOWED_VRM="PHYSIO_NOT_ALLOWED_VRM"; 
	private static final String PHYSIO_LEADIN_TEXT="PHYSIO_LEADIN_TEXT";
	
	private static final String GROUP1 = "Group1";
	private static final String PHYSICAL_IO_TABLE = "PhysicalIOTable";
	private static final String ADD_REQUIRED_BTN = "AddRequired";
	private static final String ADD_DESIRED_BTN = "AddDesired";
	private static final String REMOVE_BTN = "Remove";
	private static final String NEXT_BUTTON = "Next";
	private static final String PREV_BUTTON = "Prev";
	private static final String SLOT_CLM_LINK = "SlotColumnLink";

	// Required/Desired

	private String m_REQUIRED;
	private String m_DESIRED;
	// description text shown on the panel, depending on whether
	// physical IO is allowed
	private String m_description;
	private static final String EMPTY_STRING = "";

	// Table columns
	private static final int COLUMN_COUNT = 4;
	private static final int BUS_INDEX = 3;
	private static final int ADDED_INDEX = 2;
	private static final int DESC_INDEX = 1;
	private static final int LOCCODE_INDEX = 0;

	private static final String BUS_CLM = "BUS_CLM";
	private static final String ADDED_CLM = "ADDED_CLM";
	private static final String DESC_CLM = "DESC_CLM";
	private static final String IO_TABLE = "PhysicalIOTable";
	private static final String PAGE_LABEL = "PageLabel";

	private final Map<String,PIIOSlotDataBean> m_systemSlots;
	private PIIOSlotDataBean m_selectedSlot = null;
	protected final Map<String,PIIOSlotDataBean> m_requiredSlots;
	protected final Map<String,PIIOSlotDataBean> m_desiredSlots;
	private List <PIIOSlotDataBean> m_slotBeans;
	private ProfileMemoryBasicPanelBean m_memoryBean;
	private final PaginatedList<ItemDescriptor[]> m_ioSlots;
	
	Locale loc= UserContext.getCurrentUserContext().getLocale();

	public ProfileIOPanelBean(final List<PIIOSlotDataBean> slotBeans,final Map<String,PIIOSlotDataBean>
		minIOSlots, final PILPARProfileDataBean tmpNewProfile) {
		super(tmpNewProfile);
		
		m_slotBeans = slotBeans;
		m_systemSlots = new HashMap<String,PIIOSlotDataBean>();
		for(final PIIOSlotDataBean slot : minIOSlots.values()){
			m_systemSlots.put(slot.getDrcName(), slot);
		}

		m_ioSlots = new PaginatedList();
		
		m_requiredSlots = new HashMap<String, PIIOSlotDataBean>();
		m_desiredSlots = new HashMap<String, PIIOSlotDataBean>();
		
		this.setBeanName("ProfileIOPanelBean");
		m_REQUIRED=HSCResourceBundleUtil.getMessage(loc,"ProfileBundle","REQUIRED");
		m_DESIRED=HSCResourceBundleUtil.getMessage(loc,"ProfileBundle","DESIRED");
		
	}
		
	
	public ProfileIOPanelBean(final List<PIIOSlotDataBean> slotBeans,final Map<String,PIIOSlotDataBean>
		minIOSlots, final PILPARProfileDataBean tmpNewProfile, ProfileMemoryBasicPanelBean memoryBean) {
		super(tmpNewProfile);

		m_slotBeans = slotBeans;
		m_memoryBean = memoryBean; 
		log("m_memoryBean -> "+m_memoryBean);
		if(m_memoryBean!=null)
			m_memoryBean.setIoPanel(this);
		m_systemSlots = new HashMap<String,PIIOSlotDataBean>();
		for(final PIIOSlotDataBean slot : minIOSlots.values()){
			m_systemSlots.put(slot.getDrcName(), slot);
		}

		m_ioSlots = new PaginatedList();
		
		m_requiredSlots = new HashMap<String, PIIOSlotDataBean>();
		m_desiredSlots = new HashMap<String, PIIOSlotDataBean>();
		
		this.setBeanName("ProfileIOPanelBean");
		m_REQUIRED=HSCResourceBundleUtil.getMessage(loc,"ProfileBundle","REQUIRED");
		m_DESIRED=HSCResourceBundleUtil.getMessage(loc,"ProfileBundle","DESIRED");
	}
	
	public Map<String, PIIOSlotDataBean> getRequiredSlots(){
		return m_requiredSlots;
	}
	
	public Map<String, PIIOSlotDataBean> getDesiredSlots(){
		return m_desiredSlots;
	}
	
	public PIIOSlotDataBean getSelectedSlot(){
		return m_selectedSlot;
	}
	
	public int getTotalIO(){
		return m_requiredSlots.size() + m_desiredSlots.size();
	}
	

	@Override
	public void panelAction(TaskActionEvent evt) {
		log("-> panelAction evt = " + evt);

		boolean refreshLinks = false;
		if (evt != null && evt.getElementName().endsWith(ADD_REQUIRED_BTN)) {
			performAddRequiredBtnAction();
			refreshLinks = true;
		} else if (evt != null && evt.getElementName().endsWith(ADD_DESIRED_BTN)) {
			performAddDesiredBtnAction();
			refreshLinks = true;
		} else if (evt != null && evt.getElementName().endsWith(REMOVE_BTN)) {
			performRemoveBtnAction();
			refreshLinks = true;
		} else if (evt != null && evt.getActionCommand().endsWith(SLOT_CLM_LINK)) {
			performPropertiesBtnAction(evt);
		} else if (evt != null && evt.getActionCommand().endsWith(NEXT_BUTTON)) {
			m_ioSlots.nextPage();
			userTaskManager.refreshAllElements();
			refreshLinks = false;
			refreshLinks();
			
		} else if (evt != null && evt.getActionCommand().endsWith(PREV_BUTTON)) {
			m_ioSlots.prevPage();
			userTaskManager.refreshAllElements();
			refreshLinks();
			refreshLinks = false;
		}
		if(refreshLinks) {
			// rows were changed, need to clear selection state
			userTaskManager.setSelectedRows(this.getMountPrefix() + PHYSICAL_IO_TABLE, null);
			userTaskManager.storeElement(this.getMountPrefix() + PHYSICAL_IO_TABLE);
			int[] rows = userTaskManager.getSelectedRows(this.getMountPrefix() + PHYSICAL_IO_TABLE);
			if(rows != null) {
				int size = rows.length;
				StringBuffer buffer = new StringBuffer();
				buffer.append("*** After clearing, table selection is {");
				for(int i = 0; i < size; i++) {
					buffer.append(rows[i]);
					if(i < size - 1) {
						buffer.append(", ");
					}
				}
				buffer.append("}");
				log("   panelAction " + buffer.toString());
			}
		}
		super.panelAction(evt);
	}

	@Override
	public void prepare() {
		super.prepare();
		populateSlotTable();

		userTaskManager.refreshAllElements();
		
		refreshLinks();

		try {
				userTaskManager.setShown(this.getMountPrefix() + PREV_BUTTON, false);
				userTaskManager.setShown(this.getMountPrefix() + NEXT_BUTTON, false);
				userTaskManager.setShown(this.getMountPrefix() + PAGE_LABEL, false);

		} catch (TaskDefinitionException e) {
			e.printStackTrace();
			log(" prepare() " + e.getMessage());
		}
		
		
		if(m_memoryBean!=null && m_memoryBean.isMemorySharedMode()){
			setPhysicalIOAllowed(false);
		}else{
			setPhysicalIOAllowed(true);
		}
	}

	private void refreshLinks() {
		final Iterator pageIt = m_ioSlots.getCurrentPage().iterator();
		while (pageIt.hasNext()) {
			Object next = pageIt.next();
			if ( next instanceof ItemDescriptor[] )
			{
				ItemDescriptor[] currItem = (ItemDescriptor[]) next;
				try {
					userTaskManager.setEnabled(this.getMountPrefix() + currItem[LOCCODE_INDEX].getName(), true);
				} catch (TaskDefinitionException e) {
					log("   refreshLinks " + e.getMessage());
				}
			}
				
		}
        log("<- refreshLinks ");
	}

	@Override
	public void save() {
		log("-> save");

		super.save();
		final LinkedHashMap slotMap = new LinkedHashMap();
		final Set<UnsignedInt16> poolSet = new HashSet<UnsignedInt16>();
		int index = 0;
		
		log("   save required slot count = " + m_requiredSlots.size());
		for (final PIIOSlotDataBean requiredSlot : m_requiredSlots.values()) {
			final PIProfileIOSlotDataBean newSlot = new PIProfileIOSlotDataBean();
			final String drcIndex = requiredSlot.getDrcIndex();
			UnsignedInt16 ioPoolId = requiredSlot.getIoPool();
			log("   save add required slot of drcIndex = " + drcIndex);
			newSlot.setDrcIndex(new UnsignedInt32(drcIndex));
			newSlot.setIsRequired(true);
			ioPoolId = (ioPoolId == null) ? new UnsignedInt16(65535) : ioPoolId;
			if(ioPoolId.intValue()!=65535){
				poolSet.add(ioPoolId);
			}
			newSlot.setIoPoolId(ioPoolId);
			slotMap.put(newSlot.getDrcIndex(), newSlot);
			index += 1;
		}

		log("   save desired slot count = " + m_desiredSlots.size());
		for (final PIIOSlotDataBean desiredSlot : m_desiredSlots.values()) {
			final PIProfileIOSlotDataBean newSlot = new PIProfileIOSlotDataBean();
			final String drcIndex = desiredSlot.getDrcIndex();
			UnsignedInt16 ioPoolId = desiredSlot.getIoPool();
			log("<> add desired slot of drcIndex = " + drcIndex);
			newSlot.setDrcIndex(new UnsignedInt32(drcIndex));
			newSlot.setIsRequired(false);
			ioPoolId = (ioPoolId == null) ? new UnsignedInt16(65535) : ioPoolId;
			if(ioPoolId.intValue()!=65535){
				poolSet.add(ioPoolId);
			}
			newSlot.setIoPoolId(ioPoolId);
			slotMap.put(newSlot.getDrcIndex(), newSlot);
			index += 1;
		}

		log("   save total added slot count = " + slotMap.size());
		m_newProfileBean.setLparPoolIds(poolSet.toArray(new UnsignedInt16[poolSet.size()]));
		m_newProfileBean.setIoSlots(slotMap);

		log("<- save");
	}

	// Methods for page label table
	public String getPageLabel() {
		final String currentPage = String.valueOf(m_ioSlots.getCurrentPageNumber());
		final String numberPages = String.valueOf(m_ioSlots.getNumberPages());

		final String first = String.valueOf(((m_ioSlots.getCurrentPageNumber() - 1) * m_ioSlots
				.getPageSize()) + 1);
		final String last = String.valueOf(((m_ioSlots.getCurrentPageNumber() - 1) * m_ioSlots
				.getPageSize()) + m_ioSlots.getAmountInPage());
		return HSCResourceBundleUtil.getMessage("ProfileBundle",
		"PAGE_LABEL", "Page {0} of {1} &nbsp&nbsp&nbsp&nbsp&nbsp&nbsp Showing {2} to {3}",
				new Object[] { currentPage, numberPages, first, last });

	}

	public void setPageLabel(String s) {
	}

	// For PWT Table
	public int[] getIOSlotListSelection() {
		int[] selection = null;
		if (userTaskManager != null) {
			selection = userTaskManager.getSelectedRows(this.getMountPrefix()
					+ PHYSICAL_IO_TABLE);
		}
		return selection;
	}

	public void setIOSlotListSelection(final int[] arg0) throws IllegalUserDataException {
	}

	public ItemDescriptor[] getIOSlotListRowAt(final int row) {
		return (ItemDescriptor[]) m_ioSlots.getFromCurrentPage(row);
	}

	public void setIOSlotListRowAt(final int row, final ItemDescriptor[] i) {
	}

	public int getIOSlotListRowCount() {
		return m_ioSlots.getPageSize();
	}

	public int getIOSlotListRowStatus() {
		return 3;
	}

	private void addIOSlots(final boolean isRequired) {
		log("-> addIOSlots");
		final int[] selection = getIOSlotListSelection();

		if (selection != null && selection.length > 0) {
			Map<String, PIIOSlotDataBean> map = null;
			Map<String, PIIOSlotDataBean> otherMap = null;
			String type = null;
			if (isRequired) {
				map = m_requiredSlots;
				otherMap = m_desiredSlots;
				type = m_REQUIRED;
			} else {
				map = m_desiredSlots;
				otherMap = m_requiredSlots;
				type = m_DESIRED;
			}

			int index = 0;
			for (final int currSelection : selection) {
				int rowIndex = currSelection + m_ioSlots.getPageSize()
						* (m_ioSlots.getCurrentPageNumber() - 1);

				log("   add IO slot with row index = " + rowIndex);
				final ItemDescriptor[] itemDescriptors = (ItemDescriptor[]) m_ioSlots
						.get(rowIndex);
				final ItemDescriptor currItem = itemDescriptors[ADDED_INDEX];
				
				log("    currItem = " + currItem);
				currItem.setTitle(type);
				
				final PIIOSlotDataBean currSlot = m_slotBeans.get(rowIndex);
				String currSlotLocCode = currSlot.getDrcName();
				
				log("   add the slot with slotLocCode = " + currSlotLocCode + ", and type = " + type);
				map.put(currSlotLocCode, currSlot);
				otherMap.remove(currSlotLocCode);
			}

			if (userTaskManager != null) {
				// rows were changed, need to clear selection state
				userTaskManager.setSelectedRows(this.getMountPrefix() + PHYSICAL_IO_TABLE, null);
				userTaskManager.storeElement(this.getMountPrefix() + PHYSICAL_IO_TABLE);

			}
			userTaskManager.refreshElement(this.getMountPrefix() + PHYSICAL_IO_TABLE);
		}
		log("<- addIOSlots");
	}

	@Override
	protected void init() {
	}

	private void performAddDesiredBtnAction() {
		log("-> performAddDesiredBtnAction");
		addIOSlots(false);
		log("<- performAddDesiredBtnAction");

	}

	private void performAddRequiredBtnAction() {
		log("-> performAddRequiredBtnAction");
		addIOSlots(true);
		log("<- performAddRequiredBtnAction");
	}

	private void performPropertiesBtnAction(final TaskActionEvent evt) {
		log("-> performPropertiesBtnAction");

		final String actionCmd = this.getMountPrefix();
		final String elementName = evt.getElementName();
		
		final String drcName = elementName.substring(actionCmd.length());
		log("   performPropertiesBtnAction drcName " + drcName);

                log("   performPropertiesBtnAction m_systemSlots (keys) " + m_systemSlots.keySet());
		if(m_systemSlots != null) {
			m_selectedSlot = m_systemSlots.get(drcName);
		}

		log("   performPropertiesBtnAction m_selectedSlot is null: " + (m_selectedSlot==null));
		final PanelTaskletRequest req = new PanelTaskletRequest();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);

		log("<- performPropertiesBtnAction");
	}

	private void performRemoveBtnAction() {
		log("-> performRemoveBtnAction");
		final int[] selection = getIOSlotListSelection();

		if (selection != null && selection.length > 0) {
			removeIOSlots(selection);
		}
		log("<- performRemoveBtnAction");
	}

	private void removeIOSlots(final int[] selection) {
		log("-> removeIOSlots");
		if (m_ioSlots != null && m_ioSlots.size() > 0) {
			int currIndex = 0;
			for (int currSelection : selection) {
				final ItemDescriptor[] itemDescriptors = (ItemDescriptor[]) m_ioSlots
						.get(currSelection);
				final ItemDescriptor currItem = itemDescriptors[ADDED_INDEX];
				log("<>  currItem(" + currSelection + ") = " + currItem);
				currItem.setTitle(EMPTY_STRING);
				
				final String currSlotLocCode = m_slotBeans.get(currSelection).getDrcName();

				m_requiredSlots.remove(currSlotLocCode);
				m_desiredSlots.remove(currSlotLocCode);
			}
		}

		if (userTaskManager != null) {

			// when a row is removed, need to clear selection state
			userTaskManager.setSelectedRows(this.getMountPrefix() + PHYSICAL_IO_TABLE, null);
			userTaskManager.storeElement(this.getMountPrefix() + PHYSICAL_IO_TABLE);
			userTaskManager.refreshElement(this.getMountPrefix() + PHYSICAL_IO_TABLE);
		}
		log("<- removeIOSlots");
	}

	private void populateSlotTable() {
		log("-> populateSlotTable");
		// sorted by drawer, bus, location, description and DRC name
		Map<String, SlotRow> map = new TreeMap<String, SlotRow>();
		
		for(int i = 0; i < m_slotBeans.size(); i++) {
			PIIOSlotDataBean physicalIO = m_slotBeans.get(i);

			String drawerLocCode = physicalIO.getDrawerLocCode();
			String busID = physicalIO.getBusID();
			String locCode = physicalIO.getLocation();
			String bestKnownDesc = physicalIO.getBestKnownDescription();
			
			String physicalLocCode = physicalIO.getDrcName();
			final ItemDescriptor[] currItem = new ItemDescriptor[COLUMN_COUNT];
			currItem[LOCCODE_INDEX] = new ItemDescriptor(physicalLocCode, physicalLocCode);
			currItem[DESC_INDEX] = new ItemDescriptor(DESC_CLM + i, bestKnownDesc);
			currItem[ADDED_INDEX] = new ItemDescriptor(ADDED_CLM + i, EMPTY_STRING);
			currItem[BUS_INDEX] = new ItemDescriptor(BUS_CLM + i, busID);
			map.put( drawerLocCode + '\u0000' + busID + '\u0000' + locCode + '\u0000' + bestKnownDesc + '\u0000' + physicalLocCode, new SlotRow(currItem, physicalIO) );
		}

		log("   populateSlotTable map size: " + map.size());
		m_slotBeans = new ArrayList<PIIOSlotDataBean>(map.size());
		m_ioSlots.clear();
		int currSlot = 0;
		for(SlotRow row : map.values()) {
			m_ioSlots.add( row.getID() );
			m_slotBeans.add( row.getSlotBean() );
			currSlot++;
		}
		
		m_ioSlots.setPageSize(m_ioSlots.size());
		log("   populateSlotTable slots: " + m_ioSlots.size());
		log("   populateSlotTable pages: " + m_ioSlots.getNumberPages());
		log("<- populateSlotTable slot beans: " + m_slotBeans.size());

	}
	
	private class SlotRow {
		private final ItemDescriptor[] id;
		private final PIIOSlotDataBean slotBean;
		
		public SlotRow(ItemDescriptor[] id, PIIOSlotDataBean slotBean) {
			this.id = id;
			this.slotBean = slotBean;
		}
		
		public ItemDescriptor[] getID() {
			return id;
		}
		
		public PIIOSlotDataBean getSlotBean() {
			return slotBean;
		}
	}
	
	/*
	 * Shows or hides the physical IO table and sets the description text
	 */
	
	public void setPhysicalIOAllowed(boolean isAllowed){
		log("jdoe - setPhysicalIOAllowed" );
		if(isAllowed){
			log("setPhysicalIOAllowed -> allowed ? :" + isAllowed);
			m_description = HSCResourceBundleUtil.getMessage("ProfileBundle",PHYSIO_LEADIN_TEXT); 	
			log("description is - > " + m_description);
		}else{
			log("setPhysicalIOAllowed -> allowed ? : " + isAllowed);
			m_description = HSCResourceBundleUtil.getMessage("ProfileBundle",PHYSIO_NOT_ALLOWED_VRM);
			log("descrption is - > " + m_description);
		}
		
			if(userTaskManager!=null){
				userTaskManager.setShown(this.getMountPrefix() + GROUP1, isAllowed);
				userTaskManager.setShown(this.getMountPrefix() + PHYSICAL_IO_TABLE, isAllowed);
				userTaskManager.setShown(this.getMountPrefix() + PREV_BUTTON, false);
				userTaskManager.setShown(this.getMountPrefix() + NEXT_BUTTON, false);
				userTaskManager.setShown(this.getMountPrefix() + PAGE_LABEL, false);
			}
			
			//reset selected physical IO
			if(!isAllowed){
				removeCurrentPhysicalIO();
			}
		
	}
	
	private void removeCurrentPhysicalIO(){
		int[] currentRows = new int[getIOSlotListRowCount()];
		for(int i=0;i<currentRows.length;i++){
			currentRows[i]=i;
		}
		
		this.removeIOSlots(currentRows);
	}
	

	public String getDescription() {
		return m_description;
	}
	
	public void setDescription(String m_Description) {
		this.m_description = m_Description;
	}
	
}
