/*
 * Runs the backup-profile-data panel task for one managed system across several requests. The
 * initial request creates a CEC client for the first target, reads its serial number and shows the
 * panel backed by a ProfileDataBackupBean; a later OK event reads the validated name from that
 * bean, builds a file path and a directory path under the system's profile folder, asks before
 * overwriting, and has the client run profile data operation 8 on both paths. The client, serial
 * and file names are kept in fields between requests, so the OK event relies on the initial
 * request having run. Client failures are logged as system event 2005 and shown in an error box.
 */
package com.ibm.hmc.ui.sys.profileoperation.backup;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.profileoperation.ProfileDataTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class ProfileDataBackupTasklet extends LoggingEnabledTasklet
{

    /**
     * The bean's constructor reads this trace mask, PANEL and OK_BUTTON, so both classes log and
     * name panel elements alike.
     */
    protected static final String TRACE_MASKD = "JPRFBKUD";
    /**
     * Request data keys under which the framework hands back the panel bean and the button event.
     */
    private static final String BEAN_KEY = "HMCTaskletData_Bean";
    private static final String EVENT_KEY = "HMCTaskletData_Event";
    private static final short TASKLET_ERRID = 0x0101;
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.profileoperation.backup.res.ProfileDataBackupAuiml";
    protected static final String PANEL = "ProfileDataBackup";
    /**
     * Matched with endsWith against the event's element name, so a prefixed element name still
     * counts as the OK press.
     */
    protected static final String OK_BUTTON = "ProfileDataBackupOK";
    // blank patch is to put some space in the UI
    private static final String BLANK_PATCH = "          ";
    // used for copying dir and file to backup
    private static final String SLASH = "/";
    /**
     * Used when the AUIML bundle or its title key cannot be read.
     */
    private static final String DEFAULT_TITLE = "Profile Data Backup";
    /**
     * Set by processInitialRequest and reused by every later request of the same task instance.
     */
    private PIHSCCECClient m_cecClient;
    private String m_cecSerialNumber;
    /**
     * Filled when OK is pressed and read again by service for the success or failure system-event
     * arguments.
     */
    private String m_backupFileName;
    private String m_backupDirFileName;

    /**
     * Run the Profile Data Management/BackupFile panel
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        log("-> service()");
        // Read before the try block so that both the success and the failure event can name the
        // user.
        String thisUser = UserContext.getCurrentUserContext().getUserid();

        try
        {
            TaskActionEvent event = (TaskActionEvent)request.getData(EVENT_KEY);

            if (event != null)
            {
                log("  service() element passed:" + event.getElementName());
            }

            // A disposed or cancelled request skips all work and simply closes the panel.
            if (!request.isDisposed() && !request.isCanceled())
            {
                if (request.isInitialRequest())
                {
                    // We must be here from selection of the Backup Profile
                    // Data Task
                    processInitialRequest(response);
                }
                else if (event != null && event.getElementName().endsWith(OK_BUTTON))
                {
                    // processBackupData returns false when the user answers No to the overwrite
                    // question or the input is missing, and the success event below is then skipped.
                    if (processBackupData(response, request))
                    {
                        // Log Profile Data Backup success
                        String hmcName = m_cecClient.getUserDefinedName();
                        // Event 2004 carries the system's user-defined name plus the backup file
                        // and directory names.
                        HSCLogUtils.logSystemEvent((short) 2004, "User name " + thisUser
                                                                 + " : Profile Data Backup Successful " + hmcName,
                                new String[]{hmcName, m_backupFileName, m_backupDirFileName}, thisUser);
                    }
                }
            }
            else
            {
                // Cancelled from panel. dispose response
                log("  disposing");
                response.dispose();
            }

        }
        catch (PIHscClientException e)
        {
            // Any client exception from either path lands here; the failure event reuses whatever
            // names the last OK press stored.
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // Log Profile Data Backup fail
            String hmcName = m_cecClient.getUserDefinedName();
            HSCLogUtils.logSystemEvent((short) 2005, "User name " + thisUser
                                                     + " : Profile Data Backup Failed" + hmcName,
                    new String[]{hmcName, m_backupFileName, m_backupDirFileName}, thisUser);
            showErrorBox(e);

        }
        finally
        {
            // Guarantees the framework always gets a response, for example after a declined
            // overwrite where nothing else set one.
            if (!response.isResponseSet())
            {
                response.noAction();
            }
        }
        log("<- service()");
    }

    /**
     * @see com.ibm.hmc.ui.LoggingEnabledTasklet#logException(java.lang.Throwable)
     */
    @Override
    public void logException(Throwable exception)
    {
        log("-> logException()");
        HException he = new HException(exception);
        // Records the exception in the microcode log under the fixed tasklet error id.
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, he);
        log.log();
        log("<- logException()");
    }

    /**
     * Process the intial request for the Profile Data Management panel. Create the panel.
     * 
     * @param response
     *            the panel response
     * @throws TaskletException
     */
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
    {
        log("-> processInitialRequest()");

        // Only the first target is used, so the task expects at least one selected object.
        ObjectId[] oids = getPresentationTaskParms().getTargetIds();

        try
        {
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(oids[0]);
            // The serial number becomes the per-system folder name used in every backup path.
            m_cecSerialNumber = m_cecClient.getCECDataBean(new String[]{"serial_num"}).getSerial();
            log("  created cecClient");
        }
        catch (PIHscClientException e)
        {
            log("<- processInitialRequest() (could not obtain CEC data) " + e.getMessage());
            // On failure the error box is shown and the panel is never created.
            showErrorBox(e);
            // launching the task failed, so Dispose the response
            response.dispose();
            return;
        }

        // The bean's caption becomes "title: name", for example "Profile Data Backup: sys1" when
        // the bundle title is missing.
        response.replace(AUIML_FILE, PANEL, new ProfileDataBackupBean(m_cecClient.getUserDefinedName(), getPanelTitle()));
        log("<- processInitialRequest()");
    }

    /**
     * Show the generic error panel.
     * 
     * @param e
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException e) throws TaskletException
    {
        log("<- showErrorBox()" + e.getMessage());
        // Builds the localized text from the bundle name, message id and arguments the exception
        // carries.
        MessageText errorText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
        LocalizableText msgBoxTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "BACKUP_PROFILE_DATA");
        showMessageBox(true, msgBoxTitle, errorText, null, null);
    }

    /**
     * Process the Backup Files action
     * 
     * @param response
     *            the panel response
     * @param request
     *            the panel request
     * @return true when the backup was taken, false when the user declined the overwrite or the
     *         input was missing
     * @throws PIHscClientException
     * @throws TaskletException
     */
    private boolean processBackupData(PanelTaskletResponse response, PanelTaskletRequest request) throws PIHscClientException, TaskletException
    {

        // The bean's setter accepted the name only if it matched its pattern, which forbids
        // slashes, so the name is a single path component.
        ProfileDataBackupBean bean = (ProfileDataBackupBean)request.getData(BEAN_KEY);
        MessageText errorText = null;
        MsgType messageType = null;

        if (bean != null && m_cecClient != null)
        {
            m_backupFileName = bean.getDataProfileName();
            // Example: name "weekly" with serial S1 gives /var/hsc/profiles/S1/weekly and
            // /var/hsc/profiles/S1/directory/weekly.dir.
            m_backupDirFileName = m_backupFileName + ".dir";
            String backupPath = "/var/hsc/profiles/" + m_cecSerialNumber + "/" + m_backupFileName;
            File target = new File(backupPath);
            String dirPath = "/var/hsc/profiles/" + m_cecSerialNumber + "/" + "directory" + "/" + m_backupFileName + ".dir";
            // put the directory files in a directory 'directory'
            File targetDir = null;
            try
            {
                // The shared "directory" folder holds every .dir backup for this system and is
                // created as root with parents if absent.
                String dir0 = "/var/hsc/profiles/" + m_cecSerialNumber + "/" + "directory";
                targetDir = new File(dir0);
                if (!targetDir.exists())
                {
                    Command.execAsRoot("mkdirUPD " + "-p " + dir0);
                }
            }
            catch (CommandException e)
            {
                // A failed mkdir is only printed; the backup still proceeds.
                e.printStackTrace();
            }
            targetDir = new File(dirPath);
            // The name "backupFile" is refused, and the thrown exception takes the catch path in
            // service, which logs a failure event and shows the message.
            if (m_backupFileName.equals("backupFile") || m_backupDirFileName.equals("backupFile.dir"))
            {
                // ask the user to enter a different name
                String bkUpProfileNameMsg = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_TO_DEFAULT_ERR_MSG");
                throw new PIHscClientException(bkUpProfileNameMsg);
            }
            ProfileDataTaskAssistant bkAssitant = new ProfileDataTaskAssistant();
            // Only the main backup file is checked; an existing .dir entry alone does not trigger
            // the question.
            if (bkAssitant.fileExists(target))
            {
                // Leading blanks offset the text inside the dialog, as with BLANK_PATCH.
                String rps = "          " + HSCResourceBundleUtil.getMessage("CECBundle", "OVERWRITE_BACKUP_MESSAGE");
                String msgTitle = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_WARNING", "Backup Profile Data Warning");

                LocalizableText msgBoxTitle = new LocalizableText(msgTitle);
                MessageText contentMessage = new MessageText("CECBundle", rps);

                LocalizableText returnValue = showMessageBox(true, msgBoxTitle, contentMessage, MsgType.QUESTION_MESSAGE, null);
                log("<- processBackupData() confirm  " + returnValue);
                // Compared by reference with the framework's NO_BUTTON constant; any other answer
                // continues and overwrites.
                if (returnValue == CommonMsgInterface.NO_BUTTON)
                {
                    log("<- processBackupData() hit no button");
                    return false;
                }
            }
            String profileDataTitle = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA");
            // the leading spaces position the text in the dialog
            String busyboxMsg = "          " + HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_MSG", "",
                    new String[]{m_cecClient.getUserDefinedName(), m_backupFileName});
            // Order matters to operation 8: the backup file path first, then the directory path.
            Vector backupData = new Vector(2);
            backupData.add(backupPath);
            backupData.add(dirPath);

            // The busy dialog stays up only for the duration of the client call.
            showBusyDialog(new LocalizableText(profileDataTitle), new MessageText(busyboxMsg, busyboxMsg));

            m_cecClient.profileDataOps((short) 8, backupData);

            destroyBusyDialog();
            String msg = "          " + HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_RETURN_MESSAGE", "",
                    new String[]{m_cecClient.getUserDefinedName(), m_backupFileName});
            LocalizableText msgBoxTitle = new LocalizableText(HSCResourceBundleUtil.getMessage("CECBundle", "PROFILE_DATA"));
            errorText = new MessageText(msg, msg);
            messageType = MsgType.INFORMATION_MESSAGE;

            showMessageBox(true, msgBoxTitle, errorText, messageType, null);
        }
        else
        {
            // Reached when no bean came with the request or the initial request never created a
            // client.
            String msg = "          " + HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_ERR_MSG");
            LocalizableText msgBoxTitle = new LocalizableText(HSCResourceBundleUtil.getMessage("CECBundle", "PROFILE_DATA"));
            errorText = new MessageText(msg, msg);
            messageType = MsgType.ERROR_MESSAGE;

            showMessageBox(true, msgBoxTitle, errorText, messageType, null);
            return false;

        }

        // The panel is closed only after the success message has been shown.
        if (messageType == MsgType.INFORMATION_MESSAGE)
        {
            response.dispose();
        }
        return true;
    }

    /**
     * Write HMC Log
     * 
     * @param msg
     *            the log message
     */
    private void log(String msg)
    {
        HMCLogger.info("GUI_SERVER", ProfileDataBackupTasklet.TRACE_MASKD, msg);
    }

    /**
     * Get the label from the AUIML
     * 
     * @return String
     */
    private String getPanelTitle()
    {
        // The title comes from the AUIML resource bundle in the user's locale under the key PANEL
        // plus ".TEXT".
        Locale l = UserContext.getCurrentUserContext().getLocale();
        String title = null;
        try
        {
            ResourceBundle aimlBundle = ResourceBundle.getBundle(AUIML_FILE, l);
            title = aimlBundle.getString(PANEL + ".TEXT");
            if (title == null)
            {
                title = DEFAULT_TITLE;
            }
        }
        catch (Exception e)
        {
            // A missing bundle or key throws, and the fixed default title is used instead.
            log("getPanelTitle() Exception: " + e.getMessage());
            title = DEFAULT_TITLE;
        }
        return title;
    }

}
