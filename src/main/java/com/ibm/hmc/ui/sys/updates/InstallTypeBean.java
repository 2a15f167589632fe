/*
 * Backs a panel where the user picks an install type from a button group and confirms it. load
 * selects the disruptive item by default, and prepare enables or disables the concurrent item
 * according to a flag the producer sets beforehand. The selection's setter and getter trace its
 * first element. On OK the bean posts a tasklet request naming the selected button. Cancel closes
 * the panel, and a failure while handling a press is logged and closes it too.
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
import com.ibm.ui.framework.UserTaskManager;

public class InstallTypeBean extends PanelBean
                             implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    private static final String TRACE_MASKT = "XUPDITBT",
                                TRACE_MASKF = "XUPDITBF",
                                TRACE_MASKD = "XUPDITBD";
    // Class log info.
    private static FrameworkClassLogInfo classLogInfo = new
                                           FrameworkClassLogInfo((byte) 2,
                                                                 "InstallTypeBean");
    private String[] m_sTypeBGSelection;
    /**
     * Defaults to true, so unless setDeferredAllowed(false) is called before prepare the
     * concurrent item stays enabled.
     */
    private boolean isDeferredAllowed = true;
    /**
     * <B> Default Constructor.</B>
     */
    public InstallTypeBean ()
    {
        super();
    }

    public void setDeferredAllowed(boolean isAllowed)
    {
        isDeferredAllowed = isAllowed;
        Trace.trace(TRACE_MASKT, "<> InstallTypeBean.setDeferredAllowed()");
    }

    public void prepare ()
    {
        Trace.trace(TRACE_MASKT, "<> InstallTypeBean.prepare()");

        // The flag sets enablement both ways. For example, with isDeferredAllowed false, the item
        // named by the mount prefix plus "ConcurrentItem" is disabled, and the default disruptive
        // selection from load is left untouched.
        getUserTaskManager().setEnabled(getMountPrefix() + "ConcurrentItem",
                                        isDeferredAllowed);
        return;
    }
    public void setTypeBGSelection(String[] sTypeBGSelection) throws IllegalUserDataException
    {
        m_sTypeBGSelection = sTypeBGSelection;
        String sTgtSelection = null;

        // A null selection is accepted and traced as null; a non-null array must hold at least one
        // element or reading index 0 throws.
        if ( m_sTypeBGSelection != null )
        {
            sTgtSelection = m_sTypeBGSelection[0];
        }

        Trace.trace(TRACE_MASKT, "<> InstallTypeBean.setTypeBGSelection() - selection = " + sTgtSelection);
    }
    public String[] getTypeBGSelection()
    {
        String sTypeSelection = null;
        if ( m_sTypeBGSelection != null )
        {
            sTypeSelection = m_sTypeBGSelection[0];
        }
        Trace.trace(TRACE_MASKT, "<> InstallTypeBean.getTypeBGSelection() - selection = " + sTypeSelection);
        // Returns the stored array itself rather than a copy, so the caller and this bean share
        // it.
        return m_sTypeBGSelection;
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
        /*
         * default install type selection
         */
        m_sTypeBGSelection = new String[] { this.getMountPrefix() + "DisruptiveItem"};  /* Default btn selection */
        Trace.trace(TRACE_MASKT, "<> InstallTypeBean.load() selection = " + m_sTypeBGSelection[0]);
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
        Trace.trace(TRACE_MASKT, "-> InstallTypeBean.panelAction()");
        try
        {
            String sActionCommand = tae.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sActionCommand + "'.");
            UserTaskManager uTm = this.getUserTaskManager();
            // Elements are stored before the command is tested, so this runs on every action,
            // including Cancel and unrecognized commands.
            uTm.storeAllElements();
            // Close panel without any action if user presses cancel button.
            if (sActionCommand.endsWith("CancelButton")
                || sActionCommand.endsWith("CANCEL"))
            {
                dispose();
            }
            // Action command is the identifier of the button pressed.
            else if (sActionCommand.endsWith("OKButton"))
            {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData("command", "OKButton");
                // Only the first selected id is sent; with the default from load this is the mount
                // prefix followed by "DisruptiveItem".
                request.setData("button",  m_sTypeBGSelection[0]);
                postTaskletRequest(request);
            }
            else
            {
                Trace.trace(TRACE_MASKF, "[panelAction()] "
                  + "Ignore the unexpected action command.");
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Any exception in this handler, such as a null command or a null selection array in
            // the OK branch, is logged under id -1550 and the panel is disposed.
            new FrameworkLog(
               classLogInfo, (short) -1550,
               e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- InstallTypeBean.panelAction()");
    }
}
