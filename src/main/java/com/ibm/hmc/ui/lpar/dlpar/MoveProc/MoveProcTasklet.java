/*
 * Runs a panel that moves processors from one partition to another on the same managed system. The
 * initial request builds the CEC, LPAR and DLPAR clients for the first target object and the
 * MoveProcBean, then shows an information box or replaces the panel. Later requests dispose the
 * panel when DLPAR is off, recalculate on the recalculate button, or on OK warn about missing RMC
 * connections and then call moveCpu for the source and setCpu for the destination. The clients,
 * bean and m_dlparEnabled set on the initial request are shared by every later request, so the
 * initial request must be handled first.
 */
package com.ibm.hmc.ui.lpar.dlpar.MoveProc;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Overrides logException from LoggingEnabledTasklet; service holds the request flow and the
 * private methods do the setup and the move.
 */
public class MoveProcTasklet extends LoggingEnabledTasklet {
    
    /**
     * Trace component passed to every Trace.trace and HMCLogger.info call in this class.
     */
    private final String 			TRACE_MASKT = "DLMVCPUT";
    private final String            TRACE_MASKF = "DLMVCPUF";
    private final String            TRACE_MASKD = "DLMVCPUD";

    /**
     * Created once in processInitialRequest and reused by processChanges; they stay null if setup
     * fails before they are assigned.
     */
    private PIHSCLPARClient 		m_lparClient=null;
    private PIHSCCECClient      	m_cecClient=null;    
    private PIHSCDlparClient 		m_dlparClient=null;
	private MoveProcBean panelBean = null;
    private PICECDataBean 		m_cecDataBean = null;
    private PILPARDataBean 		m_lparDataBean = null;
    /**
     * Stays false until processInitialRequest reads dlparEnabled("cpu"); while false, every
     * non-initial request disposes the panel.
     */
    private boolean 				m_dlparEnabled = false;
	private boolean m_isSourceRPA = false;
     
    /**
     * Set once the user accepts the no-RMC warning and passed as the force flag to both moveCpu
     * and setCpu; nothing in this class sets it back to false.
     */
    private boolean					m_forceOnNoRMC = false;
    private String m_lparsWithNoRMC = "";


    /**
     * The -1 values mean "not specified": processChanges starts every source and destination value
     * at one of them, turns zero counts into them, and skips the destination setCpu call when all
     * three destination values still hold theirs.
     */
    private static final int NO_PROCS = -1;
    private static final int NO_PROC_UNITS = -1;
    private static final int NO_UNCAPPED_WEIGHT = -1;
    private static final int NO_SHARING_MODE = -1;
    private static final int NO_INTERACTIVE = -1;

