/*
 * Shows the reference-code history of one managed system and pages through more of it. The first
 * request creates the system client and reads the current SRC's sequence number into m_seqNum. It
 * then asks for 100 entries from that sequence number and shows them in a ServerRefCodePanelBean.
 * Later requests are chosen by the ACTION data: SRC_LOOKUP opens the reference-code description
 * tasklet as a modal child. HISTORY queries as many entries as the bean asks for from m_seqNum,
 * sends them as an update and moves m_seqNum to the last one returned. m_sysClient and m_refBean
 * are set only by the initial request, and HISTORY requests rely on both.
 */
package com.ibm.hmc.ui.sys.refcode;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Vector;

/***
 * This class provides the functionality to retrieve and display the Reference Code History
 * for the managed system given in the task parameters.
 * 
 */
public class ServerRefCodeTasklet extends LoggingEnabledTasklet 
{

	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.refcode.res.ServerRefCodeHistory";	
		
	private static final String AUIML_GRP = "SysRefCodeHistory";
	private static final String TRACE_MASKD = "AUSLPRFD";
	private static final String REF_CODE_TASKLET = "com.ibm.hwmca.p.pa.problem.ReferenceCodeDescriptionTasklet";
	private PIHSCCECClient m_sysClient = null;
	private ServerRefCodePanelBean m_refBean = null;
	/**
	 * The sequence number passed to each history query; it is set from the current SRC and then
	 * from the last entry of each non-empty result.
	 */
	private int m_seqNum;
	
	/**
	 * The count requested by the first history query.
	 */
	private static final int DFLT_QUERY = 100;
	
	private String m_sTitle = "";

