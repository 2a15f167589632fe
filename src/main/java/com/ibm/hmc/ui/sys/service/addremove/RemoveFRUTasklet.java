package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drives the Remove FRU wizard for one CEC or frame: a type panel, then a location panel, then a
 * hand-off of the chosen location codes to the repair/verify tasklet.
 */
public class RemoveFRUTasklet extends TargetedTasklet implements
        RemoveHardwareConstants {
    // Trace masks
    private static final String TRACE_MASKD = "JRMFRTKD";
    private static final String TRACE_MASKF = "JRMFRTKF";
    private static final String TRACE_MASKT = "JRMFRTKT";
    private static final String REMOVE_FRU_SELECT_TYPE_PANEL =
            "RemoveFRUSelectType";
    private static final String REMOVE_FRU_SELECT_LOCATION_PANEL =
            "RemoveFRUSelectLocation";
    // additional Constants
    private static final String RV_TASKLET =
            ServiceActionDriverTasklet.class.getName();
    // Busy msgs (i18n)
    private static final LocalizableText BUSY_TITLE = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE");
    private static final LocalizableText BUSY_CONTENT = new LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT");

    private static final String ENCL = "encl"; // Enclosure R5 keyword
    private static final String SYS_TAG = "sys";
    
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
    public static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";

    // R5Client members:
    private PIHSCCECClient r5Client = null;
    private PIHSCFrameClient r5fClient = null;
    private boolean TargetIsACec;
    
    // Product name
    private String userDefinedName = null;
    // BPA specific members:
    private String bpaType = null;
    private String bpaModel = null;
    private String bpaSerial = null;
    private String bpaMtms = null;
    
    // private constants for the log writing mechanism
    private static final short ERRID_0000 = 0;
    private static final short ERRID_0001 = 1;
    private static final short ERRID_0002 = 2;
    private static final short ERRID_0003 = 3;
    private static final short ERRID_0004 = 4;
    
    // AUS logging
    // Class Logger Variables.
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x81,
            "SFPRemHW");

    // Constructors
    public RemoveFRUTasklet() {
        Trace.trace(TRACE_MASKT, "<> RemoveFRUTasklet c-tor");
    }

    // Methods
    public void service(PanelTaskletRequest taskletRequest,
            PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.service()");
        // NOTE: The isDisposed() and isCanceled() methods might not be called except for
        // when a Cancel, Back, or Finish button is clicked. if Cancel isn't hit, the (out) event will
        // cause a new taskletRequest being <No Action/NoRequest>
        
        // if the first time through, initialize the bean and draw the first panel
        if (taskletRequest.isInitialRequest()) {
        	Trace.trace(TRACE_MASKF, "-> RemoveFRUTasklet.isInitialRequest()");
        	RemoveFRUBean removeFRUBean = new RemoveFRUBean();
        	removeFRUBean.setBeanName("RemoveFRUSelectTypeBean");
            // current system available?
            ObjectId targetID = getPresentationTaskParms().getTargetIds()[0];
            HwmcaObject selectedSystem = CvManagedObjectManager
                    .getManagedObjectManager().get(targetID);
                    
            String target_name = null;
            
            // check whether target exists and is a cec or bpa
            if ((selectedSystem instanceof CvComputerSystem) ||
            	(selectedSystem instanceof CvFrame)) {

                
                if (selectedSystem instanceof CvComputerSystem){
                	target_name = ((CvComputerSystem) selectedSystem).getName();
                	userDefinedName = ((CvComputerSystem) selectedSystem).getUserDefinedName();
                	TargetIsACec = true;
                	Trace.trace(TRACE_MASKF, "-- target selected is a CEC");
                } else {
                	// THIS CODE ASSUMES THAT IF WE ARE GETTING TO THIS POINT A BPA IS ALWAYS U******.******
                	target_name = ((CvFrame) selectedSystem).getName();
                	// For a frame, the frame name also serves as the user defined name, and it is
                	// the name the frame client is created for.
                	userDefinedName = ((CvFrame) selectedSystem).getName();
                	bpaType = ((CvFrame) selectedSystem).getMachineType();
                	bpaModel = ((CvFrame) selectedSystem).getModel();
                	bpaSerial = ((CvFrame) selectedSystem).getSerialNumber();
                	// bpaMtms is joined with dots so that getAllFrameSysInfo can build the BPA
                	// location code "U" + type.model.serial.
                	bpaMtms = bpaType + "." + bpaModel + "." + bpaSerial;
                	TargetIsACec = false;
                	Trace.trace(TRACE_MASKF, "-- target selected is a Frame");
                }
                
                Trace.trace(TRACE_MASKF, "-- selected system is: " + target_name + ", user defined name is: " + userDefinedName);
                // An empty or null name leaves the bean's selected system unset. Later
                // substring(0, 4) calls on it would then throw.
                if (target_name != null && target_name.length() != 0) {
                    removeFRUBean.setSelectedSystem(target_name);
                }
                
                try {
                	// create busy spinner
                	showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
                	
                    // find out
                    // (A) which enclosures are present
                    // (B) which enclosures have FRUs installed
        			getInstalledEnclosureInfo(removeFRUBean, userDefinedName);    
        			
					// MANIPULATE LOCATION DATA TO GET LIST OF UNIQUE ENCLOSURE TYPES...
        			// parse the location codes to create data structs for:
        			// 	- unique enclosure location codes
        			// 	- associated indexes 
        			String[] selectedSystemEnclosureLocCodes = removeFRUBean.getAllEnclosureLocCodes();
					
					// With no enclosures, the unique lists are not set, and the type panel opens
					// without them.
					if (selectedSystemEnclosureLocCodes != null && 
						selectedSystemEnclosureLocCodes.length > 0) {
						String[] selectedSystemEnclosureTypes = getListOfEnclosureTypes(selectedSystemEnclosureLocCodes, removeFRUBean);
						
						ArrayList tmpInstalledEnclosureIndexesList = null;
						ArrayList tmpInstalledEnclosureLocCodesList = null;
						ArrayList tmpInstalledEnclosureTypesList = null;
						Integer[] tmpInstalledEnclosureIndexes = removeFRUBean.getAllEnclosureIndexes();
						
						// Removes duplicate enclosure types and keeps the first index and location
						// code seen for each type. The three lists stay parallel by position.
						if (selectedSystemEnclosureTypes != null && selectedSystemEnclosureTypes.length > 0) {
							// add first element to collections
							tmpInstalledEnclosureIndexesList = new ArrayList();
							tmpInstalledEnclosureLocCodesList = new ArrayList();
							tmpInstalledEnclosureTypesList = new ArrayList();
							// The indexes array is assumed to be at least as long as the types
							// array. Both come from the same enclosure list.
							tmpInstalledEnclosureIndexesList.add(tmpInstalledEnclosureIndexes[0]);										
							tmpInstalledEnclosureLocCodesList.add(selectedSystemEnclosureLocCodes[0]);		
							tmpInstalledEnclosureTypesList.add(selectedSystemEnclosureTypes[0]);
							
							Trace.trace(TRACE_MASKF, "enclosure type, " + selectedSystemEnclosureTypes[0] + ", added to array");
							
							// add remaining elements to collections, as applicable
							for (int i=1; i < selectedSystemEnclosureTypes.length; i++) {
								if (!tmpInstalledEnclosureTypesList.contains(selectedSystemEnclosureTypes[i])) {
									Trace.trace(TRACE_MASKF, "new enclosure type, " + selectedSystemEnclosureTypes[i] + ", added to display array");
									tmpInstalledEnclosureIndexesList.add(tmpInstalledEnclosureIndexes[i]);										
									tmpInstalledEnclosureLocCodesList.add(selectedSystemEnclosureLocCodes[i]);		
									tmpInstalledEnclosureTypesList.add(selectedSystemEnclosureTypes[i]);
								} else {
									Trace.trace(TRACE_MASKF, "enclosure type, " + selectedSystemEnclosureTypes[i] + ", already included in array");
								}								
							}
							
							// set the arrays
							Integer[] tmp2InstalledEnclosureIndexes = (Integer[]) tmpInstalledEnclosureIndexesList.toArray(new Integer[tmpInstalledEnclosureIndexesList.size()]);
							String[] tmp2InstalledEnclosureLocCodes = (String[]) tmpInstalledEnclosureLocCodesList.toArray(new String[tmpInstalledEnclosureLocCodesList.size()]);
							String[] tmp2InstalledEnclosureTypes = (String[]) tmpInstalledEnclosureTypesList.toArray(new String[tmpInstalledEnclosureTypesList.size()]);
							
							removeFRUBean.setUniqueInstalledEnclosureIndexes(tmp2InstalledEnclosureIndexes);
							removeFRUBean.setUniqueInstalledEnclosureLocCodes(tmp2InstalledEnclosureLocCodes);
							removeFRUBean.setUniqueInstalledEnclosureTypes(tmp2InstalledEnclosureTypes);
						}
					}        			
                 	
                    // Display the type FRU panel
                    taskletResponse.openModalChild(
                    		"com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
                    		REMOVE_FRU_SELECT_TYPE_PANEL, removeFRUBean);
                    // The busy dialog is closed on both the success path and the error path, so it
                    // never stays open after this request.
                    destroyBusyDialog();
                } catch (Exception e) {
                	// Intermittent errors may manifest themselves as various types of exceptions
                	Trace.trace(TRACE_MASKF, "-- exception during initial service request, e is " + e);
                	destroyBusyDialog();
                	// write error to AUS for the sake of analysis/prevention
                	new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
                    // show error box
                	/* see if we recognize the type of error and customize the error message */
                	String errMsgID = null;
                	// These message strings must match the ones thrown in
                	// getInstalledEnclosureInfo, createCECClient and createFrameClient, or the
                	// error falls through to the generic "0245".
                	if ("CIMNullClient".equals(e.getMessage())) {
                	   errMsgID = "0242"; // Unable to create CIM Client
                	} else if ("CIMBadClient".equals(e.getMessage())) {
                	   errMsgID = "0243"; // Unable to create CIM Client - Bad
                	} else if (e instanceof UnknownHostException) {
                	   errMsgID = "0241"; // Unable to determine HMC hostname           	
                	} else if (e instanceof com.ibm.hsc.common.exceptions.PIHscClientException) {
                	   // For client exceptions, only the generic message is shown; the inner
                	   // message ID goes to the trace alone.
                	   errMsgID = "0238"; // Generic failure msg to use for fall-thru cases
                	   com.ibm.hsc.common.exceptions.PIHscClientException innerException1 = 
                		  (com.ibm.hsc.common.exceptions.PIHscClientException) e;
                	   String interiorMsgID = innerException1.getMsgId();
                	   Trace.trace(TRACE_MASKF, "-- PIHscClientException msg ID is " + interiorMsgID);
                	} else {
                       errMsgID = "0245"; // Unexpected error   		                	   
                	}
                	
                	ServicePanelBeanUtil.showSFPErrorMessageBox(errMsgID, this);
                	
                    // then return to first panel again
                    try {
                        // After the error box, the type panel is opened again with whatever the
                        // bean holds. If that also fails, the task ends.
                        taskletResponse.openModalChild(
                        		"com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
                        		REMOVE_FRU_SELECT_TYPE_PANEL, removeFRUBean);
                    } catch (Exception e1) {
                    	Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
                    	taskletResponse.terminate();
                    }
                }
            } else {
                // target is neither a CEC nor a frame
            	taskletResponse.noAction();
            }
            Trace.trace(TRACE_MASKF, "<- RemoveFRUTasklet.isInitialRequest()");
        } else {
        	Trace.trace(TRACE_MASKF, "taskletRequest.getData(command): " + taskletRequest.getData("Command") + ".");
        	// Dispose or cancel ends the task. Any other request must carry "Command" and the bean
        	// under "bean".
        	if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {
        		Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
        		String command = (String) taskletRequest.getData("Command");
            	RemoveFRUBean removeFRUBean = (RemoveFRUBean) taskletRequest.getData("bean");
            	Trace.trace(TRACE_MASKF, "command is " + command);
            	if (command == null) {
            		taskletResponse.noAction();
            	} else {
                	serviceCommand(taskletRequest, taskletResponse, removeFRUBean, command);
                }
            }
        	else {
        		// If taskletRequest.isDisposed() or isCanceled(), issue taskletResponse.dispose().
        		Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
        		taskletResponse.dispose();
        	}
        }
		
        Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.service()");
    }

    private void serviceCommand(PanelTaskletRequest processTaskletRequest,
            PanelTaskletResponse processTaskletResponse, RemoveFRUBean removeFRUBean, String command) {
        // Some taskletRequest pending,
        HashMap returnBeanUpdate = new HashMap();
        // The reply echoes the command and the bean, so the panel can tell which request an update
        // belongs to.
        returnBeanUpdate.put("Command", command);
        returnBeanUpdate.put("bean", removeFRUBean);
        if (command.equals("queryFRUs")) {
            Trace.trace(TRACE_MASKF, "Query FRUs request found tasklet side.");
        	// get the enclosure type
            String enclosure_loc_code = removeFRUBean.getSelectedEnclosureLocCode();  
            String[] valid_FRUs = null;
            
    		try {
    			// USE THE ENCLOSURE LOCATION CODE TO DETERMINE THE LIST OF VALID FRUS...
    			if (enclosure_loc_code != null) {
    				if (is_a_supported_enclosure(enclosure_loc_code, removeFRUBean)) {
    					Trace.trace(TRACE_MASKF, "supported enclosure type, list of FRUs to be added...");
		    			valid_FRUs = getValidFruTypes(enclosure_loc_code, removeFRUBean);
    				} else {
    					Trace.trace(TRACE_MASKF, "Unsupported enclosure type, no FRUs to be supported.");
    				}
    			} else {
                	Trace.trace(TRACE_MASKF, "Unknown location code for enclosure type, no FRUs to be supported.");
                }           		
    			// null is sent for unsupported, unknown or failed enclosures, so the panel must
    			// accept a null FRU list.
    			returnBeanUpdate.put("key", valid_FRUs);
    			
                // The update goes to the bean's current name, so it reaches whichever panel owns
                // that bean.
                processTaskletResponse.update(removeFRUBean.getBeanName(), returnBeanUpdate);
               	// we are done with this request, post response back to panel
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKF, "-- exception caught while querying FRUs for given enclosure, e is " + e);
    			Trace.trace(TRACE_MASKF, e);
    			processTaskletResponse.noAction();
    		}
        } else if (command.equals("populateTable")) {
            Trace.trace(TRACE_MASKF, "Populate location code table request found tasklet side.");
    		try {
    			populateFRULocCodeTable(removeFRUBean);
                processTaskletResponse.update(removeFRUBean.getBeanName(), returnBeanUpdate);
               	// we are done with this request, post response back to panel
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is " + e);
    			Trace.trace(TRACE_MASKF, e);
    			processTaskletResponse.noAction();
    		}        	
        } else if (command.equals("LaunchProcedureButton")) {
            Trace.trace(TRACE_MASKF, "Commit button found tasklet side.");
        	try {
                launchRepair(processTaskletRequest, processTaskletResponse, removeFRUBean);
		    } catch (Exception e) {
		    	Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is" + e);
		    	Trace.trace(TRACE_MASKF, e);
		    }		                        	
        } else if (command.equals("BackButton")) {
            Trace.trace(TRACE_MASKF,"<Back> button clicked");
            // The bean name is switched before the panel is replaced, so later updates go to the
            // panel now shown.
            removeFRUBean.setBeanName("RemoveFRUSelectTypeBean");
            processTaskletResponse.replace("com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
            		REMOVE_FRU_SELECT_TYPE_PANEL, removeFRUBean);
        } else if (command.equals("NextButton")) {
            Trace.trace(TRACE_MASKF,"Next button pressed");            
            // The name must be set before populateFRULocCodeTable and replace, so the location
            // panel owns the bean and its table.
            removeFRUBean.setBeanName("RemoveFRUSelectLocationBean");
            populateFRULocCodeTable(removeFRUBean);            
            processTaskletResponse.replace("com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
            		REMOVE_FRU_SELECT_LOCATION_PANEL, removeFRUBean);
        } else if (command.equals("refreshBean")) {
            Trace.trace(TRACE_MASKF,"caught the refresh command posted from 2nd dialog...");
            // Updates the type panel's bean by its fixed name, even while the location panel is
            // showing.
            processTaskletResponse.update(
            		"RemoveFRUSelectTypeBean", returnBeanUpdate);
        } else {

            Trace.trace(TRACE_MASKT,
                    "Unknown tasklet request sent to RemoveFRUTasklet.");
            processTaskletResponse.noAction();
        }
    }
    
	
    /**
     * getInstalledEnclosureInfo() is a method to populate need RemoveFRUBean fields regarding the location codes currently installed for an enclosure
     */
   	public void getInstalledEnclosureInfo(RemoveFRUBean removeFRUBean, String theSystemName)
   		throws Exception {
       	Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getCECEnclosureInfo()");
       	
       	try {
			// create a CIM client instance
       		if ((r5Client != null) && (r5fClient != null)) {
       			Trace.trace(TRACE_MASKF, "-- CIM client instance has already been set");
       		} else {
       			if (TargetIsACec == true) {
       				r5Client = createCECClient(theSystemName);
       			} else {
       				r5fClient = createFrameClient(theSystemName);
       			}
				Trace.trace(TRACE_MASKF, "-- CIM client value should now be set");
       		}
       		
			// One non-null client is enough, because the matching getAll call follows
			// TargetIsACec.
			if ((r5Client != null) || (r5fClient != null)) {
				// instance created and is ready to use, do the r5 call
				try {
				    if (TargetIsACec == true) {
						getAllCecSysInfo(r5Client, removeFRUBean);				    	
				    } else {
				    	getAllFrameSysInfo(r5fClient, removeFRUBean);
				    }
					Trace.trace(TRACE_MASKF, "-- getAllCecSysInfo()/getAllFrameSysInfo() completed successfully");
				} catch (Exception e) {
					Trace.trace(TRACE_MASKF, "-- exception caught during getAllCecSysInfo()/getAllFrameSysInfo(), exception is: " + e);
					Trace.trace(TRACE_MASKF, e);
					// write error to AUS for the sake of analysis/prevention
			    	new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);	
					// if the PIHSCClientException fails for any reason
					// then we assume a serious failure has occurred
					throw e;
				}	    		
			} else {
				// want to handle this case differently than the exception case
				Trace.trace(TRACE_MASKF, "-- CIM client creation returned null");
				// write error to AUS for the sake of analysis/prevention
		    	new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);
		    					
				// service matches this exact message to choose message "0242".
				throw new Exception("CIMNullClient");	    				    					    					
			}
               	
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
			// write error to AUS for the sake of analysis/prevention
	    	new AusMicrocodeLog(_logInfo, ERRID_0004).writeEntry(null);	

	    	throw e;

		}
		        	
   		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getCECEnclosureInfo()");
   	}
    
	/**
	 * rather than creating the client from scratch everytime, we will use a factory
	 * to return a valid client instance
	 */
	private PIHSCCECClient createCECClient(String theSystemName)
		throws Exception {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.createCECClient()");	  
       	PIHSCClientObjectFactory theClientFactory = null;
       	PIHSCCECClient theClient = null;
        String theHostName = null;
    	
    	try {
    	   // The host name is only traced. Its lookup failing still aborts with
    	   // UnknownHostException, which service maps to "0241".
    	   theHostName = InetAddress.getLocalHost().getHostName();
    	   Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);
    	} catch (UnknownHostException e) {
    	   Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
    	   throw e;
    	}
               	
    	try {
    		theClientFactory = PIHSCClientObjectFactory.getInstance();
    		String theSystem = theSystemName;
    		Trace.trace(TRACE_MASKF, "-- theSystem (selected system name) is: " + theSystem);
    		theClient = theClientFactory.createCECClient(theSystem, false);
       	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
    		// Any factory failure is replaced by this message, which service maps to "0243". The
    		// original cause appears only in the trace.
    		throw new Exception("CIMBadClient");
    	}

    	Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.createCECClient()");	    	
    	return theClient;
	}
	
	/**
	 * rather than creating the client from scratch everytime, we will use a factory
	 * to return a valid client instance
	 */
	private PIHSCFrameClient createFrameClient(String theSystemName)
		throws Exception {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.createFrameClient()");	  
       	PIHSCClientObjectFactory theClientFactory = null;
       	PIHSCFrameClient theClient = null;
        String theHostName = null;
    	
    	try {
    	   theHostName = InetAddress.getLocalHost().getHostName();
    	   Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);
    	} catch (UnknownHostException e) {
    	   Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
    	   throw e;
    	}
               	
    	try {
    		theClientFactory = PIHSCClientObjectFactory.getInstance();
    		Trace.trace(TRACE_MASKF, "-- selected system name is: " + theSystemName);
    		theClient = theClientFactory.createFrameClient(theSystemName, false);
       	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "-- Exception building the r5fClient is: " + e);
    		// Any factory failure is replaced by this message, which service maps to "0243". The
    		// original cause appears only in the trace.
    		throw new Exception("CIMBadClient");
    	}

    	Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.createFrameClient()");	    	
    	return theClient;
	}
	
	/**
	 * get information re: all installed and viable enclosures and FRUs
	 */
	private void getAllCecSysInfo (PIHSCCECClient cClient, RemoveFRUBean removeFRUBean) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getAllCecSysInfo()");
    	ArrayList tmpInstalledLocCodes = new ArrayList();
    	ArrayList tmpInstalledLocCodesStatus = new ArrayList();
		ArrayList tmpEnclosureIndexes = new ArrayList();
		ArrayList tmpEnclosureLocCodes = new ArrayList();

    	int index = 0;
		try {
			// The selected system name must have at least 4 characters, or substring throws
			// StringIndexOutOfBoundsException, which is not caught here.
			String machineTypeModel = (removeFRUBean.getSelectedSystem()).substring(0, 4);
			PILEDDataBean enclosureData = cClient.getAllHardwareInfo();
			String[] enclosures = enclosureData.getEnclosures();
			String[] locationCodes = enclosureData.getLocationCodes();
			Integer[] ledStatusList = enclosureData.getLEDStatus();	
			int enclosureCount = 0;
			// index of the last entry added to the installed location code list
			int installedIndex = -1;
			ArrayList uniqueEnclosureLocCodes = new ArrayList();
			for (index=0; index < enclosures.length; index++) {
				if (enclosures[index].equals(ENCL)){
					String candidateEnclosureType = locationCodes[index].substring(1, 5);
					// The first character of a location code is skipped, so "U7311.D20.1234567"
					// gives type "7311" here and enclosure key "7311.D20" below.
					if (candidateEnclosureType.equals(machineTypeModel)) {
						Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + index);
					}
					// installedIndex is raised before it is stored, so each stored enclosure index
					// equals that enclosure's position in tmpInstalledLocCodes, which is added a
					// few lines down.
					installedIndex++;
					enclosureCount++;
					tmpEnclosureIndexes.add(new Integer(installedIndex));
					tmpEnclosureLocCodes.add(locationCodes[index]);
					String candidateEnclosureLocCode = locationCodes[index].substring(1, 9);
					// uniqueEnclosureLocCodes only feeds the trace; every enclosure entry,
					// duplicate or not, still goes into the enclosure lists.
					if (uniqueEnclosureLocCodes.contains(candidateEnclosureLocCode)) {
						Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <" + candidateEnclosureLocCode + ">");
					} else {
						Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + candidateEnclosureLocCode + ">");
						uniqueEnclosureLocCodes.add(candidateEnclosureLocCode);
					}
					tmpInstalledLocCodes.add(locationCodes[index]);        					
					tmpInstalledLocCodesStatus.add(ledStatusList[index]);
				} else {
					// The "sys" marker entry is left out of the installed lists and does not
					// advance installedIndex, so it never shifts the enclosure positions.
					if (enclosures[index].equals(SYS_TAG)) {
					   Trace.trace (TRACE_MASKF, "-- found the system identifier marker at index: " + index);
					} else {
					   // keep track of all other FRUs
					   tmpInstalledLocCodes.add(locationCodes[index]);        					
			           tmpInstalledLocCodesStatus.add(ledStatusList[index]);					
					   installedIndex++;
					}
				}
				Trace.trace(TRACE_MASKF, "locCode/status/index is <" + locationCodes[index] + "/" + ledStatusList[index] + "/" + index + ">");
			}          
			
			Trace.trace(TRACE_MASKF, "-- system contains " + enclosureCount + " enclosures");
			Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is " + enclosures.length);

			// push results to be stored in the bean
			removeFRUBean.setInstalledLocCodes(tmpInstalledLocCodes);
			removeFRUBean.setInstalledStatus(tmpInstalledLocCodesStatus);
			
			// set the data into thebean
			Integer[] enclosureIndexes = (Integer[]) tmpEnclosureIndexes.toArray(new Integer[tmpEnclosureIndexes.size()]);
			String[] enclosureLocCodes = (String[]) tmpEnclosureLocCodes.toArray(new String[tmpEnclosureLocCodes.size()]);
			removeFRUBean.setAllEnclosureIndexes(enclosureIndexes);
			removeFRUBean.setAllEnclosureLocCodes(enclosureLocCodes);    					
		
		} catch (com.ibm.hsc.common.exceptions.PIHscClientException e) {
			Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e + ".  Throwing TaskletException.");
			// Only client exceptions are wrapped; any other runtime exception escapes unwrapped.
			throw new TaskletException(e);
		}
		
        Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getAllCecSysInfo()");
	}
    
	/**
	 * get information re: all installed and viable enclosures and FRUs
	 */
	private void getAllFrameSysInfo (PIHSCFrameClient fClient, RemoveFRUBean removeFRUBean) throws Exception {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getAllFrameSysInfo()");
    	ArrayList tmpInstalledLocCodes = new ArrayList();
    	ArrayList tmpInstalledLocCodesStatus = new ArrayList();
		ArrayList tmpEnclosureIndexes = new ArrayList();
		ArrayList tmpEnclosureLocCodes = new ArrayList();

    	int index = 0;
		try {
			String machineTypeModel = (removeFRUBean.getSelectedSystem()).substring(0, 4);
			PILEDDataBean enclosureData = null;
			
			// index of the next entry in the installed location code list
			int installedIndex = 0;
			try {
				enclosureData = fClient.getAllLocationCodes();
				ArrayList uniqueEnclosureLocCodes = new ArrayList();
				String[] enclosures = enclosureData.getEnclosures();
				String[] locationCodes = enclosureData.getLocationCodes();
				Integer[] ledStatusList = enclosureData.getLEDStatus();	
				for (index=0; index < enclosures.length; index++) {
					if (enclosures[index].equals(ENCL)){
						String candidateEnclosureType = locationCodes[index].substring(1, 5);
						if (candidateEnclosureType.equals(machineTypeModel)) {
							Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + index);
						}
						tmpEnclosureIndexes.add(new Integer(installedIndex));
						tmpEnclosureLocCodes.add(locationCodes[index]);
						String candidateEnclosureLocCode = locationCodes[index].substring(1, 9);
						if (uniqueEnclosureLocCodes.contains(candidateEnclosureLocCode)) {
							Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <" + candidateEnclosureLocCode + ">");
						} else {
							Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + candidateEnclosureLocCode + ">");
							uniqueEnclosureLocCodes.add(candidateEnclosureLocCode);
						}
						tmpInstalledLocCodes.add(locationCodes[index]);        					
						tmpInstalledLocCodesStatus.add(ledStatusList[index]);
						installedIndex++;
					} else {
						if (enclosures[index].equals(SYS_TAG)) {
						   Trace.trace (TRACE_MASKF, "-- found the system identifier marker at index: " + index);
						} else {
						   // keep track of all other FRUs
						   tmpInstalledLocCodes.add(locationCodes[index]);        					
				           tmpInstalledLocCodesStatus.add(ledStatusList[index]);					
						   installedIndex++;
						}
					}
					Trace.trace(TRACE_MASKF, "locCode/status/index is <" + locationCodes[index] + "/" + ledStatusList[index] + "/" + index + ">");
				}          
			
			} catch (Exception e) {
				// keep going so the BPA and its FRUs are still added below
				Trace.trace(TRACE_MASKF, "RemoveFRUTasklet.getAllFrameSysInfo caught exception " + e + ", continuing with processing");
			}
			
			String buildBpaLocCode = null;
			boolean addTheBPA = true;
			// now tack on the BPA name/location code/suffix only if it is not already there
			buildBpaLocCode = "U" + this.bpaMtms;
			for (int k=0; k < tmpInstalledLocCodes.size(); k++) {
				if (buildBpaLocCode.equals((String) tmpInstalledLocCodes.get(k))) {
					// we already have an entry, don't add it again
					addTheBPA = false;
					break;
				}
			}
			Trace.trace(TRACE_MASKF, "-- addBPA status is <" + addTheBPA + ">");
			
			if (addTheBPA) {
				Trace.trace(TRACE_MASKF, "-- bpa location code is <" + buildBpaLocCode + ">, enclosure index is: " + installedIndex);				
				tmpInstalledLocCodes.add(buildBpaLocCode);        					
				// Status 64 makes the BPA count as present, because 64 & 0xc0 is 64 in
				// populateFRULocCodes.
				tmpInstalledLocCodesStatus.add(new Integer(64));
				// installedIndex is still the next free position, which is where the BPA entry was
				// just appended, so this index points at the BPA code.
				tmpEnclosureIndexes.add(new Integer(installedIndex));
				tmpEnclosureLocCodes.add(buildBpaLocCode);

				// if we are adding the bpa as an enclosure, add all known FRUs
			
				/* Get the Enclosure FRU Info Map: */
				try {
					FruConfig c = new FruConfig(bpaType, bpaModel);
					java.util.Map fruList = c.queryEnclosureFruInfoMES(buildBpaLocCode);
					java.util.Collection c2 = fruList.values();
					if (c2 != null) {
						java.util.List fgi = null;
						java.util.Iterator iter = c2.iterator();
						while(iter.hasNext()){
							fgi = (java.util.List) iter.next();
						
							if (fgi != null) {
								String bpaFruSuffix = null;
								FruGuiInfo fru_obj = null;
								java.util.Iterator it = fgi.iterator();
								while(it.hasNext()){
									fru_obj = (FruGuiInfo) it.next();					
				        			bpaFruSuffix = fru_obj.getLocationSuffix();
				        			Trace.trace(TRACE_MASKF, "-- bpa FRU added to location code list, sfx is: " + bpaFruSuffix);

				        			// BPA FRU codes follow the BPA entry directly, so the scan
				        			// after its enclosure index in populateFRULocCodeTable reaches
				        			// them.
				        			tmpInstalledLocCodes.add(buildBpaLocCode + "-" + bpaFruSuffix);
				        			
				        			// BPA FRUs are listed with a status of 0x80 (presence unknown)
				        			tmpInstalledLocCodesStatus.add(new Integer(128));
								}
							} else {
								Trace.trace(TRACE_MASKF, "-- fgis is null");
							} /* end fgis != null */
						} /* end iter.hasNext() */	
				
					} else {
						Trace.trace(TRACE_MASKF, "-- c is null");
					}
					
				} catch (Exception e) {
					Trace.trace(TRACE_MASKF, "-- exception determining FRU suffixes, e is: " + e);
					Trace.trace(TRACE_MASKF, e);
				}
			}
							
			// push results to be stored in the bean
			removeFRUBean.setInstalledLocCodes(tmpInstalledLocCodes);
			removeFRUBean.setInstalledStatus(tmpInstalledLocCodesStatus);
			
			// set the data into the bean
			Integer[] enclosureIndexes = (Integer[]) tmpEnclosureIndexes.toArray(new Integer[tmpEnclosureIndexes.size()]);
			String[] enclosureLocCodes = (String[]) tmpEnclosureLocCodes.toArray(new String[tmpEnclosureLocCodes.size()]);
			removeFRUBean.setAllEnclosureIndexes(enclosureIndexes);
			removeFRUBean.setAllEnclosureLocCodes(enclosureLocCodes);    					
		
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e);
			throw e;
		}
		
        Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getAllFrameSysInfo()");
	}
	
    /**
     * Maps each enclosure location code to its enclosure type description using the FruConfig
     * class; enclosures without a description get a generic unsupported enclosure type.
     */
    private String[] getListOfEnclosureTypes(String[] enclosureLocCodes, RemoveFRUBean removeFRUBean)
    {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getListOfEnclosureTypes()");	
    	
		// prepare some working data
		int enclosureListSize = enclosureLocCodes.length;
		String[] enclosureTypesArray = new String[enclosureListSize];
	    
		Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + enclosureListSize);
		
		String theSystem = removeFRUBean.getSelectedSystem();
		// Example: "9117-MMA*1234567" gives type "9117" and model "MMA". The name needs at least 8
		// characters.
		String selectedSysType = theSystem.substring(0, 4);
		String selectedSysModel = theSystem.substring(5, 8);

		for (int i=0; i < enclosureListSize; i++) {
			Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + i + "] is <" + enclosureLocCodes[i] + ">");				
		}
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + selectedSysType + "/" + selectedSysModel);								
	    
	    if (enclosureListSize > 0) {
	        /* Get the FRU config for the type and model provided */
	        try {
	            FruConfig fruConfig = new FruConfig(selectedSysType, selectedSysModel);
	            
	            /* Get the descriptions */
	            String[] p_in = new String[1];
	    		for (int i=0; i < enclosureListSize; i++) {
                	try {
                		p_in[0] = enclosureLocCodes[i];
                		Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + p_in[0]);
    	                String[] location = fruConfig.queryDescriptionsByLocation(p_in, null);
    	                
    	                // we have a result, so we know this is a supported enclosure type, so grab the enclosure type
    	                if (location != null && location[0].length() > 0) {
    	                	enclosureTypesArray[i] = location[0];
    	                } else {
    	                	enclosureTypesArray[i] = RemoveFRUBean.getUnsupportedEnclosureType(p_in[0]);
    	                }
    	            } catch (Exception e) {
    	            	// an exception means we are dealing with an unsupported enclosure, so we will generate our own generic enclosure name
    	            	Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + e);
    	            	Trace.trace(TRACE_MASKF, e);
    	            	enclosureTypesArray[i] = RemoveFRUBean.getUnsupportedEnclosureType(p_in[0]);
    	            }
	            }
	        } catch (Exception e) {
    			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">");		        	 
    			Trace.trace(TRACE_MASKF, e);
			}
	    }
	    // If FruConfig cannot be built, every entry is left null, and these nulls are stored and
	    // returned.
	    removeFRUBean.setInstalledEnclosureTypes(enclosureTypesArray);
       
        Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getListOfEnclosureTypes()");
	    // now just send back the list
	    return enclosureTypesArray;
    }

    /**
     * Checks whether the FruConfig class returns a description for the given enclosure
     * location code; if it does, the enclosure is supported.
     */
    private boolean is_a_supported_enclosure(String location_code, RemoveFRUBean removeFRUBean)
    {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.is_a_supported_enclosure()");
		
	    boolean isSupported = false;
	    
		String theSystem = removeFRUBean.getSelectedSystem();
		String selectedSysType = theSystem.substring(0, 4);
		String selectedSysModel = theSystem.substring(5, 8);

		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + location_code + ">");				
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + selectedSysType + "/" + selectedSysModel);								
	    
        String[] p_in = new String[1];
        p_in[0] = location_code;
        /* Get the FRU config for the type and model provided */
        try {
            FruConfig fruConfig = new FruConfig(selectedSysType, selectedSysModel);
            
            /* Get the descriptions */
            try {
            	Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + p_in[0]);
	            String[] location = fruConfig.queryDescriptionsByLocation(p_in, null);
	                
	            // we have a result, so we know this is a supported enclosure type
	            if (location != null && location.length > 0) {
	            	Trace.trace(TRACE_MASKF, "-- enclosure <" + p_in[0] + "> is supported");
	                isSupported = true;
	            } else {
	            	Trace.trace(TRACE_MASKF, "-- enclosure <" + p_in[0] + "> is NOT supported");
	                isSupported = false;
	            }
	        } catch (Exception e) {
	        	// an exception means we are dealing with an unsupported enclosure, so we flag it
	        	Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + e);
	        	Trace.trace(TRACE_MASKF, e);
	        	Trace.trace(TRACE_MASKF, "-- enclosure <" + p_in[0] + "> is NOT supported");
                isSupported = false;
	        }
        } catch (Exception e) {
			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">");		        	 
			Trace.trace(TRACE_MASKF, e);
			Trace.trace(TRACE_MASKF, "-- enclosure <" + p_in[0] + "> is NOT supported");
			isSupported = false;
		}
	    
        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.is_a_supported_enclosure()");
	    return isSupported;
    }

    /**
     * Returns the FRU descriptions listed for the enclosure at the given location code,
     * or null if they cannot be determined.
     */
    private String[] getValidFruTypes(String location_code, RemoveFRUBean removeFRUBean)
    {
    	Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getValidFRUTypes()");
    	
		String theSystem = removeFRUBean.getSelectedSystem();
		String selectedSysType = theSystem.substring(0, 4);
		String selectedSysModel = theSystem.substring(5, 8);

		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + location_code + ">");				
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + selectedSysType + "/" + selectedSysModel);								
	    
	    String[] key = null;
	    
    	try {
			FruConfig fc = new FruConfig(selectedSysType, selectedSysModel);
			// The map keys are the FRU descriptions. Their order is whatever the map's key set
			// yields.
			Map fm = fc.queryEnclosureFruInfoMES(location_code);
            Set fs = fm.keySet();
            Object[] keyObject =  fs.toArray();
            key = new String[keyObject.length];
	        int k = 0;
	        for (k=0; k < keyObject.length; k++) {
            	key[k] = (String) keyObject[k];
            	Trace.trace(TRACE_MASKF, "-- FRU description added was <" + key[k] + ">");
	        }
        } catch (Exception e) {
        	// On any failure null is returned, and the panel gets null just as it does for an
        	// unsupported enclosure.
        	Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e + ">");		        	 
		}
	    
    	Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getValidFRUTypes()");
	    // now just send back the list
	    return key;
    }
    
    /**
     * Looks up what location code list to populate based on what was selected on the previous panel.  
     * This lookup is dependent upon which enclosure is connected, what FRU was selected, and
     * the set of location code suffixes defined for the selected FRU 
     */
    public void populateFRULocCodeTable(RemoveFRUBean removeFRUBean)
    {
    	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE,
    			"RemoveFRUTasklet", "populateFRULocCodeTable",
    			new String [] { "bean" }, new Object [] { removeFRUBean },
    			TraceUtilVoid.INSTANCE);

    	// The location code suffixes of the selected FRU are gathered per enclosure
    	// from the FRU config and matched against the installed location codes.
    
    	String[] locCode = new String[1];
    	ArrayList validSuffixes = new ArrayList();
    	
		String selectedSysType = (removeFRUBean.getSelectedSystem()).substring(0, 4);
		String selectedSysModel = (removeFRUBean.getSelectedSystem()).substring(5, 8);
	    
		int i = 0;
    	int j = 0;
    	Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + selectedSysType + "/" + selectedSysModel);								
        FruConfig c = new FruConfig(selectedSysType, selectedSysModel);									

    	// gather the FRU list and display it in table format
    	ArrayList list = removeFRUBean.getInstalledLocCodes();
    	String installedType = removeFRUBean.getInstalledEnclosures();
    	int allLocCodesSize = list.size();
    	Trace.trace(TRACE_MASKF, "-- allLocCodesSize is <" + allLocCodesSize + ">");											

		// first find the location codes for the selected enclosure type
    	Integer[] enclosureIndexes = removeFRUBean.getAllEnclosureIndexes();
		int numEnclosures = enclosureIndexes.length;
    	Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " + installedType);														
		Integer enclosureIndexWeAreWorkingWith = null;
    	String enclosureLocCodeWeAreWorkingWith = null;
    	ArrayList processingFRULocCodes = new ArrayList();
		boolean flag = false;
		
		for (i=0; i < numEnclosures; i ++) {
	    	// initial status
			flag = false;
			
			enclosureIndexWeAreWorkingWith = enclosureIndexes[i];
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + enclosureIndexWeAreWorkingWith);														
			// Each enclosure index is used as a position in the installed list, so this is the
			// enclosure's own location code.
			enclosureLocCodeWeAreWorkingWith = (String) list.get(enclosureIndexWeAreWorkingWith.intValue());
			locCode[0] = enclosureLocCodeWeAreWorkingWith;
	    	Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + enclosureLocCodeWeAreWorkingWith);														
	    	
	    	String description = null;
            String[] location = null;
            try {
            	
                // get enclosure location code and 'pre-verify' that the enclosure is of the type targeted for removal
                location = c.queryDescriptionsByLocation(locCode, null);
                description = location[0];
                
                // Only enclosures whose description equals the installed enclosure type are
                // searched. All others leave flag false and add nothing.
                if (description.equals(installedType)) {
                	// we are dealing with the same enclosure type, so set the flag
                	flag = true;
                	
                	Map fruList = c.queryEnclosureFruInfoMES(enclosureLocCodeWeAreWorkingWith);
                	// The map is keyed by FRU description. If the selected FRU has no entry here,
                	// the iterator call throws and the catch skips this enclosure.
                	Collection fgis = (Collection) fruList.get(removeFRUBean.getSelectedFRU());
                	
                	FruGuiInfo fgi = null;
                	Iterator it = fgis.iterator();
                	
                	while(it.hasNext()){
                		fgi = (FruGuiInfo) it.next();					
            			String fruSuffix = fgi.getLocationSuffix();
            			String fruDescription = fgi.getDesc();
            			if (fruDescription.equals(removeFRUBean.getSelectedFRU())) {
            				Trace.trace(TRACE_MASKF, "-- applicable suffix <" + fruSuffix + "> found for FRU desc <" + fruDescription + ">");						
                			if (validSuffixes.contains(fruSuffix)) {
                				// nothing changes 
                			} else {
                				validSuffixes.add(fruSuffix);
                			}
            			}
            			Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " + fruSuffix);						
                	}  
	            }
                
            } catch (Exception e) {			
            	Trace.trace(TRACE_MASKF, "-- exception e: " + e);		        	 
				Trace.trace(TRACE_MASKF, e);
				// continue also skips the validSuffixes.clear() at the end of the loop.
				continue;
			}	
            
            // now, for the given enclosure, with it being the same enclosure type, ascertain whether or not FRUs of this type are installed
            
			if (flag && enclosureIndexWeAreWorkingWith.intValue() < allLocCodesSize) {
				
				// we already know our current index is our index mapping to the enclosure, so we can increment to the next one immediately
				int x = enclosureIndexWeAreWorkingWith.intValue() + 1;
				Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + x + ">");										

				boolean suffixDetected = false;
				// now test all applicable location codes for the current enclosure (and orphaned FRUs)
				while (x < allLocCodesSize && isCurrentIndexAFRU(x, removeFRUBean)) {
					// get a valid location code
					String locCodeToTest = (String) removeFRUBean.getInstalledLocCodes().get(x);
					// if so, then parse for the suffix
                    int dashLoc = locCodeToTest.indexOf("-");
		            // If there is no dash, indexOf gives -1 and the whole location code is used as
		            // the suffix.
		            String suffixToTest = locCodeToTest.substring(dashLoc+1);
		            Integer currentStatus = (Integer) removeFRUBean.getInstalledStatus().get(x);
	            	Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + locCodeToTest + ">");						

					for (int k=0; k < validSuffixes.size(); k++) {
						// compare this suffix to all possible valid suffixes and if it matches one, then
						// see whether or not this FRU is installed in the enclosure.
						Trace.trace(TRACE_MASKF, "-- now looking for suffix <" + (String) validSuffixes.get(k) + ">...");
						if (suffixToTest.equals((String) validSuffixes.get(k))) {
			            	Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + x + "] is: " + locCodeToTest + "/" + currentStatus);						
			            	
			            	suffixDetected = true;
			            	
			            	int statusComp = 0;
			            	// keep only the presence bits of the status
			            	statusComp = currentStatus.intValue() & 0xc0;
							
							if (statusComp == 64) {
								// then the FRU is installed for the selected enclosure, so add the currently parsed location code to list
								Trace.trace(TRACE_MASKF, "-- FRU present in selected enclosure - add to table");						
		                        processingFRULocCodes.add(locCodeToTest);
							} else if (statusComp == 128) {
			            		// allow processing to continue, mark the location code as unsupported with an asterisk
								Trace.trace(TRACE_MASKF, "-- unknown if FRU present in selected enclosure - add to table");						
			            		// The leading "*" marks presence as unknown. launchRepair strips
			            		// it before the codes are passed on.
			            		processingFRULocCodes.add(new String("*" + locCodeToTest));
			            	} else {
								// the FRU is not present, so it is not listed
								Trace.trace(TRACE_MASKF, "-- FRU NOT present in selected enclosure - do not add to table");						
			            	}
		            	} else {
		            		Trace.trace(TRACE_MASKF, "-- current suffix not found");
		            	}
					}

					// increment candidate until there is no more
					x++;
				} /* end inner while (x < allLocCodesSize) */
				
				// When no FRU of the selected kind is found under this enclosure, every valid
				// suffix is offered as "*" plus enclosure code plus "-" plus suffix. An empty
				// suffix offers the bare enclosure code.
				if (!suffixDetected) {

					Trace.trace(TRACE_MASKF, "-- FRU suffix NOT detected - add all suffixes to table");						
					for (j=0; j < validSuffixes.size(); j++) {
						// gather the complete list of orphan location codes
						String locSuffix = (String) validSuffixes.get(j);
						String procString1 = "";
						if (locSuffix == null || locSuffix.length() == 0) {										
						    // then simply add the orphan location code
						} else {
						    procString1 = "-" + (String) validSuffixes.get(j);
						}
						processingFRULocCodes.add(new String("*" + enclosureLocCodeWeAreWorkingWith + procString1));    					
					}			
				}
			}
			
			// now reset the valid suffixes list in preparation for the next enclosure
			validSuffixes.clear();
			
		} /* end for (i) */
		
    	// push all valid location codes to the beanFinal procedure list so that the user can edit the list... 
		removeFRUBean.setFRUTableFRULocCodes(processingFRULocCodes);							
		TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "bean", TraceUtilFormat.MULTI_LINE, removeFRUBean);

    	TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
    			"RemoveFRUTasklet", "populateFRULocCodeTable",
    			TraceUtilVoid.INSTANCE);

    }
    
    /**
     * Returns false only when the index equals a stored enclosure index. The early break is
     * correct only because enclosure indexes ascend.
     */
    private boolean isCurrentIndexAFRU(int currentIndexToTest, RemoveFRUBean removeFRUBean) {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isCurrentIndexAFRU()");
        
        boolean returnValue = true;
        
    	Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + currentIndexToTest);														
    	
		Integer[] enclosureIndexes = removeFRUBean.getAllEnclosureIndexes();
		Integer enclIndex = null;
		for (int j=0; j < enclosureIndexes.length; j++) {
			enclIndex = enclosureIndexes[j];
	    	Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + enclIndex);														
			// A higher enclosure index means no later one can match, so the search stops.
			if (((enclIndex.intValue()) == currentIndexToTest)) {
				returnValue = false;
		    	Trace.trace(TRACE_MASKF, "-- this index is an enclosure!");														
				break;
			} else if (((enclIndex.intValue()) > currentIndexToTest)) {
				// no point in continuing - if I'm not yet in the range of an enclosure that is installed, 
				// then neither are any enclosures with higher indexes, we are in the bins of the FRUs now
				break;
			}
        }
        
        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isCurrentIndexAFRU()");
      
        return returnValue;
    }

	/**
	 * Launches the remove repair procedure, given the list of location codes
	 */
	private void launchRepair(
			PanelTaskletRequest request,
			PanelTaskletResponse response,
			RemoveFRUBean bean)
	throws Exception {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.launchRepair()");

		// extract the list of location codes
		String[] taskletList = null;
 		String taskletMtms = null;
		
		taskletMtms = bean.getSelectedSystem();
    	Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + taskletMtms);						

		taskletList = (String[]) request.getData("PendingLocCodes");
		if (taskletList != null && taskletList.length != 0) {
			for (int i = 0; i < taskletList.length; i++) {
		    	// The "*" marker from populateFRULocCodeTable is removed in place in the request's
		    	// array before the codes are handed on.
		    	if (taskletList[i].startsWith("*")) {
		    		taskletList[i] = taskletList[i].substring(1);
		    	}
		    	Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + taskletList[i]);						
			}    	    	

			// This populates a map to be passed along to the tasklet:
			HashMap dataMap = new HashMap();
			// Location Codes taken from data array, not hw bean

			// the machine type / model / serial identifies which system to act upon
			dataMap.put("rvType", "MES_REMOVE_FRU");
			// SYSTEM_MTMS is the selected system name exactly as shown on the first panel.
			dataMap.put("SYSTEM_MTMS", taskletMtms);
			dataMap.put("LOCATIONS", taskletList);

	        Trace.trace(TRACE_MASKF, "AddFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET);	        
	        
	        try {
	        	// A failure to open the repair/verify tasklet is only traced; the panel gets no
	        	// response for this command.
	        	response.openModalChild(new DisplayAreaDescriptorDelegate(
	                RV_TASKLET, dataMap));
	        } catch (Exception e) {
		    	Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);		        	 
	        }
	        
	        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.launchRepair()");
		} else {
			StringBuffer b = new StringBuffer(
					"request.getData(RemoveFRUBean.\""
							).append("PendingLocCodes");
			b.append("\") returned no data (e.g. null or empty array).");

			/** Throw the exception */
			Trace.trace(TRACE_MASKF, "-- " + b.toString() + "  Throwing TaskletException.");	        	 
			// An empty or null selection becomes an exception, but serviceCommand only traces it.
			throw new TaskletException(b.toString());
		}
	}
	
    /**
     * Writes the exception to the AUS microcode log.
     */
    @Override
    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.logException()");

        Trace.trace(TRACE_MASKT, "processing exception: " + t);        	 
        // write error to AUS for the sake of analysis/prevention
        HException hEx = new HException(t);
    	// The Throwable is wrapped in HException before it is written to the log with ID 0000.
    	new AusMicrocodeLog(_logInfo, ERRID_0000, hEx).writeEntry(null);	        

        Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.logException()");
    }
    	
}
