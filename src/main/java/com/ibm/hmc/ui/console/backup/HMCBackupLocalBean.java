package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Local backup bean
 * Bean that contains the logic for the local backup panel.
 */
public class HMCBackupLocalBean extends PanelBean implements DataBean {

    private static final String TRACE_MASKD = "JBKLOBND";
    private static final String TRACE_MASKF = "JBKLOBNF";
    private static final String TRACE_MASKT = "JBKLOBNT";

    // Constants that must match the descriptors in the panel XML file...
    public static final String LOCAL_BACKUP_PANEL = "LocalBackupPanel";
    /**
     * This Cancel name has an underscore, unlike the FTP, Media and Mount beans, so it must match
     * this panel's own XML.
     */
    public static final String CANCEL_BUTTON = "Cancel_Button"; // need to match bean and panel xml
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    // ... and keys for storing data easily
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    /**
     * load() only clears this field; m_sDescription keeps its value between loads.
     */
    private String m_sLocalDescription = null;
    private String m_sDescription = null;

    /**
     * Stores the selected local media type.
     */
    private String m_sLocalMediaType = null;

    /**
     * Default Constructor.
     */
    public HMCBackupLocalBean() {
    }

    /**
     * Sets the Local Backup description.
     * @param sLocalDescription Local Backup description
     */
    public void setLocalDescription(String sLocalDescription) {

        m_sLocalDescription = sLocalDescription;

    }

    /**
     * Returns the Local Backup description.
     * @return Local Backup description.
     */
    public String getLocalDescription() {

        return m_sLocalDescription;

    }

    /**
     * Returns the capabilities of this bean, currently <code>null</code>.
     */
    public Capabilities getCapabilities() {

        return null;

    }

    /* 
     * (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#verifyChanges()
     */
    @Override
    public void verifyChanges() {

    }

    /**
     * Sets description
     * @param description Backup description
     */
    public void setDescription(String description) {

        m_sDescription = description;

    }

    /**
     * Gets description
     * @return Backup description
     */
    public String getDescription() {

        return m_sDescription;
    }

    /**
     * Sets the selected local media type.
     * @param mediaType Type of media selected in the panel
     */
    public void setLocalMediaTypeSelection(String mediaType) {

        // Stored as given; nothing here checks it against the offered media types.
        m_sLocalMediaType = mediaType;

    }

    /**
     * Returns the selected local media type.
     * @return local media type
     */
    public String getLocalMediaTypeSelection() {

        return m_sLocalMediaType;
    }

    /* 
     * (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#load()
     */
    @Override
    public void load() {

        // the description always starts out blank
        m_sLocalDescription = "";

    }

    /* 
     * (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#save()
     */
    @Override
    public void save() {

    }

    /* 
     * (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#prepare()
     */
    @Override
    public void prepare() {

    }

    /* 
     * (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#update(java.lang.Object)
     */
    @Override
    public void update(Object sData) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupLocalBean.TRACE_MASKT, "-> HMCBackupLocalBean.update()");
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // Re-enables the buttons panelAction disabled on OK, so the panel can be used again once
        // the tasklet posts back.
        taskMgr.setEnabled(HMCBackupLocalBean.OK_BUTTON, true);
        taskMgr.setEnabled(HMCBackupLocalBean.CANCEL_BUTTON, true);

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupLocalBean.TRACE_MASKT, "<- HMCBackupLocalBean.update()");
        }
    }

    /**
     * Event handler for the local backup panel.  In this case the possible events are Cancel
     * and the OK button.  The Cancel will cause this panel to be disposed.
     * The OK button will disable the buttons and send a request to the tasklet.
     * @param e TaskActionEvent
     */
    public void panelAction(TaskActionEvent e) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(
                    HMCBackupLocalBean.TRACE_MASKT,
                    "-> HMCBackupLocalBean.panelAction(TaskActionEvent) for " + this);
        }

        PanelTaskletRequest panelRequest = new PanelTaskletRequest();

        String sElementName = e.getElementName();

        if (Trace.LEVEL >= 2) {
            Trace.trace(HMCBackupLocalBean.TRACE_MASKF, "-- element name is: " + sElementName
                    + ", 'this (bean)' is: " + this);
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // Cancel is matched by name suffix or by the CANCEL action command; either one disposes
        // the panel.
        if (sElementName.endsWith(HMCBackupLocalBean.CANCEL_BUTTON)
                || e.getActionCommand().equals(HMCBackupLocalBean.CANCEL)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupLocalBean.TRACE_MASKF, "-- about to post Cancel command, disposing " + this);
            }
            panelRequest.setDisposed();
            postTaskletRequest(panelRequest);
        }
        else if (sElementName.equals(HMCBackupLocalBean.OK_BUTTON)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupLocalBean.TRACE_MASKF, "-- about to post 'OK' button selection...");
            }

            taskMgr.storeAllElements();
            // Both buttons stay disabled until update() runs, so no second request or cancel can
            // be sent in between.
            taskMgr.setEnabled(HMCBackupLocalBean.OK_BUTTON, false);
            taskMgr.setEnabled(HMCBackupLocalBean.CANCEL_BUTTON, false);

            // The tasklet routes on KEY_SOURCE and KEY_COMMAND, so these values must stay in step
            // with what it checks.
            panelRequest.setData(HMCBackupLocalBean.KEY_COMMAND, HMCBackupLocalBean.OK_BUTTON);
            panelRequest.setData(HMCBackupLocalBean.KEY_SOURCE, HMCBackupLocalBean.LOCAL_BACKUP_PANEL);

            // pass this bean so the tasklet can read the data the user entered in the panel
            panelRequest.setData(HMCBackupLocalBean.KEY_BEAN, this);

            postTaskletRequest(panelRequest);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupLocalBean.TRACE_MASKT, "<- HMCBackupLocalBean.panelAction()");
        }
    }
}
