package com.ibm.hsc.iw.tasks.newusers;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/**
 * Panel bean for the second page of the new-users wizard. It holds the radio-button choice about
 * creating another user, and passes it to the shared NewUsersState on Next and Back.
 */
public class NewUsers2Bean
	extends WizardTaskBean
	implements NewUsersConstants
{
	private NewUsersState newUsersState;
    private String[] m_sCreateAnotherUserIDSelection;

	/** Trace method constant value for traceing actual data details with debug mode */
	private static final String TRACE_MASKD = "JIWZN2BD";
	/** Trace method constant value for traceing exceptions with fault mode */
	private static final String TRACE_MASKF = "JIWZN2BF";
	/** Trace method constant value for traceing the flow through the method with trace mode */
	private static final String TRACE_MASKT = "JIWZN2BT";



	/**
	* The constructor method for this bean class.
	*/
	public NewUsers2Bean(Object obj)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->NewUsers2Bean()");

		newUsersState = (NewUsersState)obj;
		String[] sNewUsersRadioButton =	newUsersState.getNewUsersRadioButton();

		// When the state has no selection saved, a one-element array is made and the first radio
		// button is chosen by default. A saved array that is empty would fail at index 0.
		if (sNewUsersRadioButton == null)
		{
			sNewUsersRadioButton = new String[1];
		}

		if (sNewUsersRadioButton[0] == null)
		{
			// The button id is built from this panel's mount prefix, so it matches the element
			// name the framework uses for the first radio button.
			sNewUsersRadioButton[0] = getMountPrefix() + "RadioButton1";
		}


		// if panel was previously entered set initial selection chosen previously
		setCreateAnotherUserIDSelection(sNewUsersRadioButton);

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--NewUsers2Bean()");
	}


    public void setCreateAnotherUserIDSelection(String[] selected)
        throws IllegalUserDataException
    {
		 if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->setCreateAnotherUserIDSelection()");

		 // The detailed dump is written only at trace level 3 or higher. The null checks guard the
		 // index 0 access inside the trace code only; the value itself is stored unchanged, even
		 // when it is null.
		 if (Trace.LEVEL >= 3)
		 {
			if (selected == null)
			{
				Trace.trace(TRACE_MASKD, "setting selected is NULL");
			}
			else
			{
				if (selected[0] == null)
				{
					Trace.trace(TRACE_MASKD, "setting selected[0] is NULL");
				}
				else
				{
					Trace.trace(TRACE_MASKD, "selected[0] == " + selected[0]);
				}
			}
		}

        this.m_sCreateAnotherUserIDSelection = selected;

		  if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--setCreateAnotherUserIDSelection()");
    }


	/** Returns the current value of selected
	 * @return The current CreateAnotherUserIDSelection selection. */
	public String[] getCreateAnotherUserIDSelection()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getCreateAnotherUserIDSelection()");

		if (Trace.LEVEL >= 3)
		{
			if (m_sCreateAnotherUserIDSelection == null)
			{
				Trace.trace(TRACE_MASKD, "getting m_sCreateAnotherUserIDSelection is NULL");
			}
			else
			{
				if (m_sCreateAnotherUserIDSelection[0] == null)
				{
					Trace.trace(TRACE_MASKD, "getting m_sCreateAnotherUserIDSelection[0] is NULL");
				}
				else
				{
					Trace.trace(TRACE_MASKD, "m_sCreateAnotherUserIDSelection[0] == " + m_sCreateAnotherUserIDSelection[0]);
				}
			}
		}

        return this.m_sCreateAnotherUserIDSelection;
	}

	/**
	 * Returns the capabilities of this bean.
	 *
	 * @return Always null; this bean has no capabilities.
	 */
	public Capabilities getCapabilities()
	{
			return null;
	} // end getCapabilities

	/**
	 * This method is used to create values for creating
	 * a bean such as the state object this task may need to
	 * communicate internal stared data with other tasks.
	 */
	public void load()
	{
		/**
		* Nothing to do in this method.
		*/

	}


	public void panelAction(TaskActionEvent ev)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->panelAction() : \n"
											+ "\tBean Name     : " + getBeanName() +
											"\n\tCurrentElement: " + ev.getCurrentElement() +
											"\n\tElementName   : " + ev.getElementName() +
											"\n\tActionCommand : " + ev.getActionCommand());

		// no panel events are expected, so flag any event as unknown
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
		// write a log entry
		(new AusMicrocodeLog(LOG_INFO2, (short) 1)).writeEntryFromTaskletClient();

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--panelAction(...)");
	}

	/**
	 * This method is the callback method for the user pressing
	 * the left hand button(Next) in the wizard. It stores the
	 * selection in the state object and returns it.
	 * @return state control bean associated with the panel.
	 */
	public Serializable nextButtonHit()
		throws WizardTaskException
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->nextButtonHit()");

		// The selection is stored in the state, which is returned so the wizard can read which
		// radio button was chosen.
		this.newUsersState.setNewUsersRadioButton(this.getCreateAnotherUserIDSelection());

		return this.newUsersState;
	}


	/**
	 * This method is the callback method for the user pressing
	 * the right hand button(Back) in the wizard, if enabled.  This method
	 * returns the state object.
	 */
	public Serializable backButtonHit()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->backButtonHit()");

		// step the state back, keeping the current selection
		this.newUsersState.decrementState(this.getCreateAnotherUserIDSelection());

		return this.newUsersState;
	}


} // end class NewUsers2Bean.java
