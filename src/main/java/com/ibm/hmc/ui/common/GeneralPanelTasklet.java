package com.ibm.hmc.ui.common;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * GeneralPanelTasklet is a class that contains a default service behavior, to the degree that
 * is possible. The methods that are to be overridden are:
 *  <li><code>processElement()</code></li>
 *  <li><code>performOkOperation()</code></li>
 *  <li><code>performOkOperation(PanelTaskletRequest, PanelTaskletResponse)</code></li>
 *  <li><code>setPanelParameters()</code></li>
 */
public abstract class GeneralPanelTasklet extends
		PanelTasklet {
    protected final String BEAN_KEY = "HMCTaskletData_Bean";
    protected final String EVENT_KEY = "HMCTaskletData_Event";
    protected final String OK_BUTTON = "OK";
    private final String   OK_COMMAND = "COMPLETE";
    
    protected static String TRACE_MASKT = "JADPSNID";
    
    protected PresentationTaskParms m_presentationParms = null;
    // The output/design file names
    protected String m_titleText = null;
    protected String m_errorTitle = null;
    protected String m_errorText = null;
    protected String m_objName = null;
    protected String m_auimlFile = null;
    protected String m_panelName = null;
    
    /**
     * The panel tasklet service method 
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest, com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
     * 
     */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException 
	{
		debug("service", "->");
		try
		{
			// Dispose and cancel are checked before anything else, so element handling and the OK
			// operation never run for such a request.
			if(request.isDisposed() || request.isCanceled())
			{
					debug("disposing dialog", "->");
					response.dispose();
			}
			else if(request.isInitialRequest())
			{
				debug("processing initial request", "->");
				processInitialRequest(request, response);
			}
			else 
			{
				TaskActionEvent event = (TaskActionEvent)request.getData(this.EVENT_KEY);
				if(event != null)
				{
					String elementName = event.getElementName();
					String actionCommand = event.getActionCommand();
					// processElement runs for every element event. The OK check runs only when it
					// returns true.
					boolean okay = processElement(elementName, request, response);
					if(elementName != null && okay)
					{
						String okButton = getOkButton();
						String okCommand = getOkCommand();
						//If either the actionCommand or the elementName is the button name
						//then perform the ok operation
						boolean performOkOperation =
							elementName.equals(okButton) 
									//This allows working with accessibility methods
							|| (actionCommand != null && actionCommand.equals(okButton));
						if(performOkOperation)
						{
							debug("Processing OK Action ");
							try
							{
								performOkOperation(request, response);
								// terminate is reached only if performOkOperation returns without
								// throwing. On PIHscClientException the panel stays open and an
								// error shows only when the message is non-empty.
								response.terminate();
							}
							catch (PIHscClientException cme)
							{
								debug("Got Exception in OK operation " + cme.getMessage());
								if(cme.getMessage() != null)
								{
								    if(cme.getMessage().length() > 0)
								    {
								        showErrorMessage(cme.getMessage(), this.m_errorTitle);
								    }
								}
							} // end catch
						} // end performOkOperation
					} // end okay
				} // end event
			} // end not a initial request
		} // end try
		
		finally
		{
			// Every path ends with some response. If nothing set one, noAction is sent, including
			// when an exception escapes the try.
			if(!response.isResponseSet())
				response.noAction();
		} // end finally
		
		debug("service", "<-");
	} // end service
	
	 /**
     * Method to service the initialRequest for the panel tasklet.  This will
     * set the panel information as well as create the initial dialog.
     */
	protected void processInitialRequest(PanelTaskletRequest request, 
									  PanelTaskletResponse response)
						throws TaskletException
	{
	    String method = "processInitialRequest";
	    debug(method, "->");
	    String errorMsg = null;
	    PanelBean pb = null;
	    try
	    {
	        m_presentationParms = getPresentationTaskParms();
	        // Subclasses must fill m_titleText, m_objName, m_auimlFile and m_panelName here, since
	        // the dialog below is built from them. Unset title fields appear as the text "null" in
	        // the title.
	        pb = setPanelParameters();
	        String fullTitle = this.m_titleText + ": " + this.m_objName;
	        // Create the dialog panel. Any data that needs to be stored
	        // will be put in the panel bean.
	        DisplayAreaDescriptorData dialogPanel = 
	            new DisplayAreaDescriptorData(this.m_auimlFile, this.m_panelName, 
	                                              pb, new LocalizableText(fullTitle),
	                                              null);
	        // Create the response back
	        response.replace(dialogPanel, null);
	        
	    } // end try
	    catch (PIHscClientException chmce)
	    {
	        debug(method, "Got Client Exception " + chmce.getMessage());
	        errorMsg = chmce.getMessage();
	    }
	    catch (Exception e)
	    {
	        debug(method, "MKS: Got Unknown Exception " + e.getMessage());
	        e.printStackTrace(System.out);
	        errorMsg = "Unknown error occurred";
	    }
	    if (errorMsg != null)
	    {
	        // This error box is not modal, and the tasklet is terminated right after it is shown.
	        showErrorMessage(false, errorMsg, this.m_errorTitle);
	        // Terminate on error
            response.terminate();
            
	    }
	    debug(method, "<-");
	}
	
	/**
	 * Returns the name of the button that can be anticipated for the 
	 * caller to perform the OK operation
	 * 
	 * @return the name of the ok button 
	 */
	protected String getOkButton()
	{
		return OK_BUTTON;
	}
	
	/**
	 * The command that can be used to tell the caller to perform the OK
	 * operation.
	 * 
	 * @return the command that is used to process the OK button
	 */
	protected String getOkCommand()
	{
		return OK_COMMAND;
	}
	
	/**
	 * This method can be overridden to handle operations that occur when the 
	 * OK button is clicked.
	 * 
	 * @throws PIHscClientException
	 */
	protected void performOkOperation() throws PIHscClientException
	{
		
	} // end performOkOperation
	
	/**
	 * This method should be overridden to handle operations that occur when the
	 * OK button is clicked. It will cause a termination of the panel tasklet
	 * after the operation is completed.
	 * @param request - the request that was sent to the tasklet
	 * @param response - the response that will be sent back to the client
	 * @throws PIHscClientException
	 */
	protected void performOkOperation(PanelTaskletRequest request, PanelTaskletResponse response) throws PIHscClientException
	{
		performOkOperation();
	}

	/** 
	  *Description: Get the message string from the AUIML bundle
	  *
	  *@ param msgid - Message id for which string needs to be obtained
	  *@ return String contains The bundle info , 
	 **/
	 protected String getAuimlMessage(String msgid) {
		  	 Locale current_locale;
		  	 current_locale = UserContext.getCurrentUserContext().getLocale();
			 // m_auimlFile doubles as the bundle base name. ResourceBundle throws
			 // MissingResourceException if the bundle or msgid is not found.
			 ResourceBundle rb=ResourceBundle.getBundle(m_auimlFile, current_locale);
		     return rb.getString(msgid);
	} // end getAuimlMessage
	 
	 /**
     * Method to set up the panel parameters.
	 * @return Panel Bean
	 * @throws PIHscClientException
     */
	protected abstract PanelBean setPanelParameters() throws PIHscClientException;
    
    /**
     * Displays a modal Error dialog.
     * 
     * @param message - message.
     */
    protected void showErrorMessage(String message, String title)
    {
        showErrorMessage(true, message, title);
    }
    
    /**
     * Displays an Error dialog.
     * @param displayModal - varying whether the message should be modal
     * @param message - message.
     */
    protected void showErrorMessage(boolean displayModal, String message, String title)
    {
        debug("-> showErrorMessage()");
        try
        {
            // A failure to show the box is only traced, so callers carry on as if it had been
            // shown.
            MessageText text = new MessageText(null,
                    message, null, null, "");
           
            showMessageBox(displayModal, new LocalizableText(title), text,
                    MsgType.ERROR_MESSAGE, null);
        }
        catch (TaskletException te)
        {
            te.printStackTrace(System.out);
            debug("Failed to show the error message " +  te.getMessage());
        } // end catch

        debug("<- showErrorMessage()");
    } // end showErrorMessage
    
    /**
    * Shows the message of the throwable in a message box
    */
	public void logException(Throwable throwable)
	{
		debug("-> logException()");
	
		MessageText message = new MessageText(null, throwable.getMessage(), null, null, "");
        String dialogTitle = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_ERROR");
        LocalizableText title = new LocalizableText(dialogTitle);
        
        
		try
		{
		    // No message type is given, unlike showErrorMessage, which passes ERROR_MESSAGE.
		    showMessageBox(true, title, message, null, null);
		}
		catch (TaskletException te)
		{
		    debug("Exception while showing message box " + te.getMessage());
		} // end try
		debug("<- logException()");
	} // end logException
	
	/**
	 * Can be overridden to perform some actions and make sure that additional
	 * elements can be done. The best way to implement this method is simply
	 * to set the response in the processing of the element action, however
	 * if that is not possible then, if the overriding method returns fails
	 * to set the response, the {@link #service(PanelTaskletRequest, PanelTaskletResponse)}
	 * method will put in a {@link PanelTaskletResponse#noAction()} response. This method 
	 * shall be called in the <code>service</code> method to allow for a centralized
	 * place for element actions.
	 * 
	 * @param elementName - the name of the element that is capable of causing some event
	 * @param request - the request that was sent to the tasklet
	 * @param response - the response to send back to the client
	 * @return <code>false</code> if the processing of this element should stop, 
	 * 		   <code>true</code> if the processing should continue.
	 */
	protected boolean processElement(String elementName, PanelTaskletRequest request, PanelTaskletResponse response ) 
	{
		return true;
	}
	
	/**
    * Output Debugging Message
    */
	protected void debug(String entryMsg)
	{
		debug(entryMsg, "");
	}
	
	/**
    * Output Debugging Message
    */
	protected void debug(String methodName, String message)
	{
		// No separator is put between the class name and methodName.
		Trace.trace(TRACE_MASKT, this.getClass().getName() + methodName + " - " + message);
	}

}
