package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.ui.console.schedops.beans.BackupCritDataBean;
import com.ibm.hmc.ui.console.schedops.beans.BackupCritDataDetailsBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Task panel for the "Backup Critical Console Data" scheduled operation.  On a
 * create request the user is able to enter parameters describing the details
 * of the backup target; on a display request the details of the backup target
 * are shown.
 */


public class BackupCritDataSubTasklet extends OperationParametersTasklet
{
	private static final String CLASS_NAME           = "[BackupCritDataSubTasklet] ";
	
	private static final String TRACE_MASKT          = "XTIMBCDT";
    private static final String TRACE_MASKF          = "XTIMBCDF";
    private static final String TRACE_MASKD          = "XTIMBCDD";
    
	private static final String AUIML_FILE           = "com.ibm.hmc.ui.console.schedops.res.BackupCritData";
	private static final String BUNDLE               = AUIML_FILE;
    
    // Message keys used to generate the Details message.
	 
	 private static final String KEY_DVD              = "MSG_BKUP_DVD";
	 private static final String KEY_FS               = "MSG_BKUP_FS";
	 private static final String KEY_FTP              = "MSG_BKUP_FTP";
	 private static final String KEY_USB              = "MSG_BKUP_USB";

		 
	 // Panels and panel elements used in the Backup Task Panel
	 
	 private static final String CREATE_BEAN          = "BackupCritDataBean";
	 private static final String CREATE_PANEL         = "BackupCritDataPanel";
	 private static final String DISPLAY_BEAN         = "BackupCritDataDetailsBean";
	 private static final String DISPLAY_PANEL        = "BackupCritDataDetailsPanel";
	 
	 private static final String SAVE_BUTTON          = "SaveButton";
	 
	 private static final String DVD_ITEM             = "DVD_ITEM";
	 private static final String FS_ITEM              = "FS_ITEM";
	 private static final String FTP_ITEM             = "FTP_ITEM";
	 private static final String NFS_ITEM             = "NFS_ITEM";
	 private static final String SAMBA_ITEM           = "SAMBA_ITEM";
	 private static final String USB_ITEM             = "USB_ITEM";
	 
    private Object       requestType;
    private OperationTarget           target;
    private Map     parameters;

    /**
     * Creates a new instance.
     */
    public BackupCritDataSubTasklet()
    {
    	Trace.trace( TRACE_MASKT, "<> BackupCritDataSubTasklet()" );
    }
    
    
    /**
     * Invoked by the framework when the tasklet is to service a request.
     *
     * @param request the <code>PanelTaskletRequest</code> used to pass data to
     *   the tasklet.
     * @param response the <code>PanelTaskletResponse</code> used by the tasklet for 
     *   panel control.
     * @throws TaskletException if we catch an unexpected exception.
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
	       		 
       			// Holds the request type for the tasklet's lifetime; only the initial request sets
       			// it, so later save and invalid-data requests rely on the value kept here.
       			requestType = request.getData("REQUEST");
                target           = (OperationTarget)request.getData("TARGET");
                parameters      = (Map)request.getData("PARAMETERS");
               
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   request    = " + requestType );
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   target     = " + target );
                Trace.trace( TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters );       
       		
                // The literal is the receiver of equals, so a missing REQUEST value throws
                // NullPointerException here, which the catch below rethrows as a TaskletException.
                if( requestType.equals( "REQUEST_CREATE" )) {
                	response.replace(AUIML_FILE, CREATE_PANEL, new BackupCritDataBean( CREATE_BEAN ));
                }
                else if (requestType.equals( "REQUEST_DISPLAY" )) {
                	BackupCritDataDetailsBean bean = new BackupCritDataDetailsBean( DISPLAY_BEAN );
                	// The details text comes from the parameters given with the initial request,
                	// not from anything saved later by this instance.
                	bean.setDetailsOutput(buildDetailsMessage(parameters));
                	response.replace(AUIML_FILE, DISPLAY_PANEL, bean);
                }
                else {
                	Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ..." );
                	response.noAction();
                }
 	   		}
       		// Process the user pressing the "save" button on the Create Panel.
 	   		else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON)) {
 	   			// Save only replaces the stored parameters; the panel is left as shown, so the
 	   			// response takes no action.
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
	
    /**
     * Provides access to operation parameters.
     *
     * @return the operation parameters.
     *
     * @throws IllegalStateException if the parameters are not set.
     **/
    @Override
	public Object getOperationParameters()
    {
       // Until an initial request supplies parameters or a save stores them, this throws rather
       // than returning null to the framework.
       if (this.parameters == null)
       {
           throw new IllegalStateException("Parameters not available");
       }
       return this.parameters;
    }
    
