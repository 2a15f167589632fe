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
 * This class instantiates model element attributes to be used on ChangeFTP panel.
 */
public class ChangeFTPBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //-----------------------------------------------------------------
    //    Trace Declaration
    //-----------------------------------------------------------------

    /** Trace mask to get detail trace. */
    private static final String TRACE_MASKT = "XUPDCFBT";

    /** Trace mask get trace for method flow. */
    private static final String TRACE_MASKF = "XUPDCFBF";

    /** Trace mask get trace for variable values. */
    private static final String TRACE_MASKD = "XUPDCFBD";

    //-----------------------------------------------------------------
    //    Log Declaration
    //-----------------------------------------------------------------
    /** Log class information. */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ChangeFTPBean");


    //-----------------------------------------------------------------
    //    CHANGE Panel Declaration
    //-----------------------------------------------------------------

    /** Attribute assigned to 'DirectoryEdit' element. */
    private String              m_sDirectoryEdit;
    
    
    /**
     * Set the current directory name.
     * @param sDirectoryEdit Directory name to set.
     */
    public void setDirectoryEdit(String sDirectoryEdit) throws IllegalUserDataException {
        // Called both by the UI framework when storing elements and by update, so it runs on each
        // user store as well as on programmatic changes.
        Trace.trace(TRACE_MASKT, "<> ChangeFTPBean.setDirectoryEdit()");
        
        m_sDirectoryEdit = sDirectoryEdit;
    }

    /**
     * Get the current directory name.
     * @return current directory name.
     */
    public String getDirectoryEdit() {
        return m_sDirectoryEdit;
    }

    //-----------------------------------------------------------------
    //    PanelBean Methods
    //-----------------------------------------------------------------

    /**
     * Get capabilities describing functions of this model.
     * @return model inventory's capabilities.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verify that data in the model does not violate any business rules.
     * Only verify data if it may be changed by user.  For instance, a <code>ModelRootBean</code>
     * only needs to verify its children, not itself, except in certain edge conditions.
     * If verification fails, throw an <code>IllegalUserDataException</code> that describes the
     * first reason validation failed.  For tables, it is typically useful to also provide
     * an array of <code>SymptomDescriptor</code> objects that describe all problems with that
     * table's row/column(s) that have been found.  This is passed into IllegalUserDataException
     * just prior to it being thrown.
     * @exception IllegalUserDataException Describes the first reason this model was not valid.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Load the model with required initial values.
     */
    public void load() {
    }

    /**
     * Save the model changes.
     */
    public void save() {
    }
    
     /**
     * Update the directory name shown on the panel.
     * @param value Directory name to show.
     */
    public void update(Object value) {
        Trace.trace(TRACE_MASKT, "-> ChangeFTPBean.update()");

        // The value must be a String or null; any other type throws ClassCastException.
        setDirectoryEdit((String) value);

        //  Tell the UI to refresh the element so the new directory is displayed.
        UserTaskManager utm = getUserTaskManager();
        // Without this refresh the model holds the new directory but the panel keeps showing the
        // old one.
        utm.refreshElement("DirectoryEdit");

        Trace.trace(TRACE_MASKT, "<- ChangeFTPBean.update()");
    }

    //-----------------------------------------------------------------
    //    TaskActionListener Methods
    //-----------------------------------------------------------------


    /**
     * This listener reports a task has been activated.
     * See <code>TaskActionEvent</code> for a list of all elements that can activate a task.
     * @param panelActionEvent Event that notifies user activated a panel method.
     */
    public void panelAction(TaskActionEvent panelActionEvent) {
        Trace.trace(TRACE_MASKT, "-> ChangeFTPBean.panelAction()");
        try {
            String sActionCommand = panelActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sActionCommand + "'.");
            // Make sure all of the user entered information is saved away.
            UserTaskManager utm = getUserTaskManager();
            // Storing runs for every command, including Cancel, before the command is checked.
            utm.storeAllElements();

            if(sActionCommand.endsWith("CancelButton") || sActionCommand.endsWith("CANCEL")){
                dispose();
            }
            else if(sActionCommand.endsWith("OKButton")) {
                // This second store repeats the one above and leaves the same field value.
                utm.storeAllElements();
                // Need to send the info back to the main bean...
                PanelTaskletRequest activeTasklet = new PanelTaskletRequest();
                activeTasklet.setData("command", "OKButton");
                // The directory is sent exactly as stored, including null or empty text, since
                // verifyChanges checks nothing.
                activeTasklet.setData("field", m_sDirectoryEdit);
                postTaskletRequest(activeTasklet);

            }
            else if(sActionCommand.endsWith("DefaultButton")) {
                // Need to send the info back to the main bean...
                PanelTaskletRequest activeTasklet = new PanelTaskletRequest();
                // No directory is sent; the receiver supplies the default value, which comes back
                // through update.
                activeTasklet.setData("command", "DefaultButton");
                postTaskletRequest(activeTasklet);
            } else {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Any failure is logged with this class's own identifier and closes the panel.
            new FrameworkLog(classLogInfo, (short) -1558, e).log();

            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- ChangeFTPBean.panelAction()");
    }

}
