/*
 * Submits an activation code entered on a panel to the system and walks the user through any
 * confirmations the system asks for. Pressing OK reaches processActivate, which sends the code and
 * passes the returned bean to showMessage. showMessage either shows the final return message, asks
 * for a confirmation through showConfirmDialog (which sends the code again and feeds the new
 * result back into showMessage), or, for ID 517, opens a modal two-option child panel whose OK
 * button comes back through service to processUnlimitedUtilCoD. Every send reads the code from
 * m_actBean, which setPanelParameters must have created first. The boolean passed back along this
 * chain decides whether the task is terminated.
 */
package com.ibm.hmc.ui.sys.cod.logcode;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.cod.processor.utility.CoDUnlimitedUtilCoDConfirmBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;

public class CoDActivationTasklet extends CoDSettingsBaseTasklet
{

    /**
     * Passed as the first argument of every logInfo call in this class.
     */
    private final String TRACE_MASKT = "CODENCDT";

    private static final String OK_BUTTON = "OK";

    private static final String UNLIMITED_AUIML_FILE  = "com.ibm.hmc.ui.sys.cod.processor.utility.res.CoDUnlimitedUtilCoDConfirm";
    private static final String UNLIMITED_PANEL_NAME = "CoDUnlimitedUtilCoDConfirmPanel";
    /**
     * Element name of the OK button on the modal child panel; service matches it to route the
     * submit to processUnlimitedUtilCoD.
     */
    private static final String UNLIMTIED_OK_BUTTON = "UnlimitedOKButton";

    /**
     * Request data key under which the child panel's submitted bean is fetched in
     * processUnlimitedUtilCoD.
     */
    private final String BEAN_KEY  = "HMCTaskletData_Bean";

    /**
     * Panel bean holding the entered activation code; each setCodKey call in this class reads the
     * code from it.
     */
    private CoDActivationBean m_actBean = null;

    /*
     * Constructor.
     */
    public CoDActivationTasklet()
    {
    }

    /*
     * init.
     */
    public void init()
    {
        // Sets base-class fields naming the panel resource, main panel and the title and error
        // bundle keys.
        AUIML_FILE =          "com.ibm.hmc.ui.sys.cod.logcode.res.CoDEnablementCode";
        MAIN_PANEL =          "CUoDEnablementPanel";
        m_titleTextKey =      "COD_ACTIVATION_BUSY_DIALOG_TITLE";
        m_errorTitleKey =     "COD_ACTIVATION_ERROR_TITLE";
        m_isCoDProc = true;

    }


    /*
     * service().
     */
    public void service(PanelTaskletRequest request,
                         PanelTaskletResponse response)
        throws TaskletException
    {

        logInfo(TRACE_MASKT, "Service", "->");

        // A null event means no button action, so control goes straight to super.service.
        TaskActionEvent taskActionEvent = (TaskActionEvent) request.getData("HMCTaskletData_Event");

        // Both OK handlers fall through to super.service afterwards; only the cancel branch
        // returns early.
        if (taskActionEvent != null) {
			if( taskActionEvent.getElementName().equals( OK_BUTTON ) )
            {
               processActivate( request, response );
            }
			else if(taskActionEvent.getElementName().equals( UNLIMTIED_OK_BUTTON ))
			{
				this.processUnlimitedUtilCoD(request, response);
			}

            else if(taskActionEvent.getActionCommand() != null &&
                    taskActionEvent.getActionCommand().equalsIgnoreCase("CANCEL"))
            {
                // The task is ending, so super.service is skipped.
                response.terminate();
                return;
            }
        }

        super.service(request, response);
        logInfo(TRACE_MASKT, "Service", "<-");
    }

    public PanelBean setPanelParameters(PICECDataBean cecBean, Object cecInfo)
    {
        // A new bean on each call replaces the old one, so later sends use the code from the
        // newest panel.
        m_actBean = new CoDActivationBean();
        return m_actBean;
    }

