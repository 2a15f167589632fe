package com.ibm.hmc.ui.sys.failover.force;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hsc.ccfw.service.managedsystem.hw.ServiceInterfaceObjectFactoryImpl;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.CommandExecutionResult;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.common.util.TaskLockManager;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt8;

public class FailoverForceTasklet extends HSCPanelTasklet 
 {
	// trace values
	private static final String TRACE_MASKD = "JFSPFOTD";
	private static final String TRACE_MASKF = "JFSPFOTF";
	private static final String TRACE_MASKT = "JFSPFOTT";

	// tasklet input/output constants
	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.failover.force.res.FspForceFailover";
	private static final String INITIAL_PANEL   = "force_service_processor_failover";
	private static final String LSSYSCONN       = "/opt/hsc/bin/lssysconn";
	
	//panel properties
	private static final LocalizableText AFO_BUSY_TITLE   = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "AFO_BUSY_TITLE");
	private static final LocalizableText AFO_BUSY_TEXT    = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "AFO_BUSY_TEXT");
	private static final LocalizableText AFO_WAIT_FOR_CONNECT_TEXT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "AFO_WAIT_FOR_CONNECT_TEXT");
	private static final LocalizableText CONFIRM_FAILOVER_TITLE    = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_FAILOVER_TITLE");
	private static final LocalizableText CONFIRM_FSP_FAILOVER = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_FSP_FAILOVER");
	private static final     LocalizableText infoTitleText    = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE");
	private static final     LocalizableText errorTitleText   = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE");
    private static final     LocalizableText warningTitleText	= new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONN_WARNING_TITLE"); 

	//event constants
	static final String KEY_COMMAND = "Command";
	static final String KEY_BEAN = "DataBean";
	static final String EVENT    = "event";
	
	
	//error IDs for AusMicrocode needed on failed calls to PI.
	private final static short ERRID_0080 = (short) 0x0080;
	private final static short ERRID_0083 = (short) 0x0083;
	private final static short ERRID_0084 = (short) 0x0084;
	private final static short ERRID_0085 = (short) 0x0085;
	private final static short ERRID_0086 = (short) 0x0086;
	private final static short ERRID_0087 = (short) 0x0087;
	private final static short ERRID_0088 = (short) 0x0088;
	
	// set up our log info 
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
    (byte) -128,
    "SFPFailOver");

	//member data
	private PIHSCCECClient cecClient = null;
	private String  mtms             = null;
	/**
	 * The value is in milliseconds: 1000 * 60 * 60 = 3600000, which is one hour shared by both
	 * reconnection waits.
	 */
	private int     MAX_WAIT         = (1000*60*60); // wait up to 60 minutes between service processor failover...
    private HSCLocalizableMsg msgText = null;
    
    private ObjectId targetObjectId = null;
    private Object   targetData     = null;
    
	public FailoverForceTasklet()
	 {
	  Trace.trace(TRACE_MASKT,"<> FailoverForceTasklet c-tor");

	 }

	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) 
	 throws TaskletException
	  {
	   	Trace.trace(TRACE_MASKT,"-> FailoverForceTasklet.service()");

	   	// if this is the initial request, perform the target work and open the panel...
	   	if (taskletRequest.isInitialRequest())
	   	 {
	   	  Trace.trace(TRACE_MASKF,"-> FailoverForceTasklet.isInitialRequest()");
	   	  
	   	  //now, get target object from the middle tier
	   	  ObjectId[] OIDs = presentationTaskParms.getTargetIds();
	   	  if((OIDs!=null) && (OIDs.length>0))
	   	   {
	   	  	// Only the first target is used, even when several systems are selected.
	   	  	targetObjectId = OIDs[0];
	   	  	Trace.trace(TRACE_MASKF, "-- targetObjectId is not null...");
	   	   	targetData = CvManagedObjectManager.getManagedObjectManager().get(targetObjectId);

	   	   	if(targetData instanceof CvComputerSystem)
	   	   	
	   	   	 {
	   		  Trace.trace(TRACE_MASKF, "-- targetData indicates a CEC target selected.");
	   		   
	   		  //initialize panel data
	   		  String userDefinedName = ((CvComputerSystem)targetData).getUserDefinedName();  
	   		  String machineType     = ((CvComputerSystem)targetData).getMachineType();
	   		  String machineModel    = ((CvComputerSystem)targetData).getModel();
	   		  String serialNumber    = ((CvComputerSystem)targetData).getSerialNumber();
	   		  // The '*' separator matters because returnPrimaryFspAddr compares this field
	   		  // directly against the raw type_model_serial_num value from lssysconn, without
	   		  // replacing any characters.
	   		  mtms = machineType + "-" + machineModel + "*" + serialNumber;
	   		  Trace.trace(TRACE_MASKF, "-- userDefinedName, MTMS is: " + userDefinedName + ", " + mtms);

	   		  FailoverForceBean initialData = new FailoverForceBean(); 
	   		  initialData.setBeanName("FailoverForceBean");      
	   		  initialData.setUserDefinedName(userDefinedName);
	   		  //the selected system is kept as <type>-<model>/<serial number>, need slash between model and serial...
	   		  String javaSleaserMtms = mtms.replace('*', '/');
	   		  initialData.setSelectedSystem(javaSleaserMtms);
	   		  
	   	  	 
	    		 //determine the state of the connections -->
	     	   ArrayList connections = queryCECConnections();
	     	   initialData.setCECConnections(connections);
	     	   boolean bothCecFspsConnected = areBothFSPsConnected(connections, javaSleaserMtms);
		   	   try
			    {
		   		 // obtain an instance of HSCCECClient for MTMS.
				 cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetObjectId);
				 
				 //see if there is any task is in progress on the selected system
		           String lockedTaskID = TaskLockManager.isLocked(cecClient);
		           
		           // If another task holds the lock, the failover panel is never opened. The
		           // locking task ID is passed as the single argument of message 0303.
		           if (lockedTaskID != null)
		   					{	
		   					 //Error: Another task is in progress. Task cannot be run. 
	       		            String parms[] = {
	       		        		  lockedTaskID
	       		          };
	       		            msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
	       		                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0303", parms);
	       		            showMessageBox(true,errorTitleText,msgText);
	   		            
	       		            taskletResponse.noAction();
	   					}
		           else
		   	       	    {

	     	   //get enablement and state info for the selected CEC...
				 PIRedundantFspInfoBean  beanRedundantFspInfoExt = cecClient.getRedundantFspInfoExt(); 				 
					// Get the redundant Fsp failover enablement policy		
					int enablement = beanRedundantFspInfoExt.getEnablementPolicy();			
					 
					// Get the failover status for redundant Fsp
				    int secFspStatus = beanRedundantFspInfoExt.getSecFspStatus();	 
				    
					 //get the failover state for redundant Fsp
					int secFspState =  beanRedundantFspInfoExt.getSecFspState();
					
					//get the readiness reason code for redundant Fsp
					int readinessReason = beanRedundantFspInfoExt.getReadinessReason();	
					
					Trace.trace(TRACE_MASKF,"-- FailoverForceTasklet.service(), getRedundantFspInfoExt() returns: <enablement/status/state/reason> of <" +
										enablement + "/" + secFspStatus + "/" + secFspState + "/" + readinessReason + ">");
					
					 //refresh the fspFailoverCapable-related attributes too
					 String[] cecAttribsToRetrieve3 = 
					  {
					   "sp_failover_capable",
					   "sp_failover_enabled",
					  "sp_failover_state",
					  "sp_failover_reason"
					  };
					 
					 PICECDataBean cecBean3 = cecClient.getCECDataBean(cecAttribsToRetrieve3);
					 boolean failoverCapable          = cecBean3.isFspFailoverCapable();
					 // The null check that guards this value in the post-failover refresh is
					 // absent here. A null readiness throws NullPointerException, which the catch
					 // below reports as message 0245.
					 int readiness = cecBean3.getFspFailoverReady().intValue();
					 	 
					 HashMap fspFailoverInfo = new HashMap();
					 fspFailoverInfo.put("enablement", new Integer(enablement));
					 fspFailoverInfo.put("status", new Integer(secFspStatus));
					 fspFailoverInfo.put("state", new Integer(secFspState));
					 fspFailoverInfo.put("reason", new Integer(readinessReason));
					 fspFailoverInfo.put("failoverCapable", new Boolean(failoverCapable));
					 fspFailoverInfo.put("readiness", new Integer(readiness));
					 
					 initialData.setRedundantFspInfo(fspFailoverInfo);

					 // A missing connection only produces a warning and does not stop the flow.
					 // The panel still opens so the user can choose to force the failover.
					 if(!bothCecFspsConnected)

	 					{
	 					  // We would like to warn the user that at least one service processor state is not "connected". 
	 					  // Perhaps form HMC -> FSP connectivity has been lost for a legitimate reason (e.g. the selected system
	 				 	  // is having a problem at the moment), in which case he may reconsider doing the failover. However, 
	 					  // even then, the user should still have the option of forcing the failover if he wishes. So, in this 
	 					  // case, just return a warning to the user that one or more connections is lost and allow him to decide.
	 					   msgText = new HSCLocalizableMsg( MsgType.WARNING_MESSAGE, "S",
	 					       "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0099", null);
	 					   showMessageBox(true,warningTitleText,msgText);
	 						   
	 					}
		   		    
		           	   taskletResponse.openModalChild(AUIML_FILE_NAME,INITIAL_PANEL, initialData);

	               	   }
					
			   }catch(Exception e)
					{
				   	Trace.trace(TRACE_MASKF,"Unexpected exception in initial service request, e is " + e);
				   	Trace.trace(TRACE_MASKF,e);
		            new AusMicrocodeLog(_logInfo, ERRID_0083,e).writeEntry(null); 
	
		   		    
		   	       String msgKey = null;
		   	       if		(e instanceof UnknownHostException)				msgKey = "0241";
		   	       else if	(e instanceof PIHscClientException)				
			   	        {
			   	    	 // The HSCL code is matched as a substring of the exception message. A
			   	    	 // PIHscClientException whose message is null would throw
			   	    	 // NullPointerException inside this catch block.
			   	    	 if (-1 != e.getMessage().indexOf("HSCL022C"))  		
			   	            {
			   	    	   	 msgKey = "0265";
			   	            }
			   	    	  else
			   	    		  msgKey = "0262";
		   	    		}
		   	       else													msgKey = "0245";    
		   	       
		   	       // display error message
		   	        msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
		                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", msgKey , null);
		   	        showMessageBox(true,errorTitleText,msgText);  
		   	        
		   	       // On any failure while building the initial data, the tasklet terminates
		   	       // instead of opening the panel.
		   	       taskletResponse.terminate(); 	  
		
					}
	   	 	
	   	  
	   	 	 } // END -- if(targetData instanceof CvComputerSystem)
	   	 	 else
	   	 	 	{
		  		 Trace.trace(TRACE_MASKF, "-- targetData indicates we are not a CEC.");	
		   		// If target is not the CEC panel, simply close it.
			 	 taskletResponse.noAction();	  
	   	 	 	}
	   	  	} // END -- if((OIDs!=null) && (OIDs.length>0))
	   	  else
	   	   {
	  		 Trace.trace(TRACE_MASKF, "-- targetObjectId is null -> non-targetted launch...");	

		   	 // If null target, simply close it.
		   	 taskletResponse.noAction();
		   	 }
		  }// end -- if (taskletRequest.isInitialRequest())
	   	
	   	else // if not initial tasklet request
	   	 {
	   	  Trace.trace(TRACE_MASKF,"taskletRequest.getData(event): " + taskletRequest.getData(EVENT) + ".");
	   	  
	   	  // A disposed or cancelled panel ends the tasklet, whatever the command was.
	   	  if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) 
	   	   {
	   	    Trace.trace(TRACE_MASKF,"Some taskletRequest other than Cancel is pending.");
		   

	   	    String event = (String) taskletRequest.getData(KEY_COMMAND);
	   	    Trace.trace(TRACE_MASKF,"event is " + event);
	   	    
	   	   // The ok button is the only action handled here. If the panel
	   	   // sends it, the service processor failover is initiated.

	   	    if (event.equals("OkButton")) 
	   	     {
	 		    FailoverForceBean bean = (FailoverForceBean) taskletRequest.getData(KEY_BEAN);

	 		    //first, allow the user to change his mind...
	 		   boolean invokeCecCommand = showConfirmMessageBox();
	 		   if(invokeCecCommand)
	 		    {
				String[] args = new String[2];
				args[0] = bean.getSelectedSystem(); // MTMS
				// args[0] is the slash-form MTMS, used both in the event log text and as a logged
				// argument. args[1] stays null.
				args[1] = null;
	   	        
	   	        try
	   			 {
	   	        	//show the busy dialog during command execution...
	   	        	showBusyDialog(AFO_BUSY_TITLE, AFO_BUSY_TEXT);
					   						   						   	        	
	 				String hmcName = null;

	 				try{
	 					// If the local host name cannot be resolved, hmcName stays null and is
	 					// passed to RedundantFspUtil as null.
	 					hmcName = InetAddress.getLocalHost().getHostName();
	 				}catch(UnknownHostException e){}
	 				
	 				
	 		    	RedundantFspUtil fspUtil = new RedundantFspUtil(hmcName, bean.getUserDefinedName(), false, "root/ibmhscS1_0");        
		   	        	  
	 		    		
					   // Get an object of the IBM Common Service factory
	 		    		ServiceInterfaceObjectFactory oClientObjectFactory =
	 		    				ServiceInterfaceObjectFactoryImpl.getInstance();
	 		    						
	 		    		// Create mtms object
	 		    		Mtms oMtms = Mtms.parse(bean.getSelectedSystem());

	 		    		// Get an object of the interface 
	 		    		FspConnectionMonitor oFspConnection = (FspConnectionMonitor)oClientObjectFactory.createInterface(
	 		    				FspConnectionMonitor.class,oMtms);	   	        	
	   	        //initiate the failover...
	   	         CommandExecutionResult result = null;
	                // The FspConnectionMonitor is created before the failover is initiated, so a
	                // failure to create it skips the failover entirely and lands in the outer
	                // catch.
	                result = fspUtil.initiateAdministrativeFailover();
	   			     	
	   	   			if (result.commandSucceeded())
	   	     		  {
	   	        	   Trace.trace(TRACE_MASKF, "-- Service processor failover successfully completed --");
	   	     		   
	   	     		   //log the command...
	   	     		   String eventMsg = "Service Processor failover successfully completed on selected system: " + args[0] + ".";
	   	     		         		              	     		           
	   	     		   // Event IDs 2197, 2198 and 2199 separate success, command failure and
	   	     		   // exception.
	   	     		   HSCLogUtils.logSystemEvent((short)2197, eventMsg, args, null);
	
	   	     		   
	   	     		   // We would like to wait until both FSPs re-connect before indicating that the failover
	   	     		   // has successfully completed. So, show a progress indicator that the command is still active...
	   	     		   Trace.trace(TRACE_MASKF, "-- about to wait for the new primary service processor to reconnect...");	
	   	     		   			   	     		   
	   	     		   showBusyDialog(AFO_BUSY_TITLE, AFO_WAIT_FOR_CONNECT_TEXT);			   	     		   
	  	     		   
	   	     		 // Times are taken with GregorianCalendar in milliseconds, so a primary wait
	   	     		 // of 90 s gives an elapsed time of 90000 and leaves MAX_WAIT minus 90000 ms
	   	     		 // for the secondary.
	   	     		 long startWait  = (new GregorianCalendar()).getTimeInMillis(); // milliseconds
	   	     		 Long waitPriElapsedTime = null;
	   	     		 boolean primaryReconnected = false;

	   	     		//wait sequentially for the primary FSP, then the secondary, if the primary re-connects.
	   	     		primaryReconnected =  
	   	     				oFspConnection.waitForPrimaryFspToConnect(MAX_WAIT);
	   	     		 
	   	     		 long finishWait = (new GregorianCalendar()).getTimeInMillis(); // milliseconds

	   	     		 if(primaryReconnected)
	   	     		  {
		   	     		 waitPriElapsedTime = new Long((finishWait - startWait));
		   	     		 Trace.trace(TRACE_MASKF, "-- The primary Fsp required " + (waitPriElapsedTime.longValue()/1000) + " seconds to reconnect.");	
	 	   	     		   
		   	     		// next wait for the secondary...
		   	     		int remainingWait = (MAX_WAIT-waitPriElapsedTime.intValue());
		   	     		Trace.trace(TRACE_MASKF, "-- about to wait for the new secondary service processor to reconnect, max wait time left is " + (remainingWait/1000) + " seconds.");	

		   	     	   startWait  = (new GregorianCalendar()).getTimeInMillis(); // milliseconds
		   	     	   boolean secondaryReconnected = oFspConnection.waitForSecondaryFspToConnect(remainingWait);	   	     		   			   	     		   
		   	     	   finishWait = (new GregorianCalendar()).getTimeInMillis(); // milliseconds

		   	     	   if(secondaryReconnected)
		   	     		 {
		   	     		  try
			   	     		{
		   	     		  Long waitSecElapsedTime = new Long((finishWait - startWait));

		   	     		  Trace.trace(TRACE_MASKF, "-- The secondary service processor required " + (waitSecElapsedTime.longValue()/1000) + " seconds to reconnect.");	
			   	     		msgText = new HSCLocalizableMsg( MsgType.INFORMATION_MESSAGE, "S",
			   	     	                                 "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0256",null);
				   	     	// Show the message
			   	     		showMessageBox(true, infoTitleText, msgText);
			

				   	     	// We need to re-query the CEC for fresh failover-related data.
			   	     		ArrayList connections = queryCECConnections();
		     	 	    	bean.setCECConnections(connections);	

							//get enablement and state info for the selected CEC...
			   	     			PIRedundantFspInfoBean  beanRedundantFspInfoExt2 = cecClient.getRedundantFspInfoExt(); 				 
									// Get the redundant Fsp failover enablement policy		
									int enablement2 = beanRedundantFspInfoExt2.getEnablementPolicy();			
									 
									// Get the failover status for redundant Fsp
									int secFspStatus2 = beanRedundantFspInfoExt2.getSecFspStatus();	 
								    
									 //get the failover state for redundant Fsp
									int secFspState2 =  beanRedundantFspInfoExt2.getSecFspState();
									
									//get the readiness reason code for redundant Fsp
									int readinessReason2 = beanRedundantFspInfoExt2.getReadinessReason();	
									
									Trace.trace(TRACE_MASKF,"-- FailoverForceTasklet.service(), re-query of getRedundantFspInfoExt() returns: <enablement/status/state/reason> of <" +
														enablement2 + "/" + secFspStatus2 + "/" + secFspState2 + "/" + readinessReason2 + ">");
									
									 //refresh the fspFailoverCapable-related attributes too
									 String[] cecAttribsToRetrieve = 
									  {
									   "sp_failover_capable",
									   "sp_failover_enabled",
									  "sp_failover_state",
									  "sp_failover_reason"
									  };
									 
									 PICECDataBean cecBean2 = cecClient.getCECDataBean(cecAttribsToRetrieve);
									 boolean failoverCapable2         = cecBean2.isFspFailoverCapable();
						                UnsignedInt8 readinessVal = cecBean2.getFspFailoverReady();
							              // A null readiness is turned into an exception so that
							              // the refresh catch reports it, instead of failing with
							              // a NullPointerException that carries no explanation.
							              if (readinessVal == null) {
							                Trace.trace(TRACE_MASKF, "-- cecBean.getFspFailoverReady() returned null data");
							                throw new Exception("readiness value indeterminate");
							              }
									 int readiness2 = readinessVal.intValue();	
									 
									 HashMap fspFailoverInfo2 = new HashMap();
									 fspFailoverInfo2.put("enablement", new Integer(enablement2));
									 fspFailoverInfo2.put("status", new Integer(secFspStatus2));
									 fspFailoverInfo2.put("state", new Integer(secFspState2));
									 fspFailoverInfo2.put("reason", new Integer(readinessReason2));
									 fspFailoverInfo2.put("failoverCapable", new Boolean(failoverCapable2));
									 fspFailoverInfo2.put("readiness", new Integer(readiness2));
								 			   	     	 
			   	     	  	     	// Update the table though output mapping
			   	     	  	     	HashMap outputMap = new HashMap();

									bean.setRedundantFspInfo(fspFailoverInfo2);
			   	     	  	     	outputMap.put(KEY_BEAN, bean); 

			   	     	  	     	// After the failover the primary FSP address should differ from the original one.
			   	     	  	     	// If it is still the same, show an error and log it.
			   	     	  	     	String origPrimaryAddr   = bean.getPrimaryFSP();
			   	     	  	     	// This is compared against bean.getPrimaryFSP(), which was
			   	     	  	     	// recorded before the failover. An unchanged address after a
			   	     	  	     	// reported success is treated as a failed failover and logged
			   	     	  	     	// with ERRID_0088.
			   	     	  	     	String curPrimaryAddr    = returnPrimaryFspAddr(connections);
			   	     	  	     	
			   	     	  	     	// A null current address means no matching primary entry was
			   	     	  	     	// found. That case is only traced, and the panel is still
			   	     	  	     	// updated.
			   	     	  	     	if(curPrimaryAddr!=null)
			   	     	  	     	  {
		   	     	  	     		Trace.trace(TRACE_MASKF, "-- oldPrimaryFspAddress/newPrimaryFspAddress, are : " + origPrimaryAddr + "/" + curPrimaryAddr);
			   	     	  	     	  if(curPrimaryAddr.equals(origPrimaryAddr))
			  	     	  	     	    {
				   	     	         msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0272", null);
				   	     	         
				   	     	         showMessageBox(true, errorTitleText, msgText);
			   	     	  	     		
			   	     	  	     		//log corresponding udi data...
			   	     	  	     		new AusMicrocodeLog(_logInfo, ERRID_0088).writeEntry(null);
			  	     	  	     	    }	   	     	  	     		
			   	     	  	     	  }
			   	     	  	     	else
			   	     	  	     	  {
			   	     	  	     		Trace.trace(TRACE_MASKF, "-- newPrimaryFspAddress is null!");
			   	     	  	     	  }
			   	     	  	     	// Even when the primary address is unchanged, the refreshed
			   	     	  	     	// bean is still pushed to the panel after the error is shown.
			   	     	  	     	taskletResponse.update(outputMap);
		   	     		 }
		   	     			catch(Exception e)
			   	     		 {
			   	     		  new AusMicrocodeLog(_logInfo, ERRID_0084,e).writeEntry(null); 
     	     	   		  
			   	     		 if(e instanceof PIHscClientException)
				   	             {
				   	     		 if (-1 != e.getMessage().indexOf("HSCL022C"))  		
				   	                {
				   	    	   		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
						   	     	                                   "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0267",null);
				   	                }
				   	    	  	else
		   	    		            msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
		   	    	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0262",null);
				   	             }
				   	     		else
				   	     		    
									msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
		   	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0245",null);
		   	                 // Show the message
				   	     			showMessageBox(true, errorTitleText, msgText);
				   	     			// Refresh failures after a successful failover leave the
				   	     			// panel's old data in place. Their messages use 0267 for
				   	     			// HSCL022C, not the 0265 used elsewhere.
				   	     			taskletResponse.noAction();	
			   	     		 }  
		   	     		 }
		   	     		 else 
		   	     			{
	            	   		 
		   	     		    // else, secondary re-connection failed...
	   	     				 Trace.trace(TRACE_MASKF, "-- the secondary service processor did not reconnect in the time allotted");	
							 
							  
		   	     	         // get a particular error message...   	     			  			   	     		   							  
			   	     		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
			   	                                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0271",null);
				   	     	 // show the message
				   	         showMessageBox(true, errorTitleText, msgText);
				   	     	 
				   	     	 //log corresponding udi data...
				   	     	 new AusMicrocodeLog(_logInfo, ERRID_0087).writeEntry(null);

				   	     	 taskletResponse.noAction();

		   	     			} 
	   	     		
	   	     		 }// end if -- primaryReconnected was true...
	   	     		 		else
	   	     		 			{
	   	     		 			  // else, primary re-connection failed... 
		   	     				 Trace.trace(TRACE_MASKF, "-- the primary service processor did not reconnect in the time allotted");	
								 
				   	     	     msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	                                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0270",null);
	            	     		 
					   	     	 // show the message
					   	         showMessageBox(true, errorTitleText, msgText);
					   	     	 
					   	     	 //log corresponding udi data...
					   	     	 new AusMicrocodeLog(_logInfo, ERRID_0086).writeEntry(null);

					   	     	 // in this case, we have not attempted to retrieve new failover-related data.
					   	     	 taskletResponse.noAction();
	   	     		 				} 
	   	     				
	   	     	  } // END --- if(result.commandSucceeded())
		   	     else  // command failed...
		   	    	{  
						Trace.trace(TRACE_MASKF, "service processor command failed. error msg is <" + result.getResultMessage() + ">");	
		   	    	 
						//log the command...
			   	     	String eventMsg = "Service Processor failover command failed on selected system: " + args[0] + ". Error is: " + result.getResultMessage();
			   	     	         		              	     		           
			   	     	HSCLogUtils.logSystemEvent((short)2198, eventMsg, args, null);

			   	    	 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
			   	    	                                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0257",null);
	   	    				 // show the message
			   	    	 showMessageBox(true, errorTitleText, msgText);
			   	    	 
			   	    	// in this case, we have not attempted to retrieve new failover-related data.
			   	    	 taskletResponse.noAction();
		   	    		}
	   	        
	   	 	  }// end try
	   			catch(Exception e)
		   		{
	   				//unexpected exception
					Trace.trace(TRACE_MASKF, "exception initiating the failover, e is " + e);	
					Trace.trace(TRACE_MASKF, e);	
					
					//log the command...
			   	     	String eventMsg = "Service Processor failover call took an exception for selected system: " + args[0] + ". Exception is <" + e + ">";
			   	     	         		              	     		           
			   	     	HSCLogUtils.logSystemEvent((short)2199, eventMsg, args, null);
			   	    
			   	     	if(e instanceof PIHscClientException)
				   	     {
			              // The codes are checked in order, and the first substring match picks
			              // the message. An unmatched PIHscClientException, or any other
			              // exception, falls back to 0258.
			              if (-1 != e.getMessage().indexOf("HSCL028D"))
				            {
				    	     msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
        		   	                                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0295",null);
				            } 
				   	     else if (-1 != e.getMessage().indexOf("HSCL022C"))  		
				            {
			   	    	   	 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
					   	     	                                   "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0265",null);
				            }
			   	    	  	else if (-1 != e.getMessage().indexOf("HSCL028E"))  				
		   	    	    	 {
		   	    	   		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0298",null);
		   	    	    	 } else if (-1 != e.getMessage().indexOf("HSCL028F"))  				
		   	    	    	 {
		   	    	   		    msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
		   	    	                                         "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0299",null);
		   	    	    	 } else if (-1 != e.getMessage().indexOf("HSCL0290"))  		
		   	    	    	 {
		   	    	   		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0300",null);
		   	    	    	 } else if (-1 != e.getMessage().indexOf("HSCL0294"))  		
		   	    	    	 {
		   	    	   		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0296",null);
		   	    	    	 } else if (-1 != e.getMessage().indexOf("HSCL0297"))  
		   	    	    	{
		   	    	   		msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0302", null);
		   	    	    	} else if (-1 != e.getMessage().indexOf("HSCL0278"))  		
		   	    	    	{
		   	    	     // another task is in progress on the selected system; pass its arguments to the message
		   	    	   		 msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0303", ((PIHscClientException) e).getArgs());
		   	    	    	}  else if (-1 != e.getMessage().indexOf("HSCL02A4"))  		
		   	    	    	{
		   	    	    	msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0304", null);
		   	    	    	}  else if (-1 != e.getMessage().indexOf("HSCL02A5"))  		
		   	    	    	{
		   	    	    		msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
				   	     	                                  "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0305", null);
		   	    	    	}  else if(-1 != e.getMessage().indexOf("HSCL02AA"))
				   	    	{
				    	    	msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
				    	    			"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0328", null);
				    	    	
				   	    	}
		   	    	  	else
						    msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
	                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0258" , null);

				     }
			   	     else												 
	           		    msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S",
	                                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0258" , null);
	   	    	   	
	   	    		// show the error message
	   	            showMessageBox(true,errorTitleText,msgText);		   	    	   	
	   	    		    	    
	   	    		// post refreshed cec data back to the UI so that user is not left out of refresh
	   	    		
	   	    		 try
	   		    	 {
	   	    			 
		   				ArrayList connections = queryCECConnections();
	     	 	    	bean.setCECConnections(connections);	

						//get enablement and state info for the selected CEC...
			   	     			PIRedundantFspInfoBean  beanRedundantFspInfoExt2 = cecClient.getRedundantFspInfoExt(); 				 
									// Get the redundant Fsp failover enablement policy		
									int enablement2 = beanRedundantFspInfoExt2.getEnablementPolicy();			
									 
									// Get the failover status for redundant Fsp
									int secFspStatus2 = beanRedundantFspInfoExt2.getSecFspStatus();	 
								    
									 //get the failover state for redundant Fsp
									int secFspState2 =  beanRedundantFspInfoExt2.getSecFspState();
									
									//get the readiness reason code for redundant Fsp
									int readinessReason2 = beanRedundantFspInfoExt2.getReadinessReason();	
									
									 //refresh the fspFailoverCapable-related attributes too
									 String[] cecAttribsToRetrieve = 
									  {
									   "sp_failover_capable",
									   "sp_failover_enabled",
									  "sp_failover_state",
									  "sp_failover_reason"
									  };
									 
									 PICECDataBean cecBean2 = cecClient.getCECDataBean(cecAttribsToRetrieve);
									 boolean failoverCapable2         = cecBean2.isFspFailoverCapable();
									 // Unlike the success path, this has no null check on
									 // readiness. A null value is caught by e2, and the old panel
									 // data is kept.
									 int readiness2  = cecBean2.getFspFailoverReady().intValue();
									
									Trace.trace(TRACE_MASKF,"-- after exception, re-query of getRedundantFspInfoExt() now returns: <enablement/status/state/reason> of <" +
														enablement2 + "/" + secFspStatus2 + "/" + secFspState2 + "/" + readinessReason2 + ">");
									
									HashMap fspFailoverInfo = new HashMap();
									fspFailoverInfo.put("enablement", new Integer(enablement2));
									fspFailoverInfo.put("status", new Integer(secFspStatus2));
									fspFailoverInfo.put("state", new Integer(secFspState2));
									fspFailoverInfo.put("reason", new Integer(readinessReason2));
									fspFailoverInfo.put("failoverCapable", new Boolean(failoverCapable2));
									fspFailoverInfo.put("readiness", new Integer(readiness2));

									bean.setRedundantFspInfo(fspFailoverInfo);
	   	     	  	
			   	     	 // Update the table though output mapping
			   	     	 HashMap outputMap = new HashMap();
			   	     	 outputMap.put(KEY_BEAN, bean);
			   	     	     	  	     	
			   	     	 taskletResponse.update(outputMap);
	   	    		 } 
	   	    		 catch(Exception e2)
		   	      	 	{
	   	    	        // just leave the old data in place...
	               		  Trace.trace(TRACE_MASKF, "-- exception caught gathering refresh data. ex is: " + e2);	
	              		  taskletResponse.noAction();
		   	      	 	}
	
	   	    	}// end catch
	   	   		finally
   	   		 	{
   	   			 // remove the busy dialog 
   	   			 destroyBusyDialog();   	   			
	   	   		}
		   }// end if(invokeCecCommand)
	    else
	     {
	      taskletResponse.noAction();	   	       
	     }
	   } // END -- if (event.equals("OkButton")) 

	    else // any other command needs no action
	   	    {
	        taskletResponse.noAction();
	       }
	     } // end if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled())
	     	
	   	 else {
	   	     //kill the tasklet
	   	     Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
	   	    taskletResponse.dispose();
	   	}
	   	   
	   }  // end else if not initial tasklet request

	  Trace.trace(TRACE_MASKT,"<- FailoverForceTasklet.service()");
	} // end service()
	
	/**
	 * This runs "lssysconn -r all" and returns one map per output line whose resource_type is
	 * "sys". Each map holds every attr=value pair on that line. Any failure, or a non-zero exit,
	 * returns the entries collected so far, which may be an empty list, and it never returns null.
	 */
	public ArrayList queryCECConnections()
	{
	  	Trace.trace(TRACE_MASKT,"-> FailoverSetupTasklet.queryConnections()");

		ArrayList connectionInfo = new ArrayList();
		
		String lssysconnCmd = LSSYSCONN + " -r all";
		CommandResult result = null;
		   String stdOutOfCommand = null;

		int        exitVal   = -1;

		try
		  {	
			result = Command.exec(lssysconnCmd);
			exitVal = result.getExitValue();
			
			if(0==exitVal)
			 {
			  // process each output line...
			  stdOutOfCommand = result.getStdOut();
			  if(stdOutOfCommand != null)
			   {
				stdOutOfCommand = stdOutOfCommand.trim();
	
				BufferedReader reader = null;
				try
				 {
					reader = new BufferedReader(new StringReader(stdOutOfCommand));
					
			 	    String currLine = null;
			 	   while((currLine=reader.readLine()) != null)
					 {		    
					    Trace.trace(TRACE_MASKF,"-- output line returned from 'lssysconn' command is <" + currLine + ">");

						HashMap conn             = new HashMap();
						boolean processThisLine  = false;
						
						//split the line into its attribute/value pairs
						StringTokenizer connectionTokens = new StringTokenizer(currLine, ",");
						while(connectionTokens.hasMoreTokens())
						 {
						  String connectionToken = connectionTokens.nextToken();
						  Trace.trace(TRACE_MASKF,"-- token from output line is <" + connectionToken + ">");

						  StringTokenizer attrValPair = new StringTokenizer(connectionToken, "=");
				     	 if(2==attrValPair.countTokens())
				   		 {
				   			String att   = attrValPair.nextToken();
				   			String val   = attrValPair.nextToken();
				   			Trace.trace(TRACE_MASKF,"-- attribute/value pair is " + att + "/" + val);
				   			
				   			// We want to add all attribute-value pairs to this map, even ones we're not tracking (such as
				   			// "state=Pending Authentication".
							conn.put(att, val);
								   			
				   			// First figure out if the output line is for a physical frame or the CEC...
				   			if(att.equals("resource_type"))
				   			 {
				   				if(val.equals("sys"))		//a "sys" is a CEC...
				   			      {
				   				  processThisLine = true;
				   				  Trace.trace(TRACE_MASKF,"->> CEC Fsp connection detected <<-");
				   			     }
				   				else if(val.equals("frame"))
				   				  Trace.trace(TRACE_MASKF,"-- BPA Fsp connection detected, skip");	
				   			 }
				   			// else, neither a CEC or Frame ==> lpar, VIO, Cage, lightning (etc) do nothing..
				   		 }
				     	 else
				   			{
				   			 // potential error in output...
				   			 Trace.trace(TRACE_MASKF,"-- caught issue with 'lssysconn' output, ignoring...");	
		   	
				   			}
				   	   }//end while (more tokens in this line to deconstruct)
					   
					  // Lines with "frame" or any other resource_type, or with none at all, are
					  // dropped. Their pairs were collected but are discarded.
					  if(processThisLine)
					    {
					     Trace.trace(TRACE_MASKF,"-- setting CEC connection map array");


					     connectionInfo.add(conn);
					     
					   }// end if 
					}// end for all output lines
				 }
				 catch(Exception e)
				  {
					Trace.trace(TRACE_MASKF,"-- exception occurred which processing results from 'lssysconn' call. Exception is " + e);
					Trace.trace(TRACE_MASKF,e);	
				
				  }
				 finally
				  {
				   if(reader!=null)
				    {
				  	try
					 {
					  reader.close();
					 }
				  	catch(Exception e)
				  	 {
					  Trace.trace(TRACE_MASKF,"-- exception occurred trying to close stream. Exception is: " + e);
				  	 }
				    }
				  }
				}// end if(stdOut is not null)
			}// end if(0==exitVal) 
		 else
			{
			 Trace.trace(TRACE_MASKF,"-- non-zero return code from 'lssysconn' command was " + exitVal);
			}
		}// end try
		catch(Exception e)
		 {
			// This traces exitVal rather than the exception text. The exception itself is traced
			// on the next line.
			Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is " + exitVal);
			Trace.trace(TRACE_MASKF,e);	
		 }	

	  Trace.trace(TRACE_MASKT,"<- FailoverSetupTasklet.queryConnections()");
	  return connectionInfo;
	}
	
	/**
	 * connectionMTMS must be in slash form. Entries for the same system and side overwrite earlier
	 * ones, so the last line listed wins.
	 */
	private boolean areBothFSPsConnected(ArrayList connectionInfo, String connectionMTMS)
	 {
		Trace.trace(TRACE_MASKT,"-> FailoverForceTasklet.areBothFSPsConnected()");
		boolean primaryConnected   = false;
		boolean secondaryConnected = false;
		boolean bothFSPsConnected = false;
		
		if(connectionInfo!=null)
		 {
		  if(!connectionInfo.isEmpty())
		   {
			 int numCECs = connectionInfo.size();
			 String currState           = null;
			 Trace.trace(TRACE_MASKF, "-- number of CEC connections is " + numCECs);	

			 // iterate to figure out the mtms string of interest...
			 for(int i = 0; i < numCECs; i++)
			  {
				HashMap connection    = (HashMap)connectionInfo.get(i);
				String currCecMTMS    = (String)connection.get("type_model_serial_num");
				
				Trace.trace(TRACE_MASKF, "-- mtms from CEC[" + i + "] is " + currCecMTMS);	
			    
				if (currCecMTMS!=null)
				 {
					// need to get current mtms into the same format as passed in...
					String currCecMtmsWithSlash = currCecMTMS.replace('*', '/');
					
					Trace.trace(TRACE_MASKF, "-- mtmsWithSlash is: " + currCecMtmsWithSlash);	

					if(currCecMtmsWithSlash.equals(connectionMTMS))
					 		 {
					 		   String fspSide = (String)connection.get("sp");  // must be "primary" or "secondary"...
					 		   			 		   
					 		   currState = (String)connection.get("state");
					 		   String currIpAddr = (String)connection.get("ipaddr");
					 		   Trace.trace(TRACE_MASKF, "-- mtms/fspSide[" + i + "] read from map are " + currCecMTMS + "/" + fspSide + "/" + currState + "/" + currIpAddr);
							 	 
					 		   // fspSide and currState are dereferenced without null checks, so an
					 		   // entry for this system missing "sp" or "state" throws out of the
					 		   // method. Any state other than "Connected", such as "Pending
					 		   // Authentication", counts as not connected.
					 		   if (fspSide.equals("primary")) //primary
					 	        {				 				
					 		       if(currState.equals("Connected"))
		 					         primaryConnected = true; 
					 		       else
				 					 primaryConnected = false;				 				
					 	        }
					 			
					 		  if (fspSide.equals("secondary")) //secondary
					 	        {
					 		      if(currState.equals("Connected"))
		 					        secondaryConnected = true; 
					 		      else
				 					secondaryConnected = false;			 				
					 	        }

					 	   	}
				 }
			  }//end for(numCECs)
		   	}
		  }
			// An empty or null list, or a system with only one side listed, yields false. That
			// shows the 0099 warning but still lets the user force the failover.
			if(primaryConnected && secondaryConnected)
			 {
			  bothFSPsConnected = true;
			  Trace.trace(TRACE_MASKF, "-- haveBothConnections being returned true");	

			 }
			else
			 Trace.trace(TRACE_MASKF, "-- haveBothConnections being returned false");	

			Trace.trace(TRACE_MASKT,"<- FailoverForceTasklet.areBothFSPsConnected()");
		return bothFSPsConnected;
	}
	
	private String returnPrimaryFspAddr(ArrayList connectionInfo)
	 {
		Trace.trace(TRACE_MASKT,"-> FailoverForceTasklet.returnPrimaryFspAddr()");

		String primaryFspAddress  = null;
		
		 // iterate to figure out the mtms string of interest...
		for(int i = 0; i < connectionInfo.size(); i++)
		 {
			HashMap connection    = (HashMap)connectionInfo.get(i);
			String currCecMTMS    = (String)connection.get("type_model_serial_num");
			
			Trace.trace(TRACE_MASKF, "-- mtms from CEC[" + i + "] is " + currCecMTMS);	
		    
			if (currCecMTMS!=null)
			 {
				// This matches against the mtms field in '*' form, not the slash form used by
				// areBothFSPsConnected. mtms is only set on the initial request, so this depends
				// on that request having run first in this tasklet instance.
				if(currCecMTMS.equals(mtms))
				 {
				   String fspSide = (String)connection.get("sp");  // must be "primary" or "secondary"...
				   
				   // When a system lists several primary entries, the last one in lssysconn order
				   // wins. fspSide has no null check, so an entry without "sp" throws here.
				   if (fspSide.equals("primary")) //primary
				    {				 				
						primaryFspAddress = (String)connection.get("ipaddr");
				    }
				 }
			 }	    
		 }//end for(numCECs)
		
		 Trace.trace(TRACE_MASKF, "-- primary Fsp IP address returned is: " + primaryFspAddress);	
		 Trace.trace(TRACE_MASKT,"<- FailoverForceTasklet.returnPrimaryFspAddr()");

		 return primaryFspAddress;
	 }

	/**
	 * This returns true only when the user answers Yes. A closed dialog, a null result or an
	 * exception all count as No, so the failover is not started.
	 */
	private boolean showConfirmMessageBox()
	 {
		boolean yesPressed = false;
		OPSFMessageText msg = null;
		
		// ask the user to confirm the failover
		msg = new OPSFMessageText("SFPResourceBundle",
				"CONFIRM_FSP_FAILOVER",
				null, 
				MsgType.QUESTION_MESSAGE);
		try {
			LocalizableText result = showMessageBox(true,
					CONFIRM_FAILOVER_TITLE, //title 
					msg, //msg
					MsgType.QUESTION_MESSAGE, 
					null);//buttons

			// The order of this check keeps a null result from being compared.
			if((result!=null) && result.equals(CommonMsgApp.YES_BUTTON)) 
					yesPressed = true;
		} catch(Exception e) {
			Trace.trace(TRACE_MASKF,"Exception while showing confirm message box: " + e);
				new AusMicrocodeLog(_logInfo, ERRID_0085,e).writeEntry(null);
		} 
	
		return yesPressed;
	
	 }


	/**
	 * This method is called to log most unexpected exceptions thrown from this tasklet.
	 * 
	 */	
	@Override
	public void logException(Throwable e)
	 {

		Trace.trace(TRACE_MASKT,"-> FailoverForceTasklet.logException()");

	    Trace.trace(TRACE_MASKT,"processing exception: " + e);
	    
	    //log to AUS
	    HException ex = new HException(e);
	    new AusMicrocodeLog(_logInfo, ERRID_0080,ex).writeEntry(null);

	    Trace.trace(TRACE_MASKT,"<- FailoverForceTasklet.logException()");
	    
	    
	 }
 }
