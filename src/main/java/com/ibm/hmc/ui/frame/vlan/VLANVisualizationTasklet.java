package com.ibm.hmc.ui.frame.vlan;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**  
 * 
 * The VLAN Visualization tasklet This tasklet is responsible for creating the
 * VLANVisualizationBean. A frame client is constructed here and the PSN data
 * it collects is passed on to the Bean.
 * 
 */
public class VLANVisualizationTasklet extends HSCPanelTasklet {

	// Private variables.  Trace/Log Id first, then others
	private static final String TRACE_MASKD           = "JVLVSTLD"; // trace detailed info
	private static final String TRACE_MASKF           = "JVLVSTLF"; // trace e-c-a conditions
	private static final String TRACE_MASKT           = "JVLVSTLT"; // trace entry, exit, throw
	private static final LocalizableText TITLE        = new LocalizableText("com.ibm.hmc.ui.frame.vlan.res.VLANVisualization", "VLAN_VISUALIZATION");
	private static final LocalizableText BUSY_CONTENT = new LocalizableText("com.ibm.hmc.ui.frame.vlan.res.VLANVisualization", "BUSY_TEXT");
	private static ClassLogInfo _logInfo              = new ClassLogInfo((byte)0xA8, (byte)0x87, "VLANVis");

	// Log reference codes for the error conditions
	public static final short VLAN_TASKLET_MAIN_ERROR           = 0x0101; 
	public static final short VLAN_TASKLET_TIMEOUT_ERROR        = 0x0102; 
	public static final short VLAN_TASKLET_INVALID_OPERATION    = 0x0103;
    public static final short VLAN_TASKLET_UNKNOWN_RC           = 0x0104;
    public static final short VLAN_TASKLET_COMMUNICATION_FAILURE = 0x0105;		
    public static final short VLAN_TASKLET_CLIENT_CREATION_FAILURE = 0x0106;		
    public static final short VLAN_TASKLET_CLIENT_EXCEPTION = 0x0107;		
    public static final short VLAN_TASKLET_UNEXPECTED_EXCEPTION = 0x0108;			
	
    /**
     * Constructor
     */
    public VLANVisualizationTasklet() {
        super();
        Trace.trace(TRACE_MASKT, "<> VLANVisualizationTasklet c-tor");
    }

