package com.ibm.hmc.ui.sys.asm;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This tasklet contains the logic to launch an ASMI session for a selected managed system 
 */
public class LaunchASMTasklet extends HSCPanelTasklet {

	/**
	 * generic tracing masks
	 */
	private static final String TRACE_MASKD = "JASMTSKD";
	private static final String TRACE_MASKF = "JASMTSKF";
	private static final String TRACE_MASKT = "JASMTSKT";
	
	/* UI stuff... */
	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.asm.res.ASMInterface";
	private static final String INITIAL_PANEL = "ASMMainPanel";
	private static final LocalizableText infoTitle = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE");
	private static final LocalizableText errorTitle = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE");

	
	/* a few handy globals... */
	private ObjectId targetObjectId = null;
	
	/* ASM related 'log id's... */
	private static final short ERRID_0030 = 0x0030;  /* logged exception */
	private static final short ERRID_0031 = 0x0031;  /* exception from open child */
	private static final short ERRID_0032 = 0x0032;
	private static final short ERRID_0033 = 0x0033;
	private static final short ERRID_0034 = 0x0034;
	private static final short ERRID_0035 = 0x0035;
	/*
	 * microcode log component/subcommponent ids...
	 */
	private static ClassLogInfo _logInfo = 
		new ClassLogInfo((byte) -88, (byte) -128, "SFPUtilASM");

	
	public LaunchASMTasklet() {
        Trace.trace(TRACE_MASKT, "<> LaunchASMTasklet c-tor");

	}
	

	
	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.service()");	

