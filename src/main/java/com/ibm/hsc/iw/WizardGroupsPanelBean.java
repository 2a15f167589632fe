package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/**
 * Panel bean that shows only an intro text. The text is resolved in prepare(), not load().
 */
public class WizardGroupsPanelBean extends WizardTaskBean implements WizardConstants
{
    private static final String TRACE_MASKT = "JIWZWGPT";      // Trace flags
    private static final String TRACE_MASKF = "JIWZWGPF";
	private static final String TRACE_MASKD = "JIWZWGPD";

    private LocalizableText introText;

    private String m_sIntroText;

    //======================================================================================================
    /**
     * Constructor taking in the intro text shown on this panel
     * <p>
     */

    public WizardGroupsPanelBean(LocalizableText introText)
    {
        this.introText = introText;

        setBeanName("WizardGroupsPanel");

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->WizardGroupsPanelBean(" + introText + ")");
    } // end constructor


    //======================================================================================================
    /**
     * Just for testing/debugging this class
     */
    public static void main(String[] args)
    {
    } // end main()

    //======================================================================================================
    public void prepare()
    {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-> prepare()");

        // Null intro text becomes an empty string, so getIntroText never returns null after
        // prepare().
        if (introText != null)
        {
            m_sIntroText = introText.toString();
        }
        else
        {
            m_sIntroText = "";
        }

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "<- prepare()");
    } // end prepare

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

    //======================================================================================================
    /**
     * Load the data for this panel; the intro text is set in prepare()
     */
    public void load()
    {

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->load()");

    } // end load()

    //======================================================================================================
    /**
     * System provided callback that interprets all action that the user signals via this panel.  No action
     * is expected here, so every event is logged as unknown.
     *
     * @param taskActionEvent
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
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

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 7);
        log.writeEntryFromTaskletClient();

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    } // end panelAction()

    //======================================================================================================
    /**
     * Set the text on the wizard page shown to the user
     *
     * @throws IllegalUserDataException
     */
    public void setIntroText(String introText) throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setIntroText(" + introText + ")");

        // Overrides the value built in prepare() until prepare() runs again.
        m_sIntroText = introText;
    } // end setIntroText(String)

    //======================================================================================================
    /**
     * Get the text for the wizard page shown to the user
     */
    public String getIntroText()
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getIntroText() returning " + m_sIntroText);

        return m_sIntroText;
    } // end getIntroText()

	/**
	 * Both navigation hooks return null and pass no data on.
	 */
	public Serializable nextButtonHit()
	{
		return null;
	}

	public Serializable backButtonHit()
	{
		return null;
	}


} // end class WizardGroupsPanelBean
