/*
 * Runs a dialog task that adds host Ethernet adapter logical ports to the partition chosen as the
 * task target. The first request connects the client objects, rejects systems or partitions the
 * checks below disallow, and shows either the add panel or a not-supported panel. Later requests
 * either open a configuration sub-dialog or, on OK, turn the panel's assigned entries into port
 * and adapter arrays for one addLogicalPorts call. Client objects, data beans and the panel bean
 * are kept in fields between requests, so processInitialRequest must run before any OK handling.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddLHEA;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fields set by the first request are reused by later requests from the same dialog.
 */
public class AddLHEATasklet extends LoggingEnabledTasklet 
{

	private final String TRACE_MASKT = "DLARHEAT";
	private final String TRACE_MASKF = "DLARHEAF";
	private final String TRACE_MASKD = "DLARHEAD";
	
	PIHSCLPARClient m_lparClient=null;
	PIHSCCECClient m_cecClient=null;
	PIHSCDlparClient m_dlparClient = null;
	/**
	 * Created only when the initial checks pass; processChanges reads its timeout, detail level,
	 * assigned entries and easy settings.
	 */
	AddLHEABean panelBean = null;
	PICECDataBean m_cecDataBean = null;
	PILPARDataBean m_lparDataBean  = null;
	boolean m_dlparEnabled = false;
	
	protected static final String HEA_AUIML_SOURCE = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";
	