    /*
     * processActivate
     */
    private void processActivate( PanelTaskletRequest request,
                                  PanelTaskletResponse response )
        throws TaskletException
    {
    	String methodName = "processActivate";
        logInfo(TRACE_MASKT, methodName, "->");

        try
        {

        	// The busy dialog is shown and held for two seconds before anything is sent.
        	LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_ACTIVATION_BUSY_DIALOG_TITLE");
            showBusyDialog(title,title);
            Thread.sleep(2000);

            String cod = m_actBean.getActivationCode();
            // The event is logged before the send, so it is recorded even if setCodKey throws.
            logSystemEvent();

            // First submission, with the code alone; the result may ask for a confirmation.
            PICodKeyDataBean result = m_cecClient.getCodObject().setCodKey(cod);

            // The busy dialog is closed before any message or confirmation box opens.
            destroyBusyDialog();
            // needDispose is false only when the 517 child panel was opened somewhere along the
            // confirmation chain.
            boolean needDispose = showMessage( response, result);
            logInfo(TRACE_MASKT,"Need dispose is " , needDispose+"");
            logInfo(TRACE_MASKT, methodName, "<-");
            // The task stays open while the child panel waits for the user's choice.
            if(needDispose)  	response.terminate();


        }
        catch( PIHscClientException ex )
        {
            logInfo(TRACE_MASKT, methodName, "<- (could not activate code) " + ex.getMessage());
            // On a client failure the error box is shown and the task is left open, so the user
            // can try again.
            destroyBusyDialog();
            showErrorBox(ex, "COD_ACTIVATION_ERROR_TITLE");
        }
        catch( InterruptedException ex )
        {
            // If the pause is interrupted, only a log line is written and no code is sent.
            logInfo(TRACE_MASKT, methodName, "Thread Exceptio" + ex.getMessage());
        }

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /*
     * This is the post-processor for the Unlimtied utility Capacity Confirmation Dialog
     */
    private void processUnlimitedUtilCoD( PanelTaskletRequest request,
                                  PanelTaskletResponse response )
        throws TaskletException
    {
    	String methodName = "processUnlimitedUtilCoD";
    	// Option1 maps to 0 and Option2 maps to 1. Any other selection returns at once, and
    	// nothing is sent.
    	int option=0 ;
    	logInfo(TRACE_MASKT, methodName, "->");
    	CoDUnlimitedUtilCoDConfirmBean bean = (CoDUnlimitedUtilCoDConfirmBean)request.getData(BEAN_KEY);
    	logInfo(TRACE_MASKT, "Unlimited Bean is " + bean , " - ");
    	// A null or empty selection skips the send and leaves the task open.
    	String[] selectedButton = bean.getRadioGroupSelection();
    	if(selectedButton != null && selectedButton.length != 0)
    	{
    		logInfo(TRACE_MASKT, methodName, "Selection is " + selectedButton[0]);
    		//Find if Capacity1 or Capacity2
    		if( selectedButton[0].equals("Option1"))
    			option=0;
    		else if (selectedButton[0].equals("Option2"))
    			option=1;
    		else
    			return;


    		try{

    		// Sends the chosen option as the confirmation value under ID 517, the same ID that
    		// opened this panel. The result is not read, and the task ends on success.
    		m_cecClient.getCodObject().setCodKey(option, 517,m_actBean.getActivationCode());
    		response.terminate();
    		}
    		catch( PIHscClientException ex )
    		{
    			// On failure the error box is shown and the task stays open.
    			showErrorBox(ex, "UNLIMITED_UTILITY_COD_CONFIRM_ERROR_TITLE");
    		}
    	}
    	logInfo(TRACE_MASKT, methodName, "<-");
    }

    //Show returned Message by the Utility
    private boolean  showMessage(PanelTaskletResponse response,PICodKeyDataBean result) throws TaskletException {

    	// Set to false only in the 517 branch below.
    	boolean needDispose = true;
    	int msgID = -1;
    	String methodName = "showMessage";
    	logInfo(TRACE_MASKT, methodName, "<-");
    	if (result != null) {
    		debugThis(" Confirmation needed: " + result.getConfirmNeeded().booleanValue());
    		if (result.getConfirmNeeded()) {
    			String confirmMsgID = String.valueOf(result.getConfirmMsgID());
    			debugThis(" Confmrmation ID: " + confirmMsgID);
    			// Turns the ID back into an int. A negative value skips the confirmation entirely.
    			if (confirmMsgID != null)  msgID = Integer.parseInt(confirmMsgID);

    			String confirmMsg = null;
    			debugThis( " msgID : " + msgID);
    			if (msgID >= 0) {
    				// The bundle key is the hex form with a leading zero. For example, 514 gives
    				// "202" and so the key "0202", and 513 gives "0201".
    				String confirmMsgIndex = "0" + Integer.toHexString(msgID);
    				debugThis ( " Converted  confirmMsgID : "  + confirmMsgIndex);
    				boolean messageNeedsSourceButtons    = false;
    				boolean messageNeedsReturnData = false;
    				try {

    					// IDs 514 and 515 put the days-to-activate value into the message, use
    					// Yes/No buttons and send the user's answer back.
    					if (msgID == 514 ||
    							msgID == 515) {
    						confirmMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CoDMsgBundle",  confirmMsgIndex), result.getDaysToActivateEnable().toString());
    						messageNeedsSourceButtons = true;
    						messageNeedsReturnData = true;

    					}
    					else if(msgID == 513) {
    						messageNeedsReturnData = true;
    						confirmMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  confirmMsgIndex);
    					}

    					else if (msgID == 516) {
    						// The message needs Return Key
    						messageNeedsReturnData = true;
    						confirmMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  confirmMsgIndex);
    						String[] confirmMsgParam = result.getConfirmMsgParms();
    						Object[] data = new Object[confirmMsgParam.length];
    						// The parameters become the {0}, {1}, … arguments of the bundle text.
    						System.arraycopy(confirmMsgParam, 0, data, 0, confirmMsgParam.length);
    						confirmMsg = MessageFormat.format(confirmMsg ,data);
    						debugThis( " MSG ID 204 msg is " + confirmMsg);
    					}

        				else if (msgID == 517) {
        					// The message needs Return Key
        					messageNeedsReturnData = true;
        					confirmMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  confirmMsgIndex);
        					String[] confirmMsgParam = result.getConfirmMsgParms();
    						Object[] data = new Object[confirmMsgParam.length];
    						System.arraycopy(confirmMsgParam, 0, data, 0, confirmMsgParam.length);
    						confirmMsg = MessageFormat.format(confirmMsg ,data);
    						debugThis(" MSG ID 205 msg is " + confirmMsg);

    						// This is a special case , attach the return message to this

    						CoDUnlimitedUtilCoDConfirmBean unlmtedBean = new CoDUnlimitedUtilCoDConfirmBean();
    						// The system's return message is placed above the confirmation text,
    						// separated by two line breaks, and the whole text becomes the
    						// caption.
    						String retmsg = result.getReturnMessage();
    						confirmMsg  = retmsg+"<br><br>"+confirmMsg;

    						unlmtedBean.setCaptionLabel(confirmMsg);
    						// Both option captions are formatted with the same parameters as the
    						// message.
    						confirmMsg = HSCResourceBundleUtil.getMessage("CECBundle",  "UNLIMITED_UTILITY_COD_CONFIRM_OPTION1");
    						confirmMsg = MessageFormat.format(confirmMsg ,data);
    						unlmtedBean.setCaptionRB1(confirmMsg);
    						confirmMsg = HSCResourceBundleUtil.getMessage("CECBundle",  "UNLIMITED_UTILITY_COD_CONFIRM_OPTION2");
    						confirmMsg = MessageFormat.format(confirmMsg ,data);
    						unlmtedBean.setCaptionRB2(confirmMsg);
    						
    						confirmMsg = HSCResourceBundleUtil.getMessage("CECBundle",  "UNLIMITED_UTILITY_COD_CONFIRM_TITLE");
    						
    						// Opens the two-option panel as a modal child; its OK submit returns
    						// to service as UNLIMTIED_OK_BUTTON.
    						DisplayAreaDescriptorData desc =  new DisplayAreaDescriptorData
																	(	"com.ibm.hmc.ui.sys.cod.processor.utility.res.CoDUnlimitedUtilCoDConfirm" ,
																			"CoDUnlimitedUtilCoDConfirmPanel", 
																			unlmtedBean, 
																			new LocalizableText(confirmMsg), 
																			null
																	);
    						
    						// Returning false keeps the task alive. Each caller up the chain
    						// passes this value on, so processActivate does not terminate.
    						needDispose = false;
        					response.openModalChild(desc, null);

    						return needDispose;
        				}


    					else {
    						// Other IDs show the plain text with OK/Cancel. Because no reply is
    						// needed, the confirmation is sent as 1 whatever the user picks.
    						confirmMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  confirmMsgIndex);

    					}

    				}
    				catch (Exception ex) {
    				}
    				// Reached for every ID except 517, including when building the text threw,
    				// because the catch above does nothing.
    				needDispose = showConfirmDialog(response,confirmMsg, messageNeedsSourceButtons, messageNeedsReturnData,confirmMsgID);
    			}
    			else {
    				// No dialog is shown, and needDispose stays true.
    				debugThis ( " MSG ID IS not correct " + msgID);
    			}
    		}
    		else {
    			// No confirmation is needed, so the outcome is shown and the caller terminates the
    			// task.
    			showReturnMessage(result);
    		}
    	}
    	logInfo(TRACE_MASKT, methodName, "<-");
    	return needDispose;
    }



    private boolean showConfirmDialog(PanelTaskletResponse response, String msg, boolean messageNeedsSourceButtons, boolean messageNeedsReturnData, String strconfirmMsgID)
    		throws TaskletException{
    	String methodName = "showConfirmDialog";
    	logInfo(TRACE_MASKT, methodName, "-> confirm = ");

    	// Bundle key for the confirmation box title.
    	String returnKey = "COD_ENTER_COD_KEY";
    	String returnPrefixKey = "COD_ENTER_COD_KEY";
    	Object returnBean = null;

    	try {
    		String title = HSCResourceBundleUtil.getMessage("CECBundle",  returnKey);
    		LocalizableText ltrTitle = new LocalizableText(title);
    		MessageText msgtext = new MessageText(null, msg, null, null, " ");
    		// OK/Cancel is the default button pair; Yes/No is used when the caller asks for source
    		// buttons.
    		LocalizableText Yesbutton = CommonMsgApp.OK_BUTTON;
			LocalizableText Nobutton = CommonMsgApp.CANCEL_BUTTON;

			if(messageNeedsSourceButtons)
			{
				Yesbutton = CommonMsgApp.YES_BUTTON;
				Nobutton = CommonMsgApp.NO_BUTTON;
			}

    		// Blocks until the user picks a button and returns that button's text.
    		LocalizableText choice = showMessageBox(true, ltrTitle, msgtext,
    				MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                 {   Yesbutton, Nobutton  });

    		boolean confirm = true;
    		int confirmGiven = 1;

    		int confirmMsgID = -1;
    		if (strconfirmMsgID !=null)
    			confirmMsgID = Integer.parseInt(strconfirmMsgID);

    		// Only when a reply is needed does the choice change the value sent. For example,
    		// choosing No on a 514 message sends 0, while choosing Cancel on an ID with no reply
    		// still sends 1.
    		if (messageNeedsReturnData) {
    			if (!choice.toString().equals(Yesbutton.toString())) {

    				confirm = false;
    				confirmGiven = 0;
    			}
    		}

    		logInfo(TRACE_MASKT, "Sending command with confirmation value " + confirmGiven + "MSGID " +confirmMsgID, "");

    		// Declining a 516 message returns true without sending, so the caller ends the task.
    		if (confirmMsgID == 516 && confirmGiven == 0)
    				return true;
    		// Sends the code again with the answer. The new result goes back into showMessage,
    		// which can raise further confirmations in a chain.
    		PICodKeyDataBean confirmResult = m_cecClient.getCodObject().setCodKey(confirmGiven ,confirmMsgID,m_actBean.getActivationCode());
    		logInfo(TRACE_MASKT, "RETURN COD BEAN " + confirmResult , "");
    		if (confirmResult != null) {
    			confirm = showMessage(response, confirmResult);
    			return confirm;
    		}
    	}
    	catch (HException ex) {
    		// The failure is logged, and control falls through to return true, which terminates
    		// the task.
    		logException( TRACE_MASKT, methodName, "Failed to get the confirmation from the user", ex );
    	}
    	catch( PIHscClientException ex )
        {
            logInfo(TRACE_MASKT, methodName, "<- (could not activate code) " + ex.getMessage());
            showErrorBox(ex, "COD_ACTIVATION_ERROR_TITLE");
            logInfo(TRACE_MASKT, methodName, "<-");
            // The error is shown, and true lets processActivate terminate the task.
            return true;
        }

    	logInfo(TRACE_MASKT, methodName, "<- confirm = ");
    	return true;
    }
    private void showReturnMessage(PICodKeyDataBean result) {

    	debugThis( " Authentication Successful ");
    	debugThis( result );

    	logInfo(TRACE_MASKT, "showReturnMessage", "<- confirm = ");
    	// If the system returns no message, the success title text is shown in its place.
    	String msg1 = result.getReturnMessage();
    	String msg2 = CoDTaskAssistant.getMessage(("COD_ACTIVATION_SUCCESS_TITLE"));
    	LocalizableText ltrTitle = new LocalizableText(msg2);
    	if (msg1 == null)
    		msg1 = msg2;
    	MessageText msgtext = new MessageText(null, msg1, null, null, " ");

    	try{
    		// An information box with a single OK button.
    		showMessageBox(true, ltrTitle, msgtext , MsgType.INFORMATION_MESSAGE, new LocalizableText[] {CommonMsgApp.OK_BUTTON});
    	}
    	catch (HException ex) {
    		logException( TRACE_MASKT, "getReturnMessage", "Failed to get the mesaage box user", ex );
    	}

    }


    /*
     * logSystemEvent.
     */
    private void  logSystemEvent()
    {
        // Records event 2261 with the system's user-defined name as its only parameter and the
        // current user's ID.
        HSCLogUtils.logSystemEvent((short) 2261,
                               "",
                               new String [] {m_cecClient.getUserDefinedName()},
                               UserContext.getCurrentUserContext().getUserid());
    }

    private void debugThis(Object msg) {

    	// The message is passed in the method-name slot of logInfo.
    	logInfo( TRACE_MASKT, msg.toString(), "<-");

    }
}
