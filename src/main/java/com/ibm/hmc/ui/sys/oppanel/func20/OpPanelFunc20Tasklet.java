package com.ibm.hmc.ui.sys.oppanel.func20;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet to manage the Service Functions - Operator Panel Service Functions
 * panel.
 */
public class OpPanelFunc20Tasklet extends TargetedTasklet implements ServiceUtilErrorIds
{
	// Trace masks
	
	/**
	 * Trace mask used for UI-related tracing.
	 */
	private static final String TRACE_MASKF = "JOPSTSKF";
	
	/**
	 * Trace mask used for class-related tracing.
	 */
	private static final String TRACE_MASKT = "JOPSTSKT";
	
	// Static Variables
	
	/**
	 * File name to use when loading the AUI ML.
	 */
	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.oppanel.func20.res.OpPanelFunc20";
	/**
	 * Operator panel function 20 panel name.
	 */
	private static final String FUNC20_PANEL = "OperatorPanelServiceFunction20";

	/**
	 * Name of the JavaBean to associate with the Operator Panel S/F 20 panel.
	 */
	private static final String FUNC20_BEAN_NAME = "Func20Bean";

	/**
	 * Bundle to use for UI localizable objects.
	 */
	private static final String RESOURCE_BUNDLE  = "SFPResourceBundle";	
	
	/**
	 * This class's log information.
	 */
	private static final ClassLogInfo logInfo =
    new ClassLogInfo( (byte)-88, (byte)-128,
                      "OperatorPanelServiceFunctionsTasklet" );

	
	/**
	 * Constructor.
	 */
	public OpPanelFunc20Tasklet() {
		super();
		
		Trace.trace(TRACE_MASKT, "<--> OpPanelFunc20Tasklet()");
	}
    
    /**
     * This method is responsible for logging tasklet exceptions.
     * 
     * @param throwable The exception to be logged.
     */
    @Override
    public void logException( Throwable throwable )
    {
    	Trace.trace(TRACE_MASKT, "--> OpPanelFunc20Tasklet.logException(" + throwable + ")");
        new AusMicrocodeLog( logInfo, 
                             (short)16384,
                             new HException(throwable)).writeEntry( null );
    	Trace.trace(TRACE_MASKT, "<-- OpPanelFunc20Tasklet.logException()");
    }
    
