/*
 * Removes physical I/O slots from a logical partition, or moves them to another partition, through
 * one table panel. On the initial request, processInitialRequest creates clients for the
 * partition's managed system, loads the partition, its slots and the other partitions, and opens
 * the panel. On the OK event, service reads the selected rows and calls removeIo or moveIo on the
 * DLPAR client, then records the result as a system event. The clients, the partition bean, the
 * partition list and the panel bean are held in fields that the initial request sets, so the OK
 * path depends on that request having succeeded first.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A tasklet for the RemoveIOTable panel for removing or moving I/O slots of a DLPAR logical partition.
 */
public class RemoveIOTasklet extends LoggingEnabledTasklet {

    /**
     * Trace mask that log uses for both the GUI server log and the trace.
     */
    private final String TRACE_MASKD = "ADLPRIOD";
    /**
     * Error ID that logException writes with each microcode log entry.
     */
    private final short TASKLET_ERRID = 0x0101;

	private static final String CLASS_NAME = RemoveIOTasklet.class.getSimpleName();

	private static final String AUIML_FILE = "com.ibm.hmc.ui.lpar.dlpar.io.res.DlparIO";
	private static final String PANEL_NAME = "RemoveIOTablePanel";
	private static final String OK_BUTTON = "OkBtn";
    
	/**
	 * Set in processInitialRequest; the OK path uses it to read the managed system's name for the
	 * system events.
	 */
	PIHSCCECClient m_cecClient = null;
	/**
	 * Client for the target partition; it performs removeIo or moveIo and reports whether an RMC
	 * connection exists.
	 */
	private PIHSCDlparClient m_dlparClient = null;
	/**
	 * Loaded with only the curr_profile attribute; it decides which panel options are shown and
	 * how force is chosen.
	 */
	private PILPARDataBean m_lparBean = null;
	PICECDataBean m_cecDataBean = null;
	/**
	 * Holds the panel state between requests; it stays null when the initial request fails.
	 */
	private RemoveIOPanelBean m_panelBean = null;
	
	/**
	 * After the initial request, holds every partition of the managed system except the target;
	 * showRMCConnectionMessage searches it by name.
	 */
	Vector m_lparDataBeans = null;

	/**
	 * When true, the slot list is not narrowed by the active profile.
	 */
	boolean m_isMfgDefaultConfig = false;

