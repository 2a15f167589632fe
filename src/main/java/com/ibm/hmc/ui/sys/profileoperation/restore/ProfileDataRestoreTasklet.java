/*
 * Restores a managed system's profile data from a backup file that the user picks on a panel. The
 * first request creates a client for the first selected target and reads the system's serial
 * number and internal name. It lists the files under the profiles folder named by the serial
 * number, or by the internal name if that folder is missing, and shows them on the restore panel
 * with the partition beans. When the OK button's event arrives, the chosen file and restore kind
 * are read from the panel bean, turned into an option code and sent to the client under a busy
 * dialog, followed by a result dialog and a success or failure system event. m_cecClient and
 * logEvtParms are set in one request and read in later ones, so the initial request must run
 * first.
 */
package com.ibm.hmc.ui.sys.profileoperation.restore;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.profileoperation.ProfileDataTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * ProfileDataRestoreTasklet extends LoggingEnabledTasklet. This tasklet restores the profile data
 * of a managed system from a backup file, as a full, backup priority or CEC priority restore.
 */
public class ProfileDataRestoreTasklet extends LoggingEnabledTasklet
{
    /**
     * Trace mask that the private log overload attaches to every trace line of this tasklet.
     */
    private static final String TRACE_MASKD = "JPRFRESD";
    /**
     * Request data keys: processRestoreData reads the panel bean under BEAN_KEY, and service reads
     * the triggering action event under EVENT_KEY.
     */
    protected static final String BEAN_KEY = "HMCTaskletData_Bean";
    protected static final String EVENT_KEY = "HMCTaskletData_Event";

    /**
     * Error identifier that logException passes to AusMicrocodeLog.
     */
    private static final short TASKLET_ERRID = 257;
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.profileoperation.restore.res.ProfileDataRestoreAuiml";
    private static final String PANEL = "ProfileDataRestore";
    private static final String OK_BUTTON = "ProfileDataRestoreOK";
    /**
     * Ten spaces put in front of the busy text and the result text shown in dialogs.
     */
    private static final String BLANK_PATCH = "          ";
    /**
     * Title that getPanelTitle falls back to when the resource lookup throws.
     */
    private static final String DEFAULT_TITLE = "Profile Data Restore";
    /**
     * Client for the first selected managed system, created by processInitialRequest and used by
     * the OK request for the restore and for the system's display name.
     */
    protected PIHSCCECClient m_cecClient;
    /**
     * File name, system name and operation text set by restoreProfileData and passed with the
     * system events that service logs; null until a restore is attempted.
     */
    private String[] logEvtParms;