    /**
     * Take the response from the input panel and save it as the operation parameters.
     * 
     * @param request the request carrying the panel data.
     */
    
    private void saveParameters( PanelTaskletRequest request ) 
   {
    	Trace.trace( TRACE_MASKF, CLASS_NAME + ">> saveParameters()" );
    	// Stores the panel's DATA map as a whole, with no copying or checking, so its keys must be
    	// the ones buildDetailsMessage reads: TYPE, SERVER, RESOURCE, USERID and DIRECTORY. A
    	// missing DATA entry leaves the parameters null again.
    	parameters = (HashMap)request.getData("DATA" );
        Trace.trace( TRACE_MASKF, CLASS_NAME + "<< saveParameters()" );
    }
    

    /**
     * Builds the localized message describing the backup target.
     * 
     * @param params the operation parameters, may be null.
     *
     * @return the details message, or an empty string for an unknown type.
     */
    public String buildDetailsMessage(Map params)
    {
        Trace.trace( TRACE_MASKF, ">> buildDetailsMessage() : " + params );
        String message = "";
        String type    = null;
        
        if( params != null ) {
        	type = (String)params.get( "TYPE" );       	
        }
        
        // If we can't find a type hope the default is correct.
        
        if( type == null ) {
        	type = DVD_ITEM;
        }
        
       	Trace.trace( TRACE_MASKF, "-- Type = /" + type + "/");
        
        // This test is separate from the chain below. A DVD type sets the message here and then
        // falls through the other tests, none of which match, so the DVD text is kept.
        if( type.endsWith( DVD_ITEM )) {
        	message = new LocalizableText( BUNDLE, KEY_DVD ).toString();
        }
      
        // Types are matched by suffix, so a value such as "x.USB_ITEM" also matches. NFS_ITEM and
        // SAMBA_ITEM end with neither FS_ITEM nor FTP_ITEM, so these types return an empty
        // message.
        if( type.endsWith( USB_ITEM )) {
        	message = new LocalizableText( BUNDLE, KEY_USB ).toString();
        }
        else if( type.endsWith( FS_ITEM )) {
        	// A null params cannot reach this point, because a null map makes the type default to
        	// DVD. Server and resource may still be null and are formatted as they stand; only a
        	// missing directory is replaced with an empty string.
        	Object[] messageArgs = new Object[3];
          	messageArgs[0] = params.get( "SERVER" );
          	messageArgs[1] = params.get( "RESOURCE" );
          	messageArgs[2] = params.get( "DIRECTORY" );
        	if (messageArgs[2] == null) messageArgs[2] = new String("");
           	message = new LocalizableText( BUNDLE, KEY_FS, messageArgs ).toString();
        }
        else if( type.endsWith( FTP_ITEM )) {
         	// Argument order must match the placeholders of the FTP message: 0 is the server, 1
         	// the user id and 2 the directory. A missing directory is shown as an empty string.
         	Object[] messageArgs = new Object[3];
          	messageArgs[0] = params.get( "SERVER" );
          	messageArgs[1] = params.get( "USERID" );
          	messageArgs[2] = params.get( "DIRECTORY" );
    		if (messageArgs[2] == null) messageArgs[2] = new String("");
           	message = new LocalizableText( BUNDLE, KEY_FTP, messageArgs ).toString();
       }
        Trace.trace( TRACE_MASKF, "<< buildDetailsMessage() : /" + message + "/" );
        
        return message;
    }
    
}
