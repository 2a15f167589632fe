/*
 * Asks the user to confirm deleting a memory pool on the first targeted system, and on
 * confirmation calls the pool client's delete while a busy dialog shows. A request that is already
 * disposed or canceled ends the response at once. A client failure shows an error box built from
 * the exception and terminates the response. The finally block sets noAction whenever no other
 * response was set.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

public class DeletePoolTasklet extends LoggingEnabledTasklet{

    private static final String DELETE_POOL_WARNING_LPARS = "DELETE_POOL_WARNING_LPARS";
	private static final String DELETE_MEMORY_POOL = "DELETE_MEMORY_POOL";
    private static final String VRM_CANCEL_BUTTON = "VRM_CANCEL_BUTTON";
	private static final String VRM_CONFIRM_BUTTON = "VRM_CONFIRM_BUTTON";
	private static final String DELETE_POOL_WARNING = "DELETE_POOL_WARNING";
	private static final String CONFIRM_MESSAGE = "CONFIRM_MESSAGE";
	public static final String EVENT_KEY = "HMC_EVENT_KEY";
	public static final String TRACE_PREFIX = "DEL_POOL";

	/**
	 * Read once per tasklet instance from CECBundle and used as the title of the error box.
	 */
	private String VRM_POOL_TITLE = 
	HSCResourceBundleUtil.getMessage("CECBundle", "VRM_POOL_TITLE");

	PIHSCCECClient m_cecClient;
	MemPoolClient m_memPoolClient;
	private void log(String s) { HMCLogger.info("GUI_SERVER", TRACE_PREFIX, "DeletePoolTasklet: " + s); }

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException
	{	
		MessageText warningMessage;
		
		TaskActionEvent event = (TaskActionEvent)request.getData( EVENT_KEY );	

		try
		{
			if ( !request.isDisposed() && !request.isCanceled() )
			{
				// Needs at least one target id; only the first is used, and an empty array would
				// throw an exception that the catch below does not handle.
				ObjectId[] objects = getPresentationTaskParms().getTargetIds();
				PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
				m_cecClient = factory.createCECClient(objects[0]);

				HSCResourceBundleUtil.getMessage("com.ibm.hsc.common.bundles.CECBundle", DELETE_POOL_WARNING);
				String cec_suffix = "         ";
				
				warningMessage = new MessageText("com.ibm.hsc.common.bundles.CECBundle", DELETE_POOL_WARNING, null, MsgType.QUESTION_MESSAGE, cec_suffix );
				  
				LocalizableText[] buttons;
				buttons = new LocalizableText[] {
				    		new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", VRM_CONFIRM_BUTTON),
				    		new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", VRM_CANCEL_BUTTON)
				    		};  
				
				LocalizableText returnVal = showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", DELETE_MEMORY_POOL), warningMessage, 
				MsgType.QUESTION_MESSAGE, buttons);
 				
				// The confirm button is first in the array, so only that choice deletes; any other
				// return, including the cancel button, skips the delete.
				if(buttons[0].equals(returnVal))
				{
					// The wrapper catches and logs its own dialog failures, so the delete still
					// runs if the busy dialog cannot be shown.
					showBusyDialog();
					m_memPoolClient=m_cecClient.getMemPoolClient();
					m_memPoolClient.deleteMemPool(Short.toString((short) 0), true);
					destroyBusyDialog();
				}
			}
			else
			{
			   	// Disposed or canceled requests end here, including those panelAction marks
			   	// canceled for the cancel button or command.
			   	log("   service() calling response.dispose() now ..." );
                response.dispose(); 
	            return;
			}
		}
		catch(PIHscClientException e)
		{
			e.printStackTrace();
			showErrorBox(e);
			response.terminate();
			return;
		}
		finally
		{
			// Makes sure a response is set on every path that reaches here, such as the one where
			// the user does not confirm.
			if ( !response.isResponseSet() )
				response.noAction();
		}

	}


	private void showBusyDialog()
	{
	    try
	    {
	        showBusyDialog( new LocalizableText( "BUSY_TITLE" ),
	            new MessageText( "CREATE_MEMORY_POOL", "CREATE_MEMORY_POOL" ) );
	    }
	    catch ( TaskletException e )
	    {
	        e.printStackTrace();
	        log( "Exception " + e.getMessage() );
	    }
	}

	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException 
	{
		
		
	}

	@Override
	public void logException( Throwable t )
	{
        // Records the throwable in the microcode log under error id 513, then prints it and writes
        // its message to the trace.
        AusMicrocodeLog l2 = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, (short) 513, t );
        l2.log( );
		t.printStackTrace();
		log("logException: " + t.getMessage());
	}

	/**
	 * Builds the message from the bundle, id and arguments carried by the exception.
	 */
	private void showErrorBox(PIHscClientException ex) throws TaskletException
	{
		log("-> showErrorBox()" +ex.getMessage());
		MessageText messageText = CecTaskAssistant.createErrorMessageText(
		    ex.getBundleName(), ex.getMsgId(), ex.getArgs());
		LocalizableText title = new LocalizableText( VRM_POOL_TITLE  );
		
		showMessageBox( true, title, messageText, null, null );
		
		log("<- showErrorBox()");
	}
}
