package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Bean that contains the logic for the backup media panel.
 */
public class HMCBackupMediaBean extends PanelBean implements DataBean {

    private static final String TRACE_MASKD = "JBKMDBND";
    private static final String TRACE_MASKF = "JBKMDBNF";
    private static final String TRACE_MASKT = "JBKMDBNT";

    // Constants that must match the descriptors in the panel XML file...
    public static final String MEDIA_SELECTION_PANEL = "SelectMediaPanel";
    public static final String CANCEL_BUTTON = "CancelButton"; // need to match bean and panel xml
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    // ... and keys for storing data easily
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    /**
     * Declared but this bean also sends itself under KEY_BEAN on OK.
     */
    public static final String KEY_BEAN = "bean";

    /**
     * Stores the type of media selected.
     */
    private String m_sMediaButtonGroupSelection[] = null;

    /**
     * Default bean constructor.
     */
    public HMCBackupMediaBean() {
    }

    /**
     * Set the media button group selection.
     * 
     * @param selection
     *            Media group selection.
     * @throws IllegalUserDataException
     */
    public void setMediaButtonGroupSelection(String selection[]) throws IllegalUserDataException {

        // Stored as given; a null or empty array is not rejected here.
        m_sMediaButtonGroupSelection = selection;

    }

    /**
     * Get the media button group selection.
     * 
     * @return
     *         Media group selection.
     */
    public String[] getMediaButtonGroupSelection() {

        return m_sMediaButtonGroupSelection;

    }

    /** 
     * Will return the capabilities of this panel, nothing to return, will return null.
     */
    public Capabilities getCapabilities() {

        return null;

    }

    /** 
     * Verify the users data. None of the fields are required, so nothing is checked.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        // none of the fields on this panel have the required attribute set
    }

    /** Loads / initializes the data for the panel.  This method is called by the task framework 
     *  when this panel is to be loaded.
     * 
     */
    @Override
    public void load() {

        // start with no media selected
        m_sMediaButtonGroupSelection = new String[0];

    }

    /** 
     * Save the media selection panel.  Nothing to save.
     */
    @Override
    public void save() {

    }

    /** 
     * Will be called prior to showing the panel
     */
    @Override
    public void prepare() {

    }

    /** 
     * Event handler for the media selection panel.  In this case the possible events are Cancel
     * and the OK button.  The Cancel will cause this panel to be disposed.  The OK button will
     * send the selection to the tasklet.
     */
    public void panelAction(TaskActionEvent e) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMediaBean.TRACE_MASKT, "-> HMCBackupMediaBean.panelAction(TaskActionEvent) for "
                    + this);
        }

        PanelTaskletRequest panelRequest = new PanelTaskletRequest();
        String sElementName = e.getElementName();

        if (Trace.LEVEL >= 2) {
            Trace.trace(HMCBackupMediaBean.TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: "
                    + this);
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // Cancel is matched by name suffix or by the CANCEL action command.
        if (sElementName.endsWith(HMCBackupMediaBean.CANCEL_BUTTON)
                || e.getActionCommand().equals(HMCBackupMediaBean.CANCEL)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMediaBean.TRACE_MASKF, "-- about to post Cancel command, disposing " + this);
            }
            // The cancel has been pressed so just dispose of the panel
            panelRequest.setDisposed();
            postTaskletRequest(panelRequest);
        }
        else if (sElementName.equals(HMCBackupMediaBean.OK_BUTTON)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMediaBean.TRACE_MASKF, "-- about to post 'OK' button selection...");
            }

            // The user pressed the OK button so store all the panel objects and post back
            // to the calling task
            taskMgr.storeAllElements();

            panelRequest.setData(HMCBackupMediaBean.KEY_COMMAND, HMCBackupMediaBean.OK_BUTTON);
            // The tasklet tells the media panel's OK from other panels' OK by this source value.
            panelRequest.setData(HMCBackupMediaBean.KEY_SOURCE, HMCBackupMediaBean.MEDIA_SELECTION_PANEL);

            // pass this bean so the tasklet can read the data the user entered in the panel
            panelRequest.setData(HMCBackupMediaBean.KEY_BEAN, this);

            postTaskletRequest(panelRequest);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMediaBean.TRACE_MASKT, "<- HMCBackupmediaBean.panelAction()");
        }
    }
}
