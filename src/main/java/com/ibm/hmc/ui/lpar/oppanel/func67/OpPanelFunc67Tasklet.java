/*
 * Runs operator panel service function 67 on one selected partition. The first panel request
 * resolves the single target to a CvPartition, builds a client for its managed system and from it
 * a partition client, and calls diskIOP with "0". The user sees an information box on success or
 * an error box on any failure in that step, and the task then ends through terminate. Other
 * failures go through service, which wraps them, logs them with code 16385 and rethrows them.
 */
package com.ibm.hmc.ui.lpar.oppanel.func67;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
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

public class OpPanelFunc67Tasklet extends TargetedTasklet implements ServiceUtilErrorIds
{
 
    /**
     * TRACE_MASKF marks function-entry and failure traces; TRACE_MASKT marks the constructor and
     * the entry and exit traces of service and logException.
     */
    private static final String TRACE_MASKF = "JOPSTSKF";
    private static final String TRACE_MASKT = "JOPSTSKT";
    /**
     * Bundle name for message bodies; titles use the fully qualified bundle name instead.
     */
    private static final String RESOURCE_BUNDLE = "SFPResourceBundle";
    private static final ClassLogInfo logInfo = new ClassLogInfo( (byte) 0xa8, (byte) 0x80,
            "OperatorPanelServiceFunctionsTasklet" );

    public OpPanelFunc67Tasklet()
    {
        Trace.trace( TRACE_MASKT, "<--> OpPanelFunc67Tasklet()" );
    }

    /**
     * Writes one microcode log entry with code 16384 for the throwable, wrapped as an HException,
     * using the same logInfo as service.
     */
    @Override
    public void logException( Throwable t )
    {
        Trace.trace( TRACE_MASKT, "--> OpPanelFunc67Tasklet.logException(" + t + ")" );

        AusMicrocodeLog log = new AusMicrocodeLog( logInfo,
                                                   (short) 16384,
                                                   new HException( t ) );
        log.writeEntry( null );

        Trace.trace( TRACE_MASKT, "<-- OpPanelFunc67Tasklet.logException()" );
    }

    public void service( PanelTaskletRequest request, PanelTaskletResponse response )
            throws TaskletException
    {
        Trace.trace( TRACE_MASKT,
                     "--> OpPanelFunc67Tasklet.service(<TaskletRequest>, <TaskletResponse>)" );

        try
        {
            // Later requests on the panel get noAction, since every normal return from
            // serviceInitialRequest has already terminated the response.
            if (request.isInitialRequest())
            {
                serviceInitialRequest( request, response );
            } else
            {
                response.noAction();
            }
        } catch (Exception ex)
        {
            Trace.trace( TRACE_MASKF, "Exception in service(): " + ex );
            // The bad-target TaskletExceptions are caught here as well and wrapped again before
            // being logged with code 16385 and rethrown; the exit trace is then skipped.
            TaskletException tlex = new TaskletException(ex);
            AusMicrocodeLog log = new AusMicrocodeLog( logInfo,
                                                       (short) 16385,
                                                       tlex );            
            log.writeEntry( null );
            
            throw tlex;
        }

        Trace.trace( TRACE_MASKT, "<-- OpPanelFunc67Tasklet.service()" );

    }
   
    /**
     * The target list must hold exactly one id: null or empty gives "No targets!", more than one
     * gives "Too many targets!", and a target other than a CvPartition gives its class name.
     */
    private void serviceInitialRequest( PanelTaskletRequest req,
            PanelTaskletResponse res ) throws TaskletException
    {
        Trace.trace( TRACE_MASKF, "--> OpPanelFunc67Tasklet.serviceInitialRequest()" );

        ObjectId[] ids = presentationTaskParms.getTargetIds();       

        if ( ids != null && ids.length != 0 )
        {
            if ( ids.length > 1 )
            {
                throw new TaskletException("Too many targets!");
            }
           
            // Initiate service function for disk IOP.        
            HwmcaObject target =
                    CvManagedObjectManager.getManagedObjectManager().get( ids[0] );
           
            if ( !( target instanceof CvPartition) )
            {
                throw new TaskletException("Invalid Target Type: "
                        + target.getClass().getName());                
            }
            
            CvPartition partition = (CvPartition) target;
            
            // The CEC client must exist first because the partition client is created from it
            // together with the partition's object id.
            CvComputerSystem mgdSys = partition.getCec(); 
            
           // An exception from either client factory call, from diskIOP or from the information
           // box leads to an error box with no parameters and an early terminate, not to a thrown
           // error.
           try {               
                PIHSCCECClient cecClient =
                    PIHSCClientObjectFactory.getInstance().createCECClient(
                                                          mgdSys.getObjectId());
                // diskIOP receives "0" here; the information message then gets "67", from
                // String.valueOf(67), as its only parameter.
                PIHSCClientObjectFactory.getInstance().createLPARClient(
                                                       partition.getObjectId(), cecClient).diskIOP( "0" );
            
                // diskIOP() has been called successfully
                showInfoMessageBox( "OPERATOR_PANEL_SERVICE_FUNCTIONS_FUNCTION_INIT", 
                        new String[]{String.valueOf( 67 )} );
            } catch (Exception e) {
                // The partition could not be reached, so display error
                // message and exit
                showErrorMessageBox("OPERATOR_PANEL_SERVICE_FUNCTIONS_PARTION_REMOVED",null);
                Trace.trace(TRACE_MASKF,"< OPSFTasklet.servicePartitionFunctionRequest() EARLY EXIT: partition unavailable");
                res.terminate();
                return;
            }
        }
        else
        {
            throw new TaskletException( "No targets!" );
        }
     
        res.terminate();
    }
    
    /**
     * Shows the error title and body with MsgType.ERROR_MESSAGE; params may be null.
     */
    private void showErrorMessageBox( String keyName, String[] params )
                                                  throws TaskletException {
                                        
        showMessageBox( true,
                new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle",
                                     "OPERATOR_PANEL_SERVICE_FUNCTIONS_ERRORMSG_TITLE" ),
                new OPSFMessageText( RESOURCE_BUNDLE,
                                     keyName,
                                     params,
                                     MsgType.ERROR_MESSAGE ) ,MsgType.ERROR_MESSAGE,null ); 
    }

    /**
     * Same shape as showErrorMessageBox but with the plain service functions title and
     * MsgType.INFORMATION_MESSAGE, shown only after diskIOP returned.
     */
    private void showInfoMessageBox( String keyName, String[] params )
                                                  throws TaskletException {
                                        
        showMessageBox( true,
                new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle",
                                     "OPERATOR_PANEL_SERVICE_FUNCTIONS" ),
                new OPSFMessageText( RESOURCE_BUNDLE,
                                     keyName,
                                     params,
                                     MsgType.INFORMATION_MESSAGE) ,MsgType.INFORMATION_MESSAGE,null ); 
    }

}
