/*
 * Runs operator panel function 70 against exactly one selected partition. On the initial panel
 * request, service passes control to serviceInitialRequest. That method checks the single target
 * is a CvPartition and builds a CEC client and then an LPAR client from it. It calls
 * dumpToLoad("1") and ends the task after an information or error box. Every other request
 * receives noAction. Exceptions that escape are wrapped in a TaskletException, logged to the
 * microcode log and rethrown.
 */
package com.ibm.hmc.ui.lpar.oppanel.func70;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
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
 * <p>
 * Operator Panel Function 70 Tasklet 
 */
public class OpPanelFunc70Tasklet 
extends TargetedTasklet
implements ServiceUtilErrorIds
{
	
    //
    // Private Static Constant and Class Variable Declarations
    //
    
    private static final String TRACE_MASKF = 
        "JOPSTSKF";
    
    /**
     * Entry and exit traces of the constructor, service and logException use this mask; failures
     * and the entry of serviceInitialRequest use TRACE_MASKF.
     */
    private static final String TRACE_MASKT =
        "JOPSTSKT";
    
    /**
     * Used package-qualified for box titles and unqualified for OPSFMessageText bodies.
     */
    private static final String RESOURCE_BUNDLE =
        "SFPResourceBundle";
    
    /**
     * Shared by the two AusMicrocodeLog entries in this class, which differ only in their short
     * code.
     */
    private static final ClassLogInfo logInfo = 
        new ClassLogInfo(
            (byte) -88,
            (byte) -128,
            "OperatorPanelServiceFunctionsTasklet");
    
    //
    // Constructor(s)
    //
    
    /**
     * Constructor
     */
    public OpPanelFunc70Tasklet()
    {
        Trace.trace(
            TRACE_MASKT,
            "<--> OpPanelFunc70Tasklet()");
    }
    
    //
    // Service Methods 
    //
    
    
    /**
     * Panel Service Method
     */
    public void service(
        PanelTaskletRequest request,
        PanelTaskletResponse response)
    throws TaskletException
    {
        Trace.trace(
            TRACE_MASKT,
            "--> OpPanelFunc70Tasklet.service" +
            "(<TaskletRequest>, <TaskletResponse>)");
        
        // TaskletExceptions thrown by serviceInitialRequest for a wrong target count or type are
        // caught by this try and wrapped once more.
        try
        {
            //
            // process action
            //
            
            if (request.isInitialRequest())
            {
                // The only path that does work; it always ends by terminating the task.
                serviceInitialRequest(
                    request,
                    response);
            }
  
            //
            // Process for refresh, restore and cancel
            //
            
            else
            {
                //
                // No Action
                //
                
                response.noAction();
            }  
        }
        catch (Exception e)
        {
            Trace.trace(
                TRACE_MASKF,
                "Exception in service(): " + e);
            
            // Keeps the original exception as the cause while matching service's throws clause.
            TaskletException np = new TaskletException(e);
            
            // Logged before rethrowing, so the record exists whatever the caller does with the
            // exception.
            new AusMicrocodeLog(
                logInfo,
                (short) 16385,
                np)
            .writeEntry(
                null);
            
            // The logged wrapper itself is thrown.
            throw np;
        }
        
        Trace.trace(
            TRACE_MASKT,
            "<-- OpPanelFunc70Tasklet.service()");
    }

    //
    // Utility Methods
    //
    
    /**
     * Service the initial request for this plug-in.
     * 
     * @exception TaskletException If there is not exactly one partition
     * target.
     */
    private void serviceInitialRequest(
        PanelTaskletRequest request, 
        PanelTaskletResponse response)
    throws TaskletException
    {
        Trace.trace(
            TRACE_MASKF,
            "--> OpPanelFunc70Tasklet.serviceInitialRequest()");
             
        //
        // Get targets
        //
        
        ObjectId targets[] =
            presentationTaskParms.getTargetIds();
        
        // Null or empty fails here, and more than one fails next, leaving exactly one target for
        // targets[0].
        if ((targets == null) ||
            (targets.length == 0))
        {
            //
            // Throw an exception
            //
            
            throw new TaskletException(
                "No targets!");
        }
        
        else if (targets.length > 1)
        {
            throw new TaskletException(
                "Too many targets!");
        }
        
        //
        // Get partition target and CEC parent
        //
        
        CvManagedObjectManager mom =
            CvManagedObjectManager.getManagedObjectManager();
        
        // Looks up the live managed object for the single target id.
        HwmcaObject partitionHwmcaObject =
            mom.get(targets[0]);

        // Only a CvPartition is accepted; anything else fails with its class name in the message.
        if (!(partitionHwmcaObject instanceof CvPartition))
        {
            throw new TaskletException(
                "Invalid Target Type: " +
                partitionHwmcaObject.getClass().getName());
        }

        CvPartition partition =
            (CvPartition) partitionHwmcaObject;
            
        // The CEC is resolved first because the LPAR client is built on top of a CEC client.
        CvComputerSystem cec =
            partition.getCec();

		// Failures in client creation or in dumpToLoad are turned into an error box here and never
		// reach service.
		try{
			PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cec.getObjectId());
			PIHSCLPARClient partitionSbeClient= PIHSCClientObjectFactory.getInstance().createLPARClient(partition.getObjectId(),cecClient);
			// The information box follows only when this call returns normally.
			partitionSbeClient.dumpToLoad("1");

			// The number 70 fills the single placeholder of the init message.
			showInfoMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT",
					new String[]{String.valueOf(70)});
		}catch (Exception e){
			// No substitutions are passed; the exception is recorded only by the fixed trace line
			// below.
			showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED",
					null);
			Trace.trace(
				TRACE_MASKF,
				"< OPSFTasklet.servicePartitionFunctionRequest() EARLY EXIT: partition unavailable");
		}
		
		// Runs after either box, so the task closes on success and on failure.
		response.terminate();
    }
    
    /**
     * Shows an error message box.
     * 
     * @param messageId
     * 		MessageId to fetch the message from resource bundle.
     * @param substitutionStrings
     * 		Contains the substitution strings for the messages with 
     * 		replacement variables.
     * @throws TaskletException 
     */
    private void showErrorMessageBox(
        	String messageId,
        	String[] substitutionStrings) 
	throws TaskletException
    {
    	// The title key is resolved from the package-qualified bundle; the body uses messageId and
    	// substitutionStrings from the bare bundle name, with the error message type.
    	showMessageBox(true, 
				new LocalizableText(
					"com.ibm.hsc.common.bundles." + RESOURCE_BUNDLE,
					"OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE"),
				new OPSFMessageText(RESOURCE_BUNDLE,
						messageId,
						substitutionStrings,
						MsgType.ERROR_MESSAGE),
						MsgType.ERROR_MESSAGE,
						null);
    }

    /**
     * Shows an information message box.
     * 
     * @param messageId
     * 		MessageId to fetch the message from resource bundle.
     * @param substitutionStrings
     * 		Contains the substitution strings for the messages with 
     * 		replacement variables.
     * @throws TaskletException
     */
    private void showInfoMessageBox(
        	String messageId,
        	String[] substitutionStrings) 
	throws TaskletException
    {
    	// Mirrors showErrorMessageBox, using the general OPERATOR_PANEL_SERVICE_FUNCTIONS title
    	// and the information type.
    	showMessageBox(true, 
    			new LocalizableText(
    					"com.ibm.hsc.common.bundles." + RESOURCE_BUNDLE,
    					"OPERATOR_PANEL_SERVICE_FUNCTIONS"),
    			new OPSFMessageText(RESOURCE_BUNDLE,
    					messageId,
    					substitutionStrings,
    					MsgType.INFORMATION_MESSAGE),
    					MsgType.INFORMATION_MESSAGE,
    					null);
    }

    //
    // Auxillary Related Manager Methods
    //
    
    /**
     * Log auxillary information related to the occurence of the
     * exception.
     * @param throwable The exception that occurred.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(
                TRACE_MASKT,
                "--> OpPanelFunc70Tasklet.logException(" + throwable + ")");
        // The HException wrapper lets any Throwable be written through AusMicrocodeLog under this
        // class's logInfo.
        HException exception = new HException(throwable);
        new AusMicrocodeLog(
            logInfo,
            (short) 16384,
            exception)
        .writeEntry(
            null);
        Trace.trace(
                TRACE_MASKT,
                "<-- OpPanelFunc70Tasklet.logException()");
    }

}
