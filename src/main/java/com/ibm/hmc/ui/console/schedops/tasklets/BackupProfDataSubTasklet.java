package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.ui.console.schedops.beans.BackupProfDataBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Task panel for the "Backup Profile Data" scheduled operation.  On a create
 * request the user is able to enter the name of the backup file; on a display
 * request the saved file name is shown.
 */

public class BackupProfDataSubTasklet extends OperationParametersTasklet
{
	private static final String CLASS_NAME  = "[BackupProfDataSubTasklet] ";
	
	private static final String TRACE_MASKT = "XTIMACTT";
    private static final String TRACE_MASKF = "XTIMACTF";
    private static final String TRACE_MASKD = "XTIMACTD";
    
	private static final String AUIML_FILE  = "com.ibm.hmc.ui.console.schedops.res.BackupProfData";
	
	// Panels and panel elements used in the Backup Profile Data Task Panel
	 
	 private static final String CREATE_BEAN  = "BackupProfDataBean";
	 private static final String CREATE_PANEL = "BackupProfDataPanel";
	 private static final String DISPLAY_BEAN = "BackupProfDataBean";
	 private static final String DISPLAY_PANEL= "BackupProfDataPanel";

	 private static final String SAVE_BUTTON  = "SaveButton";
	 
    private Object    requestType;
    private OperationTarget target;
    private Map       parameters;

    /**
     * Process the request sent to the tasklet.
     * 
     * @param request - specific request executed
     * 
     * @param response - response to send back.
     */
    
	@Override
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
    	Trace.trace( TRACE_MASKT, CLASS_NAME + ">> service()" );

 	   	String source    = (String)request.getData("SOURCE" );
 	   	String action    = (String)request.getData("ACTION" );
 	   	  
    	try {
       		if( request.isInitialRequest()) {
       			Trace.trace( TRACE_MASKF, CLASS_NAME + "   Processing initial request ..." );
	       		 
       			// Only the initial request sets these fields; later save requests reuse them.
       			requestType = request.getData("REQUEST");
                target           = (OperationTarget)request.getData("TARGET");
				parameters       = (Map)request.getData("PARAMETERS");
                
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   request    = " + requestType );
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   target     = " + target );
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters );
              
                if( requestType.equals( "REQUEST_CREATE" )) {
                    BackupProfDataBean bean = new BackupProfDataBean();
                    bean.setBeanName(CREATE_BEAN);
                    bean.setCreateMode(true);
                    // The target must be a CvComputerSystem, or a ClassCastException is thrown
                    // here and reported as a TaskletException. A null target fails the same way
                    // with a NullPointerException.
                    bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
                	response.replace(AUIML_FILE, CREATE_PANEL, bean );
                }
                else if (requestType.equals( "REQUEST_DISPLAY" )) {
                     BackupProfDataBean bean = new BackupProfDataBean();
                     // Display reuses the create bean name and panel and only turns off create
                     // mode, so one panel definition serves both requests.
                     bean.setBeanName(CREATE_BEAN);
                     bean.setCreateMode(false);
                     bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
                     // Display needs the parameters map from the initial request; if it is absent,
                     // the NullPointerException is wrapped like any other failure.
                     bean.setFileName((String)parameters.get("FILENAME"));                 	
                	 response.replace(AUIML_FILE, CREATE_PANEL, bean);
                }
                else {
                	Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ..." );
                	response.noAction();
                }
 	   		}
       		// Process the user pressing the "save" button on the Create Panel.
 	   		else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON)) {
 	   			saveParameters(request);
 	   			response.noAction();
 	   		}
	   		
	   		//
	   		//   Ignore the DATA_NOT_VALID action received from the create panel.
	   		
	   		else if (source.endsWith(CREATE_BEAN) && action.endsWith("DATA_NOT_VALID")) {
	   			Trace.trace( TRACE_MASKF, CLASS_NAME + "   Data flagged invalid ... ignoring ..." );
	   			response.noAction();
	   		}
 	   		else {
 	   			Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid request received ..." );
 		   		response.noAction();
 	   		}
 	   	}
 	   	catch( Exception e ) {
            throw new TaskletException( e );
        }
    	
        Trace.trace( TRACE_MASKT, CLASS_NAME + "<< service()" );
    }
    

    /**
      * Provide a way for the SchedOps framework to log any uncaught 
      * exceptions that we receive.
      * 
      * @param t the exception to be logged.
      */
	@Override
	public void logException(Throwable t)
    {
        Trace.trace( TRACE_MASKF, CLASS_NAME + "<> logException()" );
        Trace.trace( TRACE_MASKF, t );
    }

    public Object getOperationParameters()
    {
        // Until an initial request supplies parameters or a save stores them, this throws rather
        // than returning null to the framework.
        if (parameters == null) {
            throw new IllegalStateException("parameters not set");
        }
        return parameters;
    }
    
    
    private void saveParameters( PanelTaskletRequest request ) 
    {
    	Trace.trace( TRACE_MASKF, CLASS_NAME + ">> saveParameters()" );
        
        // DATA must be a HashMap; if it is absent, a NullPointerException is thrown and service
        // rethrows it as a TaskletException. A missing FILENAME is stored as null.
        String fileName = (String) ((HashMap)request.getData("DATA" )).get("FILENAME");                                          
 
        // Builds a new map holding only FILENAME, so any other panel fields, and the parameters
        // given with the initial request, are dropped.
        parameters = new HashMap();
        
        parameters.put("FILENAME", fileName);
        
        Trace.trace( TRACE_MASKF, CLASS_NAME + "   File name = " + fileName);
        Trace.trace( TRACE_MASKF, CLASS_NAME + "<< saveParameters()" );
    }
}
