package com.ibm.hmc.ui.lpar.dlpar.MoveMem;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class MoveMemBean extends PanelBean {

	// Message Box
	private String INVALID_MOVE_ARGUMENT = "Invalid move argument";
	private String DLPAR_MEM_INVALID_INPUT_TITLE = null;
	private String DLPAR_MEM_ZERO_TO_MOVE_AMOUNT_ERROR  = null; //message prompting bad selection

	private int m_sourceCurrentGB;
	private int m_sourceCurrentMB;
	private int m_sourceMovableGB;
	private int m_sourceMovableMemory;
	private int m_sourceMovableMB; // In MB
	private int m_sourcePinnedMemory;
	private int m_sourceCurrentMem;
	private String m_sourceLparName;

	private int m_destinationCurrentGB;
	private int m_destinationCurrentMB;
	private int m_destinationCurrentMemory;
	private int m_destinationMaximumGB;
	private int m_destinationMaximumMB;
	private int m_destinationCurrentMemoryMax;
	private boolean m_DestinationRMCconnected;
	private boolean m_SourceRMCconnected;

	private int m_lmbSize;
	private int m_toMoveGB; // The Amount To Move specified by user in GB
	private int m_toMoveMB; // The Amount To Move specified by user in MB

//Additional attributes
	private boolean m_isSourceRPA;
	private boolean m_isDestinationRPA;

	// Advanced Section
	private int m_timeoutValue = 5;
	private short m_detailLevelValue = 1;	//detail level

	// Destination Section
	private ValueDescriptor[] m_destinationPartitionListBox;
	private String m_destinationPartitionList;
	private PIHSCLPARClient m_lparClient = null;
	private PIHSCCECClient m_cecClient = null;
	private PIHSCDlparClient m_dlparClient = null;
	private PICECDataBean m_cecDataBean = null;
	private PILPARDataBean m_lparDataBean = null;

	private String SOURCE_CAPTION = null;
	private String DESTINATION_CAPTION = null;

	// Destination Partition Info
	private PILPARDataBean m_destinationLparDataBean = null;
	private HashMap m_lparDataBeansHashMap = new HashMap();
    private UserTaskManager m_utm = null;

	private boolean m_NoSuitablePartitions = false;
	// Detail Level
	private ValueDescriptor[] m_detailLevelListBox = new ValueDescriptor[4];

	/* trace constants */
	private final String TRACE_MASKT = "DLMVMEMT";
	private final String TRACE_MASKF = "DLMVMEMF";
	private final String TRACE_MASKD = "DLMVMEMD";

	public MoveMemBean(PIHSCCECClient cecClient, PIHSCLPARClient lparClient, PIHSCDlparClient dlparClient) {
		super();
		
		m_cecClient = cecClient;
		m_lparClient = lparClient;
		m_dlparClient = dlparClient;

		try
		{
			SOURCE_CAPTION = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
			"SOURCE_PARTITION");

			DESTINATION_CAPTION = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
			"DESTINATION_PARTITION");
			
			DLPAR_MEM_ZERO_TO_MOVE_AMOUNT_ERROR = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
			"DLPAR_MEM_ZERO_TO_MOVE_AMOUNT_ERROR");
			
			DLPAR_MEM_INVALID_INPUT_TITLE = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
			"DLPAR_MEM_INVALID_INPUT_TITLE");

			// Get source lpar information
			m_cecDataBean = m_cecClient.getCECDataBean();
			m_lparDataBean = m_lparClient.getLPARDataBean();

			m_sourceLparName = m_lparDataBean.getUserDefinedName();

			m_sourceCurrentMem = m_lparDataBean.getCurAllocMem().intValue();
			// Memory values are in MB; integer division already truncates, so floor adds nothing.
			// For example, 5000 MB splits into 4 GB and 904 MB.
			m_sourceCurrentGB = (int)Math.floor(m_sourceCurrentMem / 1024);
			m_sourceCurrentMB = m_sourceCurrentMem % 1024;
			

			// Movable Memory
			int minMem = (m_lparDataBean.getCurMinMem()).intValue();
			// MoveMax = (CurrentMemory - MinimumMemory)
			m_sourceMovableMemory = m_sourceCurrentMem - minMem;
			m_sourceMovableGB = (int)Math.floor(m_sourceMovableMemory / 1024);
			m_sourceMovableMB = m_sourceMovableMemory % 1024;

			m_lparDataBean.getOsType();
			m_isSourceRPA = false;

			// Pinned memory is only read for RPA or RPA I/O server sources, so for others it stays
			// 0 and the releasable amount equals the current amount.
			if (m_lparDataBean.isRPA() || m_lparDataBean.isRPAIOServer())
			{
				m_isSourceRPA = true;
				// Minimum Movable Memory
				m_sourcePinnedMemory = m_lparDataBean.getRuntimeMinMem().intValue();
			}//if rpar source
			
			//Get the current partition
			String sourceLparName = m_lparDataBean.getUserDefinedName();
			
			// Get lpars on cec
			Vector lpars = m_cecClient.getLPARDataBeans(null, false);
			LinkedList destLparsList = new LinkedList();
			PILPARDataBean lparDataBean;
			String destPartitionName;
			String firstPartitionName = "";
			// Get information from partitions
			for (int i = 0; i < lpars.size(); i++)
			{
				lparDataBean = (PILPARDataBean)lpars.get(i);
				destPartitionName = lparDataBean.getUserDefinedName();
				lparDataBean.getOsType();
				lparDataBean.getDlparCapabilities();

				// DLPAR capable partitions only should be chosen as destination
				// partitions
				if (((!(lparDataBean.isRPA() || (lparDataBean.isRPAIOServer()))) || (lparDataBean.isDlparCapable() && lparDataBean.isDlparMemCapable())) && //Dlpar capable
					
					(lparDataBean.isRunning()) && //Partition must be running
					(!lparDataBean.isMemModeShared()) //Must not be shared
				   ) 
				{
					// The source itself is stored in the map too when it qualifies, but it is
					// never offered in the destination list.
					m_lparDataBeansHashMap.put(destPartitionName, lparDataBean);
					
					// List all partitons other than itself as destinations
					if (!destPartitionName.equals(sourceLparName))
					{
						//Save first one that fits criteria
						if (destLparsList.isEmpty())
							firstPartitionName = destPartitionName; //First Partition of our destinations
						
						destLparsList.add(new ValueDescriptor(destPartitionName, destPartitionName));
					}//if not source
				}//if compatible partition
				
			}//for all partitions
			
			m_destinationPartitionListBox = (ValueDescriptor[])destLparsList.toArray(new ValueDescriptor[0]);
			
			//Determine if no suitable partitions exist
			if (0 == m_destinationPartitionListBox.length)
			{
				m_NoSuitablePartitions = true;
			}//If no selections for combobox
			else
			{
				// Initialize with partition a new destination partition
				//This select which partition appears first in combobox list
				m_destinationLparDataBean = (PILPARDataBean)m_lparDataBeansHashMap.get(firstPartitionName);

				//Fill in the destination partition calculations
				m_destinationCurrentMemory = m_destinationLparDataBean.getCurAllocMem().intValue();
				m_destinationCurrentGB = (int)Math.floor(m_destinationCurrentMemory / 1024);
				m_destinationCurrentMB = m_destinationCurrentMemory % 1024;
				

				m_destinationCurrentMemoryMax = m_destinationLparDataBean.getCurMaxMem().intValue();
				m_destinationMaximumGB = (int)Math.floor(m_destinationCurrentMemoryMax / 1024);
				m_destinationMaximumMB = m_destinationCurrentMemoryMax % 1024;
				
				// Set current setting for amount to move
				m_toMoveGB = 0;
				m_toMoveMB = 0;
			}//if has destination or not

			// Move Memory Detail Level Box
			m_detailLevelListBox[0] = new ValueDescriptor("1", "1");
			m_detailLevelListBox[1] = new ValueDescriptor("2", "2");
			m_detailLevelListBox[2] = new ValueDescriptor("3", "3");
			m_detailLevelListBox[3] = new ValueDescriptor("4", "4");
		}//try
		catch (PIHscClientException e)
		{
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in constructor",e);
			showErrorBox(e);
		}catch (NullPointerException e)
		{
			PIHscClientException ex = new PIHscClientException(
				"2931",
				"PIDLPARBundle",
				"DLPAR_COMMAND_FAILED",
				null,
				e);
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in constructor",e);
			showErrorBox(ex);
		}//catch

		HMCLogger.info("GUI_SERVER",TRACE_MASKT,"MoveMemBean Created");
	}//constructor

	// Button Actions on Panel
	public void panelAction(TaskActionEvent anEvent)
	{
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

		if (anEvent.getElementName().equals("CancelButton"))
		{
			taskletRequest.setDisposed();
		}
		else if (anEvent.getElementName().equals("OKButton"))
		{
			//user clicking ok...
			Trace.trace(TRACE_MASKT, "-> panelAction() OK Button.");
			//Push in values to bean
			getUserTaskManager().storeAllElements();
		}//if okay

		taskletRequest.setData("HMCTaskletData_Event", anEvent);
		taskletRequest.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(taskletRequest);

		Trace.trace(TRACE_MASKT, "<- panelAction() for " + getBeanName());
	}//panelAction

	/**
	 * This needs m_utm, which is set in prepare(), and the chosen name must be a key in the
	 * partition map, because a missing key gives a null bean and the next call throws.
	 */
	private void updatePartitionSelection()
	{
		//Change name of destination group
		m_utm.setCaptionText("DestinationPartitionGroup", 
							DESTINATION_CAPTION + " - " + m_destinationPartitionList);
		
		// Get Destination info for specified partition
		m_destinationLparDataBean = (PILPARDataBean)m_lparDataBeansHashMap.get(m_destinationPartitionList);

		//Fill in the destination partition calculations
		m_destinationCurrentMemory = m_destinationLparDataBean.getCurAllocMem().intValue();
		m_destinationCurrentGB = (int)Math.floor(m_destinationCurrentMemory / 1024);
		m_destinationCurrentMB = m_destinationCurrentMemory % 1024;
		m_utm.setValue("DestinationCurrentGB", Integer.toString(m_destinationCurrentGB));
		m_utm.setValue("DestinationCurrentMB", Integer.toString(m_destinationCurrentMB));
		
		m_destinationCurrentMemoryMax = m_destinationLparDataBean.getCurMaxMem().intValue();
		m_destinationMaximumGB = (int)Math.floor(m_destinationCurrentMemoryMax / 1024);
		m_destinationMaximumMB = m_destinationCurrentMemoryMax % 1024;
		m_utm.setValue("DestinationMaximumGB", Integer.toString(m_destinationMaximumGB));
		m_utm.setValue("DestinationMaximumMB", Integer.toString(m_destinationMaximumMB));
				
		//no sliders to set - straight entry of values
	}//updatePartition

	/**
	 * The message area shown depends on the source OS and on RMC state; OS/400 sources hide the
	 * detail level whatever their RMC state.
	 */
	public void prepare()
	{
        m_utm = getUserTaskManager();
		if (m_lparDataBean.isOS400())
		{
			// Hide detail level and RMC message
			m_utm.setShown("DetailLevelValue", false);
			m_utm.setShown("DetailLevelText", false);
			m_utm.setShown("RMCMsgGrp1", false);
		} 
		else if (!m_lparDataBean.isRMCEnabled()) // RMC
		{
			// Disable advanced section
			m_utm.setShown("AdvancedGroup", false);
			m_utm.setShown("RMCMsgGrp1", true);
			m_SourceRMCconnected = false;
		} 
		else 
		{
			//Source has RMC enabled
			m_utm.setShown("RMCMsgGrp1", false);
			m_SourceRMCconnected = true;
		}

		try
		{
			// The panel is disposed, but the rest of prepare still runs.
			if (m_NoSuitablePartitions)
			{
				LocalizableText title = new LocalizableText(
					"com.ibm.hsc.common.bundles.PIDLPARBundle", "MOVE_MEM");
				MessageText text = new MessageText(
					"com.ibm.hsc.common.bundles.PIDLPARBundle", "DEST_DLPAR_MOVE_ERR", null,
					MsgType.INFORMATION_MESSAGE, "         ");
				LocalizableText[] labels = new LocalizableText[] { CommonMsgApp.OK_BUTTON };
				CommonMsgApp.showMessageBox(m_utm, title, text, MsgType.ERROR_MESSAGE);
				PanelTaskletRequest req = new PanelTaskletRequest();
				req.setDisposed();
				postTaskletRequest(req);
			}
			//Set to data values 
			m_lmbSize = m_cecDataBean.getMemoryRegionSize().intValue();

		
			String sourcePartitionName;
			sourcePartitionName = m_lparDataBean.getUserDefinedName();
			m_utm.setCaptionText("SourcePartitionGroup", SOURCE_CAPTION + " - " + sourcePartitionName);
			m_utm.setCaptionText("DestinationPartitionGroup", DESTINATION_CAPTION + " - " + m_destinationPartitionList);
		
			//Set the amount-to-move entry attributes from the LMB size
			String sizeTarget_lmb = Integer.toString(m_lmbSize);
			String sizeRemainder_mb = Integer.toString(1024-m_lmbSize);
			m_utm.setAttribute("ToMoveMB",30,sizeTarget_lmb);
			m_utm.setAttribute("ToMoveMB",29,sizeRemainder_mb);
			m_utm.setAttribute("ToMoveMB",28,"0");
			m_utm.setAttribute("ToMoveGB",28,"0");
			
		}//try
		catch (TaskDefinitionException e)
		{   
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in prepare",e);
		}
		catch (HException e)
		{   HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in prepare",e);
		}
	}//prepare

	public void load()
	{
		//Not implemented
	}//load

	public void save()
	{
		//Not implemented
	}//save




	public int getSourceCurrentGB() {
		return m_sourceCurrentGB;
	}

	public int getSourceCurrentMB() {
		return m_sourceCurrentMB;
	}

	public int getSourceMovableGB() {
		return m_sourceMovableGB;
	}

	public int getSourceMovableMB() {
		return m_sourceMovableMB;
	}

	public int getDestinationCurrentGB() {
		return m_destinationCurrentGB;
	}

	public int getDestinationCurrentMB() {
		return m_destinationCurrentMB;
	}

	public int getDestinationMaximumGB() {
		return m_destinationMaximumGB;
	}

	public int getDestinationMaximumMB() {
		return m_destinationMaximumMB;
	}

	public int getToMoveGB() {
		return m_toMoveGB;
	}

	public void setToMoveGB(int in)
	{
		m_toMoveGB = in;
	}
	public int getToMoveMB()
	{
		return m_toMoveMB;
	}
	public void setToMoveMB(int in)
	{
		m_toMoveMB = in;
	}
	
	/**
	 * Total requested amount in MB. For example, 2 GB plus 512 MB gives 2560.
	 */
	public int getToMoveMemory()
	{
		return (getToMoveGB()*1024) + getToMoveMB();
	}
	/**
	 * @return int
	 */
	public int getTimeoutValue() {
		return m_timeoutValue;
	}

	/**
	 * Sets the timeoutValue.
	 * @param timeoutValue The timeoutValue to set
	 */
	public void setTimeoutValue(int timeoutValue) {
		m_timeoutValue = timeoutValue;
	}

	/**
	 * @return short
	 */
	public short getDetailLevelValue() {
		return m_detailLevelValue;
	}

	/**
	 * Sets the detailLevelValue.
	 * @param detailLevelValue The detailLevelValue to set
	 */
	public void setDetailLevelValue(String detailLevelValue) {
		m_detailLevelValue = Short.parseShort(detailLevelValue);
	}

	/**
	 * @return ValueDescriptor[]
	 */
	public ValueDescriptor[] getDetailLevelComboboxList() {
		return m_detailLevelListBox;
	}

	/**
	 * @return String
	 */
	public String getDetailLevelCombobox() {
		return Short.toString(m_detailLevelValue);
	}

	/**
	 * @return ValueDescriptor[]
	 */
	public ValueDescriptor[] getDestinationPartitionComboboxList() {
		return m_destinationPartitionListBox;
	}

	/**
	 * @return String
	 */
	public String getDestinationPartitionCombobox() {
		return m_destinationPartitionList;
	}

	/**
	 * Sets the destinationPartitionCombobox.
	 * @param destinationPartitionCombobox The destinationPartitionCombobox to set
	 */
	public void setDestinationPartitionCombobox(String destinationPartitionCombobox) {
		m_destinationPartitionList = destinationPartitionCombobox;
		updatePartitionSelection();
	}

	/**
	 * @return boolean
	 */
	public boolean getIsDestinationRPA() {
		return m_isDestinationRPA;
	}

	/**
	 * @return boolean
	 */
	public boolean getIsSourceRPA() {
		return m_isSourceRPA;
	}

	/**
	 * @return boolean
	 */
	public boolean getDestinationRMCconnected() {
		return m_DestinationRMCconnected;
	}

	/**
	 * @return boolean
	 */
	public boolean getSourceRMCconnected() {
		return m_SourceRMCconnected;
	}

	public int getSourcePinnedMemory() {
		return m_sourcePinnedMemory;
	}
	/**
	 * This is the source memory left after the requested move, in MB. For example, 4 GB 904 MB
	 * minus 1 GB 0 MB gives 3976.
	 */
	public int getSourcePendingMem()
	{
		return  ((getSourceCurrentGB()-getToMoveGB())*1024) + getSourceCurrentMB() - getToMoveMB();
	}

	public int getSourcePinnedMemGB()
	{
		return (int)Math.floor(getSourcePinnedMemory() / 1024);
	}
	
	public int getSourcePinnedMemMB()
	{
		return getSourcePinnedMemory() % 1024;
	}
	
	/**
	 * This is true when the move would leave the source below its pinned memory, which is 0 for
	 * non-RPA sources.
	 */
	public boolean pendingIsLessThanPinned()
	{
		boolean verified = false;
		if (getSourcePendingMem() < getSourcePinnedMemory())
			verified = true;
		return verified;
	}
	
	/**
	 * @return int
	 */
	public int getSourceCurrentMemory() {
		return m_sourceCurrentMem;
	}

	/**
	 * @return int
	 */
	public int getSourceReleaseableMemory() {
		return getSourceCurrentMemory() - getSourcePinnedMemory();
	}

	/**
	 * @return int
	 */
	public int getSourceReleaseableMemoryGB() {
		return (int)Math.floor(getSourceReleaseableMemory() / 1024);
	}

	/**
	 * @return int
	 */
	public int getSourceReleaseableMemoryMB() {
		return (getSourceReleaseableMemory() % 1024);
	}

	/**
	 * The smaller of two limits applies: what the source can give up and the free room below the
	 * destination's maximum. For example, destination max 8192 and current 6144 with source
	 * movable 3976 gives 2048.
	 */
	public int getActualMovableMemory() {
		int maxDiff = (m_destinationCurrentMemoryMax - m_destinationCurrentMemory);
		if (maxDiff > m_sourceMovableMemory) {
			return (m_sourceMovableMemory);
		} else {
			return (maxDiff);
		}
	}
	/**
	 * @return int
	 */
	public int getActualMovableMemoryGB() {
		return (int)Math.floor(getActualMovableMemory() / 1024);
	}

	/**
	 * @return int
	 */
	public int getActualMovableMemoryMB() {
		return (getActualMovableMemory() % 1024);
	}

	/**
	 * @return String
	 */
	public String getSourceLparName() {
		return m_sourceLparName;
	}

	public void setSourceCurrentGB(int sourceCurrentGB) {
		//Not Implemented
	}

	public void setSourceCurrentMB(int sourceCurrentMB) {
		//Not Implemented
	}

	public void setSourceCurrentMemory(String currentMemory) {
		//Not Implemented
	}

	public void setSourceMovableGB(int movableMemoryInGB) {
		//Not Implemented
	}

	public void setSourceMovableMB(int movableMemoryInMB) {
		//Not Implemented
	}

	public void setSourceMovableMemory(String movableMemory) {
		//Not Implemented
	}

	public void setDestinationCurrentGB(int destinationCurrentGB) {
		//Not Implemented
	}

	public void setDestinationCurrentMB(int destinationCurrentMB) {
		//Not Implemented
	}

	public void setDestinationCurrentMemory(String currentMemory) {
		//Not Implemented
	}

	public void setDestinationMaximumGB(int destinationMaxGB) {
		//Not Implemented
	}

	public void setDestinationMaximumMB(int destinationMaxMB) {
		//Not Implemented
	}

	public void setDestinationMaximumMemory(String maximumMemory) {
		//Not Implemented
	}

	public void setDestinationPartitionListBoxList(ValueDescriptor[] destinationPartitionListBoxList) {
		//Not Implemented
	}

	private void showErrorBox(PIHscClientException e) 
	{ 
		Trace.trace(TRACE_MASKT, "<- showErrorBox()" + e.getMessage());
		try
		{
			MessageText text = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
			LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
				                                    "ERR_HMC_EXCEPTION");
			CommonMsgApp.showMessageBox(m_utm,title, text, null, null);	
		}//try
		catch(HException ex)
		{
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"showErrorBox failed",ex);
		}
	}//showErrorBox

	/**
	 * A zero request in both GB and MB is rejected with a message box and
	 * IllegalUserDataException, and this happens even if the box itself fails to show. Any other
	 * amount passes unchecked here.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		if (!((getToMoveGB() == 0) && (getToMoveMB() == 0)))
		{
			//Nothing to do - save/'okay' will excute cleanly
		}//if calculated amount is zero
		else
		{
			try	
			{
				CommonMsgApp.showMessageBox(userTaskManager,
				new LocalizableText(DLPAR_MEM_INVALID_INPUT_TITLE),
				new MessageText("         "+DLPAR_MEM_ZERO_TO_MOVE_AMOUNT_ERROR, "          "+DLPAR_MEM_ZERO_TO_MOVE_AMOUNT_ERROR), 
				MsgType.ERROR_MESSAGE,
				new LocalizableText[] { CommonMsgApp.CLOSE_BUTTON });
			}
			catch(HException e)
			{
				e.printStackTrace();
				System.out.println("Got an exception for messageBox: "+e.getMessage());
			}//catch
			throw new IllegalUserDataException(INVALID_MOVE_ARGUMENT);
		}//if this is really an error
	}
}//class
