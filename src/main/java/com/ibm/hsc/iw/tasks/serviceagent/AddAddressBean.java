package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Popup bean for the Add Address dialog. On OK it closes with a ServiceAgentEMailInfoChange whose
 * old value is null, so the caller can tell an addition from an edit.
 */
public class AddAddressBean extends WizardPopUpBean implements ServiceAgentConstants
{
    private static final String TRACE_MASKT = "JIWZAABT";   //!<Trace mask for trace points
    private static final String TRACE_MASKD = "JIWZAABD";   //!<Trace mask for data
    private static final String TRACE_MASKF = "JIWZAABF";   //!<Trace mask for forced trace
    /**
     * Same text as the message thrown by setEMailAddress, which builds its own copy; change both
     * together.
     */
    static final String BAD_EMAIL_ADDR = "Email address specified is not in \"user@domain\" format.";
    private String m_sEMailAddress;                         //!<AddAddressBean.m_sEMailAddress
    private String[] m_sRadioButtonGroupSelection;          //!<AddAddressBean.m_sRadioButtonGroupSelection
    
    /**
    * Constructor for the AddAddressBean class.
    * Displays the Add Address dialog.  The user may enter the e-mail address and
	* choose to be notified for all Call Home Events, or just for CallHome
	* Events that a Service Representative is not already aware of.
    */
    public AddAddressBean()
    {
        super();
		setBeanName("com.ibm.hsc.iw.tasks.serviceagent.AddAddressBean");
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<->AddAddressBean()");
        }
    }

    /**
    * To pass the command line argument to AddAddressBean class
    * @param args The command line arguments as follows:
    *        No Command line arguments supported.
    */
    public static void main(String[] args)
    {
    }

    /**
    * The setter for the m_sEMailAddress attribute.
    * @param m_sEMailAddress Mapping to AddAddressBean.m_sEMailAddress
    * @throws IllegalUserDataException If the trimmed value is not blank and
    *		 is not in the form "user@domain".
    */
    public void setEMailAddress(String m_sEMailAddress)
                 throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setEMailAddress("+m_sEMailAddress+")");
        }
        // A null address is stored unchanged. Only a non-blank trimmed value must pass
        // validEMailAddress, so clearing the field is allowed here and caught on OK instead.
        if (m_sEMailAddress != null)
        {
			// Trim off leading and trailing whitespace.
			m_sEMailAddress = m_sEMailAddress.trim();
			if (m_sEMailAddress.length() > 0)
			{
				// The value is already trimmed here, so the trim inside validEMailAddress has no
				// further effect.
				boolean bValidEMail = validEMailAddress(m_sEMailAddress);
				if (!bValidEMail)
				{
            		throw new IllegalUserDataException(
						"Email address specified is not in \"user@domain\" "+
						"format.");
				}
			}
        }
		// The trimmed value is stored, so "  a@b  " becomes "a@b". On a throw the previous value
		// is kept.
		this.m_sEMailAddress = m_sEMailAddress;
    }

    /**
    * The getter for the m_sEMailAddress attribute.
    * @return AddAddressBean.m_sEMailAddress A reference to the mapped element. May be null.
    */
    public String getEMailAddress()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getEmailAddress() returning "+
				m_sEMailAddress);
        }
		return m_sEMailAddress;
    }

    /**
    * The setter for the m_sRadioButtonGroupSelection attribute.
    * @param m_sRadioButtonGroupSelection Mapping to AddAddressBean.m_sRadioButtonGroupSelection
    */
    public void setRadioButtonGroupSelection(String[] m_sRadioButtonGroupSelection)
                 throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setRadioButtonGroupSelection("+
				m_sRadioButtonGroupSelection+")");
        }
        // The selection is expected as an array of 1 element containing
		// either RadioButton1 (notify about all call home events) or
		// RadioButton3 (notify about call home events not already seen by
		// the service representative).  No checking is done here.
        this.m_sRadioButtonGroupSelection = m_sRadioButtonGroupSelection;
    }

    /**
    * The getter for the m_sRadioButtonGroupSelection attribute.
    * @return AddAddressBean.m_sRadioButtonGroupSelection A reference to the mapped element. May be null.
    */
    public String[] getRadioButtonGroupSelection()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getRadioButtonGroupSelection() "+
				"returning "+m_sRadioButtonGroupSelection);
        }
		return m_sRadioButtonGroupSelection;
    }

    /**
    * Prepares the bean for use.
    */
    public void prepare()
    {
        Capabilities capabilities = null;
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "-> prepare()");
        }
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "<- prepare()");
        }
    }

    /**
    * Return this beans Capabilities.
    * @return Always null.
    */
    public Capabilities getCapabilities()
    {
		return null;
    }

    /**
    * Loads the values into the bean.
    */
    public void load()
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"->load()");
        }
       // No e-mail address is shown initially; the radio button is set to
	   // "notify about all call home events".
	   setEMailAddress("");
	   // Uses a one-element array because panelAction treats any other length as an internal
	   // error.
	   String[] sRBGSValue = new String[1];
	   sRBGSValue[0] = "RadioButton1";
	   setRadioButtonGroupSelection(sRBGSValue);
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<-load()");
        }
    }

    /**
    * Starts executing methods defined by the event.
    * @param event The event received that needs to take action on.
    *              Cannot be null.
    */
    public void panelAction(TaskActionEvent event)
    {
        String sOutCmd = null;
        String sOutElement = null;
        String sOutSource = null;
        String sTaskId = null;
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->panelAction() : " + "\n\tBean Name     : "
                              + getBeanName()
                              + "\n\tCurrentElement: "
                              + event.getCurrentElement()
                              + "\n\tElementName   : "
                              + event.getElementName()
                              + "\n\tActionCommand : "
                              + event.getActionCommand()
            );
        }
        sOutSource = event.getElementName();
        String sActionCommand = event.getActionCommand();

		// Action commands are compared case-sensitively: "Button1" is OK and "CANCEL" is Cancel. A
		// null command throws NullPointerException.
		if (sActionCommand.equals("Button1") == true) // User hit OK.
		{
			// Copies the panel fields into the bean through its setters before they are read.
			// Without this, the getters return the values from load().
			userTaskManager.storeAllElements();
			// A blank address shows message 0420 and leaves the dialog open. Failure to show the
			// box is ignored, so nothing happens at all in that case.
			if (getEMailAddress() == null || getEMailAddress().length() == 0)
			{
				// Display message 0420 about the missing e-mail address.
				try
				{
					showMessageBox(getUserTaskManager(),
						new LocalizableText("com.ibm.hsc.common.bundles."+
						"GuidedSetupWizardText","ERROR_BOX_LABEL"),
						new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0420",null));
				}
				catch(HException he1)
				{
				}
			}
			else
			{
			String[] sValues = getRadioButtonGroupSelection();
			// Anything but exactly one selected value is treated as an internal error, logged with
			// code 3.
			if (sValues == null || sValues.length != 1)
			{
				// This is an internal error.  Write the micro code log
				// entry and display the error.
				new AusMicrocodeLog(LOG_INFO,(short) 3)
					.writeEntryFromTaskletClient();
				WizardTaskBean.showNoChoiceMessageBox(this.getUserTaskManager(),
					new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
					"INTERNAL_ERROR_TITLE",null),
					new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W",
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
					"0006",null));
			}
			else
			{
				// RadioButton1 maps to true and RadioButton3 to false in ServiceAgentEMailInfo.
				// EditAddressBean depends on this same mapping when it rebuilds the selection.
				if ("RadioButton1".equals(sValues[0]))
				{
					// Notify of all call home events.
					close(new ServiceAgentEMailInfoChange(null,
						new ServiceAgentEMailInfo(getEMailAddress(),true)));
				}
				else if ("RadioButton3".equals(sValues[0]))
				{
					// Notify of call home events unknown to service rep.
					close(new ServiceAgentEMailInfoChange(null,
						new ServiceAgentEMailInfo(getEMailAddress(),false)));
				}
				else
				{
					// This is an internal error.  Write the micro code log
					// entry and display the error.
					new AusMicrocodeLog(LOG_INFO,
						(short) 2,
						new Exception(sValues[0]))
						.writeEntryFromTaskletClient();
					WizardTaskBean.showNoChoiceMessageBox(getUserTaskManager(),
						new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
						"INTERNAL_ERROR_TITLE",null),
						new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0006",null));
				}
			}
			}
		} // Dispatch on action command.
		else if (sActionCommand.equals("CANCEL") == true) // User hit cancel.
		{
            // Cancel closes the dialog with no result, unlike OK, which closes with a change
            // object.
            dispose();
		} // Dispatch on action command.
		else	// Neither OK nor Cancel.
		{
			if (2 <= Trace.LEVEL)
	        {
				Trace.trace(TRACE_MASKF,
				  "Unknown event received in panelAction(...).");
	        }
			// Write a microcode log entry (information only) about this event.
			new AusMicrocodeLog(LOG_INFO,(short) 1)
				.writeEntryFromTaskletClient();
        }
		if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<-panelAction(...)");
        }
    }

	/**
    * Checks an email address for validity.
	* Valid if not null, the trimmed address is at least 1 character
	* in length, contains @, but @ is not first character
	* and @ is not last character.
	* @param email Data coming from user. May be null.
	* @return true if the address is valid.
    */
	public static boolean validEMailAddress(String email)
	{
		boolean retval = false;
		int i_bamp = 0;
		String trimmed = null;
		if (email != null)
		{
			trimmed = email.trim();
			if (trimmed.length() > 0)
			{
				i_bamp = trimmed.indexOf('@');
				// The index must be at least 1 (not first) and below length-1 (not last). indexOf
				// returns -1 when there is no @, which fails the first test.
				if (i_bamp >= 1 && i_bamp < (trimmed.length()-1))
				{
					retval = true;
				}
				// else, @ is last character, no @ contained,
				// or @ is first character.
			}
			// else, Invalid. No data.
		}
		// else, email not even passed in.
		return retval;
	}
}
