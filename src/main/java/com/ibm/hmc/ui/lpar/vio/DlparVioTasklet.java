/*
 * Drives a panel that shows one partition's virtual adapters and applies the user's additions and
 * removals to it while the partition runs. On the first request, processInitialRequest builds the
 * managed-system, partition and dynamic clients. It reads each kind of virtual adapter and the
 * slot maximum, hands them to the inherited populateAdapters, and then shows the main panel. When
 * the base class later calls updateVIO, removals are confirmed with the user, new adapters are
 * created group by group through createAdapter, and only after that are slots removed. The dynamic
 * client and managed-system flags stored by the initial request are read by updateVIO,
 * createAdapter and createRules, so that request must run first.
 */
package com.ibm.hmc.ui.lpar.vio;

import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.common.vio.VIOTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This tasklet retrieves the Virtual I/O attributes of the lpar or partition and 
 * calls the Dlpar methods to add/remove virtual I/O resources dynamically to/from the lpar or partition.
 *
 */
public final class DlparVioTasklet extends VIOTasklet 
{
	/**
	 * Class name passed to response.redirect when creating adapters returns a bean, so that
	 * tasklet takes over.
	 */
	private final static String RELEASE_RESOURCE_TASKLET   = "com.ibm.hmc.ui.common.lpar.releaseres.ReleaseResourceTasklet";
	/**
	 * Error id recorded with every exception logged through logException.
	 */
	private final static short TASKLET_ERRID = 257;
	/**
	 * Location value passed to populateAdapters and to every VIORule built in createRules.
	 */
	private final static byte MY_LOCATION = 2;
	/**
	 * Set in processInitialRequest. updateVIO and createAdapter use it for the connection check,
	 * the adds and removes, and the partition name in event logs.
	 */
	private PIHSCDlparClient m_dlparClient;
	/**
	 * Managed system's display name, read once and appended to every add or remove system event
	 * message.
	 */
	private String m_cecUserDefinedName;
	/**
	 * Both flags are read from the managed-system data bean. m_iSeriesBox adds one extra rule, and
	 * m_isEclipz chooses between two rule sets in createRules.
	 */
	private boolean m_iSeriesBox;
	public boolean m_isEclipz = false;
	/**
	 * Default no args constructor
	 */
	public DlparVioTasklet() {
		// Passes this key to the VIOTasklet constructor.
		super("DLPAR_COMMAND_FAILED");	
	}
	
	/**
	 * Override service method to catch/process exceptions.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
		throws TaskletException {
		
			log("-> service()");
		    try {
				// The base class handles the event first. The checks below then decide whether to
				// close the panel or build it for the first request.
				vioService((TaskActionEvent)request.getData("HMCTaskletData_Event"), request, response); 
				// Disposal and cancellation take precedence, so a cancelled first request is
				// disposed and never builds the panel.
				if (request.isDisposed() || request.isCanceled()){
					log("  disposing");
					response.dispose();				
				}
				else if (request.isInitialRequest()) {
					processInitialRequest(response);
					
				}
			} catch (PIHscClientException e) {
				
				// A client failure from either step shows an error box and ends the tasklet rather
				// than leaving a half-built panel.
				showErrorBox(e);
				// end the tasklet.
				response.terminate();
				log("   DLPARTasklet() Exception:"+ e.getMessage());
			}
			finally {
				// Guarantees the framework receives a response, defaulting to no action when no
				// branch above set one.
				if (!response.isResponseSet()) {
					response.noAction();
				}
				log("<- service()");
			}
	}
	
	
	/**
	 * Creates the partition clients, reads the virtual adapters of the partition
	 * and calls populateAdapters() to fill the GUI.
	 * 
	 * @param response
	 * @throws PIHscClientException
	 */
	private void processInitialRequest(PanelTaskletResponse response) 
		throws PIHscClientException 
	{
		log("-> processInitialRequest()");
		
		// Only the first target id is used. It is treated as a partition, and the managed system's
		// id is derived from it.
		ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
		
		// Assumes that the target object will always be a lpar or partition object. 
		ObjectId cecObjectId = CvObjectAdapter.getInstance().getCecObjectIdFromPartition(targetIds[0]);
		
		m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecObjectId);
		m_cecUserDefinedName = m_cecClient.getUserDefinedName();
		// Only the is_eclipz_system key is requested, yet the OS/400 capability flag is also read
		// from this bean.
		PICECDataBean cecDataBean = m_cecClient.getCECDataBean(new String[]{"is_eclipz_system"});
    	