	/**
	 * This is the entry point of the tasklet.
	 * 
	 * @param request The PanelTaskletRequest object with the data to process.
	 * @param response The PanelTaskletResponse object for returning the results.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		log("-> service()");
        
        String userid = UserContext.getCurrentUserContext().getUserid();
        
		// The event is null for requests that carry no event, so it is checked before its element
		// name is read.
		TaskActionEvent event = (TaskActionEvent) request.getData("EVENT");
		
		// Disposal and cancel are checked first, so closing the panel ends the task whatever else
		// the request carries.
		if (request.isDisposed() || request.isCanceled()) {
			response.dispose();
		}
		else if (request.isInitialRequest()) {
			processInitialRequest(response);
		}
		else if (event != null && event.getElementName().equals(OK_BUTTON)) {
			// An empty selection closes the panel without contacting the managed system.
			int[] indexes = m_panelBean.getIOTableSelection();
			if (indexes == null || indexes.length == 0) {
				response.dispose();
				return;
			}
	        // When showRMCMessage returns 0, the response is noAction and the method returns, so
	        // the panel stays open and nothing is removed or moved.
	        if (showRMCConnectionMessage()) {
	        		if( DlparIoUtils.showRMCMessage(this) ==0) {
	        			response.noAction();
	    			return;
	        		}
	        }

	        // The busy dialog is shown before the client call, and the finally block always
	        // destroys it.
	        showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle","DYN_CONFIG"),
	        		new LocalizableText("com.ibm.hsc.common.bundles.DLPARBundle", "INFO_DLPAR_PROGRESS"));
	        
	        
	        String drcName;
	        String drcIndices[] = new String[indexes.length];
	        Integer poolIdSet[] = new Integer[indexes.length];
	        
	    	// Every selected slot gets the same pool ID: the panel's pool ID when one is assigned,
	    	// otherwise 65535. For example, rows 3 and 5 with pool 2 assigned give poolIdSet {2,
	    	// 2}.
	    	Integer iotmp = null;
	    	if (m_panelBean.isPoolIdAssigned()) {
	    		iotmp = new Integer(m_panelBean.getPoolID());
	    	}else {
	    		iotmp = new Integer(65535);
	    	}
	        
	        for (int i = 0; i < indexes.length; i++) {
	            // Column 2 of each selected row carries the slot bean as its user object.
	            // drcIndices and poolIdSet are filled at the same position i, so the two arrays
	            // stay paired.
	            drcName = ((PIIOSlotDataBean) m_panelBean.getIOTableRowAt(indexes[i])[2].getUserObject()).getDrcIndex();
	            
	            drcIndices[i] = drcName;
	            poolIdSet[i] = iotmp;
	        }
	        
	        // Declared outside the try block so that the move-failure event in the catch block can
	        // report the destination.
	        String  destName = "";
	        try {
	        		boolean  _force;
	            boolean isRMCConnected;
	            // For an OS400 partition, force comes from the panel's checkbox. Otherwise it is
	            // set exactly when no RMC connection exists, so isRMCConnectionExist returning
	            // false gives force true.
	            if(m_lparBean.isOS400()) {
	            		_force = m_panelBean.isForce();
	            }else {
	            		isRMCConnected = m_dlparClient.isRMCConnectionExist();
	            		_force = !isRMCConnected;
	            }
	            
	            if( m_panelBean.hasDestination() ) {
	            	
	            	destName = m_panelBean.getDestLparName();
	            	log("RemoveIOTaskletMove operation >> destination " + destName);
	            
	            	// The detail value is narrowed to short, so any value beyond the short range
	            	// would wrap.
	            	m_dlparClient.moveIo(drcIndices, poolIdSet, destName,
                        false ,m_panelBean.getTimeout(), (short)(int)m_panelBean.getDetail(),_force );
	            	
	                // The success event is written only after moveIo returns without an exception.
	                // Its arguments are the partition name, the destination and the system name.
	                String _cecName = m_cecClient.getUserDefinedName();

	                HSCLogUtils.logSystemEvent((short) 2219,
                        "User name " + userid + " : Move IO Successful "
                        +_cecName,new String[]{m_dlparClient.getUserDefinedName(),destName,_cecName}, userid);
	                
	            }
	            else {
	            	log("RemoveIOTaskletRemove operation >> ");
	            	
	            	// Uses the same slot and pool arrays as the move, without a destination.
	            	m_dlparClient.removeIo(drcIndices, poolIdSet, 
	            		m_panelBean.getTimeout(), (short)(int)m_panelBean.getDetail(),_force);
	            	
	                String _cecName = m_cecClient.getUserDefinedName();
	                HSCLogUtils.logSystemEvent((short) 2217,
                        "User name " + userid + " : Remove IO Successful "
                        +_cecName,new String[]{m_dlparClient.getUserDefinedName(),_cecName}, userid);
	            }
	        }
	        catch (PIHscClientException ex) {
	            // The failure event written below matches the branch that was attempted, and then
	            // the error is shown to the user.
	            ex.printStackTrace();
                HSCLogUtils.serverLog(ex, HSCLogUtils._CECClassLogInfo);
	            String _cecName = m_cecClient.getUserDefinedName();
	            if( m_panelBean.hasDestination() ) {
	            	            	 HSCLogUtils.logSystemEvent((short) 2220,
                     "User name " + userid + " : Move IO Failed"
                     +_cecName,new String[]{m_dlparClient.getUserDefinedName(),destName,_cecName}, userid);
            }
            else {
                HSCLogUtils.logSystemEvent((short) 2218,
                    "User name " + userid + " : Remove IO Failed"
                    +_cecName, new String[]{m_dlparClient.getUserDefinedName(),_cecName}, userid);
            }
	            showErrorBox(ex);
	        }
	        finally {
	                  // A failure to close the busy dialog is ignored so that the response can
	                  // still be set below.
	                  try {
	        		destroyBusyDialog();
	        	}catch(TaskletException ex) {} //do nothing
	        	
	            // A response already set during this request is kept. Otherwise the panel closes,
	            // whether the operation succeeded or failed.
	            if (!response.isResponseSet()) {
	                response.dispose();
	            }
	        }
		}
		else {
			// Any other event leaves the panel open and unchanged.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}
		log("<- service()");
	}

    /**
     * This method logs an exception to the microcode log.
     */
    @Override
    public void logException(Throwable error) {
        log("-> logException()");
		HException   hmcE = new HException (error);
		AusMicrocodeLog hmcLog = new AusMicrocodeLog (
            HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hmcE);
		hmcLog.log();
        log("<- logException()");
    }
	