    /**
     * Handles requests related to the panel's buttons as well as initial
     * requests.
     * 
     * @param request	A TaskletRequest object
     * @param response	The TaskletResponse object
     */
    public void service( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException
    {
    	// Initial requests open the panel, disposed or canceled requests close it, and anything
    	// else gets noAction() so the panel stays as it is.
    	Trace.trace(TRACE_MASKT, "--> OpPanelFunc20Tasklet.service(<TaskletRequest>, <TaskletResponse>)");

    	try {
    		if ( request.isInitialRequest() ) {
    			serviceInitialRequest( request, response );
    		}
			else if ( request.isDisposed() || request.isCanceled() ) {
			    // Get the name of the panel
			    String sourcePanel = (String)request.getSource();
			    
			    serviceCloseRequest( sourcePanel, response );
			}
			else {
			    response.noAction();
			}
    	} catch (Exception ex) {
    		// Log the error
    		Trace.trace(TRACE_MASKF,"Exception in service(): " + ex);
    		
    		// Any exception from handling the request is wrapped, logged once with id 16385 and
    		// rethrown, so the framework still sees the failure.
    		TaskletException tle = new TaskletException(ex);
    		
    		new AusMicrocodeLog(OpPanelFunc20Tasklet.logInfo,
    						    (short)16385,tle).writeEntry(null);

    		throw tle;
    	}
    	
    	Trace.trace(TRACE_MASKT, "<-- OpPanelFunc20Tasklet.service()");
    }
    
    /**
     * Further updates the dialog after it has been loaded.
     * 
     * @param request	A TaskletRequest object
     * @param response	The TaskletResponse object
     */
    private void serviceInitialRequest( PanelTaskletRequest request, PanelTaskletResponse response )
    		throws TaskletException
    {
    	Trace.trace(TRACE_MASKF, "--> OpPanelFunc20Tasklet.serviceInitialRequest()");

		// This panel serves exactly one system; zero, null or several targets are rejected before
		// any lookup.
		ObjectId[] targetIds = presentationTaskParms.getTargetIds();

		if (( targetIds == null ) || ( targetIds.length == 0 )) {
			throw new TaskletException("No targets!");
		}

		if ( targetIds.length > 1 ) {
			throw new TaskletException("Too many targets!");
		}

		HwmcaObject target = CvManagedObjectManager.getManagedObjectManager().get( targetIds[0] );

		// A null target also fails this check, and the message then calls getClass() on null.
		if ( !(target instanceof CvComputerSystem) ) {
			throw new TaskletException("Invalid Target Type: " + target.getClass().getName());
		}
		
    	CvComputerSystem cvSystem         = (CvComputerSystem) target;
    	// These start empty so the bean always receives a non-null value, even when a property
    	// comes back empty.
    	String			 processorFC	  = "";
    	String			 CECIPLType		  = "";
    	String			 FSPIPLType		  = "";
		
    	try {
    		// Create a CEC client using the initial request Object ID
    		PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance()
														.createCECClient( cvSystem.getObjectId() );

    		// Get the CEC's processor feature code
    		processorFC = cecClient.getProcessorFeatureCode();

    		// Get the IPL types for this system
    		PICECDataBean bean = cecClient.getCECDataBean(new String[] {
					                                                "power_on_attr",
					                                                "power_on_type",
					                                                "power_on_method",
					                                                "sp_boot_attr",
					                                                "sp_boot_major_type",
					                                                "sp_boot_minor_type"
    		 	                                                   });

    		// Each part is turned into lowercase hex and zero padded to a fixed width: 4 digits of
    		// attributes, 2 of major type, 2 of minor type. For attributes 0x12, major 3 and minor
    		// 0x1a this gives "0012" + "03" + "1a" = "0012031a".
    		String attrsVal = leftPad(Integer.toHexString(bean.getPlatformCurrCecIplAttributes()
    															.intValue()), 4, "0");
    		String majorVal = leftPad(Integer.toHexString(bean.getPlatformCurrCecIplMajorType()
    		        													    .intValue()), 2, "0");
    		String minorVal = leftPad(Integer.toHexString(bean.getPlatformCurrCecIplMinorType()
    		        												            .intValue()), 2, "0");
    		
    		// The result is 8 hex digits only while attributes fit in 16 bits and the types in 8
    		// bits; larger values are not cut, so the string grows.
    		CECIPLType = attrsVal + majorVal + minorVal;
    		
    		// The service processor boot type is built the same way from its own three properties.
    		attrsVal = leftPad(Integer.toHexString(bean.getPlatformCurrFspBootAttributes()
    															.intValue()), 4, "0");
    		majorVal = leftPad(Integer.toHexString(bean.getPlatformCurrFspBootMajorType()
    		        		 											.intValue()), 2, "0");
    		minorVal = leftPad(Integer.toHexString(bean.getPlatformCurrFspBootMinorType()
    		        												           .intValue()), 2, "0");
    		
    		FSPIPLType = attrsVal + majorVal + minorVal;    		
    	}
    	catch ( Exception ex )
    	{
    		Trace.trace(TRACE_MASKF, "Exception in serviceSystemFunctionRequest(): " + ex);
    		
    		new AusMicrocodeLog(OpPanelFunc20Tasklet.logInfo,
					            (short)16387,
					            new HException( ex )).writeEntry(null);

    		// A failure while reading the system is logged, shown as an error box for function 20,
    		// and the panel is never opened.
    		showErrorMessageBox( "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERROR", new String[]{ new String(String.valueOf(20)) } );
    		
    		// Send a noAction() response to keep the panel on the screen.
    		response.noAction();
    		
    		return;
    	}
    	
    	// Create bean and set data
    	OpPanelFunc20Bean jBean = new OpPanelFunc20Bean();
        // This name must match the bean name the panel definition refers to.
        jBean.setBeanName( OpPanelFunc20Tasklet.FUNC20_BEAN_NAME );

        jBean.setSystemName( cvSystem.getUserDefinedName() );
        jBean.setSystemModel( cvSystem.getModel() );
        jBean.setSystemMachineType( cvSystem.getMachineType() );
        jBean.setProcessorFeatureCode( processorFC );
        jBean.setCECIPLType( CECIPLType );
        jBean.setFSPIPLType( FSPIPLType );

        // Open the dialog
        response.openModalChild( OpPanelFunc20Tasklet.AUIML_FILE_NAME, OpPanelFunc20Tasklet.FUNC20_PANEL, jBean );
    }

    /**
     * Processes requests to dispose the panel (user hitting the Close button).
     * 
     * @param sourceId
     * @param response
     * @throws TaskletException
     */
    private void serviceCloseRequest( String sourceId, PanelTaskletResponse response ) throws TaskletException
    {
    	Trace.trace(TRACE_MASKF, "<> OPSFTasklet.serviceCloseRequest(" + sourceId + ", <TaskletResponse>");
       
    	response.dispose();
    }
	
    /**
     * Pads the beginning of the given string with the given pad string.
     * 
     * @param stringToPad
     * @param length
     * @param padding
     * 
     * @return String of the original string padded out with the pad string
     * 		to the given length.
     */
	private String leftPad( String stringToPad, int length, String padding )
	{
		String		returnString = stringToPad;
		
		// A null stringToPad throws here.
		int 		strLength = stringToPad.length();
		int 		count = strLength;
		
		// If the string already meets the length, just return the original
		if ( strLength >= length )
			return returnString;
		
		// Pad string using stringbuffer for efficency
		StringBuffer sbReturnString = new StringBuffer( strLength );

		// Increment until we reach the desired length.
		while ( count++ < length )
			sbReturnString.append( padding );
			
		// Create string with proper amount of padding, then add the original string
		sbReturnString.append( returnString );
		
		returnString = sbReturnString.toString();
		
		return returnString;
	}

    /**
     * Helper method for showing error message boxes.
     *
     */
    private void showErrorMessageBox( String msgid,
                                      String[] parms )
    throws TaskletException          
    {
    	showMessageBox( true,
    				    new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle",
    				    		             "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE" ),
                        new OPSFMessageText( OpPanelFunc20Tasklet.RESOURCE_BUNDLE,
                                                msgid,
                                                parms,
                                                MsgType.ERROR_MESSAGE ),
                        MsgType.ERROR_MESSAGE,
                        null );
    }
}
