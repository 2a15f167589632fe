package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Main backup bean
 * Bean that contains the logic for the main backup panel, where the user
 * selects the type of backup.
 */
public class HMCBackupMainBean extends PanelBean implements DataBean {

    private static final String TRACE_MASKD = "JBKMABND";
    private static final String TRACE_MASKF = "JBKMABNF";
    private static final String TRACE_MASKT = "JBKMABNT";

    // Constants that must match the descriptors in the panel XML file...
    public static final String DVD_RADIO_BUTTON = "localBackup";
    public static final String MOUNT_RADIO_BUTTON = "mountBackup";
    public static final String FTP_RADIO_BUTTON = "ftpBackup";
    /**
     * Matched with endsWith, so any element ending with this text is treated as Cancel.
     */
    public static final String CANCEL_BUTTON = "Cancel_Button"; // need to match bean and panel xml
    public static final String NEXT_BUTTON = "NextButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";
    // ... and keys for storing data easily
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ACTION = "action";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_EXCEPTION = "exception";

    /**
     * These panel names must match the KEY_SOURCE values the other beans post, such as
     * LocalBackupPanel and FTPBackupPanel.
     */
    public static final String MAIN_BACKUP_PANEL = "MainBackupPanel";
    public static final String LOCAL_BACKUP_PANEL = "LocalBackupPanel";
    public static final String MOUNT_BACKUP_PANEL = "MountBackupPanel";
    public static final String FTP_BACKUP_PANEL = "FTPBackupPanel";
    public static final String MEDIA_SELECTION_PANEL = "SelectMediaPanel";
    public static final String COMMAND_ERROR = "CommandError";
    public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
    public static final String COMMAND_SUCCESS = "CommandSuccess";

    /**
     * Not used in this class.
     */
    public static final String NONE = "none";

    private String m_sDVDBackup = null;
    private String m_sMountBackup = null;
    private String m_sFTPBackup = null;
    /**
     * Filled by the framework from the radio group; panelAction reads only index 0.
     */
    private String m_sTypeOptionSelection[] = null;

    /**
     * Sets the DVDBackup String.
     * @param aString The String to set into the DVDBackup field
     */
    public void setDVDBackup(String aString) {

        m_sDVDBackup = aString;

    }

    /** 
     * Returns the DVDBackup String.
     * @return Returns the DVDBackup String
     */
    public String getDVDBackup() {

        return m_sDVDBackup;

    }

    /**
     * Sets the MountBackup String.
     * @param aString The String to set into the MountBackup field
     */
    public void setMountBackup(String aString) {

        m_sMountBackup = aString;

    }

    /**
     * Returns the MountBackup String.
     * @return Returns the MountBackup String
     */
    public String getMountBackup() {

        return m_sMountBackup;

    }

    /**
     * Sets the FTPBackup String.
     * @param aString The String to set into the FTPBackup field
     */
    public void setFTPBackup(String aString) {

        m_sFTPBackup = aString;
    }

    /**
     * Returns the FTPBackup String.
     * @return Returns the FTPBackup String
     */
    public String getFTPBackup() {

        return m_sFTPBackup;
    }

    /** 
     * Get the capabilities of this bean. The <code>Capabilities</code>
     * specify the characteristics of the managed data in this bean.
     */
    public Capabilities getCapabilities() {

        return null;

    }

    /** Verify the user data.
     * For this case there is no verification required.
     */
    @Override
    public void verifyChanges() {

    }

    /**
     * Sets the value of the backup type option selected by the user.  We expect only
     * one value.
     * @param aStringArray
     *            An array of strings containing the selected backup type option.
     */
    public void setTypeOptionSelection(String aStringArray[]) {

        // We expect only one value to be in this array!
        m_sTypeOptionSelection = aStringArray;
    }

    /**
     * Gets an array of string values containing the selected option.
     * @return
     *         The array of strings containing the selected backup type option.
     *         We expect only one value to be in this array!
     */
    public String[] getTypeOptionSelection() {

        return m_sTypeOptionSelection; 
        // We expect only one value to be in this array!
    }

    /** Load the bean.
     * Selects the local backup option by default.
     */
    @Override
    public void load() {

        // Load the default selected option to local backup.
        m_sTypeOptionSelection = new String[1];
        // The default makes index 0 exist, so panelAction can read it even when the user changes
        // nothing.
        m_sTypeOptionSelection[0] = HMCBackupMainBean.DVD_RADIO_BUTTON;

    }

    /** Save the bean to the preference store.
     * For this case we do not need to save anything.
     */
    @Override
    public void save() {

    }   

    /** prepare is called prior to showing the panel
     */
    @Override
    public void prepare() {

    }   

    /** Handles responses from the calling wizard's buttons.
     *
     * <p>
     * Handle the window events raised by the user interacting
     * with the panel.
     * @param e <code>TaskActionEvent</code> An event to be processed for the UI
     */
    public void panelAction(TaskActionEvent e) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMainBean.TRACE_MASKT, "-> HMCBackupMainBean.panelAction(TaskActionEvent) for "
                    + this);
        }

        PanelTaskletRequest panelRequest = new PanelTaskletRequest();
        String sElementName = e.getElementName();

        if (Trace.LEVEL >= 2) {
            Trace.trace(HMCBackupMainBean.TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: "
                    + this);
        }

        // Either the Cancel element name or the CANCEL action command disposes the panel.
        if (sElementName.endsWith(HMCBackupMainBean.CANCEL_BUTTON)
                || e.getActionCommand().equals(HMCBackupMainBean.CANCEL)) {

            if (Trace.LEVEL >= 1) {
                Trace.trace(HMCBackupMainBean.TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
            }
            // The cancel has been pressed so just dispose of the panel
            panelRequest.setDisposed();
            postTaskletRequest(panelRequest);
        }
        else if (sElementName.equals(HMCBackupMainBean.NEXT_BUTTON)) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(HMCBackupMainBean.TRACE_MASKF, "-- about to post 'Next' button selection...");
            }

            // The user pressed the next button so store all the panel objects and post back
            // to the calling task for the next panel to be displayed
            getUserTaskManager().storeAllElements();

            // Read after storeAllElements so it holds the current radio selection, not the load()
            // default.
            String sStrings[] = getTypeOptionSelection();

            panelRequest.setData(HMCBackupMainBean.KEY_COMMAND, HMCBackupMainBean.NEXT_BUTTON);
            panelRequest.setData(HMCBackupMainBean.KEY_SOURCE, HMCBackupMainBean.MAIN_BACKUP_PANEL);
            // Index 0 only; a null or empty array from storeAllElements would throw here.
            panelRequest.setData(HMCBackupMainBean.KEY_ACTION, sStrings[0]);

            postTaskletRequest(panelRequest);
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(HMCBackupMainBean.TRACE_MASKT, "<- HMCBackupMainBean.panelAction()");
        }
    }
}