		if (taskletRequest.isInitialRequest()) {
			
			Trace.trace(TRACE_MASKF, "-> LaunchASMTasklet.isInitialRequest()");

			/*
			 * First verify that the tasklet is being launched off of a targetted menu launch.  We do not support any non-targetted launches.
			 */
			ObjectId[] targetedObjectIds =  presentationTaskParms.getTargetIds();
			
			// Only the first target is used; any further selected targets are ignored, and an
			// empty or null array ends the task without a panel.
			if (targetedObjectIds!=null && targetedObjectIds.length>0)
			{
				targetObjectId = targetedObjectIds[0];
				Trace.trace(TRACE_MASKF, "-- targetObjectId is not null...");
				
				CvManagedObjectManager cvMgr = CvManagedObjectManager.getManagedObjectManager();
				HwmcaObject targetData = cvMgr.get(targetObjectId);
				// Only a CvComputerSystem target opens the panel; any other type that is neither
				// this nor a CvFrame falls through with no panel and no terminate call.
				if (targetData instanceof CvComputerSystem)
				{
					Trace.trace(TRACE_MASKF, "-- targetData indicates a CEC target selected.");
					LaunchASMBean bean = new LaunchASMBean();
					bean.setBeanName("LaunchASMBean");
					String selectedSystemMtms = null;
					
					/*
					 * extract selected system name from targetData
					 */
					String selectedSystem = ((CvComputerSystem) targetData).getName();
					Trace.trace(TRACE_MASKF, "-- selected system return from targetData is: <"+selectedSystem+">");
					// An empty or null system name ends the task with message 0290 before any
					// connection lookup is done.
					if (selectedSystem==null || selectedSystem.length() <= 0)
					{
	                    HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0290", null);
	                    showMessageBox(true, errorTitle, errorMsg);
						taskletResponse.terminate();						
					}
					else
					{
						bean.setSelectedSystem(selectedSystem);
						
						String type =  ((CvComputerSystem) targetData).getMachineType();
						String model =  ((CvComputerSystem) targetData).getModel();
						String serialNumber =  ((CvComputerSystem) targetData).getSerialNumber();
						
						// All three parts are needed to build the MTMS key; a missing one ends the
						// task with message 0289.
						if (type==null || model==null || serialNumber==null)
						{
		                    HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0289", null);
		                    showMessageBox(true, errorTitle, errorMsg);
							taskletResponse.terminate();													
						}
						else
						{
							// The key has the form type-model*serial, for example type "9117",
							// model "MMA" and serial "1234567" give "9117-MMA*1234567". It must
							// match the MTMS string on each connection exactly, since the match
							// uses equals.
							selectedSystemMtms = type+"-"+model+"*"+serialNumber;
							Trace.trace(TRACE_MASKF, "-- selected system MTMS is: "+selectedSystemMtms);
							
							
							/*
							 * a non-null result is the id of an error message to show instead of launching
							 */
							String hmcIpAddress = ASMUtils.getHmcIpAddress(bean);
							// A null result means no error, so the launch continues. Any other
							// value is used as the message id in the else branch.
							if (hmcIpAddress==null)
							{

								/*
								 * Collect the active connections from HSC to the FSP for the selected system.  If there are none,
								 * the user is informed before the panel is opened.
								 */
								ArrayList CEC_connections = queryFspConnections(selectedSystemMtms);
								bean.setCECConnections(CEC_connections);
								// With no matching connections only an information message is
								// shown; the panel still opens with an empty list.
								if (CEC_connections.size()==0)
								{
				                    HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0288", null);
				                    showMessageBox(true, infoTitle, errorMsg);
								}

								/*
								 * Now open the panel to surface the list of connections for the user to choose from
								 */
								try {
									// The bean carries the selected system and connection list
									// into the panel, so it must be filled in before this call.
									taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
								} catch (Exception e) {
									/*
									 * Log an exception if the modal child fails, and inform the end user. Under normal conditions,
									 * we should never get here.
									 */
									new AusMicrocodeLog(_logInfo, ERRID_0031,
											e).writeEntry(null);
				                    HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0245", null);
									showMessageBox(true, infoTitle, errorMsg);
						    		taskletResponse.terminate();
								}
							}
							else
							{
			                    // The string returned by getHmcIpAddress is used here as the
			                    // message id.
			                    HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", hmcIpAddress, null);
			                    showMessageBox(true, errorTitle, errorMsg);
								taskletResponse.terminate();												
							}
						}
					}
				}
				
				// This is a separate check rather than an else, but the two instanceof tests
				// cannot both be true for one object.
				if (targetData instanceof CvFrame)
				{
					Trace.trace(TRACE_MASKF, "-- targetData indicates a Frame target selected.");
					
					/*
					 * Frame targets are not supported, so just exit...
					 */
					taskletResponse.terminate();
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF, "-- targetObjectId is null -> non-targetted launch...");
				
				taskletResponse.terminate();
				
			}
			
			
			Trace.trace(TRACE_MASKF, "<- LaunchASMTasklet.isInitialRequest()");
			
		} 
		else if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {

			Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
	
			/*
			 * Handle all other PanelTaskletRequests here (i.e. not the initial request)...  These are requests coming from THIS GUI panel which are marshall 
			 * here for servicing first...
			 */
			String command = (String) taskletRequest.getData("command");
			LaunchASMBean bean = (LaunchASMBean) taskletRequest.getData("bean");
			// A missing command is treated as empty, so the equals checks below cannot throw on
			// null.
			if (command == null) {
	            command = "";
	        }
			Trace.trace(TRACE_MASKF, "--> command="+command);

	        // An empty command gets noAction here and then again from the else branch below,
	        // because the OKButton test that follows is not chained with else.
	        if (command.equals("")) {
	            Trace.trace(TRACE_MASKF, "Unspecified command");
	            taskletResponse.noAction();
	        }
	        /*
	         * On COMPLETION of the user's system selection...
	         */
	        if (command.equals("OKButton")) 
	        {

	        	Trace.trace(TRACE_MASKF, "OK button found tasklet side.");

	        	// Any failure while starting the browser task, including a null user context, is
	        	// only traced; the tasklet still terminates below.
	        	try {
	        		/**
		             * Create the parms for the new task.
		             */        		
		        	PresentationTaskParms taskParms = new PresentationTaskParms();
		        	//add the host name.
		        	taskParms.setData("hostname",bean.getHmcHostname());
		        	taskParms.setData("ipaddr",bean.getHmcIPAddr());
		        	// The address of the FSP the user picked comes from the request data, not from
		        	// the bean.
		        	taskParms.setData("FSPaddr",(String)taskletRequest.getData("addr"));
		        	
		        	// if we are here, we were opened from a launch so fire another launch for the 
		        	// ASM Browser.
		        	Trace.trace(TRACE_MASKF, "-- begin browser launch");
		        	ClientUserContext cuc = ClientUserContext.getUserContext();
		        	if (cuc==null)
		        		throw new Exception("null user context");
		        	 
					HMCSession hmcsession = cuc.getHMCSession();
					LocalizableText locText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ASM_BROWSER_TITLE");
					
					UIInfo uiInfo = new UIInfo(locText, locText, null);
					taskParms.setUIInfo(uiInfo);
					
					TaskLauncher.startTask(taskParms, LaunchASMBrowser.class.getName(), hmcsession, false, cuc);
					
				} catch (Throwable e) {
					// ThreadDeath is rethrown so that stopping a thread is not swallowed by this
					// catch.
					if (e instanceof ThreadDeath)
						throw (ThreadDeath) e;
					Trace.trace(TRACE_MASKT, "Exception executing TaskLauncher for ASMI launch task.");
					Trace.trace(TRACE_MASKT, e);
				}
				Trace.trace(TRACE_MASKF, "-- done with browser launch");  
				// The tasklet always ends after OK, whether or not the browser task started.
				taskletResponse.terminate();				
				
	        	} else {
	            Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to LaunchASMTasklet.");
	            taskletResponse.noAction();
	        }		
		}
		else
		{		
			/*
			 * if taskletRequest.isCancelled or isDisposed, then dispose() the taskletResponse...
			 */
			Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			taskletResponse.dispose();	
		}
		
		Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.service()");		
	}
	
	
	/*
	 * Returns the primary and secondary FSP connections (as "sp"/"ipaddr" maps) whose MTMS matches
	 * the given system MTMS.
	 */
	private ArrayList queryFspConnections(String selectedSystem) {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.queryFspConnections()");
		ArrayList connections = new ArrayList();
		// Only these attributes are requested, so the beans are read for MTMS, location code and
		// IP address alone.
		String[] attrIds = { "loc_code", "type_model_serial_num", "ipaddr" };
        try 
        {
        	PIHSCConnectionClient conClient = getConnectionClient();
        	// With no connection client, or if it throws, an empty list is returned, which the
        	// caller reports as no connections.
        	if (conClient != null)
        	{
        		Vector conBeans = conClient.getConnectionDataBeans(attrIds);
        		if (conBeans!=null)
        		{
        			for (Iterator it=conBeans.iterator(); it.hasNext();)
        			{
        				PIConnectionDataBean con = (PIConnectionDataBean) it.next();
        				Vector locs = con.getMTMS();
        				if (locs==null || locs.size()<=0)
        				{
        					Trace.trace(TRACE_MASKF, "locCodes vector is null or size = 0");
        				}
        				else
        				{
        					// Only the first MTMS and location code entry of each connection is
        					// checked.
        					String id =  (String) locs.elementAt(0);
        					Trace.trace(TRACE_MASKF, "MTMS value returned from this connection iteration is: "+id);
        					if (id != null)
        					{
        						if (id.equals(selectedSystem))
        						{
        							/*
        							 * this connection has a matching system, so let's see if it is the primary or secondary...
        							 */

        							Vector locCodes = con.getLocCode();
        							if (locCodes==null || locCodes.size()<=0)
        							{
        								Trace.trace(TRACE_MASKF, "connection location code vector is null or zero!");
        							}
        							else
        							{
        								String currLocCode = (String) locCodes.elementAt(0);
        								Trace.trace(TRACE_MASKF, "locCode returned from connectionDataBean is: "+currLocCode);
        								if (currLocCode!=null)
        								{
        									HashMap rtnValues = new HashMap();
        									// Location codes other than PRIMARY or SECONDARY are
        									// skipped. Each match adds its own map, so duplicate
        									// connections appear more than once.
        									if (currLocCode.equals("PRIMARY"))
        									{
        										String ip = con.getIPAddress();
        										Trace.trace(TRACE_MASKF, "ipaddr for primary FSP connection is: "+ip);
        										rtnValues.put("sp", "primary");
        										rtnValues.put("ipaddr", ip);
        										connections.add(rtnValues);
        									}
        									else if (currLocCode.equals("SECONDARY"))
        									{
        										String ip = con.getIPAddress();
        										Trace.trace(TRACE_MASKF, "ipaddr for primary FSP connection is: "+ip);
        										rtnValues.put("sp", "secondary");
        										rtnValues.put("ipaddr", ip);
        										connections.add(rtnValues);
        									}
        								}
        								else
        									Trace.trace(TRACE_MASKF, "connection location code value is null!");
        							}
        						}
        						else
        							Trace.trace(TRACE_MASKF, "connection MTMS value does not match selected system MTMS.");
        					}
        					else
        						Trace.trace(TRACE_MASKF, "connection MTMS value is null!");
        				}
        			}
        		}
        	}
        } 
        catch (Exception ise) 
        {
            Trace.trace(TRACE_MASKF, "unexpected exception caught, e is: "+ise);
            Trace.trace(TRACE_MASKF, ise);
        }
    	Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.queryFspConnections()");
        return connections;
	}
	
    private static PIHSCConnectionClient getConnectionClient() throws PIHscClientException
    {
        return PIHSCClientObjectFactory.getInstance().createConnectionClient();
    }
	
	
	
	/*
	 * Logs the exception in the microcode log...
	 * @see com.ibm.hsc.common.util.HSCPanelTasklet#logException(java.lang.Throwable)
	 */
	@Override
	public void logException(Throwable exception) {
        Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: "+exception);
		
		/*
		 * Create a new HException from the passed-in exception so we can properly log it.
		 */
		HException hEx = new HException(exception);
        new AusMicrocodeLog(_logInfo, ERRID_0030, hEx).writeEntry(null);
        
        
        Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.logException()");

	}
}
