/*
 * Base for partition panel beans that captures the panel's UserTaskManager during prepare and
 * sends caption, enable, show and store calls through it. Two getActionConfirmation overloads
 * build a localized question from resource bundle keys, show it with Yes and No buttons, and
 * reduce the answer to 0 for Yes and 1 for anything else, including a dialog that fails to show.
 * prepare has to run before these helpers are used, because the manager field stays null until
 * then and the UI setters do nothing while it is null. The logging helpers prefix every message
 * with the runtime class and method name.
 */
package com.ibm.hmc.ui.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public abstract class LparBasePanelBean extends PanelBean {

    private static final String      TRACE_MASKT         = "AGLPBPBT";
    private static final String      TRACE_MASKF         = "AGLPBPBF";
    private static final String      TRACE_MASKD         = "AGLPBPBD";
    
    /**
     * Set only in prepare; stays null until the framework supplies a manager, and the helpers
     * below check it before each use.
     */
    protected UserTaskManager m_utm;

    //-----------------------------------------------------
    // Constructors.
    //-----------------------------------------------------
    protected LparBasePanelBean() {
        super();
    }

    /**
     * Only traces the event; subclasses replace this with their button handling.
     */
    public void panelAction(TaskActionEvent evt) {

        String  methodName = "panelAction";

        logInfo( TRACE_MASKT, methodName, "-> evt = " + evt );
        
    }

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
	 */
    public void prepare() {
    	
        String  methodName = "prepare";

        logInfo( TRACE_MASKT, methodName, "->" );
        
		// Keeps the first non-null manager it sees, so a repeated prepare never replaces an
		// already captured manager.
		if(null != getUserTaskManager() && m_utm == null){
			m_utm = getUserTaskManager();
		}
   		logInfo( TRACE_MASKT, methodName, "<-" );
    }

    /**
     * Returns 0 only when the user picks Yes; No, any other returned button, or an HException all
     * give 1, so callers treat anything non-zero as not confirmed.
     */
    protected int getActionConfirmation(String rbName, String confirmMsgName,
			String headerRBName, String headerMsgName, Object[] headerParams) {

    	String methodName = "getActionConfirmation";

    	logInfo( TRACE_MASKT, methodName, "->" );
        LocalizableText confirm = null;

        // The question text is looked up in bundle rbName under key confirmMsgName.
        LocalizableText messageText = new LocalizableText(HSCResourceBundleUtil
				.getMessage(rbName, confirmMsgName));

		// The header reuses the error message builder, but the box itself is shown as a question.
		MessageText headerText = CecTaskAssistant.createErrorMessageText(
				headerRBName, headerMsgName, headerParams);

		try {
			confirm = CommonMsgApp.showMessageBox(m_utm, messageText, headerText,
					MsgType.QUESTION_MESSAGE,
					new LocalizableText[] { CommonMsgApp.YES_BUTTON,
							CommonMsgApp.NO_BUTTON });
		} catch (HException e) {
	        logException( TRACE_MASKT, methodName, "Failed to get the confirmation from the user", e);
			e.printStackTrace();
            logInfo( TRACE_MASKT, methodName, "<- confirm = " + confirm + ")" );
			// A dialog failure counts as a refusal, so the caller never proceeds on an error.
			return 1; 
		}

    	int retval = 1; 
		if (confirm.equals(CommonMsgApp.YES_BUTTON)) {
			retval = 0;
		}
        logInfo( TRACE_MASKT, methodName, "<- confirm = " + confirm + ")" );
		return retval;
	}

    /**
     * Same contract as the single-header overload, but shows several headers. Entry i of
     * headerRBName, headerMsgName and headerParams forms one header, so the last two arrays must
     * be at least as long as headerRBName, and each headerParams[i] must itself be an Object[] or
     * null.
     */
    protected int getActionConfirmation(String rbName, String confirmMsgName,
			String[] headerRBName, String[] headerMsgName, Object[] headerParams) {

    	String methodName = "getActionConfirmation";

    	logInfo( TRACE_MASKT, methodName, "->" );
        LocalizableText confirm = null;

        LocalizableText messageText = new LocalizableText(HSCResourceBundleUtil
				.getMessage(rbName, confirmMsgName));
		MessageText[] headerText = new MessageText[headerRBName.length];
		String moreDetails = null;
		String helpContext = null;
		Object confirm2 = null;
		Object buttonTitle = confirm2;

		// Example: headerRBName of length 2 builds two MessageText headers from indices 0 and 1.
		for (int i=0; i<headerRBName.length; i++) {
			headerText[i] = CecTaskAssistant.createErrorMessageText(
					headerRBName[i], headerMsgName[i], (Object[])headerParams[i]);
		}

		try {
			// helpContext is still null here, so no help context is passed to the box.
			confirm = CommonMsgApp.showMessageBox(m_utm, messageText, headerText,
					helpContext, MsgType.QUESTION_MESSAGE,
					new LocalizableText[] { CommonMsgApp.YES_BUTTON,
							CommonMsgApp.NO_BUTTON });
		} catch (HException e) {
	        logException( TRACE_MASKT, methodName, "Failed to get the confirmation from the user", e);
			e.printStackTrace();
            logInfo( TRACE_MASKT, methodName, "<- confirm = " + confirm + ")" );
			return 1; 
		}

    	int retval = 1; 
		if (confirm.equals(CommonMsgApp.YES_BUTTON)) {
			retval = 0;
		}
        logInfo( TRACE_MASKT, methodName, "<- confirm = " + confirm + ")" );
		return retval;
	}


    /**
     * Uses the runtime class name, so a trace from a subclass shows that subclass, for example
     * "ActivateLparPanelBean.prepare() ->".
     */
    protected void logInfo(String mask, String method, String msg)
    {
        String className = this.getClass().getName();
        HMCLogger.info("GUI_SERVER", mask,
                       className + "." + method + "() " + msg);
    }

    /**
     * Logs at info level through the same logger as logInfo, attaching the throwable to the
     * message.
     */
    protected void logException(String mask, String method, String msg, Throwable t)
    {
        String className = this.getClass().getName();
        HMCLogger.info("GUI_SERVER", mask,
                       className + "." + method + "() " + msg, t);
    }
    
	/**
	 * This and the next three helpers are silent no-ops when no manager has been captured yet.
	 */
	protected void setCaptionText(String name,String text){
		if(m_utm!=null)
			m_utm.setCaptionText(name,text);
	}
	protected void setEnabled(String name,boolean enabled){
		if(m_utm!=null)
			m_utm.setEnabled(name,enabled);
	}
	protected void setShown(String name,boolean shown){
		if(m_utm!=null)
			m_utm.setShown(name,shown);
	}
	protected void storeAllElements(){
		if(m_utm!=null)
			m_utm.storeAllElements();
	}

}