	/**
	 * Dispatches one dialog request: the initial request, a press of the bean's configuration
	 * button, or OK; other events fall through to the finally block.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> service()");
		try {
			TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
			PanelBean bean = (PanelBean) request.getData("HMCTaskletData_Bean");

			// A disposed or cancelled dialog is closed before any event is examined.
			if (request.isDisposed()|| request.isCanceled()) {
				response.dispose();
			} else {
				if (request.isInitialRequest()) {
					// first time
					processInitialRequest(request, response);
				} 
				else if (event != null && bean instanceof AddLHEABean && event.getElementName().endsWith(((AddLHEABean)bean).getConfigBtnName())) 
				{
					processLHEAConfigTask(bean, response);
				} 
				else if (event != null && event.getElementName().equals("OkButton")) 
				{
					/* RMC state check */
					if(((AddLHEABean) bean).getIsSourceRPA() && !((AddLHEABean) bean).getSourceRMCconnected())
					{
						LocalizableText dialogTitle = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC_TITLE");
						MessageText message = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC", null, MsgType.INFORMATION_MESSAGE, "        ");
						LocalizableText[] buttons = new LocalizableText[2];
						buttons[0] = CommonMsgApp.OK_BUTTON;
						buttons[1] = CommonMsgApp.CANCEL_BUTTON;
						LocalizableText buttonClicked = showMessageBox(true, dialogTitle, message, MsgType.WARNING_MESSAGE, buttons);
						if(!buttonClicked.equals(CommonMsgApp.OK_BUTTON))
							return;
					} 
					// The busy dialog stays up during the reconfiguration call and is removed in
					// the finally block.
					showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_LHEA"), new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_LHEA"));
					// processChanges returns true on every path, so the dialog closes even after
					// an error box has been shown.
					if(processChanges(request, response)) 
						response.dispose();
					
				}
			}
		} 
		finally 
		{
			try 
			{
				destroyBusyDialog();
			} catch (TaskletException e) 
			{
				HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Attempted to destroy busy dialog.",e);
			}
			// Each request must end with a response; paths that set none, such as a failed initial
			// request or an ignored event, get noAction here.
			if (!response.isResponseSet())
				response.noAction();
		}
		Trace.trace(TRACE_MASKT, "<- service()");

	}
	
	/**
	 * Opens the configuration dialog as a modal child around the current panel bean; any failure
	 * is only printed and logged, leaving the response unset for service to finish.
	 */
	private void processLHEAConfigTask(PanelBean bean,PanelTaskletResponse response) {
        String name = "HEAProfileConfigDialog";
        try {
        	
        	response.openModalChild(AddLHEATasklet.HEA_AUIML_SOURCE, name, new AddLHEAConfigDialogPanelBean((AddLHEABean) bean));
        } catch (Throwable e) {
        	e.printStackTrace();
        	HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Attempted to open LHEA Config dialog.",e);
        }
    }
	
	@Override
	public void logException(Throwable e)
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
		// Wraps the throwable in an HException so it can be written to the microcode log with the
		// fixed reference code shown.
		HException he = new HException(e);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,(short) 257, he);
		log.log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}
	
	private void processInitialRequest( PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
		// Only the first target id is used; its Name key is the partition name from which the
		// managing CEC is resolved.
		ObjectId [] targetIds = getPresentationTaskParms().getTargetIds();
		
		try {
			
			String partitionName =(String) targetIds[0].getKeyProperty("Name");
			String cecUUid = LparUtils.getPartitionCecName(partitionName);
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecUUid,true);
			m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetIds[0], m_cecClient);
			m_dlparClient = IdpDlparClient.getInstance(targetIds[0], m_cecClient);
			m_lparDataBean =  m_lparClient.getLPARDataBean();
			// Only the hea_devices and lhea_capable attributes are requested for the CEC data
			// bean.
			m_cecDataBean = m_cecClient.getCECDataBean(new String[] {"hea_devices","lhea_capable"});
			boolean isMemPoolCapable = m_cecDataBean.isMemPoolCapable();
			boolean isMemModeShared = m_lparDataBean.isMemModeShared();
			boolean isRPA_IO_Server = m_lparDataBean.isRPAIOServer();
			
			// Systems without HEA capability get an error box and no panel.
			if(!m_cecDataBean.allowHEA())
			{
				MessageText mtext = new MessageText("com.ibm.hsc.common.bundles.CECBundle", "HEA_CAPABILITY_NOT_FOUND", null, MsgType.ERROR_MESSAGE, "        ");
				LocalizableText dialogTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
				showMessageBox(true, dialogTitle, mtext, MsgType.ERROR_MESSAGE, null);
				response.noAction();
				return;
			}else if(isMemPoolCapable && isMemModeShared && !isRPA_IO_Server){
				MessageText mtext = new MessageText("com.ibm.hsc.common.bundles.CECBundle", "HEA_DLPAR_NOT_SUPPORTED", null, MsgType.ERROR_MESSAGE, "        ");
				LocalizableText dialogTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
				showMessageBox(true, dialogTitle, mtext, MsgType.ERROR_MESSAGE, null);
				response.noAction();
				return;
			}
				
			panelBean = new AddLHEABean(m_cecClient,m_lparClient,m_dlparClient);
			panelBean.setBeanName("AddLHEABean");
			// Whether the partition supports dynamic "hea" changes picks which of the two panels
			// replaces the current one; both get the same bean.
			m_dlparEnabled = m_dlparClient.dlparEnabled("hea");
			
			if(m_dlparEnabled)
			{
				HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Creating AddLHEA for " + partitionName);
				response.replace("com.ibm.hmc.ui.common.hostethernet.res.PIHEADlparDialogs", "AddLHEAPanel", panelBean);
			} else {
				HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Creating DlparNotSupportedPanel for " + partitionName);
				response.replace("com.ibm.hmc.ui.common.hostethernet.res.PIHEADlparDialogs", "DlparNotSupportedPanel", panelBean);
			}
			
		} catch (PIHscClientException e) {
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in processInitialRequest",e);
			showErrorBox(e);
		}
		Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
	}
	
	
	/**
	 * Sends the panel's assigned entries to the partition in one call and records a success or
	 * failure system event.
	 */
	private boolean processChanges(PanelTaskletRequest request, PanelTaskletResponse response)  throws TaskletException
	{	
		String loggedInUser = UserContext.getCurrentUserContext().getUserid();
		try
		{
			int timeout = panelBean.getTimeout();
			short detailLevel = panelBean.getDetailValue();
			
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Running add LHEA Resources...");
			
			// Keys of this map are not used; each value yields one logical port and one adapter
			// bean at the same index.
			HashMap<String, LHEAEntry> lheas = panelBean.getAssignedLHEAs();
			HashMap<String, String> easySettings = panelBean.getEasySettings();
			
			boolean rmcConnected = !panelBean.getSourceRMCconnected();
			
			// A null or empty map sends nothing and logs no event, yet the method still returns
			// true.
			if(lheas!=null)
			{
				if(lheas.size()>0)
				{
					Iterator<LHEAEntry> iterator = lheas.values().iterator();
				    LHEAEntry lhea = null;
				    int count = 0;
				    PIHEALogPortBean [] addSelectedLogicalPorts = null;
				    PILHEABean [] addSelectedLHEAs = null;
				    
				    int lheaCount = lheas.size();
				    // Both arrays have exactly one slot per entry, filled in iteration order by
				    // count, so index i of each array describes the same entry.
				    addSelectedLogicalPorts = new PIHEALogPortBean[lheaCount];
				    addSelectedLHEAs = new PILHEABean[lheaCount]; 
				    
				    while(iterator.hasNext())
				    {
				    	lhea = iterator.next();
				    	
				    	PIHEALogPortBean port = new PIHEALogPortBean();
				    	
				    	port.setHeaId(lhea.getHeaId());
				    	port.setPortGroupId(lhea.getPortGroupId());
				    	port.setLogicalPortId(lhea.getLogicalPortId());
				    	port.setPhysicalPortId(lhea.getPhysicalPortId());
				    	// Every port gets the target partition's id, taken from the data bean
				    	// loaded in processInitialRequest.
				    	port.setLparID(m_lparDataBean.getLparID());
				    	
				    	// The allowed VLAN string is comma separated: "1,5" gives {"1","5"}, while
				    	// an empty string splits to {""}, so VLAN ids are set only when the first
				    	// piece is non-empty.
				    	String vIds[] = lhea.getAllowedVlanIds().split(",");
				    	
				    	if(!"".equals(vIds[0])) 
				    	{
				    		port.setVlanIds(vIds);
				    	}
				    	
				    	addSelectedLogicalPorts[count] = port;
				    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Selcted Logical ports are ["+count+"]="+port);
				    	
				    	PILHEABean lhBean = new PILHEABean();
				    	lhBean.setHeaId(lhea.getHeaId());
				    	
				    	// Easy settings are looked up by the entry's HEA id; with no setting the
				    	// adapter gets "0". Entries sharing an HEA id each produce their own
				    	// adapter bean.
				    	String easySetting = easySettings.get(lhea.getHeaId());
						if(easySetting!=null)
						{
							lhBean.setEasySetting(easySetting);
						}else
						{
							lhBean.setEasySetting("0");
						}
				    	addSelectedLHEAs[count] = lhBean;
				    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Selcted LHEAS are ["+count+"]="+lhBean);
				    	
				    	count++;
				    }
				    
				    HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Calling addLogicalPorts with values: rmcConnected="+rmcConnected 
				    		                                                                                          +", timeout=" +timeout+", detailLevel="+detailLevel);
			    	m_dlparClient.addLogicalPorts(addSelectedLogicalPorts, addSelectedLHEAs, rmcConnected, timeout, detailLevel);
			    	String cec = m_cecClient.getUserDefinedName();
			    	String [] strings = new String[] {m_dlparClient.getUserDefinedName(), cec};
			    	String logMsg = "User name " + loggedInUser +  " : Add LHEA Successful " + cec;
			    	// System event 2322 marks success and 2323 marks failure; both pass the
			    	// partition and CEC names as message arguments.
			    	HSCLogUtils.logSystemEvent((short) 2322, logMsg, strings, loggedInUser);
				}
			}
		} catch(PIHscClientException e)
		{
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in processChanges",e);
			String cec = m_cecClient.getUserDefinedName();
	    	String [] strings = new String[] {m_dlparClient.getUserDefinedName(), cec};
	    	String logMsg = "User name " + loggedInUser +  " : Add LHEA Failed " + cec;
	    	HSCLogUtils.logSystemEvent((short) 2323, logMsg, strings, loggedInUser);
			showErrorBox(e);
		}catch(NullPointerException e)
		{
			PIHscClientException pie = new PIHscClientException("2931","PIDLPARBundle","DLPAR_COMMAND_FAILED",null,e);
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER",TRACE_MASKT,"Exception in processChanges",e);
			showErrorBox(pie);
		}
		
		return true;
	}

		/**
		 * Builds the message from the exception's bundle, message id and arguments, and shows it
		 * under the shared DLPAR error title.
		 */
		private void showErrorBox(PIHscClientException pihscex) throws TaskletException
		{
		Trace.trace(TRACE_MASKT,"<- showErrorBox()"+pihscex.getMessage());
		MessageText mtext = CecTaskAssistant.createErrorMessageText(pihscex.getBundleName(),pihscex.getMsgId(),pihscex.getArgs());
		LocalizableText dialogTitle = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle","ERR_HMC_EXCEPTION");
		showMessageBox(true, dialogTitle, mtext, null, null);
	
		}
}
