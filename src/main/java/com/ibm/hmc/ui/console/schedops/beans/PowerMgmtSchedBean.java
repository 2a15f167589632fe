package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Locale;

/**
 * Panel bean that lets the user choose a power saving mode for a scheduled operation and forwards
 * it in create mode.
 */
public class PowerMgmtSchedBean  extends PanelBean
{
	private static final String CLASS_NAME = "[PowerMgmtSchedBean] ";
	private static final String TRACE_MASKT = "SCHENSCT"; 
	private static final String TRACE_MASKF = "SCHENSCF"; 
	private static final String TRACE_MASKD = "SCHENSCD";
	
	private static final String SYSTEM_NAME = "SystemName";
	private static final String MODE = "Mode";
	
	private String m_sSystemName = "";
	private String m_sMode = "";
	private transient ValueDescriptor[] m_vdMode = new ValueDescriptor[0];
	
	private boolean createMode;

	/** 
	 * Handles an action event posted by a control element.
	 * @param  actionEvent                  ActionPerformed event. 
	 */
	public void panelAction(TaskActionEvent actionEvent)
	{
		Trace.trace(TRACE_MASKT, 
				CLASS_NAME + ">> panelAction() : " + "\n" +
				"\tBean Name     : " + getBeanName() + "\n" +
				"\tCurrentElement: " + actionEvent.getCurrentElement() + "\n" +
				"\tElementName   : " + actionEvent.getElementName() + "\n" +
				"\tActionCommand : " + actionEvent.getActionCommand()
		);
		
		Trace.trace(TRACE_MASKT, "<< " + "panelAction()");
	}


	/** 
	 * Handles an action event posted from a child bean.
	 * @param  actionEvent                  ActionPerformed event. 
	 * @param  parent                       Child bean.
	 */
	public void parentalAction(TaskActionEvent actionEvent, PanelBean parent)
	{
		Trace.trace(TRACE_MASKT, 
				CLASS_NAME + ">> parentalAction() : " + "\n" +
				"\tBean Name     : " + getBeanName() + "\n" +
				"\tCurrentElement: " + actionEvent.getCurrentElement() + "\n" +
				"\tElementName   : " + actionEvent.getElementName() + "\n" +
				"\tActionCommand : " + actionEvent.getActionCommand()
		);

		// Only create mode sends the choice. In change mode the mode control is disabled in
		// prepare.
		if (createMode) 
		{
			LocalizableText text = new LocalizableText(
                    "com.ibm.hmc.ui.console.schedops.res.PowerMgmtSched", 
                    "Main.Value2.VALUE");
			Locale locale = UserContext.getCurrentUserContext().getLocale();

			HashMap<String,String> data = new HashMap<String,String>();

			// The selection is compared with the localized text of Value2 in the user's locale.
			// Any other value, including null or empty, falls back to Value1. The unlocalized form
			// is what gets sent, so the receiver does not depend on the user's locale.
			if ((getMode() != null) && getMode().equals(text.toString(locale)))
				data.put("POWER_SAVING_MODE", text.toUnlocalizedString());
			else
				data.put("POWER_SAVING_MODE", 
						new LocalizableText(
                                "com.ibm.hmc.ui.console.schedops.res.PowerMgmtSched", 
                                "Main.Value1.VALUE"
                                ).toUnlocalizedString());

			sendTaskletRequest(actionEvent.getActionCommand(), data);
		}
		
		Trace.trace(TRACE_MASKT, "<< " + "parentalAction()");
	}

	/** 
	 * Performs bean initialization.
	 */
	public void prepare()
	{
		// In change mode the mode control is read-only.
		if (!createMode)
			userTaskManager.setEnabled(getMountPrefix() + MODE, false);
	}


	/**
	 *  Set create mode. 
	 *  @see #isCreateMode()
	 */
	public void setCreateMode(boolean value)
	{
		createMode = value;
	}


	/**
	 *  Get create mode. 
	 *  @see #setCreateMode(boolean)
	 */
	public boolean isCreateMode()
	{
		return createMode;
	}



	//Attribute: SystemName

	/** 
	 * Sets the system name.
	 * @param  sSystemName                  New system name. 
	 * @throws IllegalUserDataException 
	 *                                      If user supplied invalid data
	 */
	public void setSystemName(String sSystemName) throws IllegalUserDataException
	{
		m_sSystemName = sSystemName;
	}


	/** 
	 * Returns the system name.
	 * @return                              System Name
	 */
	public String getSystemName()
	{
		return m_sSystemName;
	}
	

	// Attribute: Mode

	public ValueDescriptor[] getModeList()
	{
		// This stays the empty array, since nothing in this class fills it.
		return m_vdMode;
	}

	public void setMode(String sMode) throws IllegalUserDataException
	{
		m_sMode = sMode;
	}

	public String getMode()
	{
		return m_sMode;
	}


	/**
	 * Returns the capabilities of the task
	 * @return                              The capabilities of the task
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}


	/**
	 * Validate the data supplied by the user.
	 * @throws IllegalUserDataException 
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
	}

	
    /**
     * Loads the data into the task
     */
	public void load() {
		
	}

	/**
	 * Saves the data of the task
	 */
	public void save() {
		
	}
	
	private void sendTaskletRequest(String action, Object data) {
		PanelTaskletRequest tr = new PanelTaskletRequest(getBeanName()+'.'+action);
		tr.setData("SOURCE", getBeanName());
		tr.setData("ACTION", action);
		tr.setData("DATA", data);
		postTaskletRequest(tr);
	}
}
