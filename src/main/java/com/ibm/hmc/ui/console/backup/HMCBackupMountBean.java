package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Bean that contains the logic for the mounted backup panel.
 */
public class HMCBackupMountBean extends PanelBean implements DataBean {

    private static final String TRACE_MASKD = "JBKMTBND";
    private static final String TRACE_MASKF = "JBKMTBNF";
    private static final String TRACE_MASKT = "JBKMTBNT";

    /**
     * Bundle base name for ResourceBundle.getBundle; the file must sit in this package path on the
     * classpath.
     */
    private static final String PANEL_PROPERTIES_FILE = "com.ibm.hmc.ui.console.backup.res.HMCBackup";

    // Constants that must match the descriptors in the panel XML file...
    public static final String MOUNT_BACKUP_PANEL = "MountBackupPanel";
    /**
     * Resource key for the NFS label, not a panel element name.
     */
    private static final String FSTYPE_CHOICE_NFS = "MountBackupPanel.ListChoice_NFS.VALUE";
    public static final String CANCEL_BUTTON = "CancelButton"; // need to match bean and panel xml
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    // ... and keys for storing data easily
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";

    // NFS share information
    private String m_sServer = null;
    private String m_sResource = null;
    private String m_sFSType = null;

    // transient, so it is not serialized with the bean
    private transient ValueDescriptor[] m_vdFSType = null;
    private String m_sOptions = null;
    private String m_sDescription = null;
    private String m_sRemoteDirectory = null;

    /**
     * Default Constructor.
     */
    public HMCBackupMountBean() {
    }

    /**
     * Sets the host name or IP address to backup to using a mounted system.
     * @param sServer
     *            the host name or IP address.
     */
    public void setServer(String sServer) {

        m_sServer = sServer;

    }

    /**
     * Returns the name or IP address of the host used for a network connection.
     * @return
     *         String representing the IP address or name to identify the mounted server.
     */
    public String getServer() {

        return m_sServer;

    }

    /**
     * Set the resource that is to be mounted.
     * @param sResource
     *            the name of the resource till be mounted.
     */
    public void setResource(String sResource) {

        m_sResource = sResource;

    }

    /**
     * Get the resource that is requested to be mounted.
     * 
     * @return
     *         String representing the resource.
     */
    public String getResource() {

        return m_sResource;

    }

    /** 
     * Get the list of the file system types
     */
    public ValueDescriptor[] getFSTypeList() {

        return m_vdFSType;
    }

    /** 
     * Set the file system type
     */
    public void setFSType(String sfsType) {

        m_sFSType = sfsType;
    }

    /**
     * Get the type of file system.
     * 
     * @return String representing the type.
     */
    public String getFSType() {

        return m_sFSType;

    }

    /**
     * Sets the options for the mount point.
     * 
     * @param sOptions
     *            String representing the mount point options to support.
     */
    public void setOptions(String sOptions) {

        m_sOptions = sOptions;

    }

    /**
     * Gets the options for the mount point.
     * 
     * @return
     *            String representing the mount point options supported.
     */
    public String getOptions() {

        return m_sOptions;

    }

    /** Sets the description for the backup to be created.
     * @param sDescription Description for the backup that will be created
     */
    public void setDescription(String sDescription) {

        m_sDescription = sDescription;

    }

    /**
     * Set the name of the remote directory.
     * @param remoteDirectory The remote directory name.
     */
    public void setRemoteDirectory(String remoteDirectory) {

        m_sRemoteDirectory = remoteDirectory;
    }

    /**
     * Get the name of for the remote directory.
     * @return The name of the remote directory.
     */
    public String getRemoteDirectory() {

        return m_sRemoteDirectory;
    }

    /** Returns the description for the backup to be created.
     * @return Description for the Backup to be created
     */
    public String getDescription() {

        return m_sDescription;

    }

    /** Will return the capabilities of this panel, nothing to return, will return null.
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
        m_sDescription = "";

    }

    /** 
     * Will save the changes made on the panel into the property bean.  Nothing to save so this 
     * empty method is implemented.
     */
    @Override
    public void save() {
    }