    /**
     * The service method called upon. Initialization of things like the Client
     * widget happens here.
     * 
     * @param request
     * @param response
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException {
    	Trace.trace(TRACE_MASKT, "-> VLANVisualizationTasklet.service()");

        // A refresh command reruns the whole initial flow, including the busy dialog and a new
        // data collection.
        if (request.isInitialRequest() || "REFRESH".equals(request.getData("COMMAND"))) {
        	Trace.trace(TRACE_MASKF, "VLANVisualizationTasklet.isInitialRequest()/refresh");
        	
        	// Display busy dialog
        	showBusyDialog(TITLE, BUSY_CONTENT);
        	
        	// Get ObjectID from the task parms
            ObjectId[] targetIds = presentationTaskParms.getTargetIds();
            PIHSCFrameClient frameClient = null;
            // With no target ids, frameClient stays null, nothing below runs and no response
            // action is set, and the busy dialog shown above is never destroyed.
            if (targetIds != null && targetIds.length > 0) {
            	// Construct an hsc frame client for this id
            	ObjectId objId = targetIds[0];
            	Trace.trace(TRACE_MASKF, "--   mom id is " + objId.toString());
            	
            	PIHSCClientObjectFactory factory = 
            		PIHSCClientObjectFactory.getInstance();
            	try { 			
            		// When creating the client fails, the catch block closes the busy dialog and
            		// sets noAction, and frameClient stays null so the collection step is skipped.
            		frameClient = factory.createFrameClient(objId);
            	} catch (PIHscClientException pihce){
            		// Log error
                	destroyBusyDialog();
            		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_CLIENT_CREATION_FAILURE);
            		log.log(AusMicrocodeLogAttributes.INFO_LOG);
                	HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
                			"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0324", null);

            		// Show error dialog
                	showMessageBox(true, TITLE, errorMsg);
                	
                	// Return noAction (no task chaining)
                	response.noAction();
            	}
            }
            
            // Test for client creation/inputs
            if (frameClient != null) {
            	String intName = frameClient.getIntName();
            	String frameName = frameClient.getUserDefinedName();
            	Trace.trace(TRACE_MASKF, "-- selected system's internal name is: " + intName + 
            			" and name is: " + frameName);
            	VLANVisualizationBean panelBean = null;
            	try {
            		// Retrieve VLAN data using frame client
            		PIPSNDataBean vlanBean = frameClient.collectPSNData();
            		
            		// Check rc
            		int rc = vlanBean.getStatus().intValue();
                	Trace.trace(TRACE_MASKF, "-- status is " + rc);
            		// Every branch destroys the busy dialog before it replaces the panel or shows
            		// a message box, so the dialog is gone before the next panel or message
            		// appears.
            		if (rc == 0) {
            			// Success rc.  Construct panel
		            	panelBean = new VLANVisualizationBean(vlanBean, frameName);
		            	panelBean.setBeanName("VLANVisualizationBean");

                    	// Remove busy widget
                    	destroyBusyDialog();
        	         	
                    	// Replace task with new panel content
	                	response.replace("com.ibm.hmc.ui.frame.vlan.res.VLANVisualization", "Panel1", panelBean);      
            		} else {
            			// Remove busy
            			destroyBusyDialog();
            			
            			// Bad rc
                    	HSCLocalizableMsg errorMsg = null;
            			// Status 7 is logged as a timeout, 1 as an invalid operation and 1056 as a
            			// communication failure. Any other non-zero status is logged as unknown,
            			// and its number is inserted into the message.
            			if (rc == 7) {
                    		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_TIMEOUT_ERROR);
                    		log.log(AusMicrocodeLogAttributes.INFO_LOG);
                    		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
                        			"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0320", null);
            			} else if (rc == 1) {
            				// RC invalid operation
                    		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_INVALID_OPERATION);
                    		log.log(AusMicrocodeLogAttributes.INFO_LOG);
                    		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
                			"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0321", null);
                        } else if (rc == 1056) {
                			// Communication failure
                    		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_COMMUNICATION_FAILURE);
                    		log.log(AusMicrocodeLogAttributes.INFO_LOG);
                    		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
                    				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0322", null);
                        } else {
                			// Unknown RC
                    		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_UNKNOWN_RC);
                    		log.log(AusMicrocodeLogAttributes.INFO_LOG);
                    		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
                    				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0323", 
                    				new Object[]{ Integer.toString(rc) });
                        }
			            // Show error dialog
	                	showMessageBox(true, TITLE, errorMsg);
	                	response.noAction();
            		}
            	} catch (PIHscClientException pihce) {
            		// Trace error and destroy buzy
					Trace.trace(TRACE_MASKF,"PIHSCClientException collecting network data, exc is "+pihce);

					// Destroy the busy widget.
					destroyBusyDialog();
		
					// Log error
	            	AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_CLIENT_EXCEPTION, pihce);
	        		log.log(AusMicrocodeLogAttributes.INFO_LOG);
	        		
	        		// Create msg.  Check exception message id
	        		HSCLocalizableMsg errorMsg = null;
	        		// Exception id "2520" is shown with the same message as status 1. Every other
	        		// client exception is shown with the data-unavailable message.
	        		if ("2520".equals(pihce.getHscExId())) {
	            		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
	            				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0321", null);
	            	} else {
	            		// PSN/VLAN data is unavailable.
	            		errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
	            				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0325", null);
	            	}
		            
		            // Show error dialog
		        	showMessageBox(true, TITLE, errorMsg);	        
		        	
		        	// No action taken
                	response.noAction();
        		} catch (Exception e) {
        			// Trace.  No value in displaying long exceptions in dialog, instead using a standard msg
            		Trace.trace(TRACE_MASKF,"Unexpected exception collecting network data, e is "+ e);
					// Destroy the busy widget.
					destroyBusyDialog();
    		
					// Log error
	            	AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, VLAN_TASKLET_UNEXPECTED_EXCEPTION, e);
	        		// Unlike the other cases, this log call passes no INFO_LOG attribute.
	        		log.log();
	        		
	        		// Create msg
	        		HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", 
	        				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0326", null);
		            
		            // Show error dialog
		        	showMessageBox(true, TITLE, errorMsg);	        
		        	
		        	// No action taken
                	response.noAction();
            	}
            }
        } else if (!request.isDisposed() && !request.isCanceled()) {
        	// This handles any request that is neither initial, a refresh, disposed nor canceled;
        	// it is traced and given noAction.
        	Trace.trace(TRACE_MASKF, "Some taskletRequest other than initial/Cancel/Refresh is pending??");
        	response.noAction();
        } else {
        	Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
        	response.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- VLANVisualizationTasklet.service()");
    }

    /**
     * Logs the given exception with the main error code.
     */
    public void logException(Throwable thrw) {
        Trace.trace(TRACE_MASKT, "-> VLANVisualizationTasklet.logException()");
	    
        Trace.trace(TRACE_MASKT, "processing exception: " + thrw);
        // The throwable is wrapped in an HException before logging, unlike the task-level
        // logException, which logs the raw throwable.
        HException hex = new HException(thrw);
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, 
            	VLAN_TASKLET_MAIN_ERROR, hex);
        log.log();
    
        Trace.trace(TRACE_MASKT, "<- VLANVisualizationTasklet.logException()");
    }
}