    /**
     * A disposed or canceled request closes the task and the initial request builds the panel. An
     * event from an element whose name ends with the OK button name runs the restore, logs event
     * 2006 on success or 2007 on failure, and closes the panel. Any other event is left to the
     * finally block.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
    {
        log("-> service()");
        String userid = UserContext.getCurrentUserContext().getUserid();

        try {
            TaskActionEvent taskEvent = (TaskActionEvent) request.getData(EVENT_KEY);

            if (taskEvent != null) {
                log("  service() element passed:" + taskEvent.getElementName());
            }

            if (!request.isDisposed() && !request.isCanceled()) {
                if (request.isInitialRequest()) {
                    processInitialRequest(response);
                }
                else if ((taskEvent != null) && taskEvent.getElementName().endsWith(OK_BUTTON)) {
                    // False only when restoreProfileData reported an error; a missing bean still
                    // counts as success.
                    boolean restored = processRestoreData(request);
                    String parm = m_cecClient.getUserDefinedName();
                    // logEvtParms is filled by restoreProfileData; a restore that showed an error
                    // dialog returns normally and is logged as failed here.
                    if (!restored) {
                        HSCLogUtils.logSystemEvent((short) 2007,
                                "User name " + userid + " : Profile Data Restore Failed" + parm,
                                logEvtParms, userid);
                    }
                    else {
                        HSCLogUtils.logSystemEvent((short) 2006,
                                "User name " + userid + " : Profile Data Restore Successful " + parm,
                                logEvtParms, userid);
                    }
                    response.dispose();
                }
            }
            else {
                log("  disposing");
                response.dispose();
            }
        }
        catch (PIHscClientException err) {
            HSCLogUtils.serverLog(err, HSCLogUtils._CECClassLogInfo);
            String parm = m_cecClient.getUserDefinedName();
            HSCLogUtils.logSystemEvent((short) 2007,
                    "User name " + userid + " : Profile Data Restore Failed" + parm, logEvtParms,
                    userid);
            showErrorBox(err, "RESTORE_PROFILE_DATA");
        }
        finally {
            // Makes sure the framework always gets a response, for example after an unrelated
            // button event or on the error path.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        log("<- service()");
    }

    /**
     * Records an unexpected throwable as a microcode log entry under the CEC log info, using
     * TASKLET_ERRID.
     */
    @Override
    public void logException(Throwable t)
    {
        log("-> logException()");
        HException ex = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ex).log();
        log("<- logException()");
    }

    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
    {
        // Gathers the system data and the backup file list, then replaces the task's display with
        // the restore panel.
        log("-> processInitialRequest()");

        ObjectId[] selectedObjects = getPresentationTaskParms().getTargetIds();
        String cecName = null;
        String serialNumber = null;
        PICECDataBean cecDataBean = null;
        Vector lparDataBeans = null;

        try {
            PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            // Only the first selected target is used, and the client is kept for the later OK
            // request.
            m_cecClient = factory.createCECClient(selectedObjects[0]);
            // Only these attributes are requested; the internal name and the serial number are
            // read from the returned bean below.
            cecDataBean = m_cecClient.getCECDataBean(new String[] {"cecName", "name", "serial_num"});
            log("  created cecClient");
            // Partition beans are handed to the panel bean unchanged; the arguments null and true
            // go to the client as they are.
            lparDataBeans = m_cecClient.getLPARDataBeans(null, true);
        }
        catch (PIHscClientException err) {
            // Any client failure here shows the error and ends the task instead of showing a
            // panel.
            log("<- processInitialRequest() (could not obtain CEC data) " + err.getMessage());
            showErrorBox(err, "RESTORE_PROFILE_DATA");
            response.terminate();
            return;
        }

        cecName = cecDataBean.getInternalName();
        serialNumber = cecDataBean.getSerial();

        // Retrieve file names from dir.
        String dirName = "/var/hsc/profiles/" + serialNumber + "/";
        File dir = new File(dirName);
        log("cecName = " + cecName + "  serialNumber = " + serialNumber + "  dirName = "
                + dirName);
        ProfileDataTaskAssistant taskAssistant = new ProfileDataTaskAssistant();
        if (!taskAssistant.fileExists(dir)) {
        	log("NEW VERSION PROFILE DIRECTORY DOESN'T EXIST _ TRY OLD ------");
        	// if serial number not been set then use cec internal name 
        	dirName = "/var/hsc/profiles/" + cecName + "/";
        	dir = new File(dirName);
        	log("dirName = " + dirName);
        	// If neither folder exists, only a trace line is written and the panel is still built
        	// from the fallback folder's listing.
        	if (!taskAssistant.fileExists(dir)) {
        		log("There is no backup profile directory for this managed system.");
        	}
        }
        File[] files = null;
        files = dir.listFiles();
        // Subfolders are removed so that the panel lists only files.
        files = taskAssistant.removeDirectories(files);

        // The panel bean gets the display name, the localized title, the files and the partition
        // beans.
        ProfileDataRestoreBean profileRestorePanelBean = new ProfileDataRestoreBean(
                m_cecClient.getUserDefinedName(), getPanelTitle(), files, lparDataBeans);

        // Replace the existing source with the new source.
        response.replace(AUIML_FILE, PANEL, profileRestorePanelBean);

        log("<- processInitialRequest()");
    }

    //Error handler.
    protected void showErrorBox(PIHscClientException e, String key) throws TaskletException
    {
        // Builds the message from the exception's bundle, message id and arguments, and shows it
        // under a title looked up by key in the CEC bundle.
        log("<- showErrorBox()" + e.getMessage());
        MessageText msgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
                e.getMsgId(), e.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", key),
                msgText, null, null);
    }

    /**
     * Returns false when the restore showed an error dialog, true otherwise, including when there
     * is no bean and nothing is restored.
     */
    private boolean processRestoreData(PanelTaskletRequest request) throws TaskletException,
            PIHscClientException
    {
        ProfileDataRestoreBean bean = (ProfileDataRestoreBean) request.getData(BEAN_KEY);
        if (bean == null) {
            return true;
        }

        // Only the first selected file is restored. An empty or missing selection is raised as
        // NO_SELECTION_ERR_MSG, and service handles it.
        String[] filenames = bean.getFileColumnSelection();
        if (filenames == null || filenames.length == 0) {
            throw new PIHscClientException("NO_SELECTION_ERR_MSG");
        }

        String filename = filenames[0];
        log("processRestoreData() filename: " + filename);

        // The selected radio button maps to the client option code: CEC gives 3, BACKUP gives 2
        // and FULL gives 1, so ProfileDataRestoreBACKUP yields option 2; any other value is
        // rejected.
        String type = bean.getButtonGroup();
        short option = 0;

        log("processRestoreData() restore option: " + type);
        if (type.equals("ProfileDataRestoreCEC")) {
            log("isCECPriority");
            option = 3;
        }
        else if (type.equals("ProfileDataRestoreBACKUP")) {
            log("isBackupPriority");
            option = 2;
        }
        else if (type.equals("ProfileDataRestoreFULL")) {
            log("isFullRestore");
            option = 1;
        }
        else {
            log("Nothing");
            throw new PIHscClientException("NO_SELECTION_ERR_MSG");
        }

        // Perform the profile data restore with action.
        return restoreProfileData(m_cecClient.getUserDefinedName(), filename, option);
    }

    /**
     * Runs profile operation action on a single file and reports the outcome in a dialog. Returns
     * true when the client call completed, and false when it threw or no client exists. The same
     * opType text labels the event parameters and both result messages.
     */
    protected boolean restoreProfileData(String cecname, String filename, short action)
            throws TaskletException
    {
        MsgType msgType = null; // this is used to determine what error or info dialog appears.
        Vector filenameVector = null;
        filenameVector = new Vector(1);
        filenameVector.add(filename);

        String opType = null;

        // 3 = CEC priority, 2 = backup priority, 1 = full restore, 6 = recover partition data
        if (action == 3) {
            opType = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PRIORITY_OPTION");
        }
        else if (action == 2) {
            opType = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PRIORITY_OPTION");
        }
        else if (action == 1) {
            opType = HSCResourceBundleUtil.getMessage("CECBundle", "FULL_RESTORE_OPTION");
        }
        else if (action == 6) {
            opType = HSCResourceBundleUtil.getMessage("CECBundle", "RECOVER_PARTITION_DATA");
        }
        else {
            // Any other code, such as 0, falls back to the generic restore text.
            opType = HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA");
        }

        // Set before the client call so that service logs these parameters whether the restore
        // succeeds or fails.
        logEvtParms = new String[] {filename, cecname, opType};

        if (m_cecClient != null) {
            try {
                String operation = HSCResourceBundleUtil.getMessage("CECBundle",
                        "RESTORE_PROFILE_DATA");
                String busy = HSCResourceBundleUtil.getMessage("CECBundle",
                        "RESTORE_PROFILE_DATA_MSG", "", new String[] {filename});
                // The busy dialog stays up during the client call and is removed in the finally
                // block whether the call succeeds or throws.
                showBusyDialog(new LocalizableText(operation), new MessageText(null, BLANK_PATCH
                        + busy));
                m_cecClient.profileDataOps(action, filenameVector);
                msgType = MsgType.INFORMATION_MESSAGE;
            }
            catch (PIHscClientException e) {
                // The specific client error is shown here, and the generic error dialog below is
                // shown after it.
                showErrorBox(e, "RESTORE_PROFILE_DATA");
                e.printStackTrace();
                msgType = MsgType.ERROR_MESSAGE;
            }
            finally {
                destroyBusyDialog();
            }
        }
        else {
            // Without a client the call is skipped and reported as an error.
            msgType = MsgType.ERROR_MESSAGE;
        }

        String message = null;
        String title = null;
        if (msgType == MsgType.ERROR_MESSAGE) {
            message = HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA_ERR_MSG",
                    "", new String[] {cecname, filename, opType});
            title = HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA_ERROR");
        }
        else {
            message = HSCResourceBundleUtil.getMessage("CECBundle",
                    "RESTORE_PROFILE_RESTORE_COMPLETE", "", new String[] {filename, cecname, opType});
            title = HSCResourceBundleUtil.getMessage("CECBundle", "PROFILE_DATA");
        }

        // msgType decides whether the framework shows the result as an error or as information.
        showMessageBox(true, new LocalizableText(title), new MessageText(BLANK_PATCH + message,
                BLANK_PATCH + message), msgType, null);
        return !(msgType == MsgType.ERROR_MESSAGE);
    }

    private void log(String message)
    {
        log(message, TRACE_MASKD);
    }

    /**
     * Protected overload that lets subclasses trace under their own mask; every line goes to
     * GUI_SERVER at info level.
     */
    protected void log(String message, String traceMask)
    {
        HMCLogger.info("GUI_SERVER", traceMask, message);
    }

    /**
     * Reads the key ProfileDataRestore.TEXT from the panel resource bundle in the user's locale; a
     * missing bundle or key throws, and DEFAULT_TITLE is used instead.
     */
    private String getPanelTitle()
    {
        Locale loc = UserContext.getCurrentUserContext().getLocale();
        String title = "";
        try {
            ResourceBundle rb = ResourceBundle.getBundle(AUIML_FILE, loc);
            title = rb.getString(PANEL + ".TEXT");
            if (title == null) {
                title = DEFAULT_TITLE;
            }

        }
        catch (Exception e) {
            log("getPanelTitle() " + e.getMessage());
            title = DEFAULT_TITLE;
        }

        return title;
    }

}
