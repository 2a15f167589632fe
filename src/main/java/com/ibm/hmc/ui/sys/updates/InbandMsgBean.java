/*
 * Backs a message panel that offers only OK and Cancel: the message text it exposes is cleared on
 * every load, and values sent back from the view are dropped, so the text stays null. When the
 * user presses OK the bean posts a tasklet request carrying only the OK command. Cancel closes the
 * panel, and any failure while handling a press is logged and also closes it.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/* Panel bean for the Inband Mgmt Command message
 */
public class InbandMsgBean extends PanelBean
                           implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    private static final String TRACE_MASKT = "XUPDIMBT",
                                TRACE_MASKF = "XUPDIMBF",
                                TRACE_MASKD = "XUPDIMBD";
    // Class log info.
    private static FrameworkClassLogInfo classLogInfo = new
                                           FrameworkClassLogInfo((byte) 2,
                                                                 "InbandMsgBean");
    /* Message output */
    private String m_sMsgOutput;

    /**
     * <B> Default Constructor.</B>
     */
    public InbandMsgBean ()
    {
        super();
    }

    /* Values set from the view are ignored */
    public void setMsgOutput(String s)
    {

    }

    public String getMsgOutput ()
    {
        return m_sMsgOutput;
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#getCapabilities ()
     */
    public Capabilities getCapabilities ()
    {
        return null;
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#verifyChanges ()
     */
    public void verifyChanges () throws IllegalUserDataException
    {

    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load ()
     */
    public void load ()
    {
        // Resets the text each time the panel loads; no other method here assigns the field, so
        // getMsgOutput returns null.
        m_sMsgOutput = null;
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save ()
     */
    public void save ()
    {

    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction
     * (com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction (final TaskActionEvent tae)
    {
        Trace.trace(TRACE_MASKT, "-> InbandMsgBean.panelAction()");
        try
        {
            // Close panel without any action if user presses cancel button.
            String sActionCommand = tae.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
                + sActionCommand + "'.");
            // Matching is by suffix, so any command ending in CancelButton or CANCEL counts as a
            // cancel whatever precedes it, and one ending in OKButton falls to the next branch.
            if (sActionCommand.endsWith("CancelButton")
                || sActionCommand.endsWith("CANCEL"))
            {
                dispose();
            }
            // Action command is the identifier of the button pressed.
            else if (sActionCommand.endsWith("OKButton"))
            {
               // The request carries only the command key; unlike the other update beans shown
               // here it sends no button selection.
               PanelTaskletRequest request = new PanelTaskletRequest();
               request.setData("command", "OKButton");
               postTaskletRequest(request);
            } else
            {
                // Any other command is only traced: nothing is posted and the panel stays open.
                Trace.trace(TRACE_MASKF, "[panelAction()] "
                  + "Ignore the unexpected action command.");
            }
        } catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Errors, including a null command making endsWith throw, are logged under id -1551
            // and the panel is disposed, so the user is not left on a panel that failed to act.
            new FrameworkLog(
               classLogInfo, (short) -1551,
               e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- InbandMsgBean.panelAction()");
    }
}