	/************************************
	 * Methods used in the tasklet.
	 ************************************/

	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
		log("-> processInitialRequest()");

		// Only the first target is used; its Name property gives the managed system through
		// LparUtils.
		PresentationTaskParms presentationTaskParms = getPresentationTaskParms();
		ObjectId[] targetIds = presentationTaskParms.getTargetIds();

		try {
			String mgmtSystem = LparUtils.getPartitionCecName((String)targetIds[0].getKeyProperty("Name"));
			
			// The CEC client must exist first, because the LPAR and DLPAR clients are both built
			// on it.
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(mgmtSystem, true);
			PIHSCLPARClient lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetIds[0], m_cecClient);
			m_dlparClient = PIHSCClientObjectFactory.getInstance().createDLPARClient(targetIds[0], m_cecClient);
			
			
			m_cecDataBean = m_cecClient.getCECDataBean();
			if (m_cecDataBean.isMfgDefaultConfig()) {
				m_isMfgDefaultConfig = true; //no associated profiles exist
			}
			
			m_lparBean = lparClient.getLPARDataBean(new String[]{"curr_profile"});

			//physical I/O DLPAR is not supported for shared memory partitions other than VIOS
			boolean isCECSupported = m_cecDataBean.isMemPoolCapable();
			boolean isSharedMemMode = m_lparBean.isMemModeShared();
			boolean isRPAIOServer = m_lparBean.isRPAIOServer();
		