		m_isEclipz = cecDataBean.isEclipzSystem();
		
		m_iSeriesBox = cecDataBean.isOS400IoServerCapable();
		
		PIHSCLPARClient partitionClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetIds[0], null);
		// The dynamic client is bound to the same partition and reuses the managed-system client
		// created above.
		m_dlparClient = PIHSCClientObjectFactory.getInstance().createDLPARClient(targetIds[0], m_cecClient);
		
		// The adapter kinds arrive as an Enumeration, Iterators and a Vector, which is why
		// convertToList accepts all three types.
		Enumeration enetAdptrEnum = partitionClient.getVirtualEthernetDataBeans(PIVirtualEthernetDataBean.getDefaultKeys());
		Iterator scsiAdptrItr = partitionClient.getVirtualSCSIDataBeans(new String[]{});
		Vector serialAdpVec = partitionClient.getVirtualSerialDataBeans(new String[]{});
		Iterator vasiItr = partitionClient.getVirtualVASIDataBeans(PIVirtualVASIDataBean.getDefaultKeys());
		//capture the fc Iterator
		Iterator fcItr = partitionClient.getVFCDataBeans(new String[]{});
		
		// Get max slots
		int maxSlots = -1;
		PILPARDataBean lparDataBean = partitionClient.getLPARDataBean(PILPARDataBean.getExtendedKeys());
		// maxSlots stays -1 when the bean has no current virtual I/O maximum, and populateAdapters
		// receives that -1 as is.
		UnsignedInt16 maxVIO = lparDataBean.getCurMaxVirtualIO();
		log("DlparVIOTasklet max: "+ maxVIO);
		if(maxVIO != null)
			maxSlots = maxVIO.intValue();
		else{
			log("DlparVIOTasklet::processInitialRequest(), can't retreive max slots from lpar data bean.");
		}
		
		// The partition id is parsed from the string the bean returns for its internal name, so a
		// non-numeric value throws NumberFormatException here.
		populateAdapters(
				convertToList(scsiAdptrItr), 
				convertToList(enetAdptrEnum), 
				convertToList(serialAdpVec),
				convertToList(vasiItr),
				convertToList(fcItr),
				maxSlots, 
				LparTypeUtils.getOsType(lparDataBean.getDefinitionState()), 
				Integer.parseInt(lparDataBean.getPartitionId(lparDataBean.getInternalName())), 
				MY_LOCATION, 
				null, 
				lparDataBean.getUserDefinedName());
		
		// Shows the main panel filled by populateAdapters, with no extra display areas.
		response.replace(getMainPanel(), new DisplayAreaDescriptor[0]);
		log("<- processInitialRequest()");
	}
	
	/**
	 * Logs internal errors and exceptions to HSC log file.
	 */
	@Override
	public void logException(Throwable ex) {
		log("-> logException()");
	
		// Any Throwable is wrapped in an HException so it can be recorded under TASKLET_ERRID in
		// the CEC log class. The stack trace is also printed.
		HException hEx = new HException(ex);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hEx);
		log.log();
		log("<- logException() "+ ex.getMessage());
		ex.printStackTrace();
	}
	
	/**
	 * Creates/removes slots to/from lpar or partition as necessary.
	 * 
	 * @param response
	 */
	@Override
	protected void updateVIO(PanelTaskletResponse response) {
	
		log("->  updateVIO() ");
		
		// Ask for confirmation before removing any current slots, before the wait dialog is shown.
		List removedSlots = getRemovedSlots();
		// Confirmation is asked only when slots are being removed. Additions alone go straight to
		// the busy dialog.
		if(!removedSlots.isEmpty()){
		
			Map originalAdapters = getOriginalAdapters();
			StringBuffer slotsToRemove = new StringBuffer();
			String slotPrefix = HSCResourceBundleUtil.getMessage("LPARBundle", "VIRTUAL_ADAPTER") +  " " + 
			                    HSCResourceBundleUtil.getMessage("DLPARBundle", "SLOT_LABEL") + " ";
			slotsToRemove.append("<br>");
			for(Iterator itr = removedSlots.iterator(); itr.hasNext();){
				UnsignedInt16 slot = (UnsignedInt16)itr.next();
				// Removed slots are UnsignedInt16 values while original adapters are keyed by
				// Integer, so each slot is converted. A slot with no original adapter is left out
				// of the listed text but is still removed later.
				PIVirtualSlotDataBean adpt = (PIVirtualSlotDataBean)originalAdapters.get(new Integer(slot.intValue()));
				if(adpt != null){
					slotsToRemove.append(slotPrefix + adpt.getSlotNumber().toString() + "<br>");
				}
			}
			// Put up a panel asking for verification.
			
			log("   updateVIO() removed "+ slotsToRemove);
			String firstLine = HSCResourceBundleUtil.getMessage("DLPARBundle", "DLPARLogInfo");
			// The slot list is substituted into the confirmation message. For example, slots 3 and
			// 5 give "<br>", then the prefix with 3 and "<br>", then the prefix with 5 and "<br>".
			String secondLine = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "COMFIRM_DELETE","",new String[]{slotsToRemove.toString()});

			try {
				// Answering No returns before any change is made. If the box cannot be shown, the
				// catch below also abandons the update.
				if(showMessageBox(true, new LocalizableText(firstLine),
								new MessageText("          "+ secondLine, "          "+ secondLine), 
								MsgType.QUESTION_MESSAGE, 
								new LocalizableText[]{CommonMsgInterface.YES_BUTTON, CommonMsgInterface.NO_BUTTON}).equals(CommonMsgInterface.NO_BUTTON)){
					
					// Change requests cancelled!
					return;		
				}
			} catch (TaskletException e) {
				e.printStackTrace();
				log("   updateVIO() Could not show comfirmation dialog: "+ e.getMessage());
				return;
			}
		}
		
		String busyPrompt = HSCResourceBundleUtil.getMessage("PlatformBundle","TASK_LAUNCH_WAIT_TITLE");		

		try {
			// Failing to show the busy dialog is only logged, and the update still proceeds.
			showBusyDialog(new LocalizableText(busyPrompt), new LocalizableText(busyPrompt));
		} catch (TaskletException e) {
			e.printStackTrace();
			log("   updateVIO() Could not show busy dialog: "+ e.getMessage());
		}
		
		Map catagorizedAddedAdapters = getCatagorizedAddedAdapters();
		log("   updateVIO() added: "+ catagorizedAddedAdapters + "   removed: "+ removedSlots);
	
		// For Logging
		String authen= UserContext.getCurrentUserContext().getUserid();
		
		try {
			
			int timeOut = getTimeOut();
			short detailedState = getDetail();

			// When isRMCConnectionExist returns false, forceNoRmcComfirm decides whether to go on.
			// When it returns true, doIt stays true. Every client call below receives the negated
			// value as its flag.
			boolean noRMC = m_dlparClient.isRMCConnectionExist();
			log("updateVIO no RMC connection "+ noRMC );
			boolean doIt = true;
			if(!noRMC){
				
				doIt = forceNoRmcComfirm();				
			}
			
			if(doIt){
			
				// The added adapters are keyed by adapter type
				log("   updateVIO() adding scsi");
				// Groups are keyed by Short adapter type and created in a fixed order: scsi (2),
				// ethernet (1), serial (3), vasi (4), fc (7). A missing group is skipped inside
				// createAdapter. A client exception from any group skips the later groups and the
				// removal.
				createAdapter((List)catagorizedAddedAdapters.get(new Short((short) 2)), timeOut, detailedState, !noRMC, "scsi", response);
				
				log("   updateVIO() adding ethernet");
				createAdapter((List)catagorizedAddedAdapters.get(new Short((short) 1)), timeOut, detailedState, !noRMC, "eth", response);
				log("   updateVIO() adding serial");
				createAdapter((List)catagorizedAddedAdapters.get(new Short((short) 3)), timeOut, detailedState, !noRMC, "serial", response);
				log("   updateVIO() adding vasi");
				createAdapter((List)catagorizedAddedAdapters.get(new Short((short) 4)), timeOut, detailedState, !noRMC, "vasi", response);
				log(" updateVIO() adding FC");
				createAdapter((List)catagorizedAddedAdapters.get(new Short((short) 7)), timeOut, detailedState, !noRMC, "fc", response);
				
				
				if(!removedSlots.isEmpty()){
		
					log("   updateVIO() removing slots: "+ removedSlots);
					// Removal runs after adding the new adapters, so if the 
					// removal fails the new adapters will still be there.
					m_dlparClient.removeVirtualSlots(new Vector(removedSlots), timeOut, detailedState, !noRMC);
					
					// For Logging
					HSCLogUtils.logSystemEvent((short) 2223, 
									   "DLPAR Remove Virtual I/O resources succeeded " + m_cecUserDefinedName, 
						               new String[]{m_dlparClient.getUserDefinedName(), m_cecUserDefinedName},
						               authen);
				}
			}
			
			try {
				
				// Closes the busy dialog on the normal path. The catch below closes it on the
				// client-failure path.
				destroyBusyDialog();
			} catch (TaskletException e) {
				e.printStackTrace();
				log("   updateVIO() Could not destroy busy dialog: "+ e.getMessage());
			}

		} catch (PIHscClientException e) {
		
			try {
				destroyBusyDialog();
			} catch (TaskletException busyEx) {
				busyEx.printStackTrace();
				log("   updateVIO() Could not destroy busy dialog: "+ busyEx.getMessage());
			}
		
			try {
				
				// Log the error
				HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
				
				// The removal-failed event is logged whenever slots were queued for removal, even
				// when an add failed first and removal was never attempted.
				if(!removedSlots.isEmpty()){
					
					// For Logging
					HSCLogUtils.logSystemEvent((short) 2224, 
									   "DLPAR Remove Virtual I/O resources failed " + m_cecUserDefinedName, 
					                   new String[]{m_dlparClient.getUserDefinedName(), m_cecUserDefinedName},
					                   authen);
				}
				
				showErrorBox(e);
				
				e.printStackTrace();
				log("   updateVIO() Exception:"+ e.getMessage());
			} catch (TaskletException taskletEx) {
				logException(taskletEx);
				taskletEx.printStackTrace();
				log("   updateVIO() Exception:"+ taskletEx.getMessage());
			}
			// Runs after the error box whether or not the box could be shown.
			logException(e);
		}
		
		log("<- updateVIO()");
	}
	
	/**
	 * Creates group of adapters specified by the parameters.
	 * @param adaptersInfo
	 * @param timeout
	 * @param detailedState
	 * @param noRMC
	 * @param adapterType
	 * @param response
	 * @throws PIHscClientException
	 */
	private void createAdapter(List adaptersInfo, int timeout, short detailedState, 
			boolean noRMC, String adapterType, PanelTaskletResponse response) throws PIHscClientException
	{
		// A null or empty group does nothing and logs no event.
		if(adaptersInfo == null || adaptersInfo.isEmpty())
			return;
		
		// For Logging
		String authn = UserContext.getCurrentUserContext().getUserid();
		
		try {
			log("-> In Create Adapter Method");
			
			// A null result counts as success and logs the add event. A non-null bean is handed to
			// the release-resource tasklet.
			ReleasePartitionBean partitionResourceBean = 
				m_dlparClient.createVirtualAdapter(new Vector(adaptersInfo), timeout, detailedState, noRMC, adapterType);
			
			if(partitionResourceBean == null){
				log("DLPAR Add Virtual I/O resources succeeded");
				HSCLogUtils.logSystemEvent((short) 2221, 
						"DLPAR Add Virtual I/O resources succeeded " + m_cecUserDefinedName, 
						new String[]{m_dlparClient.getUserDefinedName(), m_cecUserDefinedName},
						authn);
				return;					
			}
			else {
				log("Redirecting to Release Resource Tasklet");
				// Only the response is redirected. This method returns normally, so updateVIO
				// still goes on to create the remaining groups and perform the removal.
				response.redirect(RELEASE_RESOURCE_TASKLET, partitionResourceBean);
				return;
			}
			
		} catch (PIHscClientException pihscex) {
		
			// For Logging
			HSCLogUtils.logSystemEvent((short) 2222, 
					"DLPAR Add Virtual I/O resources failed " + m_cecUserDefinedName, 
					new String[]{m_dlparClient.getUserDefinedName(), m_cecUserDefinedName},
					authn);
			// The failure event is logged before the exception is rethrown, wrapped, so
			// updateVIO's catch handles it.
			throw new PIHscClientException(pihscex);					
		}

	}
	
	/**
	 * Converts Iterators, Enumerations or Vectors into List objects. 
	 * @param obj Iterator or Enumeration or Vector
	 * @return List
	 */
	private List convertToList(Object obj){
		
		// A new list is returned in every case. Null or an unrecognized type yields an empty list,
		// and an Iterator or Enumeration is used up by the copy.
		List list = new ArrayList();
		if(obj == null)
			return list;
		
		if(obj instanceof Iterator){
			Iterator itr = (Iterator)obj; 
			while(itr.hasNext()){
				list.add(itr.next());
			}	
		}
		else if(obj instanceof Enumeration){
			Enumeration enumer = (Enumeration)obj;
			while(enumer.hasMoreElements()){
				list.add(enumer.nextElement());
			}
		}
		else if(obj instanceof Vector){
			
			list.addAll((Vector)obj);
		}
		
		return list;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hmc.ui.common.vio.VIOTasklet#createRules()
	 */
	@Override
	protected void createRules(){
		
		log("-> createRules()");
		// Rules built with osType follow the partition's own type, while the others name a fixed
		// type value.
		int osType = getPartitionType();
		// The list is rebuilt on each call, replacing any earlier rules.
		m_rules = new ArrayList();
		
		// Each rule: adapter type, partition type, location
		m_rules.add(new VIORule((byte) 11, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 11, 65, MY_LOCATION));
		m_rules.add(new VIORule((byte) 127, osType, MY_LOCATION));
		m_rules.add(new VIORule((byte) 7, osType, MY_LOCATION));
		m_rules.add(new VIORule((byte) 8, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 8, 65, MY_LOCATION));
		m_rules.add(new VIORule((byte) 8, 4, MY_LOCATION));
		m_rules.add(new VIORule((byte) 6, osType, MY_LOCATION));
		m_rules.add(new VIORule((byte) 4, osType, MY_LOCATION));
		m_rules.add(new VIORule((byte) 3, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 3, 129, MY_LOCATION));
		m_rules.add(new VIORule((byte) 3, 65, MY_LOCATION));
		m_rules.add(new VIORule((byte) 2, osType, MY_LOCATION));
		// This rule is added only when the managed system reported OS/400 I/O server capability.
		if(m_iSeriesBox)
			m_rules.add(new VIORule((byte) 0, 129, MY_LOCATION));
		m_rules.add(new VIORule((byte) 0, 65, MY_LOCATION));
		m_rules.add(new VIORule((byte) 1, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 22, 65, MY_LOCATION));
		m_rules.add(new VIORule((byte) 21, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 14, 1, MY_LOCATION));
		m_rules.add(new VIORule((byte) 14, 129, MY_LOCATION));
		
		// m_isEclipz is false until processInitialRequest reads the system bean, so rules built
		// before that get the else branch.
		if(m_isEclipz){
			log("PWANG: dlpar is a eclipz cec");
			m_rules.add(new VIORule((byte) 17, 65, MY_LOCATION));
			m_rules.add(new VIORule((byte) 16, 65, MY_LOCATION));
			m_rules.add(new VIORule((byte) 18, 65, MY_LOCATION));
			m_rules.add(new VIORule((byte) 15, 65, MY_LOCATION));
			m_rules.add(new VIORule((byte) 1, 129, MY_LOCATION));
			m_rules.add(new VIORule((byte) 21, 129, MY_LOCATION));
		} 
		else{
			// Systems without the flag get this single rule instead of the six above.
			m_rules.add(new VIORule((byte) 14, 65, MY_LOCATION));
		}
		log("<- createRules() rules: "+ m_rules);
	}


}
