package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Bean that contains the logic for the FTP backup panel.
 */
public class HMCBackupFTPBean extends PanelBean implements DataBean {

    private static final String TRACE_MASKD = "JBKFTBND";
    private static final String TRACE_MASKF = "JBKFTBNF";
    private static final String TRACE_MASKT = "JBKFTBNT";

    // Constants that must match the descriptors in the panel XML file...
    public static final String FTP_BACKUP_PANEL = "FTPBackupPanel";
    /**
     * Cancel is matched with endsWith in panelAction, so any element name ending in this text also
     * counts as Cancel; it must match the panel XML exactly.
     */
    public static final String CANCEL_BUTTON = "CancelButton"; // need to match bean and panel xml
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    // ... and keys for storing data easily
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    // FTP backup information
    private String m_sFTPServer = null;
    private String m_sFTPUserID = null;
    /**
     * Held as plain text and passed with the bean to the tasklet on OK.
     */
    private String m_sFTPPassword = null;
    private String m_sFTPDescription = null;
    private String m_sRemoteDirectory = null;

    /** Default constructor.
     */
    public HMCBackupFTPBean() {
    }

    /**
     * Sets the FTP server.
     * 
     * @param sServer
     *            the FTP server
     */
    public void setFTPServer(String sServer) {

        // Stored as given; no check for null or blank, since verifyChanges accepts everything.
        m_sFTPServer = sServer;

    }

    /**
     * Returns the FTP server.
     * 
     * @return
     *         The FTP server
     */
    public String getFTPServer() {

        return m_sFTPServer;

    }

    /**
     * Sets the FTP user ID.
     * 
     * @param sUserID
     *            the FTP user ID.
     */
    public void setFTPUserID(String sUserID) {

        m_sFTPUserID = sUserID;

    }

    /**
     * Returns the FTP user ID.
     * 
     * @return
     *         The FTP user ID.
     */
    public String getFTPUserID() {

        return m_sFTPUserID;

    }

    /**
     * Sets the FTP user password.
     * 
     * @param sPassword
     *            the FTP user password.
     */
    public void setFTPPassword(String sPassword) {

        m_sFTPPassword = sPassword;

    }

    /**
     * Returns the FTP user password.
     * 
     * @return
     *         The FTP user password.
     */
    public String getFTPPassword() {

        return m_sFTPPassword;

    }

    /**
     * Set the name of the remote directory.
     * 
     * @param remoteDirectory
     *            The remote directory name.
     */
    public void setRemoteDirectory(String remoteDirectory) {

        m_sRemoteDirectory = remoteDirectory;
    }

    /**
     * Get the name of for the remote directory.
     * 
     * @return
     *         The name of the remote directory.
     */
    public String getRemoteDirectory() {

        return m_sRemoteDirectory;
    }

    /**
     * Sets the description for the backup to be created.
     * 
     * @param sDescription
     *            Description for the backup that will be created
     */
    public void setFTPDescription(String sDescription) {

        m_sFTPDescription = sDescription;

    }

    /**
     * Returns the description for the backup to be created.
     * 
     * @return
     *         Description for the backup to be created
     */
    public String getFTPDescription() {

        return m_sFTPDescription;

    }

    /**
     * Get the capabilities of this bean,
     * 
     * @return
     *         The <code>Capabilities</code> are currently <code>null</code>
     */
    public Capabilities getCapabilities() {

        return null;

    }

    /** 
     * Verify the users data. None of the fields are required, so nothing is checked.
     */
    @Override
    public void verifyChanges() {
        // none of the fields are required
    }

    /** Loads / initializes the data for the panel.  This method is called by the task framework 
     *  when this panel is to be loaded.
     * 
     */
    @Override
    public void load() {

        // don't clear any of the other values, just the description as once something is entered
        // in this field it always needs to be blank on startup.
        m_sFTPDescription = "";

    }

    /** 
     * Will save the changes made on the panel into the property bean.  Nothing to save so this 
     * empty method is implemented.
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
     * Called from the panel lifecycle when the task asks for an update.
     * Re-enables the OK and Cancel buttons.
     * 
     * @param value
     *            The value passed from the task framework.
     */
    @Override
    public void update(Object value) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupFTPBean.TRACE_MASKT, "-> HMCBackupFTPBean.update()");
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // OK re-enables both buttons that panelAction disabled on OK, so the user can act again
        // once the tasklet posts back.
        taskMgr.setEnabled(HMCBackupFTPBean.OK_BUTTON, true);
        taskMgr.setEnabled(HMCBackupFTPBean.CANCEL_BUTTON, true);

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupFTPBean.TRACE_MASKT, "<- HMCBackupFTPBean.update()");
        }

    }

    /**
     * Event handler for the FTP backup dialog panel.  In this case the possible events are Cancel
     * and the OK button.  The Cancel will cause this panel to be disposed.  The OK button will 
     * cause this panel to disable the Cancel and ok buttons and send a request to the tasklet 
     * to start the FTP backup.
     */
    public void panelAction(TaskActionEvent e) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupFTPBean.TRACE_MASKT, "-> HMCBackupFTPBean.panelAction(TaskActionEvent) for " + this);
        }

        PanelTaskletRequest panelRequest = new PanelTaskletRequest();
        String sElementName = e.getElementName();

        if (Trace.LEVEL >= 2) {
            Trace.trace(HMCBackupFTPBean.TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: "
                    + this);
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // Either the element name or the CANCEL action command triggers dispose, so closing the
        // dialog without the button also disposes it.
        if (sElementName.endsWith(HMCBackupFTPBean.CANCEL_BUTTON)
                || e.getActionCommand().equals(HMCBackupFTPBean.CANCEL)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupFTPBean.TRACE_MASKF, "-- about to post Cancel command, disposing " + this);
            }

            // Dispose the panel
            panelRequest.setDisposed();
            // Cancel posts a dispose request with no data keys, so the tasklet sees no command,
            // source or bean.
            postTaskletRequest(panelRequest);
        }
        else if (sElementName.equals(HMCBackupFTPBean.OK_BUTTON)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupFTPBean.TRACE_MASKF, "-- about to post 'OK' button selection...");
            }

            // Store all elements and disable the ok and cancel buttons until the asynchronous task 
            // completes and posts back
            taskMgr.storeAllElements();
            // Both buttons stay disabled until update() is called, which stops a second backup
            // request or a cancel while one is running.
            taskMgr.setEnabled(HMCBackupFTPBean.OK_BUTTON, false);
            taskMgr.setEnabled(HMCBackupFTPBean.CANCEL_BUTTON, false);

            // The tasklet tells panels apart by KEY_SOURCE and reads the action from KEY_COMMAND,
            // so these values must agree with what it checks.
            panelRequest.setData(HMCBackupFTPBean.KEY_COMMAND, HMCBackupFTPBean.OK_BUTTON);
            panelRequest.setData(HMCBackupFTPBean.KEY_SOURCE, HMCBackupFTPBean.FTP_BACKUP_PANEL);

            // pass this bean so the tasklet can read the data the user entered in the panel
            panelRequest.setData(HMCBackupFTPBean.KEY_BEAN, this);

            postTaskletRequest(panelRequest);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupFTPBean.TRACE_MASKT, "<- HMCBackupFTPBean.panelAction()");
        }

    }

}
