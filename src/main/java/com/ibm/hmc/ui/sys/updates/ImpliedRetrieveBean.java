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

/**
 * Panel bean for choosing how the retrieve is done and how it is accepted; it sends both choices
 * to the tasklet when OK is pressed.
 */
public class ImpliedRetrieveBean extends PanelBean
                                 implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    private static final String TRACE_MASKT = "XUPDIRBT",
                                TRACE_MASKF = "XUPDIRBF",
                                TRACE_MASKD = "XUPDIRBD";
    // Class log info.
    private static FrameworkClassLogInfo classLogInfo = new
                                           FrameworkClassLogInfo((byte) 2,
                                                                 "ImpliedRetrieveBean");
    /* location output */
    private String m_sLocationOutput;
    private String[] m_sUpdateBGSelection, /* update button */
           m_sAcceptBGSelection;          /* accept button */

    private boolean isConcurrentUpdateEnabled = true;
    private boolean multipleTargets = false;
    /**
     * Creates a new <CODE>ImpliedRetrieveBean</CODE> object.
     */
    public ImpliedRetrieveBean ()
    {
        super();
        setBeanName("ImpliedRetrievePanel");
    }

    /* location output */
    public void setLocationOutput(String sLocationOutput) throws IllegalUserDataException
    {
        this.m_sLocationOutput = sLocationOutput;
    }
    public String getLocationOutput()
    {
        return this.m_sLocationOutput;
    }

    /* update button */
    public void setUpdateBGSelection(String[] sUpdateBGSelection) throws IllegalUserDataException
    {
        this.m_sUpdateBGSelection = sUpdateBGSelection;
    }
    public String[] getUpdateBGSelection()
    {
        return m_sUpdateBGSelection;
    }

    /* accept button */
    public void setAcceptBGSelection(String[] sAcceptBGSelection) throws IllegalUserDataException
    {
        this.m_sAcceptBGSelection = sAcceptBGSelection;
    }
    public String[] getAcceptBGSelection()
    {
        return m_sAcceptBGSelection;
    }

    // This notification is not mandatory and must be set before panels are
    // loaded. If it isn't called by the producer then a default value of
    // true is assumed.
    public void setConcurrentUpdateEnabledStatus(boolean isEnabled)
    {
        isConcurrentUpdateEnabled = isEnabled;
    }

    /**
     * This notification is not mandatory and must be set before panels are
     * loaded. If it isn't called by the producer then a default value of
     * false is assumed.
     */
    public void setMultipleTargetsFlag(boolean isMultipleTgts)
    {
        multipleTargets = isMultipleTgts;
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
       * Set the default button selections
       */
      m_sUpdateBGSelection = new String[] { this.getMountPrefix() + "LatestItem"};  /* Default btn selection */
      // Both selections are reset here on every load, so a value from an earlier use of the bean
      // is replaced before prepare() adjusts it.
      m_sAcceptBGSelection =  new String[] {this.getMountPrefix() + "AutoItem" };   /* Default btn selection */
    }

    /** (non-Javadoc).
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare ()
     */
    public void prepare ()
    {
        Trace.trace(TRACE_MASKT, "<> ImpliedRetrieveBean.prepare()");
        UserTaskManager userTaskMgr = this.getUserTaskManager();

        // When concurrent update is off, the latest-level choice is disabled and the default
        // selection moves to the disruptive item, so the default set in load() never points at a
        // disabled button.
        if (!isConcurrentUpdateEnabled)
        {
            userTaskMgr.setEnabled(this.getMountPrefix()
                + "LatestItem", false);
            m_sUpdateBGSelection = new String[] { this.getMountPrefix()
                + "DisruptiveItem"};
        }

        // This flag defaults to false, so the specific-level choice stays enabled unless the
        // producer sets it before the panels are loaded.
        if ( multipleTargets )
        {
            // A specific level cannot be chosen when there are multiple targets.
            userTaskMgr.setEnabled(this.getMountPrefix()
               + "SpecificItem", false);
        }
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
        Trace.trace(TRACE_MASKT, "-> ImpliedRetrieveBean.panelAction()");
        try
        {
            // Close panel without any action if user presses cancel button.
            String sActionCommand = tae.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
                + sActionCommand + "'.");
            UserTaskManager uTm = this.getUserTaskManager();
            // Stores the view's current values into this bean before the command is examined, so
            // the OK branch sends the button the user picked rather than the default from load().
            uTm.storeAllElements();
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
                // Only the first element of each selection array is sent; a null or empty array
                // throws here, which the catch block logs before it closes the panel.
                request.setData("button",  m_sUpdateBGSelection[0]);
                request.setData("addtlButton",  m_sAcceptBGSelection[0]);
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
            // Any failure while handling the action is logged under this class's log info and the
            // panel is closed, so the user is never left on a panel that stopped responding.
            new FrameworkLog(
                classLogInfo, (short) -1552,
                e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- ImpliedRetrieveBean.panelAction()");
    }

}
