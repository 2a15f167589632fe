package com.ibm.hmc.ui.lpar.dlpar.RemoveMoveLHEA;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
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
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RemoveMoveLHEATasklet extends LoggingEnabledTasklet {

	// Trace mask to be used by all trace and debug in this file.
	private static final String TRACE_MASKT = "HEAINFOT";

	private static final String AUIML_FILE = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADlparDialogs";
	private static final String RemoveMovePanel = "RemoveMoveLHEAPanel";
	private static final String DLPARNOTSUPPORTEDPANEL = "DlparNotSupportedPanel";
	private static final String REMOVE_MOVE_PANELBEAN = "RemoveMoveLHEAPanelBean";

	private static final String HEA = "hea";

	private static final String OK_BUTTON = "OKBtn";

	private static final String LOG_PORT_ARRAY = "LOGPORTARRAY";
	private static final String LHEA_BEAN = "LHEABEAN";
	
	PIHSCCECClient m_cecClient = null;
    RemoveMoveLHEABean m_panelBean = null;
    PIHSCDlparClient m_dlparClient = null;
    List destinationLpars = null;
	
    private void debug(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + message);
    }
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException{
		String	method = "service";
		debug(method + " ->");
		
		//get the userid of the current user
		String userid = UserContext.getCurrentUserContext().getUserid();
		
		TaskActionEvent event =
			(TaskActionEvent) request.getData("HMCTaskletData_Event");
		
		PanelBean panelBean =
			(PanelBean) request.getData("HMCTaskletData_Bean");
		
        // Check if the Tasklet request was cancelled or disposed.  If either, then 
        // return to the caller.  There is no additional work to do.
        if ((request.isDisposed()) || (request.isCanceled())) {
            response.dispose();
            return;
        }
        // Check if it is an initial request.
        if (request.isInitialRequest()) {  //1st panel 
        	processInitialRequest(request, response);
            
        } else if (event != null  && event.getElementName().equals(
				OK_BUTTON)) {  //when click okay on remove/move panels
        	int rmcFlag;
        	// Only an RPA source partition whose RMC connection is down sets the flag; a non-RPA
        	// source always leaves it 0, whatever its RMC state.
        	if(((RemoveMoveLHEABean)panelBean).getIsSourceRPA() && !((RemoveMoveLHEABean)panelBean).getSourceRMCconnected()){
        		rmcFlag = 1;
        	} else{
        		rmcFlag = 0;
        	}
        	
        	// log port array to be sent to client
        	PIHEALogPortBean[] logPorts = (PIHEALogPortBean[])request
				.getData(LOG_PORT_ARRAY);
        	
        	PILPARDataBean lparBean = null;
        	int i = 0;
        	String destinLparName = "";
			try {
				if(!((RemoveMoveLHEABean)panelBean).hasDestination()){
					debug("Remove Operation -->");
	          		// either general message or the one with rmc connection message
					if(rmcFlag ==0 || showRMCMessage(response)){	
						showBusyDialog(new LocalizableText(
								"com.ibm.hsc.common.bundles.PIDLPARBundle",
								"MODIFYING_LHEA"), new LocalizableText(
										"com.ibm.hsc.common.bundles.PIDLPARBundle",
										"MODIFYING_LHEA"));
					} else{
						response.noAction();
						return;
					}

					boolean force;
					if(((RemoveMoveLHEABean)panelBean).getIsSourceRPA()){
						// An RPA source without an RMC connection is always forced, and the user's
						// own force choice is ignored; only a non-RPA source uses the value from
						// the panel.
						force = ((RemoveMoveLHEABean)panelBean).getSourceRMCconnected()? false:true;
					} else{
						force = ((RemoveMoveLHEABean)panelBean).getForce();
					}
					int timeout = ((RemoveMoveLHEABean)panelBean).getTimeout();
					short attributes = ((RemoveMoveLHEABean)panelBean).getDetail();
				
				// do remove operation
					System.out.println("1210rmc "+force);
				// Runs after the busy dialog is up, so the finally block below always has a dialog
				// to close, except on the cancel path that returns early.
				m_dlparClient.removeLogicalPorts(logPorts, force, timeout, attributes);
					String cecName = m_cecClient.getUserDefinedName();
					HSCLogUtils.logSystemEvent((short) 2324, 
							new StringBuilder().append("User name ").append(userid)
		            		.append(" : Remove LHEA Successful ").append(cecName).toString(),
		            		new String[] { 
								m_dlparClient.getUserDefinedName(),
		            			cecName }, userid);
					// A successful remove closes the task; the finally block still runs but sees
					// the response already set and adds nothing.
					response.dispose();
					return;
				}else{
					debug("Move operation --> ");
					
					// getting the destination lhea bean from the request
		        	PILHEABean destLpar = (PILHEABean)request.getData(LHEA_BEAN);
		        	destinLparName = destLpar.getLparName();
		        	
		        	// finding the lpar from array of available destination lpars in lpar page
		        	Iterator itr = destinationLpars.iterator();
		        	while(itr.hasNext()) {
		        		// If no running partition matches the destination name, the loop ends with
		        		// lparBean holding the last entry; an empty destination list leaves it
		        		// null and the dereference below throws.
		        		lparBean = (PILPARDataBean) itr.next();
		        		if (destLpar.getLparName().equals(lparBean.getUserDefinedName())) {
		        			break;
		        		}		
		        	}
		        	
	          		// general message or the one with rmc connection message	
		        	if(rmcFlag !=0 || ((lparBean.isRPA() || lparBean.isRPAIOServer()) && !lparBean.isDlparCapable()) ){
						if (showRMCMessage(response)) {
		      				showBusyDialog(new LocalizableText(
		      						"com.ibm.hsc.common.bundles.PIDLPARBundle",
		      						"MODIFYING_LHEA"), new LocalizableText(
		      								"com.ibm.hsc.common.bundles.PIDLPARBundle",
		      								"MODIFYING_LHEA"));
						} else{
							response.noAction();
							return;
						}
					} else{
						showBusyDialog(new LocalizableText(
								"com.ibm.hsc.common.bundles.PIDLPARBundle",
								"MODIFYING_LHEA"), new LocalizableText(
										"com.ibm.hsc.common.bundles.PIDLPARBundle",
										"MODIFYING_LHEA"));
					}

					boolean force;
					if(((RemoveMoveLHEABean)panelBean).getIsSourceRPA()){
						// For an RPA source the force flag is set when either side cannot take
						// part normally: source RMC down, or destination not DLPAR capable. Force
						// is clear only when both are usable.
						force = ((RemoveMoveLHEABean)panelBean).getSourceRMCconnected()? (lparBean.isDlparCapable()? false:true ):true;
					} else{
						force = ((RemoveMoveLHEABean)panelBean).getForce();
					}					
					int timeout = ((RemoveMoveLHEABean)panelBean).getTimeout();
					short attributes = ((RemoveMoveLHEABean)panelBean).getDetail();
					
	          		// do move operation
					m_dlparClient.moveLogicalPorts(logPorts, destLpar, force, timeout, attributes);
					String cecName = m_cecClient.getUserDefinedName();
					HSCLogUtils.logSystemEvent((short) 2326, 
							new StringBuilder().append("User name ").append(userid)
		            		.append(" : Move LHEA Successful ").append(cecName).toString(),
		            		new String[] { 
								m_dlparClient.getUserDefinedName(),
								destinLparName,
		            			cecName }, userid);
	          		response.dispose();
					return;
				}
			} catch (PIHscClientException e1) {
				e1.printStackTrace();
				HSCLogUtils.serverLog(e1, HSCLogUtils._CECClassLogInfo);
				String cecName = m_cecClient.getUserDefinedName();
				// The failure event code follows the operation, 2325 for remove and 2327 for move,
				// pairing with the success codes 2324 and 2326 logged above.
				if(!((RemoveMoveLHEABean)panelBean).hasDestination()){
					HSCLogUtils.logSystemEvent((short) 2325, 
							new StringBuilder().append("User name ").append(userid)
		            		.append(" : Remove LHEA Failed").append(cecName).toString(),
		            		new String[] { 
								m_dlparClient.getUserDefinedName(),
		            			cecName }, userid);
				} else{
					HSCLogUtils.logSystemEvent((short) 2327, 
							new StringBuilder().append("User name ").append(userid)
		            		.append(" : Move LHEA Failed").append(cecName).toString(),
		            		new String[] { 
								m_dlparClient.getUserDefinedName(),
            					destinLparName,
		            			cecName }, userid);
				}
				showErrorBox(e1);
			} finally{
				// The busy dialog may already be gone once the operation completes, so a failure
				// to close it is only logged and never surfaces to the user.
				try {
					destroyBusyDialog();
				} catch (TaskletException e) {	
					//  consume on busydialog closed could happen when the remove operation is completed.
					HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Attempted to destroy busy dialog.",e);
				}
				// check the response and return "no action"
				if(!response.isResponseSet()){
					response.noAction();     			
				}
				
			}

        }
        
	}
    
	/**
     * Logs unhandled exceptions from the service method as a microcode event.
     * 
     * @param e The unhandled Throwable
     */
    @Override
	public void logException(Throwable e) {
		String method = "logException";
		debug(method + " ->");

		// Log the exception as a microcode event.
		AusMicrocodeLog us = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 257, e);
		us.log();
		
		debug(method + " <-");
	}
    /**
     * called by service method when it is an initial request
     * @param request
     * @param response
     * @throws TaskletException
     */
    private void processInitialRequest( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException {
        String	method = "procesInitialRequest";
       
        debug(method + " ->");
        //get the target lparName
        ObjectId anObjectId[] = getPresentationTaskParms().getTargetIds();
        String lparName;
		try {
			// Only the first target is used; the task is assumed to act on a single partition.
			lparName = (String) anObjectId[0].getKeyProperty("Name");
			debug("LparName is " + lparName);
			String cecName = LparUtils.getPartitionCecName(lparName);
			debug("CEC Name is " + cecName);
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName,true);
			
			//Get CEC hea properties
			String[] keys = { "hea_devices", "lhea_capable" };
			PICECDataBean cecData =	m_cecClient.getCECDataBean(keys);
			PIHSCLPARClient lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(
					anObjectId[0], m_cecClient);
			
			// create dlpar client from the client objectfactory
			m_dlparClient = PIHSCClientObjectFactory.getInstance().createDLPARClient(anObjectId[0],m_cecClient);
			
			//Get the Lpar running state and memmode, rpa properties
			String[] keys2 = { "curr_profile" };
			PILPARDataBean lparData = lparClient.getLPARDataBean(keys2); 
			debug("Lpar running state is " + lparData.isRunning());

			boolean hasHEA = cecData.isHEASupported();
			boolean hasHEAdevice = cecData.hasHEADevices();
			boolean isCECMemoryPoolCapable = cecData.isMemPoolCapable();
			boolean isLparMemModeShared = lparData.isMemModeShared();
			boolean isRPAIOServer = lparData.isRPAIOServer();
			
			// If the cec has Memory Pool capability and the Lpar memmode is shared
			// (and the lpar is not an IO server) return an error
			if (isCECMemoryPoolCapable && isLparMemModeShared && !isRPAIOServer) {
			       MessageText messageText = new MessageText(
			                "com.ibm.hsc.common.bundles.CECBundle",
			                "HEA_DLPAR_NOT_SUPPORTED", null, MsgType.ERROR_MESSAGE,
			                "        ");
			        showMessageBox(true,new LocalizableText(
			                "com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS"),
			                messageText, MsgType.ERROR_MESSAGE, null);
			        response.noAction();
					return;
			}

			// Both checks are needed: the system must support HEA and also actually have HEA
			// devices present.
			if (!hasHEA || !hasHEAdevice) {
		        MessageText messageText = new MessageText(
		                "com.ibm.hsc.common.bundles.CECBundle",
		                "HEA_CAPABILITY_NOT_FOUND", null, MsgType.ERROR_MESSAGE,
		                "        ");
		        showMessageBox(true,new LocalizableText(
		                "com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS"),
		                messageText, MsgType.ERROR_MESSAGE, null);			
				response.noAction();
				return;
			}
				
 	        // getting all other lpar beans of the CEC
        	Vector lparArr = m_cecClient.getLPARDataBeans((String[])null,false);
        	// The source partition is taken out so it never appears as its own move destination;
        	// this relies on the bean's equality matching the one fetched by the LPAR client.
        	lparArr.remove(lparData);
        	
        	// finding the available destination lpar from array of all lpars in lpar page
        	Iterator itr = null;
        	
        	// Kept in a field because the OK request later looks up the chosen destination in this
        	// same list by user-defined name.
        	destinationLpars = new ArrayList();
        	for (int i = 0; i < lparArr.size(); i++) {
        		PILPARDataBean destLpar = (PILPARDataBean) lparArr.get(i);
        		// Only running partitions are offered as destinations.
        		if (destLpar.isRunning()) {
                    destinationLpars.add(destLpar);
                }
        	}
        	// Sorting uses the beans' natural ordering, so PILPARDataBean must be Comparable or
        	// this throws.
        	Collections.sort(destinationLpars);
        	debug("Number of Running Lpars "+destinationLpars.size());
        	// call panelbean's constructer to initialize it
			m_panelBean = new RemoveMoveLHEABean(
					destinationLpars, m_cecClient, lparClient,m_dlparClient);	
						
			m_panelBean.setBeanName(REMOVE_MOVE_PANELBEAN);
			
			// show the Dlpar Not supported panel if HEA DLPAR is not enabled
			// for this partition
			if(m_dlparClient.dlparEnabled(HEA)){
                response.replace(AUIML_FILE, RemoveMovePanel, m_panelBean);
            } else {
                response.replace(AUIML_FILE, DLPARNOTSUPPORTEDPANEL, m_panelBean);
            }	
		} catch (PIHscClientException e) {
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, method + " ->", e);
			e.printStackTrace();
			showErrorBox(e);
		}
		debug(method + " <-");	
              
             	            
    }
    
    /**
     * for message Box: source RPA without rmc connection
     * @param response
     * @return true if user select ok; false otherwise
     * @throws TaskletException
     */

    private boolean showRMCMessage(PanelTaskletResponse response)  throws TaskletException
    {    	
    	boolean buttonOk = true;
    	LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC_TITLE");
        MessageText message =  new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC",null, MsgType.INFORMATION_MESSAGE, "        ");
        	    	    	
    	LocalizableText buttons[] = new LocalizableText[2];
        buttons[0] = CommonMsgApp.OK_BUTTON;
        buttons[1] = CommonMsgApp.CANCEL_BUTTON;   
        
        LocalizableText okCancelButtonClicked = showMessageBox(true, title, message, MsgType.WARNING_MESSAGE, buttons);
        
        // Any result other than OK, including a closed box, counts as cancel.
        if (!(okCancelButtonClicked.equals(CommonMsgApp.OK_BUTTON))) {           
            buttonOk = false;
        }
        return buttonOk;
    }   
    
    /**
     * for showing error on the screen caught by exception
     * @param e the client exception to show
     * @throws TaskletException
     */
	private void showErrorBox(PIHscClientException e) throws TaskletException 
	{
        MessageText message =  CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "ERR_HMC_EXCEPTION"), message,null,null);
    }
}