	/**
	 * The service method is called each time the tasklet is invoked.
	 *
	 * @param req
	 * @param res
	 */
	public void service(PanelTaskletRequest req, PanelTaskletResponse res) throws TaskletException
	{
        Trace.trace(TRACE_MASKT, "-> service()");
        TaskActionEvent eventData = null;
        String lparsWithNoRMC = "";
        int exists =0;
        int destAvailable=0;
		try {

	        // The event may be null, so both button checks below test for null before reading the
	        // element name.
	        eventData = (TaskActionEvent)req.getData("HMCTaskletData_Event");
    	    // When request is disposed or canceled there is no point in generating any
        	// response.
        	if(req.isDisposed() || req.isCanceled()){
            	res.dispose();
        	}else{
	        	if (req.isInitialRequest()) {
    	    		// Processing required on initial request, for example retrieve LPAR names to be
        			// used in the subsequent panels handling. Partition name should be stored
        			// within the tasklet instance.
            		processInitialRequest(req, res);
        		} else {
        		    	// Dispose if DLPAR is disabled.
        		    	// If OK is triggered then continue (apply changes and dispose panel) 
				      	if (!m_dlparEnabled) {
            			   // With DLPAR disabled any later request, such as OK on
            			   // DlparNotSupportedPanel, just closes the panel.
            			   res.dispose();
        			} else {
        			    	// Check whether the OK button was triggered, if so then process
        			    	// the changes as selected by user to update the lpar
        			    	if ((eventData != null) && (eventData.getElementName().equals("OKButton"))) {
        			    	    	// Check RMC Connection Exists
        			    	    	boolean bSourceRMCExist=false;
        			    	    	boolean bDestRMCExist=false;
        			    	    		
        			    	    	// RMC status is read from the bean as it is, not queried again
        			    	    	// here.
        			    	    	bSourceRMCExist = panelBean.getSourceRMCconnected();
        			    	    	bDestRMCExist= panelBean.isDestinationRMCconnected(); 
    	    		    	    		       			                   			                
        	    			    	System.out.println("PWANG: bSourceRMCExits:" + bSourceRMCExist);
        	    			    	System.out.println("PWANG: isSourceRPA:" + panelBean.getIsSourceRPA());
        	    			    	System.out.println("PWANG: bDestRMCExists:"+ bDestRMCExist);
        	    			    	System.out.println("PWANG: isDestRPA:" + panelBean.getIsDestinationRPA());
        	    			    	        	    			    	        	    			    	

                    			    	// The warning is needed only for an RPA partition without
                    			    	// RMC; names are joined with commas, so a missing source
                    			    	// "lp1" and destination "lp2" give "lp1,lp2", and only the
                    			    	// destination gives "lp2".
                    			    	if ((panelBean.getIsSourceRPA() && (bSourceRMCExist == false)) || (((panelBean.getIsDestinationRPA()) && (bDestRMCExist == false))))  {
                    			    	        if (panelBean.getIsSourceRPA() && (bSourceRMCExist == false))
                    			    	        {
                    			    	           lparsWithNoRMC += panelBean.getSourceLparName();
                    			    	        }
                    			    	        if (panelBean.getIsDestinationRPA() && (bDestRMCExist == false))
                    			    	        {
                    			    	           if (lparsWithNoRMC.length() > 0)
                    			    	           {
                    			    	              lparsWithNoRMC += "," ;
                    			    	           }
                    			    	           lparsWithNoRMC += panelBean.getDestLparName();
                    			    	        }

        	            		    	    	
                    			    	        // On refusal no response is set, so the finally
                    			    	        // block calls noAction, the panel stays open and
                    			    	        // nothing moves.
                    			    	        if (!forceNoRmcConfirm(lparsWithNoRMC)) {
                    			    	            System.out.println("PWANG: the user doesn't want to force");
                    			    	            return;
                    			    	        }
                    			    	        m_forceOnNoRMC=true;
                    			    	        System.out.println("PWANG: the user wants to force");
                    			    	    }

        			            		    	    	
        			            		    	    // The busy dialog opens before processChanges and is
        			            		    	    // destroyed in the finally block on every path;
        			            		    	    // processChanges returns true whenever it returns
        			            		    	    // normally, even after showing an error, so the
        			            		    	    // panel then closes.
        			            		    	    showBusyDialog(new LocalizableText ("com.ibm.hsc.common.bundles.PIDLPARBundle","MODIFYING_CPU"),
									    new LocalizableText ("com.ibm.hsc.common.bundles.PIDLPARBundle","MODIFYING_CPU")
								);
	
        			            		    	    	
				            			// Dispose the panel once the changes are processed.
                				if (processChanges(req,res))  
         				   		    res.dispose();  
         				} else if ((eventData != null) && (eventData.getElementName().equals("SourceRecalculateButton"))) {
                	                // No response is set after recalculating, so the finally block
                	                // keeps the current panel with noAction.
                	                panelBean.Recalculate();
	                        }
 			} // if DLPAR == enabled (m_dlparEnabled)  
        } // if (req.isInitialRequest)
        }// if (req.isDisposed...
        }		// try
        finally {
            try {
		// Also runs when no busy dialog was opened, such as on the initial request; a
		// TaskletException here is ignored so the response fallback below still runs.
		destroyBusyDialog();
            } catch (TaskletException e1) {
	    }
            
            // If the tasklet has not set any response then keep the
            // last panel and go back to same state. 
            if (!res.isResponseSet()) {
                    res.noAction();
            }
        } // finally
        Trace.trace(TRACE_MASKT, "<- service()");        
     } // service()