    /** Will be called prior to showing the panel.  Sets the file system type to the localized
     *  NFS value and disables the file system type field.
     */
    @Override
    public void prepare() {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "-> HMCBackupMountBean.prepare()");
        }

        String sNFS = null;

        UserTaskManager taskMgr = getUserTaskManager();
        try {
            // Looked up with the user's locale, so the file system type shows in that language.
            ResourceBundle rb = ResourceBundle.getBundle(PANEL_PROPERTIES_FILE, taskMgr.getLocale());
            sNFS = rb.getString(HMCBackupMountBean.FSTYPE_CHOICE_NFS);
        }
        catch (MissingResourceException ex) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMountBean.TRACE_MASKF, "Error fetching NFS value from properties file: " + ex);
            }
            // Falls back to the plain "NFS" text when the bundle or key is missing, so the file
            // system type is never left null.
            sNFS = "NFS";
        }
        // Set before every showing, so a value from an earlier run is overwritten.
        setFSType(sNFS);

        // The field is disabled so NFS is the only file system type that can be sent.
        taskMgr.setEnabled("FSType", false);

        // A null list means the panel gets no choices from getFSTypeList and shows only the fixed
        // value.
        m_vdFSType = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "<- HMCBackupMountBean.prepare()");
        }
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
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "-> HMCBackupMountBean.update()");
        }

        UserTaskManager taskMgr = getUserTaskManager();
        // Re-enables the buttons panelAction disabled on OK, once the tasklet posts back.
        taskMgr.setEnabled(HMCBackupMountBean.OK_BUTTON, true);
        taskMgr.setEnabled(HMCBackupMountBean.CANCEL_BUTTON, true);

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "<- HMCBackupMountBean.update()");
        }

    }

    /**
     * Event handler for the mount backup dialog panel.  In this case the possible events are Cancel
     * and the OK button.  The Cancel will cause this panel to be disposed.  The OK button will 
     * cause this panel to disable the Cancel and ok buttons and send a request to the tasklet 
     * to start the mounted backup.
     */
    public void panelAction(TaskActionEvent e) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "-> HMCBackupMountBean.panelAction(TaskActionEvent) for "
                    + this);
        }

        PanelTaskletRequest panelRequest = new PanelTaskletRequest();
        String sElementName = e.getElementName();

        if (Trace.LEVEL >= 2) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: "
                    + this);
        }

        UserTaskManager taskMgr = getUserTaskManager();

        // Either the Cancel element name suffix or the CANCEL action command disposes the panel.
        if (sElementName.endsWith(HMCBackupMountBean.CANCEL_BUTTON)
                || e.getActionCommand().equals(HMCBackupMountBean.CANCEL)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMountBean.TRACE_MASKF, "-- about to post Cancel command, disposing " + this);
            }

            // Dispose the panel
            panelRequest.setDisposed();
            postTaskletRequest(panelRequest);
        }
        else if (sElementName.equals(HMCBackupMountBean.OK_BUTTON)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMountBean.TRACE_MASKF, "-- about to post 'OK' button selection...");
            }

            // Store all elements and disable the ok and cancel buttons until the asynchronous task 
            // completes and posts back
            taskMgr.storeAllElements();
            // Buttons stay disabled until update() is called, so no duplicate mount backup or
            // mid-run cancel is posted.
            taskMgr.setEnabled(HMCBackupMountBean.OK_BUTTON, false);
            taskMgr.setEnabled(HMCBackupMountBean.CANCEL_BUTTON, false);

            // The tasklet routes on these keys, so the source and command must match what it
            // expects.
            panelRequest.setData(HMCBackupMountBean.KEY_COMMAND, HMCBackupMountBean.OK_BUTTON);
            panelRequest.setData(HMCBackupMountBean.KEY_SOURCE, HMCBackupMountBean.MOUNT_BACKUP_PANEL);

            // pass this bean so the tasklet can read the data the user entered in the panel
            panelRequest.setData(HMCBackupMountBean.KEY_BEAN, this);

            postTaskletRequest(panelRequest);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMountBean.TRACE_MASKT, "<- HMCBackupMountBean.panelAction()");
        }
    }
}