		    // The request is blocked when the system is memory-pool capable, the partition uses
		    // shared memory and isRPAIOServer is false. In that case an error box is shown and no
		    // panel opens.
		    if (isCECSupported && isSharedMemMode && !isRPAIOServer) {
		        MessageText errorText = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
		            "PHYSICAL_IO_DLPAR_NOT_SUPPORTED", null, MsgType.ERROR_MESSAGE, "        ");
		        LocalizableText labelText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", 
		            "ADAPTERS");
		        showMessageBox(true, labelText, errorText,
		        		MsgType.ERROR_MESSAGE, null);
		
		        response.noAction();
		        return;
		    }
		    
		    //get IO slots
		    List lparIds = new ArrayList();
		    // The slot query is filtered only by this partition's ID; every other filter list is
		    // passed empty.
		    lparIds.add(m_lparBean.getLparID().toString());
			Collection ioSlots = m_cecClient.getIOClient(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), lparIds, new ArrayList()).getIOSlotDataBeans();
		    
		    m_lparDataBeans = m_cecClient.getLPARDataBeans((String[]) null, false);
		    
	        if (!m_isMfgDefaultConfig) {
	        	    //filter I/O slots
	            Vector profileNames = new Vector();
	            // Only the io_slots of the active profile are fetched, and only the first returned
	            // profile bean is read.
	            profileNames.add(m_lparBean.getActiveProfile());
	            
	            Vector profileDataBeans = lparClient.getProfileDataBeans(new String[] {"io_slots"}, profileNames);
	            PILPARProfileDataBean lparProfileDataBean = (PILPARProfileDataBean) profileDataBeans.elementAt(0);
	            Collection desiredSlots = lparProfileDataBean.getIoSlots().values();
	        		
		    	   ioSlots  = DlparIoUtils.getDesiredSlots(ioSlots, desiredSlots);
		    }
			
			// Removing the target ensures that it is neither offered as a destination nor matched
			// by name in showRMCConnectionMessage.
			m_lparDataBeans.remove(m_lparBean);
			
			Collection destinations = DlparIoUtils.getDestinationLpars(m_lparDataBeans); 
			m_panelBean = new RemoveIOPanelBean(ioSlots, destinations);
			
			m_panelBean.setSystemIOPoolList( m_cecClient.getSystemIOPoolMembers() );	
			
			// For OS400, the timeout and force options are shown and details and the RMC message
			// are hidden. For other partitions, details and timeout follow RMC enablement, force
			// is hidden because it is chosen at OK time, and the RMC message is shown when RMC is
			// disabled.
			if( m_lparBean.isOS400() ) {
				
				m_panelBean.showTimeOut(true);
				m_panelBean.showDetails(false);
				//permit user to set force to true
				m_panelBean.showForce(true);
				m_panelBean.showRMCMessage(false);
			}else {
                boolean isRMCEnabled = m_lparBean.isRMCEnabled();
				m_panelBean.showDetails(isRMCEnabled);
				m_panelBean.showTimeOut(isRMCEnabled);
				m_panelBean.showForce(false);
				m_panelBean.showRMCMessage(!m_lparBean.isRMCEnabled());
			}
			
			m_panelBean.setBeanName("RemoveIOPanelBean");
			// The panel opens only after m_panelBean is fully set up, and the OK path reads it
			// later.
			response.replace(AUIML_FILE, PANEL_NAME, m_panelBean);

		}
		catch (PIHscClientException ex) {
			// A client error here is shown in an error box and no panel opens.
			log("RemoveIOTasklet >> processInitialRequest");
			log(ex.getMessage());
           ex.printStackTrace();
			showErrorBox(ex);
			response.noAction();
		}

		log("<- processInitialRequest()");
	}	

	/**
	 * Returns true when the source partition is neither OS400 nor RMC-enabled, or when the chosen
	 * destination is found and is neither. A destination name that matches no partition gives
	 * false. For example, an OS400 source with a non-OS400 destination that has RMC disabled gives
	 * true.
	 */
	private  boolean showRMCConnectionMessage() {
      if( !(m_lparBean.isOS400() || m_lparBean.isRMCEnabled())) return true;
    
	  	PILPARDataBean  destination = null;
	    if( m_panelBean.hasDestination() ) {
	    	  	String destLparName = m_panelBean.getDestLparName();
	    	  	for( Iterator itr=m_lparDataBeans.iterator(); itr.hasNext();) {
	    	  		PILPARDataBean lparDataBean = (PILPARDataBean)itr.next();
	    	  		// Destinations are matched by user-defined name, and the first match wins.
	    	  		if( lparDataBean.getUserDefinedName().equals(destLparName)) {
	    	  			destination = lparDataBean;
	    	  			break;
	    	  		}
	    	  	}
	    	  	if( destination !=null && !(destination.isOS400() || destination.isRMCEnabled()) ) {
	    	  		return true;
	    	  	}
	    	  	
	    	  	return false;
	     }
	  	 return false;
	}
	

	/**
	 * The message text is built from the exception's bundle, message ID and arguments.
	 */
	private void showErrorBox(PIHscClientException ex) throws TaskletException {
		log("<- showErrorBox()" + ex.getMessage());

		MessageText errorMsg =  CecTaskAssistant.createErrorMessageText(ex.getBundleName(), ex.getMsgId(), ex.getArgs());
        LocalizableText labelText = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "DYN_CONFIG");
        log("showErrorBox() error message: " + errorMsg.getMsgText());
		showMessageBox(true, labelText, errorMsg, null, null);
	}

	/**
	 * This method logs a message.
	 *
	 * @param msg the message to be logged
	 */
	private void log( String msg ) {
		// Each message goes to both the GUI server log and the trace under the same mask.
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
		Trace.trace(TRACE_MASKD, msg);
	}
}