	@SuppressWarnings("deprecation")
	protected boolean forceNoRmcConfirm(String lparsWithNoRMC1) throws TaskletException {

            // The whole comma-joined name list goes in as one message argument of the
            // NO_RMC_CONNECTION title.
            String[] lparNameArgs = {lparsWithNoRMC1};

        LocalizableText titleLocalizableText = new LocalizableText (
                    "com.ibm.hsc.common.bundles.PIDLPARBundle","NO_RMC_CONNECTION",lparNameArgs);
	    
	      System.out.println("PWANG: title: " + titleLocalizableText);


   	      MessageText message = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC");
              LocalizableText[] buttons = new LocalizableText[]{ CommonMsgApp.OK_BUTTON,  CommonMsgApp.CANCEL_BUTTON};
	      LocalizableText rc = this.showMessageBox(true, titleLocalizableText, new MessageText[]{message}, null, MsgType.WARNING_MESSAGE, buttons);
              System.out.println("MoveProcTasklet::forceNoRmcConfirm(): ret: " + rc.toString() + ";");
              // Only a result whose string form is "OK" counts as consent; Cancel or any other
              // result means do not force.
              return (rc.toString().equals("OK"));
         }

	/**
	 * Logs an exception thrown by the service method.
	 *
	 * @param t
	 */
	@Override
	public void logException(Throwable t) {
                Trace.trace(TRACE_MASKT, "-> logException()");
                HException e = new HException (t);
                // Writes only to the microcode log under id 257, with no console output.
                new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 257, e).log();
                Trace.trace(TRACE_MASKT, "<- logException()");
	}

    /*
     * processInitialRequest
     */

    private void processInitialRequest(PanelTaskletRequest req, PanelTaskletResponse res) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
  
        //Get Target Object Ids
        ObjectId[] objectids = getPresentationTaskParms().getTargetIds();
	    try {
            // Only the first target id is used and its Name property yields the CEC name; an empty
            // target array throws here and is caught below as error 2931.
            String cecName = LparUtils.getPartitionCecName((String)objectids[0].getKeyProperty("Name"));
			// The CEC client is created first because the LPAR and DLPAR clients are built from
			// it.
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);            
            m_lparClient= PIHSCClientObjectFactory.getInstance().createLPARClient(objectids[0], m_cecClient);
            m_dlparClient = IdpDlparClient.getInstance(objectids[0], m_cecClient);			
            m_cecDataBean = m_cecClient.getCECDataBean();			
            m_lparDataBean = m_lparClient.getLPARDataBean();
			
			m_dlparClient.isRMCConnectionExist();

            panelBean = new MoveProcBean(m_cecClient, m_lparClient, m_dlparClient);
            panelBean.setBeanName("MoveProcBean");
            // A true result shows the DEST_DLPAR_MOVE_ERR information box instead of a panel; only
            // false reaches the res.replace calls.
            boolean bdestAvailable = panelBean.getSuitablePartitions();
            int ostype = m_lparDataBean.getOsType();

			m_isSourceRPA = false;
			// OS type 1 or 65 marks the source as RPA; any other value leaves the flag false.
			if ((1 == ostype) || (65 == ostype)) {
				m_isSourceRPA = true;
			}

			// Check if DLPAR is enabled for the CPU resource.
			m_dlparEnabled= m_dlparClient.dlparEnabled("cpu");
            
            if (bdestAvailable) {
                LocalizableText titleLocalizableText = new LocalizableText (
                    "com.ibm.hsc.common.bundles.PIDLPARBundle","MOVE_PROC");
                MessageText supportMessage = new MessageText (
                    "com.ibm.hsc.common.bundles.PIDLPARBundle", "DEST_DLPAR_MOVE_ERR", null, MsgType.INFORMATION_MESSAGE, "         ");
                LocalizableText[] buttons = new LocalizableText[]{ CommonMsgApp.OK_BUTTON };
            
                // After the box no response is set, so service's finally block calls noAction.
                this.showMessageBox(true, titleLocalizableText, supportMessage, null, null);

            } else {
                
                if (m_dlparEnabled){
                    // Replace panel with initial panel
                    res.replace("com.ibm.hmc.ui.lpar.dlpar.MoveProc.res.MoveProcAuiml",
                        "MoveProcPanel", panelBean);
                } else{
                    // The bean is still attached here; the next request on this panel is disposed
                    // because m_dlparEnabled is false.
                    res.replace("com.ibm.hmc.ui.lpar.dlpar.MoveProc.res.MoveProcAuiml",
                        "DlparNotSupportedPanel", panelBean); 
                }
            }	            
	        
	    } catch (Exception e) {
		// Any setup failure is shown as message 2931 DLPAR_COMMAND_FAILED; fields set before the
		// failure keep their values, and if it comes before dlparEnabled is read, the next request
		// disposes the panel.
		e.printStackTrace();
		PIHscClientException f = new PIHscClientException("2931","PIDLPARBundle","DLPAR_COMMAND_FAILED",null,e);
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processInitialRequest", e);
		showErrorBox(f);
	    } 				
	    Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
    } // processInitialRequest


	/**
	 * Process all changes 
	 */
	private boolean processChanges(PanelTaskletRequest req, PanelTaskletResponse res) throws TaskletException {

		// Obtaining the OS type of the partition 
		int ostype = m_lparDataBean.getOsType();
		panelBean.getTimeoutValue();

		// Each value starts at its -1 sentinel and is replaced only when the panel gives a value
		// to send.
		long procUnits= NO_PROC_UNITS;
		int uncappedWeight = NO_UNCAPPED_WEIGHT;
		int virtProcs = NO_PROCS;
		int sharingMode = NO_SHARING_MODE;
		int interactiveIw = NO_INTERACTIVE;
		int destIntPerf = NO_INTERACTIVE;
		int destSharingMode = NO_SHARING_MODE;
		int destWeight=NO_UNCAPPED_WEIGHT;
		boolean hasInitialIW=false;
		boolean hasDestInitialIW=false;

		
		// Get the current user for event logging.
		String user = UserContext.getCurrentUserContext().getUserid();
                
		// The selected destination name goes to moveCpu, to the system event arguments and to the
		// destination DLPAR client lookup.
		String destLparName = panelBean.getDestinationPartitionCombobox();


		String sourceCecName = null;
		String sourceLparName=null;
		
		//Get source cec and source lpar names.
		
		sourceCecName = m_cecClient.getUserDefinedName();
		// The source CEC and LPAR names are used only in the system event text and arguments.
		sourceLparName = m_dlparClient.getUserDefinedName();
		//Done getting source details.


		if ( m_lparDataBean.isProcModeShared()){				// If the lpar is shared then get the source values for shared
			System.out.println("PWANG: source is shared");
			// Fractional units are scaled by 100 and rounded, e.g. 0.75 units becomes 75, and
			// 1.257 becomes 126.
			procUnits = Math.round(panelBean.getToMoveProcessingUnits()* 100);
                        System.out.println("PWANG: procunits: " + procUnits);
                        virtProcs = panelBean.getToMoveVirtualProcs();
                        System.out.println("PWANG: virtProcs:" + virtProcs);    
			// For an uncapped shared source the bean's weight and sharing mode 1 are sent; for a
			// capped one both stay at -1 here.
			if ( panelBean.getUncappedCheckbox() == true) {
				System.out.println("PWANG: uncappedCheckbox is checked");
				uncappedWeight = panelBean.getWeight();
				System.out.println("PWANG: weight:" + uncappedWeight);
				sharingMode = 1;
				System.out.println("PWANG: sharingMode:" + sharingMode);
			}
		}else {
			// A dedicated source moves whole processors only, so units, weight and sharing mode
			// stay -1.
			System.out.println("PWANG: source is dedicated.");							// if lpar is dedicated, get the source Values for dedicated
			procUnits = NO_PROC_UNITS;
			uncappedWeight = NO_UNCAPPED_WEIGHT;
			sharingMode = NO_SHARING_MODE;
			virtProcs = panelBean.getToMoveProcessors();
			System.out.println("PWANG:virtProcs = " + virtProcs);
		}
		//if the lpar is RPA, then no need to set the interactive IW values.
		if (!panelBean.getIsSourceRPA() && !panelBean.getIsDestinationRPA() && (panelBean.getToMove5250()!=0)) {
			interactiveIw = panelBean.getToMove5250()*100;
			destIntPerf = panelBean.getDestAfterMove5250()*100;
		}

		//Get the initial weight and compare with the weight we got from UI.						
		
		// Determine the sharing mode for the source.
		
		if (panelBean.getInitialWeight() !=0 ){
			hasInitialIW = true;
		}
		
		// This overrides the sharing mode set in the shared branch, for dedicated sources too:
		// checked uncapped box gives 1, otherwise a nonzero initial weight gives 0, otherwise -1;
		// e.g. box unchecked and initial weight 0 gives -1.
		if ( panelBean.getUncappedCheckbox() == true){
			sharingMode=1;
		}else if (hasInitialIW == true){
			sharingMode = 0;
		}else {
			sharingMode = NO_SHARING_MODE;
		}
		
		// A changed weight is always sent: initial 128 and weight 200 sends 200, while equal
		// weights keep the value set above, which is the bean's weight for an uncapped shared
		// source and -1 otherwise.
		if (panelBean.getInitialWeight()!=panelBean.getWeight()){
			uncappedWeight = panelBean.getWeight();
		}
		
		if (panelBean.getDestinationInitialWeight()!=0){
			hasDestInitialIW=true;
		}
		
		// The destination sharing mode uses the same rule as the source but only when the
		// destination is shared; a dedicated destination keeps -1.
		if ( (panelBean.getDestinationLparDataBean()).isProcModeShared()){				// If the lpar is shared then get the destination values for shared
			if ( panelBean.getDestinationUncappedCheckbox() == true) {
				destSharingMode = 1;
			}else if (hasDestInitialIW == true){
				destSharingMode = 0;
			}else	{
				destSharingMode = NO_SHARING_MODE;
			}	
		}
		// The destination weight is sent only when it differs from its initial value, whatever the
		// destination's mode.
		if (panelBean.getDestinationInitialWeight()!=panelBean.getDestWeight()){
			destWeight = panelBean.getDestWeight();

		}

		
		// A zero count means nothing to move, so it becomes the sentinel; 0.004 units round to 0
		// and are sent as -1.
		if (virtProcs==0) {
			virtProcs=NO_PROCS;
		}
		
		if (procUnits==0) {
			procUnits= NO_PROC_UNITS ;
		}
		
		//Writing out dlparClient values to command prompt.
			System.out.println(
					" MoveProcTasklet::virtProcs = " + virtProcs + "\n" +
					" procUnits = " + procUnits + "\n" +
					" destlpar = " + panelBean.getDestinationPartitionCombobox() + "\n" +
					" interactive5250 = " + interactiveIw + "\n" +					
					" weight = " + uncappedWeight + "\n" +
					" timeout = " + panelBean.getTimeoutValue() + "\n" +
					" level = " + panelBean.getDetailLevelValue() + "\n" +
					" force on NoRMC = " + m_forceOnNoRMC + "\n" +					
					" sharingMode = " + sharingMode + "\n" +
					" destIntPerf = " + destIntPerf + "\n" +
					" destSharingMode = " + destSharingMode + "\n" +
					" destWeight = " + destWeight
										
					);  
	    
	    // Invoke procedure to update the source and destination cpu attributes
	    try {	    	
				// Sharing mode is narrowed to short; system event 2213 is logged only when moveCpu
				// returns without throwing.
				m_dlparClient.moveCpu(virtProcs, procUnits, panelBean.getDestinationPartitionCombobox(), false, interactiveIw, 
                                      uncappedWeight, panelBean.getTimeoutValue(), panelBean.getDetailLevelValue(), m_forceOnNoRMC, (short)sharingMode);
               HSCLogUtils.logSystemEvent((short) 2213,
                                           "User name " + user + " : Move Processor Successful " + sourceCecName,
                                                      new String[] {sourceLparName, destLparName, sourceCecName}, user);
				    	} catch (PIHscClientException f) {
                                        // The error is shown, but the method goes on to the
                                        // destination update and still returns true, so service
                                        // then closes the panel.
                                        f.printStackTrace();
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", f);
                       HSCLogUtils.serverLog(f, HSCLogUtils._CECClassLogInfo);
					HSCLogUtils.logSystemEvent((short) 2214,
                                                                    "User name " + user + " : Move Processor Failed" + sourceCecName,
                                                                    new String[] {sourceLparName, destLparName, sourceCecName}, user);
	                showErrorBox(f);	    	
        	} catch(NullPointerException e) {
	                PIHscClientException f = new PIHscClientException("2927", "PIDLPARBundle", "DLPAR_COMMAND_FAILED", null, e);
        		e.printStackTrace();
                HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                // The null-pointer path logs event 2214 with only the source LPAR and CEC names as
                // arguments.
                HSCLogUtils.logSystemEvent((short) 2214,
                                                   "User name " + user + " : Move Processor Failed" + sourceCecName,
                                                               new String[] {sourceLparName, sourceCecName}, user);
                HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", e);
                showErrorBox(f);
        }

                // Update the destination processor settings if any of them changed
        if ((destIntPerf != NO_INTERACTIVE) || (destSharingMode != NO_SHARING_MODE) || (destWeight != NO_UNCAPPED_WEIGHT)) {
	        try {
                        // Reached when any destination value differs from its sentinel, even if
                        // moveCpu failed; a separate client is looked up by destination name on
                        // the same CEC.
                        IdpDlparClient dlparclient = IdpDlparClient.getInstance(m_cecClient, panelBean.getDestinationPartitionCombobox(), false );
			// Values left at -1 are passed unchanged, so setCpu receives sentinels for the
			// settings that did not change.
			dlparclient.setCpu((short)destSharingMode, destWeight, destIntPerf, panelBean.getTimeoutValue(), m_forceOnNoRMC);
                                    // Events 2328 and 2329 record success or failure of the
                                    // destination update apart from the move events 2213 and 2214.
                                    HSCLogUtils.logSystemEvent((short) 2328,
                                                               "User name " + user + " : Set Processor while Move Processor Successful " + sourceCecName,
                                                                           new String[] {sourceLparName, destLparName, sourceCecName}, user);
	        } catch (PIHscClientException f) {
	            	f.printStackTrace();
	            	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", f);
                HSCLogUtils.serverLog(f, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.logSystemEvent( (short) 2329,
                                                           "User name " + user + " : Set Processor while Move Processor Failed" + sourceCecName,
                                                                       new String[] {sourceLparName, destLparName, sourceCecName}, user);
	            	showErrorBox(f);
	        } catch(NullPointerException e) {
			PIHscClientException f = new PIHscClientException("2927", "PIDLPARBundle", "DLPAR_COMMAND_FAILED", null, e);
	            	e.printStackTrace();
                        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
                        HSCLogUtils.logSystemEvent( (short) 2329,
                                                                   "User name " + user + " : Set Processor while Move Processor Failed" + sourceCecName,
                                                                               new String[] {sourceLparName, sourceCecName}, user);
	            	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", e);
			showErrorBox(f);
	        }
        }

	    // The move and destination update report failures through error boxes, so this result does
	    // not show whether they succeeded.
	    return true;
	}

	//Show Error Msg Box

	private void showErrorBox (PIHscClientException e) throws TaskletException {
            Trace.trace(TRACE_MASKT, "<- showErrorBox()" + e.getMessage());
        	
            // The message text is built from the exception's own bundle, message id and arguments,
            // under the fixed ERR_HMC_EXCEPTION title.
            MessageText supportMessage = CecTaskAssistant.createErrorMessageText
				(

				e.getBundleName(), 
	                        e.getMsgId(), 
	                        e.getArgs());
	            showMessageBox(true, new LocalizableText (
						  "com.ibm.hsc.common.bundles.PIDLPARBundle","ERR_HMC_EXCEPTION"), 
						  supportMessage, null, null);
	}

} /* class MoveProcTasklet */
