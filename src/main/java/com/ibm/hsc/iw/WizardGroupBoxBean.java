package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Group box bean that joins its texts into a single newline-separated string on load().
 */
public class WizardGroupBoxBean extends PanelBean implements WizardConstants
{
    private static final String TRACE_MASKT = "JIWZGBBT";      // Trace flags
    private static final String TRACE_MASKF = "JIWZGBBF";
	private static final String TRACE_MASKD = "JIWZGBBD";

    private LocalizableText[] texts;

    private String m_sMainText;

    //======================================================================================================
    /**
     * Constructor taking in the texts shown in the group box
     * <p>
     */
    public WizardGroupBoxBean(LocalizableText[] texts)
    {
		// The array is kept by reference, so changes the caller makes before load() show up in the
		// text.
		this.texts = texts;

        setBeanName("WizardGroupsPanel");

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->WizardGroupBoxBean(" + texts + ")");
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
     * Prepare the bean data and make it accessible
     */
    public void prepare()
    {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-> prepare()");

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
     * Load the data for this panel
     */
    public void load()
    {
        StringBuffer buf = null;

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "->load()");

        buf = new StringBuffer();

        if (texts != null)
        {

            for (int i=0; i < texts.length; i++)
            {
                // A separator is added only between entries. For ["a","b"] the result is "a\nb",
                // and an empty or null array gives "".
                if (buf.length() > 0)
                {
                    buf.append('\n');
                }

                // A null element in the array throws NullPointerException here.
                buf.append(texts[i].toString());
            }
        }

        m_sMainText = buf.toString();

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "m_sMainText set to " + m_sMainText + ".");

        //the text array is no longer needed
        texts = null;

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-load()");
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

        // This bean expects no actions, so every event is logged with entry id 7.
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 7);
        log.writeEntryFromTaskletClient();

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    } // end panelAction()

    /**
	 * Verify the data
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    } // end verifyChanges()

    /**
	 * Save the data
     */
    public void save()
    {
    } // end save()


    //======================================================================================================
    /**
     * Set the text on the wizard page shown to the user
     *
     * @throws IllegalUserDataException
     */
    public void setMainText(String mainText) throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setMainText(" + mainText + ")");

        m_sMainText = mainText;
    } // end setMainText(String)

    //======================================================================================================
    /**
     * Get the text for the wizard page shown to the user
     */
    public String getMainText()
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getMainText() returning " + m_sMainText);

        return m_sMainText;
    } // end getMainText()

} // end class WizardGroupBoxBean
