/*
 * Base class for the profile panel beans. It holds the shared profile data bean, a validity flag,
 * and a user task manager reference that is cached on the first prepare. Subclasses must supply
 * init. refresh runs save, then init, then redraws every element, so init must be able to run more
 * than once. panelAction forwards UI events as tasklet requests. displayErrorMessage shows an
 * error dialog and marks the panel invalid.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Base panel bean for PI Profile Wizard. 
 */
public abstract class PIProfAbstractPanelBean extends PanelBean
{
    protected static final String TRACE_MASKD = "PROFILE ";

	protected static final String NEW_LINE = "<br>";

	/**
	 * Reference to DataBean that holds information about partition to be
	 * created
	 */
	protected final PILPARProfileDataBean m_newProfileBean;
	
	/**
	 * Flag indicating if we have valid data.
	 */
	private boolean m_valid;

	protected UserTaskManager m_utm = null;
	
	/**
	 * Constructs a ProfAbstractPanelBean
	 * 
	 * @param newProfileBean the PILPARProfileDataBean in user/wizard scope
	 */
	protected PIProfAbstractPanelBean(PILPARProfileDataBean newProfileBean)
	{
		m_newProfileBean = newProfileBean;
		// Panels start out valid; only setValid or displayErrorMessage clears the flag.
		m_valid = true;

	}

	public final boolean isValid()
	{
		return m_valid;
	}
	
	public final void setValid( boolean valid )
	{
		m_valid = valid;
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(TaskActionEvent action)
	 */
	public void panelAction(TaskActionEvent action)
	{
		log("-> panelAction() eltName is " + action.getElementName()+ " and cmd is " +action.getActionCommand() );
		PanelTaskletRequest pTR = new PanelTaskletRequest();
		pTR.setData("HMCTaskletData_Event",action);
		// The event goes under the key "HMCTaskletData_Event", so whatever handles the tasklet
		// request must read it from that key.
		super.postTaskletRequest(pTR);
	}
	
	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
	 */
	public void prepare()
	{	
		// The manager is cached only the first time it is available; later prepares keep that
		// first reference.
		if ((getUserTaskManager() != null) && (m_utm == null))
		{
			m_utm = getUserTaskManager();
		}
	}
	
	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
	 */
	public void save()
	{
		userTaskManager.storeAllElements();	
	}
	
	/**
	 * refresh panel elements
	 */
	public void refresh()
	{
		log("-> refresh");
		// Saving first stores the current UI values into the profile bean before init reads them
		// back, so edits are not lost on refresh; a subclass save that throws also stops the
		// refresh here.
		save();
		init();
		super.userTaskManager.refreshAllElements();
		log("<- refresh");
	}
	
	/**
	 * init method for the PIProfAbstractPanelBeans (must be overridden)
	 */
	protected abstract void init();
	
	/**
	 * Displays LPAR creation error
	 * @param errorMsg specific error message to be displayed
	 */
	protected final void displayErrorMessage(String errorMsg)
	{
		log("-> displayErrorMessage " + errorMsg);
		
		LocalizableText emTitle = new LocalizableText(
			HSCResourceBundleUtil.getMessage("LPARBundle", "CREATE_LPAR"));
				
		// Both forms of the message get the same space-padded error text.
		MessageText emText = new MessageText(
			"          " + errorMsg,
			"          " + errorMsg);
	
			
		LocalizableText rc = null;
		
		try 
		{
			rc = CommonMsgApp.showMessageBox(userTaskManager, emTitle, emText, MsgType.ERROR_MESSAGE, new LocalizableText[] { CommonMsgInterface.CLOSE_BUTTON });
			log("   displayErrorMessage return: " + rc);
		}
		catch (HException e)
		{
			// A failure to show the dialog is only printed and logged, and the panel is still
			// marked invalid below.
			e.printStackTrace();
			log("   displayErrorMessage " +e.getMessage());
		}
		
		m_valid = false;
		log("<- displayErrorMessage");
	}

	public final PILPARProfileDataBean getNewProfileBean()
	{
		return m_newProfileBean;
	}

    protected final void log(String msg)
    {
    	String className = getBeanName();
    	// Every line is prefixed with the name set through setBeanName and is logged under the
    	// component "GUI_SERVER" with this class's trace mask.
    	HMCLogger.info("GUI_SERVER", TRACE_MASKD, className + ":  " + msg);
    }

}