	public ServerRefCodeTasklet()
	{
		super();
	}

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
		throws TaskletException 
	{	
		log("-> service()");
		String action = null;
		action = (String) request.getData("ACTION");
		
		// An exception during the first request is printed, logged and shown, and the task is
		// closed.
		if (request.isInitialRequest()) {
			try
			{
				processInitialRequest(response);
			}
			catch(PIHscClientException pihsce)
			{
				// The busy dialog shown by processInitialRequest is removed before the error box,
				// which is built from the exception's bundle, message id and arguments.
				pihsce.printStackTrace();
				logException(pihsce);
				destroyBusyDialog();
				showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_ERROR"),
						CecTaskAssistant.createErrorMessageText(pihsce.getBundleName(), pihsce.getMsgId(), pihsce.getArgs()),
						null, null);
				response.dispose();
			}
			
		} else if (request.isDisposed() || request.isCanceled()) {
			log("  disposing");
			response.dispose();			
		} else {
			
			if (action.equals("SRC_LOOKUP")) {
				
				String refCode = (String) request.getData("REFCODE");
				String versionFlag = (String) request.getData("VERSION_FLAG");
				
				log("refcode to lookup : " + refCode);
				
				HashMap map = new HashMap();
				
				map.put("refCode", refCode);
				map.put("VERSION_FLAG", versionFlag);
				response.openModalChild(new DisplayAreaDescriptorDelegate(REF_CODE_TASKLET, map));
			} else if (action.equals("HISTORY")) {
				// The bean decides how many more entries to fetch; zero or fewer means nothing is
				// queried and no action is taken.
				int numEntries = m_refBean.getNumEntries();
				Vector res = null; 
				
				//See if we have any more entries
				log("New query entries :: " + numEntries);
				if (numEntries > 0) {
					showBusy();
					try {
						// Starts from the sequence number of the current SRC the first time, then
						// from the last entry the previous query showed (updateSeqNum below).
						res = m_sysClient.getMultipleSRCInfo(m_seqNum, numEntries);
					} catch (PIHscClientException pisce) {
						logException(pisce);
						log("Exception caught retrieveing additional SRCs..." + pisce.toString());
						pisce.printStackTrace();
					}
					// An exception from the query leaves res null, so it is handled like an empty
					// result: a no-more-entries message, noAction, and the busy dialog removed.
					if (res == null || res.size() == 0) {
						displayNoSrcHistory();
						response.noAction();
						destroyBusyDialog();
						return;
					}
					
					destroyBusyDialog();
					// The new entries go to the panel and m_seqNum moves to the last of them, so
					// the next HISTORY request continues from there; for example, if the last
					// entry returned has sequence 157, the next query passes 157.
					response.update(res);
					updateSeqNum(res);
				} else {
					response.noAction();
				}
				
			} else {
				response.noAction();
			}
		}
		log("<- serive()");	
	}
	
	private void processInitialRequest(PanelTaskletResponse response) throws PIHscClientException, TaskletException {
		log("-> processInitialRequest()");
			
		showBusy();
		
		PresentationTaskParms taskParm = getPresentationTaskParms();
		taskParm.getTargetIds();
		
		m_sysClient = CecTaskAssistant.obtainCECClient(taskParm);
		
		SRCEntry srcEntry = m_sysClient.getCurrentSRCInfo();
		// The sequence string must parse as an int; otherwise a NumberFormatException leaves
		// service, which catches only PIHscClientException.
		m_seqNum = Integer.parseInt(srcEntry.getSrcSeqNum());
		log("Starting with sequence number :: " + m_seqNum);
		log("Current SRC Entry :: " + srcEntry);
		
		Vector srcEntries = m_sysClient.getMultipleSRCInfo(m_seqNum, DFLT_QUERY);
		
		if (srcEntries.size() <= 0) {
			displayNoSrcHistory();
			// With no entries the busy dialog is closed and the task is closed.
			destroyBusyDialog();
			response.dispose();
			return;
		}
		
		//set the bean contents
		m_refBean = new ServerRefCodePanelBean(srcEntries);
		// Only the two system-type attributes are fetched for the bean.
		PICECDataBean cecDataBean = m_sysClient.getCECDataBean( new String[]{
				"is_squadrons_system", 
				"is_eclipz_system"});				
		m_refBean.setCECDataBean(cecDataBean);
		// The title is the localized history heading followed by the system's user-defined name,
		// and it is passed to the bean.
		m_sTitle = HSCResourceBundleUtil.getMessage("LPARBundle", "REF_CODE_HISTORY") +
		 m_sysClient.getUserDefinedName();
		
		m_refBean.setName(m_sysClient.getUserDefinedName());
		m_refBean.setTitle(m_sTitle);
		m_refBean.setCecName(m_sysClient.getIntName());
		
		// The busy dialog from showBusy is removed before the panel replaces the display.
		destroyBusyDialog();
		response.replace(AUIML_FILE, AUIML_GRP, m_refBean);	
		
		log("<- processInitialRequest()");
	}
	
	private void log(String msg) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
		Trace.trace(TRACE_MASKD, msg);
		return;
	}
	
	private void displayNoSrcHistory() throws TaskletException {
		log("-> displayNoSrcHistory");
		MessageText message = null;
		int msgButtons = 0;
		int myResult = -1;
		try {
			message = new MessageText("com.ibm.hsc.common.bundles.LPARBundle", "ADDITIONAL_MS_SRCS_NOT_FOUND");
			// the panel bean is not created yet when the initial query finds no entries
			String systemName = (m_refBean != null) ? m_refBean.getName() : m_sysClient.getUserDefinedName();
			// The box title repeats the history heading followed by the system name.
			String windowTitle = HSCResourceBundleUtil.getMessage("LPARBundle", "REF_CODE_HISTORY") + systemName;
			showMessageBox(true, new LocalizableText(windowTitle), 
														message, MsgType.INFORMATION_MESSAGE, 
														null);
		}catch(Throwable t){
			t.printStackTrace();
			log("Message Text : " + message);
			
		}
		
		log("<- displayNoSrcHistory");
	}
	
	/*** method that determines what the new sequence number should be for the
	 *   ServerRefCodeTasklet, taken from the last entry of the given vector.
	 *    
	 * @param refCodes .. the vector of new reference code entries that has been updated
	 */
	private void updateSeqNum(Vector refCodes) {
		log("-> updateSeqNum");
		// Precondition: refCodes is non-empty, which service checks before calling, and the last
		// entry's sequence string parses as an int.
		m_seqNum = Integer.parseInt(((SRCEntry) refCodes.elementAt(refCodes.size() - 1)).getSrcSeqNum());
		log("New sequence number is :: " + m_seqNum);
		log("<- updateSeqNum");
	}	
	
	private void showBusy() throws TaskletException{
		// Both texts come from the LPAR bundle; each caller removes the dialog with
		// destroyBusyDialog.
		String label = HSCResourceBundleUtil.getMessage("LPARBundle", "RETRIEVING_HISTORY");
		String title = HSCResourceBundleUtil.getMessage("LPARBundle", "RETRIEVING_TITLE");
		showBusyDialog(new LocalizableText(label),
				new LocalizableText(title));			
	}	
	
    public void logException(Throwable t){
    	log("-> logException()");
    	HException exceptionData = new HException(t);
    	log("<- logException()");
    }	
}
