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
 * Popup bean for editing an existing e-mail entry. On OK it closes with a change that pairs the
 * original info with the new info.
 */
public class EditAddressBean extends WizardPopUpBean implements ServiceAgentConstants
{
    /**
     * Shares its trace masks with AddAddressBean, so trace output from both dialogs is interleaved
     * under the same names.
     */
    private static final String TRACE_MASKT = "JIWZAABT";   //!<Trace mask for trace points
    private static final String TRACE_MASKD = "JIWZAABD";   //!<Trace mask for data
    private static final String TRACE_MASKF = "JIWZAABF";   //!<Trace mask for forced trace
    private String m_sEMailAddressEdit;                         //!<EditAddressBean.m_sEMailAddressEdit
    private String[] m_sRadioButtonGroupEditSelection;          //!<EditAddressBean.m_sRadioButtonGroupEditSelection
	private ServiceAgentEMailInfo originalInfo=null;     	//!<The email info originally passsed in.
    /**
    * Constructor for the EditAddressBean class.
    * Constructs a new, preinitialized instance from the provided e-mail
    * info object. Displays the Edit Address dialog.  This dialog prepopulates
    * the e-mail address field and the radio button group with the prior values.
	* The user may change one or both of these fields and the change is reflected
	* in the ServiceAgentEMailInfoChange object that this dialog closes with.
    */
    public EditAddressBean(Object obj)
    {
        super();
		ServiceAgentEMailInfo info = null;
		// Registers under the AddAddressBean name, so the framework treats this bean under that
		// identity.
		setBeanName("com.ibm.hsc.iw.tasks.serviceagent.AddAddressBean");
        // obj must be a non-null ServiceAgentEMailInfo. A stored address that fails validation
        // makes the setter throw from this constructor.
        originalInfo = (ServiceAgentEMailInfo)obj;
        setEMailAddressEdit(originalInfo.getEMailAddr());
		// true selects RadioButton1 and false selects RadioButton3, the reverse of the mapping
		// used on OK. Opening and accepting the dialog therefore keeps the flag unchanged.
		if (originalInfo.getOnlyNotifyOfCallHomeEvents())
		{
			String[] sRadioButtonGroupEditSelection = new String[1];
			sRadioButtonGroupEditSelection[0] = "RadioButton1";
			setRadioButtonGroupEditSelection(sRadioButtonGroupEditSelection);
		}
		else
		{
			String[] sRadioButtonGroupEditSelection = new String[1];
			sRadioButtonGroupEditSelection[0] = "RadioButton3";
			setRadioButtonGroupEditSelection(sRadioButtonGroupEditSelection);

		}
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<->EditAddressBean("+obj+")");
        }
    }

    /**
    * To pass the command line argument to EditAddressBean class
    * @param args The command line arguments as follows:
    *        No Command line arguments supported.
    */
    public static void main(String[] args)
    {
    }

    /**
    * The setter for the m_sEMailAddressEdit attribute.
    * @param m_sEMailAddressEdit Mapping to EditAddressBean.m_sEMailAddressEdit
    * @throws IllegalUserDataException If length of input value is greater than
    *		  zero, but does not represent a valid email address in the
	*		  form "something@something"
    */
    public void setEMailAddressEdit(String m_sEMailAddressEdit)
                 throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setEMailAddressEdit("+m_sEMailAddressEdit+
			")");
        }
        if (m_sEMailAddressEdit != null)
        {
			// Trim off leading and trailing whitespace.
			m_sEMailAddressEdit = m_sEMailAddressEdit.trim();
			// Blank values are allowed here and caught on OK with message 0420. Null is stored
			// unchanged.
			if (m_sEMailAddressEdit.length() > 0)
			{
				// Uses the same validation as AddAddressBean, so both dialogs accept the same
				// addresses.
				boolean bValidEMail = 
					AddAddressBean.validEMailAddress(m_sEMailAddressEdit);
				if (!bValidEMail)
				{
            		throw new IllegalUserDataException(
                      	"Email address specified is not in \"user@domain\" "+
						"format.");
				}
			}
        }
		this.m_sEMailAddressEdit = m_sEMailAddressEdit;
    }

    /**
    * The getter for the m_sEMailAddressEdit attribute.
    * @return EditAddressBean.m_sEMailAddressEdit A reference to the mapped element. May be null.
    */
    public String getEMailAddressEdit()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getEMailAddressEdit() returning "+
				m_sEMailAddressEdit);
        }
		return m_sEMailAddressEdit;
    }

    /**
    * The setter for the m_sRadioButtonGroupEditSelection attribute.
    * @param m_sRadioButtonGroupEditSelection Mapping to EditAddressBean.m_sRadioButtonGroupEditSelection
    */
    public void setRadioButtonGroupEditSelection(String[] m_sRadioButtonGroupEditSelection)
                 throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setRadioButtonGroupEditSelection("+
				m_sRadioButtonGroupEditSelection+")");
        }
        // The array is stored by reference.
        this.m_sRadioButtonGroupEditSelection = m_sRadioButtonGroupEditSelection;
    }

    /**
    * The getter for the m_sRadioButtonGroupEditSelection attribute.
    * @return EditAddressBean.m_sRadioButtonGroupEditSelection A reference to the mapped element. May be null.
    */
    public String[] getRadioButtonGroupEditSelection()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getRadioButtonGroupEditSelection() "+
				"returning "+m_sRadioButtonGroupEditSelection);
        }
		return m_sRadioButtonGroupEditSelection;
    }


    /**
    * Prepares the bean for use. Do as we do in the AddAddress bean.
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
       // The known e-mail address and its radio button value were already
	   // set by the constructor.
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
		getUserTaskManager();
        // The dispatch is the same as in AddAddressBean. Only the change object differs: it
        // carries originalInfo instead of null.
        if (sActionCommand.equals("Button1") == true) // User hit OK.
		{
            // Pulls the edited field values into this bean before they are checked. Without it,
            // the constructor's prefilled values would be used.
            userTaskManager.storeAllElements();
			if (getEMailAddressEdit() == null ||
				getEMailAddressEdit().length() == 0)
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
			String[] sValues = getRadioButtonGroupEditSelection();
			// An empty or multi-value selection is logged with code 3 and shows internal error
			// 0006. The dialog stays open.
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
				if ("RadioButton1".equals(sValues[0]))
				{
					// Notify of all call home events.
					close(new ServiceAgentEMailInfoChange(originalInfo,
						new ServiceAgentEMailInfo(getEMailAddressEdit(),true)));
				}
				else if ("RadioButton3".equals(sValues[0]))
				{
					// Notify of call home events unknown to service rep.
					close(new ServiceAgentEMailInfoChange(originalInfo,
						new ServiceAgentEMailInfo(getEMailAddressEdit(),false)));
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
}
