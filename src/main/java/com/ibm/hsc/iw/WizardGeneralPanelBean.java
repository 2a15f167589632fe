package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.swing.HelpViewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Panel bean showing an intro text plus a bulleted HTML list built from the parameter map's
 * TEXT_LIST_KEY entry.
 */
public class WizardGeneralPanelBean extends WizardTaskBean implements WizardConstants
{
    private static final String TRACE_MASKT = "JIWZWPBT";      // Trace flags
    private static final String TRACE_MASKF = "JIWZWPBF";
	private static final String TRACE_MASKD = "JIWZWPBD";

    public  static final String INTRO_TEXT_KEY   = "IntroText";
    public  static final String TEXT_LIST_KEY    = "TextList";

    private LocalizableText introText;
    private ArrayList texts;

    private String m_sMainText;
    private String m_sMainText2;

    //======================================================================================================
    /**
     * Constructor provided for the provider method
     */
    public WizardGeneralPanelBean()
    {
        this(null);
    } // end constructor

    //======================================================================================================
    /**
     * Constructor taking in a HashMap containing the parms data.  This parms containing any data that was queried
     * when creating this panel through the deployment descriptor
     * <p>
     */
    public WizardGeneralPanelBean(Object parmData1)
    {
        HashMap parmData = null;

        // A non-HashMap argument throws ClassCastException here. With null, both texts stay unset
        // and load() produces an empty intro and an empty list.
        parmData = (HashMap)parmData1;

        if (parmData != null)
        {
            introText = (LocalizableText)parmData.get(INTRO_TEXT_KEY);
            texts = (ArrayList)parmData.get(TEXT_LIST_KEY);
        }

        setBeanName("WizardGeneralPanel");

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->WizardGeneralPanelBean(" + parmData1 + ")");
    } // end constructor

    //======================================================================================================
    /**
     * Just for testing/debugging this class
     */
    public static void main(String[] args)
    {
    } // end main()

    //======================================================================================================
    /**
     * Method to register Getters/Setters as capabilities of the PanelBean
     * See PanelBean API for Documentation
     *
     * @see com.ibm.ui.framework.Capabilities
     */
    public Capabilities getCapabilities()
    {
        return null;
    } // end getCapabilities()

    //=====================================================
    //
    // Getters and Setters of the data set in this panel
    //
    //======================================================================================================
    /**
     * Set the text on the wizard page shown to the user
     *
     * @throws IllegalUserDataException
     */
    public void setMainText(String mainText) throws IllegalUserDataException
    {
        m_sMainText = mainText;
    } // end setMainText(String)

    //======================================================================================================
    /**
     * Get the text for the wizard page shown to the user
     */
    public String getMainText()
    {
        return m_sMainText;
    } // end getMainText()

    //======================================================================================================
    /**
     * Set the text on the wizard page shown to the user
     *
     * @throws IllegalUserDataException
     */
    public void setMainText2(String mainText) throws IllegalUserDataException
    {
        m_sMainText2 = mainText;
    } // end setMainText2(String)

    //======================================================================================================
    /**
     * Get the text for the wizard page shown to the user
     */
    public String getMainText2()
    {
        return m_sMainText2;
    } // end getMainText2()

    //======================================================================================================
    /**
     * Build the texts shown on the panel from the intro text and the text list
     */
    public void load()
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->load()");

        if (introText != null)
        {
            // A missing intro text shows as an empty string, not null.
            m_sMainText = introText.toString();
        }
        else
        {
            m_sMainText = "";
        }

        //Now build a text string that represents the list of row objects
        StringBuffer strList = new StringBuffer();

        // The whole list is wrapped in html tags so the component renders it as markup. For the
        // texts "A" and "B" the result is <html><ul compact><li>A</li><li>B</li></ul></html>.
        strList.append("<html><ul compact>");

		if (texts != null)
		{
			for (int i=0; i < texts.size(); i++)
			{
				// Messages carrying an id have that id and a space placed ahead of their <li>
				// item, so the id sits outside the bullet.
				if (texts.get(i) instanceof HSCLocalizableMsg)
				{
					strList.append(((HSCLocalizableMsg)texts.get(i)).getMsgId());
					strList.append(' ');
				}

				strList.append("<li>");
				strList.append(texts.get(i).toString());
				strList.append("</li>");
			}
		}

        strList.append("</ul></html>");

		// Because texts is cleared below, a second load() call yields an empty list.
		m_sMainText2 = strList.toString();

        if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "m_sMainText2 set to " + strList.toString());

        //the text list is no longer needed
        texts = null;

    } // end load()

    //======================================================================================================
    /**
     * System provided callback that interprets all action that the user signals via this panel.  ActionCommands are
     * handled in this method.
     *
     * @param taskActionEvent
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        String                  sActionCommand = null;      //Action command from the element

        if (Trace.LEVEL >= 1)
        {
            StringBuffer sb = new StringBuffer();

            // Message
            sb.append("->panelAction() : \n");
            // Bean name
            sb.append("\tBean Name     : ");
            sb.append(getBeanName());
            sb.append('\n');
            // Current Element
            sb.append("\tCurrentElement: ");
            sb.append(taskActionEvent.getCurrentElement());
            sb.append('\n');
            // Element Name
            sb.append("\tElementName   : ");
            sb.append(taskActionEvent.getElementName());
            sb.append('\n');
            // Action Command
            sb.append("\tActionCommand : ");
            sb.append(taskActionEvent.getActionCommand());
            // Send trace
            Trace.trace(TRACE_MASKT, sb.toString());
        }

        // The element name is read but not used.
        taskActionEvent.getElementName();
        sActionCommand = taskActionEvent.getActionCommand();

        getUserTaskManager();

        /////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        // This is where we respond to the actionCommands of the panel's buttons.
        //
        /////////////////////////////////////////////////////////////////////////////////////////////////////
        if (sActionCommand.equals(getMountPrefix() + "PrerequisiteButton"))
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace(TRACE_MASKF, "Displaying help");
            }

            try
            {
                HelpViewer hv = new HelpViewer();
                hv.showPage("com.ibm.hsc.iw.res.GuidedSetupWizard.WizardWelcomePanel.PrerequisiteButton", "iphmchelp.hs");

            }
            catch (Throwable t)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF, t);
                }
                t.printStackTrace();
            }
        }
        else
        {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
            // Any command other than the prerequisite button is logged with entry id 7.
            AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 7);
            log.writeEntryFromTaskletClient();
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    } // end panelAction()

	public Serializable nextButtonHit()
	{
		return null;
	}

	public Serializable backButtonHit()
	{
		return null;
	}

} // end class WizardGeneralPanelBean
