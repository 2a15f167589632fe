/*
 * Drives a multi-panel backup wizard by routing each panel request on its source panel and
 * command, either to open the next modal panel, to start a backup, or to report its outcome. The
 * first request opens the main panel. Its Next button leads to media selection and then the local
 * panel, or straight to the mount or FTP panel. An OK on one of those three panels stores the
 * panel bean in a map, opens a progress panel under PROGRESS_ID, and starts an HMCBackupThread
 * together with an HMCBackupMonitorThread that watches it. The monitor polls a backup log every
 * two seconds with shell grep commands and appends one message to the shared progress text as each
 * logged stage appears, until the worker thread ends. Later CommandSuccess, CommandError and
 * CommandErrorNoRecovery requests show a message keyed by the request's exception value, then
 * terminate the tasklet or refresh the panel.
 */
package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/**
 * The only instance field is titleText. Everything one backup needs is handed to the worker and
 * monitor threads through the operation map, the panel bean and the progress text object.
 */
public class HMCBackupTasklet extends HSCPanelTasklet {

    // Trace masks.
    private static final String TRACE_MASKD = ("JBKMATKD");
    /**
     * Level 1 entry and exit tracing uses TRACE_MASKT and level 2 flow tracing uses TRACE_MASKF.
     * TRACE_MASKD appears only in the level 3 trace of a failure to open the main panel.
     */
    private static final String TRACE_MASKF = ("JBKMATKF");
    private static final String TRACE_MASKT = ("JBKMATKT");

    /**
     * Single AUIML resource that holds every panel this tasklet opens: MainPanel,
     * SelectMediaPanel, LocalBackupPanel, MountBackupPanel and FTPBackupPanel. Only the panel name
     * changes between the openModalChild calls.
     */
    private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.console.backup.res.HMCBackup";
    private static final String INITIAL_PANEL = "MainPanel";

    /**
     * Shared title for every message box shown from service(), whether it reports success, a
     * recoverable error, an unrecoverable error or a launch failure.
     */
    private final LocalizableText titleText = new LocalizableText(
            "com.ibm.hsc.common.bundles.PlatformBundle",
            "HMC_BACKUP_OVERVIEW_KEY");

    /*--------------------------  Microcode Log  ----------------------------*/

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xa8,
            (byte) 0x64, "Backup");

    // Microcode log IDs for this class.
    private static final short ERRID_0000 = 0; // Exception logging.

    /**
     * Written by the catch block of each of the three OK handlers, while ERRID_0000 is used only
     * by logException.
     */
    private static final short ERRID_0001 = 1; // Failure launching a backup.

    /*-------------------------------------------------------------------------
    [ Name ]
        HMCBackupTasklet.java

    [ Descriptive Name ]
        Tasklet for the HMCBackup panel.  

    [ Function ]
        This class handles requests from the various panels of the backup
        flow.
    -------------------------------------------------------------------------*/

    /**
     * Constructor
     */
    public HMCBackupTasklet() {
        super();
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<> HMCBackupTasklet c-tor");
    }

    /**
     * Extension of the abstract method service() from the HSCPanelTasklet
     * class.  It is executed when a request is made to open the HMCBackup 
     * Panel.
     * 
     * @param request A request object containing information about the
     * request to be processed.
     * @param response Response used to issue a response to the request.
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> HMCBackupTasklet.service()");

        // The first request carries no source or command, so it only opens the main wizard panel
        // with a fresh HMCBackupMainBean. All later requests are answered in the else branch.
        if (request.isInitialRequest()) {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                        "-> HMCBackupTasklet.isInitialRequest()");

            HMCBackupMainBean bean = new HMCBackupMainBean();
            bean.setBeanName("HMCBackupMainBean");
            try {
                // If opening the panel throws, the failure is traced at level 3 and answered with
                // noAction rather than propagated out of service().
                response.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
            } catch (Exception ex) {
                if (3 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKD,
                            "-- unexpected exception launching "
                                    + "main backup panel: " + ex);

                response.noAction();
            }

            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                        "<- HMCBackupTasklet.isInitialRequest()");
        }
        else {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                        "taskletRequest.getData(event): "
                                + request.getData("cmd"));

            // Requests that are neither disposed nor canceled are processed
            // by source panel and command.
            if (!(request.isDisposed()) && !(request.isCanceled())) {
                // Only requests that are neither disposed nor canceled reach the source dispatch.
                // Disposed or canceled ones go to the final else, which disposes the tasklet.
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF,
                            "Some taskletRequest other than Cancel is pending.");

                // Request data keys read from every panel: cmd names the button or outcome, source
                // names the sending panel, action is read only for the main panel's Next, and
                // exception supplies the message id for outcome messages.
                String SUB_CMD_FLAG = "cmd";
                String SOURCE_FLAG = "source";
                String ACTION_FLAG = "action";
                String EXCEPTION_FLAG = "exception";

                // Each value is cast to String, so a non-String value under one of these keys
                // throws ClassCastException here.
                String command = (String) request.getData(SUB_CMD_FLAG);
                String source = (String) request.getData(SOURCE_FLAG);
                String action = (String) request.getData(ACTION_FLAG);
                String exception = (String) request.getData(EXCEPTION_FLAG);
                // Only the bean that matches the source panel is assigned below. ftpBackupBean has
                // no initializer because every path that reads it assigns it first.
                HMCBackupLocalBean localBackupBean = null;
                HMCBackupMountBean nfsBackupBean = null;
                HMCBackupFTPBean ftpBackupBean;

                // Validate the input source and command values.
                if (source == null)
                    source = "";
                // source has been turned from null into an empty string, so the equals calls below
                // cannot throw on a missing source.
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF, "--> source=" + source);

                if (source.equals("")) {
                    // The source is the input panel originating request.
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF, "Unspecified source");

                    response.noAction();
                }

                // Prepare information for the operation to use in building the
                // command list.
                HashMap operationInfoMap = new HashMap();

                // Define and initialize status values for this initial
                // information.
                operationInfoMap.put(SUB_CMD_FLAG, command);
                // The map starts with the command and the source. The OK handlers add the panel
                // bean under the key bean before the map is handed to HMCBackupThread.
                operationInfoMap.put(SOURCE_FLAG, source);

                // Process the various sources and commands.
                // 
                // Sources:
                // - MainBackupPanel
                // - LocalBackupPanel
                // - MountBackupPanel
                // - FTPBackupPanel
                // - SelectMediaPanel
                //
                // Commands:
                // - NextButton
                // - OKButton
                // - CommandSuccess
                // - CommandError
                // - CommandErrorNoRecovery
                if (source.equals("MainBackupPanel")) {
                    // A button on the MainBackupPanel was invoked.
                    if (command == null)
                        command = "";
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "-- backup tasklet command is <" + command
                                        + ">");

                    if (command.equals("")) {
                        // The command is a button from the backup panel.
                        if (2 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKF, "Unspecified command");

                        response.noAction();
                    }

                    // Process the individual commands...
                    if (command.equals("NextButton")) {
                        // action carries the main panel's delivery choice. localBackup goes
                        // through media selection first, mountBackup and ftpBackup open their
                        // parameter panels directly, and any other value opens nothing.
                        if (action.equals("localBackup")) {
                            // We should be selecting a media type.
                            HMCBackupMediaBean mediaBean = new HMCBackupMediaBean();
                            mediaBean.setBeanName("HMCBackupMediaBean");
                            // The media panel's reply is handled by the SelectMediaPanel branch
                            // near the end of this method, which then opens the local panel.
                            response.openModalChild(AUIML_FILE_NAME,
                                    "SelectMediaPanel", mediaBean);

                        }
                        else if (action.equals("mountBackup")) {
                            // Should open mount backup panel.
                            nfsBackupBean = new HMCBackupMountBean();
                            // The name set here is what the mount panel's bean reports through
                            // getBeanName when a CommandError calls response.update for that
                            // panel.
                            nfsBackupBean.setBeanName("HMCBackupMountBean");
                            response.openModalChild(AUIML_FILE_NAME,
                                    "MountBackupPanel", nfsBackupBean);

                        }
                        else if (action.equals("ftpBackup")) {
                            // Should open FTP backup panel.
                            ftpBackupBean = new HMCBackupFTPBean();
                            // As with the mount bean, this name is later read back through
                            // getBeanName for the FTP panel's recoverable-error update.
                            ftpBackupBean.setBeanName("HMCBackupFTPBean");
                            response.openModalChild(AUIML_FILE_NAME,
                                    "FTPBackupPanel", ftpBackupBean);
                        }
                    }

                }
                else if (source.equals("LocalBackupPanel")) {
                    // Display the command being processed...
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "-- backup tasklet command is <" + command
                                        + ">");

                    // Retrieve the bean associated with the panel response.
                    localBackupBean = (HMCBackupLocalBean) request.getData("bean");

                    // Process the individual commands...
                    if (command.equals("OKButton")) {
                        // We should be launching the backup logic...

                        // First add the bean to the map.
                        operationInfoMap.put("bean", localBackupBean);

                        // Opening the progress panel and starting both threads share one try, so a
                        // failure at any of these steps shows message 0003, writes an ERRID_0001
                        // log entry and still ends with noAction.
                        try {
                            // Initialize the backup progress message  
                            LocalizableText backupProgressMsgTxt = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PlatformBundle",
                                    "BACKUP_IN_PROGRESS");

                            // The progress panel is opened under PROGRESS_ID before any thread
                            // starts, so the monitor's later updateProgress calls with the same id
                            // have a panel to update. Its initial text is the same
                            // backupProgressMsgTxt object that the monitor starts its cumulative
                            // message from.
                            startProgress(new ProgressStartEvent(
                                    new LocalizableText(
                                            "com.ibm.hsc.common.bundles.PlatformBundle",
                                            "BACKUP_IN_PROGRESS_TITLE"),
                                    new ProgressData[] { new ProgressData(
                                            (ObjectId) null) },
                                    0,
                                    backupProgressMsgTxt, PROGRESS_ID));

                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "-- about to launch backup thread "
                                        + "(local, DVD)...");

                            // The worker is given this tasklet, the source panel name and the map
                            // holding cmd, source and bean.
                            HMCBackupThread opThread = new HMCBackupThread(
                                    this, source, operationInfoMap);

                            opThread.setName("dvdBackupRunThread");
                            // The worker is started before the monitor is built, and the monitor
                            // loops only while the worker is alive. A worker that had already
                            // finished by the monitor's first check would produce no progress
                            // messages at all.
                            opThread.start();

                            // Monitor the backup and update the progress panel.
                            if (null != opThread) {
                                // The monitor gets the worker thread, the progress text shown so
                                // far and the source name. The source name decides whether the
                                // monitor also watches for the checksum stage.
                                HMCBackupMonitorThread monThread = new HMCBackupMonitorThread(
                                        opThread, backupProgressMsgTxt, source);
                                // HMCBackupMonitorThread is a Runnable rather than a Thread, so it
                                // is wrapped in a named Thread to run alongside the worker.
                                Thread monThreadObj = new Thread(monThread,
                                        "DVDMonitorThread");
                                monThreadObj.start();
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "-- exception launching local backup thread, e is"
                                                + exc);

                            // Notify the User.
                            HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE,
                                    "P",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                    "0003", null);

                            // Launch failures use the fixed message 0003, not the exception value
                            // carried by the request.
                            showMessageBox(true, this.titleText, errorMsg);

                            // Log the error.
                            AusMicrocodeLog log = new AusMicrocodeLog(_logInfo,
                                    ERRID_0001, exc);
                            log.writeEntry(null);
                        }
                        // noAction follows both a successful launch and a caught failure, so OK
                        // never opens or closes a panel itself. The CommandSuccess, CommandError
                        // and CommandErrorNoRecovery branches that follow use the request's
                        // exception value as the message id. They terminate the tasklet after
                        // success or an unrecoverable error, and call response.update with the
                        // bean name after a recoverable error.
                        response.noAction();

                    }
                    else if (command.equals("CommandSuccess")) {
                        // Build the completion message.
                        HSCLocalizableMsg completeMsg = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, completeMsg);

                        // Terminate the tasklet.
                        response.terminate();

                    }
                    else if (command.equals("CommandError")) {
                        // Inform the user about the error in recoverable fashion.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Give the user another chance to proceed to correct the 
                        // error and attempt to perform a backup again.
                        response.update(localBackupBean.getBeanName(), null);

                    }
                    else if (command.equals("CommandErrorNoRecovery")) {
                        // Inform the user about the error, but where recovery 
                        // is not possible.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Terminate the tasklet because they cannot continue. 
                        response.terminate();
                    }
                }
                else if (source.equals("MountBackupPanel")) {
                    // Display the command being processed...
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "-- backup tasklet command is <" + command
                                        + ">");

                    // Retrieve the bean associated with the panel response.
                    nfsBackupBean = (HMCBackupMountBean) request.getData("bean");

                    // Process the individual commands...
                    if (command.equals("OKButton")) {
                        // We should be launching the backup logic...

                        // First add the bean to the map.
                        operationInfoMap.put("bean", nfsBackupBean);

                        // Same launch sequence as the local branch, differing only in thread names
                        // and trace text. The bean stored in the map is the HMCBackupMountBean
                        // returned by the mount panel.
                        try {
                            // Initialize the backup progress message  
                            LocalizableText backupProgressMsgTxt = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PlatformBundle",
                                    "BACKUP_IN_PROGRESS");

                            startProgress(new ProgressStartEvent(
                                    new LocalizableText(
                                            "com.ibm.hsc.common.bundles.PlatformBundle",
                                            "BACKUP_IN_PROGRESS_TITLE"),
                                    new ProgressData[] { new ProgressData(
                                            (ObjectId) null) },
                                    0,
                                    backupProgressMsgTxt, PROGRESS_ID));

                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "-- about to launch backup thread "
                                        + "(remote, NFS)...");

                            HMCBackupThread opThread = new HMCBackupThread(
                                    this, source, operationInfoMap);
                            // Thread names differ per delivery type, with dvd, nfs or ftp in the
                            // worker name and DVD, NFS or FTP in the monitor name, so each pair
                            // can be told apart in traces and thread listings.
                            opThread.setName("nfsBackupRunThread");
                            opThread.start();

                            // Monitor the backup and update the progress panel.
                            if (null != opThread) {
                                HMCBackupMonitorThread monThread = new HMCBackupMonitorThread(
                                        opThread, backupProgressMsgTxt, source);
                                Thread monThreadObj = new Thread(monThread,
                                        "NFSMonitorThread");

                                monThreadObj.start();
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "-- exception launching remote (NFS) backup thread, e is"
                                                + exc);

                            // Notify the User.
                            HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE,
                                    "P",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                    "0003", null);

                            showMessageBox(true, this.titleText, errorMsg);

                            // Log the error.
                            AusMicrocodeLog log = new AusMicrocodeLog(_logInfo,
                                    ERRID_0001, exc);
                            log.writeEntry(null);
                        }
                        // As for the local panel, the response to OK is always noAction, and the
                        // outcome branches below differ only in which bean name a recoverable
                        // error passes to response.update.
                        response.noAction();

                    }
                    else if (command.equals("CommandSuccess")) {
                        // Build the completion message.
                        HSCLocalizableMsg completeMsg = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, completeMsg);

                        // Terminate the tasklet.
                        response.terminate();

                    }
                    else if (command.equals("CommandError")) {
                        // Inform the user about the error in recoverable fashion.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Give the user another chance.
                        response.update(nfsBackupBean.getBeanName(), null);

                    }
                    else if (command.equals("CommandErrorNoRecovery")) {
                        // Inform the user about the error.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Terminate the tasklet because they cannot continue. 
                        response.terminate();
                    }
                }
                else if (source.equals("FTPBackupPanel")) {
                    // Display the command being processed...
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "-- backup tasklet command is <" + command
                                        + ">");

                    // Retrieve the bean associated with the panel response.
                    ftpBackupBean = (HMCBackupFTPBean) request.getData("bean");

                    // Process the individual commands...
                    if (command.equals("OKButton")) {
                        // We should be launching the backup logic...

                        // First add the bean to the map.
                        operationInfoMap.put("bean", ftpBackupBean);

                        // Third copy of the launch sequence, for the FTP bean. Keeping the three
                        // branches in step means editing the progress setup, thread start and
                        // failure handling in each one.
                        try {
                            // Initialize the backup progress message  
                            LocalizableText backupProgressMsgTxt = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PlatformBundle",
                                    "BACKUP_IN_PROGRESS");

                            startProgress(new ProgressStartEvent(
                                    new LocalizableText(
                                            "com.ibm.hsc.common.bundles.PlatformBundle",
                                            "BACKUP_IN_PROGRESS_TITLE"),
                                    new ProgressData[] { new ProgressData(
                                            (ObjectId) null) },
                                    0,
                                    backupProgressMsgTxt, PROGRESS_ID));

                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "-- about to launch backup thread "
                                        + "(remote, FTP)...");

                            HMCBackupThread opThread = new HMCBackupThread(
                                    this, source, operationInfoMap);
                            opThread.setName("ftpBackupRunThread");
                            opThread.start();

                            // Monitor the backup and update the progress panel.
                            if (null != opThread) {
                                HMCBackupMonitorThread monThread = new HMCBackupMonitorThread(
                                        opThread, backupProgressMsgTxt, source);
                                Thread monThreadObj = new Thread(monThread,
                                        "FTPMonitorThread");

                                monThreadObj.start();
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(
                                        TRACE_MASKF,
                                        "-- exception launching remote (FTP) backup thread, e is"
                                                + exc);

                            // Notify the User.
                            HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE,
                                    "P",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                    "0003", null);

                            showMessageBox(true, this.titleText, errorMsg);

                            // Log the error.
                            AusMicrocodeLog log = new AusMicrocodeLog(_logInfo,
                                    ERRID_0001, exc);
                            log.writeEntry(null);
                        }
                        // The outcome handling below matches the local and mount branches, with
                        // ftpBackupBean supplying the name for the recoverable-error update.
                        response.noAction();

                    }
                    else if (command.equals("CommandSuccess")) {
                        // Build the completion message.
                        HSCLocalizableMsg completeMsg = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, completeMsg);

                        // Terminate the tasklet.
                        response.terminate();

                    }
                    else if (command.equals("CommandError")) {
                        // Inform the user about the error in recoverable fashion.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Give the user another chance.
                        response.update(ftpBackupBean.getBeanName(), null);

                    }
                    else if (command.equals("CommandErrorNoRecovery")) {
                        // Inform the user about the error.
                        HSCLocalizableMsg errorMsg = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "P",
                                "com.ibm.hsc.common.bundles.PlatformBundleMessages",
                                exception, null);

                        // Notify the user.
                        showMessageBox(true, this.titleText, errorMsg);

                        // Terminate the tasklet because they cannot continue. 
                        response.terminate();
                    }
                }
                else if (source.equals("SelectMediaPanel")) {
                    String[] mediaButtons = null;

                    // Retrieve the bean associated with the panel response.
                    HMCBackupMediaBean thisSelectMediaBean = (HMCBackupMediaBean) request.getData("bean");

                    // Retrieve the media selection the user made.
                    mediaButtons = thisSelectMediaBean.getMediaButtonGroupSelection();

                    // We only care about the [0]th element, the media selection to go forward
                    localBackupBean = new HMCBackupLocalBean();

                    // Only element 0 of the selection array is read, and it becomes the media type
                    // of the local backup bean.
                    localBackupBean.setLocalMediaTypeSelection(mediaButtons[0]);
                    // A fresh local bean is created for each media choice, so values entered in an
                    // earlier local panel are not carried over.
                    localBackupBean.setBeanName("HMCBackupLocalBean");

                    // This is the only place in this tasklet that opens LocalBackupPanel. The main
                    // panel's localBackup action always passes through media selection first.
                    response.openModalChild(AUIML_FILE_NAME,
                            "LocalBackupPanel", localBackupBean);

                }
                else {
                    // Any source other than the five named panels ends here with noAction.
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "Unknown tasklet request sent "
                                        + "to HMCBackupTasklet.");

                    response.noAction();
                }

            }
            else {
                // The request was disposed or canceled, so dispose the tasklet.
                if (2 <= Trace.LEVEL)
                    Trace.trace(
                            TRACE_MASKF,
                            "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");

                // This branch does not touch the worker or monitor threads started by an earlier
                // OK.
                response.dispose();
            }
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- HMCBackupTasklet.service()");
    }

    /*
     * Log the highest level exception so the microcode developers can see the
     * entire stacktrace if an unforeseen problem occurs in the panel logic.
     * 
     */
    @Override
    public void logException(Throwable t) {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> HMCBackupTasklet.logException()");

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "processing exception: " + t);

        // The Throwable is wrapped in HException before logging. Using ERRID_0000 keeps these
        // unforeseen panel-logic failures apart from the ERRID_0001 launch failures.
        HException hiExc = new HException(t);
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0000, hiExc);
        log.writeEntry(null);

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- HMCBackupTasklet.logException()");
    }

    /*
     * PROGRESS_ID identifies the progress panel instance so that additional
     * data can be sent to update the panel.
     */
    public static final String PROGRESS_ID = "BackupProgress";

    /**
     * The monitor reads the first line of this pointer file as the path of the backup log it
     * greps. Until the file exists as a regular file, the monitor stays in state 0.
     */
    private static final String BACKUP_LOG_FILE_PTR = "/tmp/backuphdr.log.ptr";

    /**
     * The monitor reports this file's line count as the number of files once the archive phrase
     * appears in the log.
     */
    private static final String BACKUP_FILE_LIST = "/tmp/backup.list";

    /**
     * Every monitor command runs as SHELL -c with a single command string. That is why log paths
     * go through shellQuote, and why the line count can use a pipe.
     */
    private static final String SHELL = "/bin/bash";

    public static final String BACKUP_RESTORE_UTILITY = "backupRestoreUtil";

    /********************* HMCBackupMonitorThread class **********************/

    public class HMCBackupMonitorThread implements Runnable {

        /**
         * Worker being watched. Its isAlive result is the only loop condition, so monitoring ends
         * only when this thread ends.
         */
        private HMCBackupThread runThread = null;

        /**
         * Text currently shown in the progress panel. It starts as the text given to startProgress
         * and gains one joined message per stage reached.
         */
        private LocalizableText cumulativeMsg = null;

        /**
         * Source panel name of the backup. Only LocalBackupPanel enables the checksum check in
         * state 5.
         */
        private String backupThreadType = null;

        /**
         * Creates a monitor for the given backup thread.
         */
        public HMCBackupMonitorThread(HMCBackupThread thread,
                LocalizableText msg, String type) {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT,
                        "<> HMCBackupTasklet.HMCBackupMonitorThread("
                                + thread + "), type is " + type);

            runThread = thread;
            cumulativeMsg = msg;
            backupThreadType = type;

        } // end HMCBackupMonitorThread contructor

        /**
         * The main process to monitor the progress of the backup.
         */
        @Override
        public void run() {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT,
                        "--> Entering HMCBackupMonitorThread.run()...");

            // Stage index. State 0 waits for the pointer file, states 1, 2 and 4 wait for log
            // phrases, and state 3 advances without a check. State 5 checks for checksums only for
            // local backups and does nothing for mount and FTP. State 6 matches no case, so the
            // loop only sleeps until the worker ends.
            int state = 0;
            File backupLogPtrFile = null;

            // Read once in state 0 and reused by every grep. If the pointer file is empty,
            // readLine returns null and shellQuote turns it into the quoted text null.
            String backupLogPath = null;
            FileReader backupLogPtrFileReader = null;
            BufferedReader backupLogBufferedReader = null;

            // isAlive is checked before each pass, so a worker that finishes between polls ends
            // monitoring, and any stage not yet seen is never reported.
            while (runThread.isAlive()) {
                // Every pass sleeps two seconds after the switch, including passes that just
                // advanced, so at most one stage is reported per two seconds. Any exception,
                // including an interrupt during the sleep, is swallowed by the outer catch and the
                // loop continues.
                try {
                    switch (state) {
                    case 0:
                        // State 0: Check for existence of the /tmp/backuphdr.log.ptr file.
                        try {
                            backupLogPtrFile = new File(BACKUP_LOG_FILE_PTR);

                            // While the pointer file is missing or is not a regular file, nothing
                            // happens and state stays 0 until the next poll.
                            if (backupLogPtrFile.exists()) {
                                // Only the first line is read, as the log path. Closing the
                                // BufferedReader also closes the FileReader beneath it.
                                if (backupLogPtrFile.isFile()) {
                                    // Initialize the external filereader.
                                    backupLogPtrFileReader = new FileReader(
                                            backupLogPtrFile);

                                    // Initialize the buffered reader.
                                    backupLogBufferedReader = new BufferedReader(
                                            backupLogPtrFileReader);

                                    // Read the logfile path from the file.
                                    backupLogPath = backupLogBufferedReader
                                            .readLine();

                                    // Update the backup progress message.
                                    updateBackupProgressMsg(new LocalizableText(
                                            "com.ibm.hsc.common.bundles.PlatformBundle",
                                            "BACKUP_STARTING"));

                                    if (2 <= Trace.LEVEL)
                                        Trace.trace(TRACE_MASKF,
                                                "HMCBackupMonitorThread.run completed state "
                                                        + state);

                                    // Advance to the next state.
                                    state += 1;

                                    /*
                                     * Close the buffered reader and file reader.
                                     */
                                    backupLogBufferedReader.close();
                                }

                            }
                        } catch (Exception exc) {
                            // A failure is only traced. State advances only if the increment above
                            // had already run, so otherwise the next pass retries the pointer
                            // file.
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "Exception caught in state 0 run method. e is "
                                                + exc);
                        }
                        break;
                    case 1:
                        // State 1: Check the log for the list of files.
                        String listFileCmd = "grep 'list of files' "
                                + shellQuote(backupLogPath);

                        try {
                            // The grep is given to bash as one -c string with the log path
                            // single-quoted. For a path /tmp/a'b.log the string becomes grep 'list
                            // of files' '/tmp/a'\''b.log'.
                            CommandResult cmdResult = Command
                                    .exec(new String[] { SHELL , "-c" ,
                                            listFileCmd });

                            // grep exits 0 only when the phrase is in the log. A non-zero exit, 1
                            // when the phrase is absent or 2 when the file cannot be read, keeps
                            // the state so the phrase is checked again after the sleep.
                            if (cmdResult.getExitValue() == 0) {
                                // Update the backup progress message.
                                updateBackupProgressMsg(new LocalizableText(
                                        "com.ibm.hsc.common.bundles.PlatformBundle",
                                        "BACKUP_GENERATING_LIST"));

                                if (2 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKF,
                                            "HMCBackupMonitorThread.run completed state "
                                                    + state);

                                // Advance to the next state.
                                state += 1;

                            }
                            else {
                                if (2 <= Trace.LEVEL)
                                    Trace.trace(
                                            TRACE_MASKF,
                                            "Command failed: stdout="
                                                    + cmdResult.getStdOut()
                                                    + "; stderr="
                                                    + cmdResult.getStdErr());
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "Exception caught in state 1 run method. e is "
                                                + exc);
                        }
                        break;
                    case 2:
                        // State 2: Check the log for the start of archive creation.
                        listFileCmd = "grep 'Creating new archive...' "
                                + shellQuote(backupLogPath);

                        try {
                            CommandResult cmdResult = Command
                                    .exec(new String[] { SHELL , "-c" ,
                                            listFileCmd });

                            // The list file is counted only after the archive phrase matches, and
                            // every outcome of the count advances the state. A failed or empty
                            // count therefore just skips the file-number message.
                            if (cmdResult.getExitValue() == 0) {
                                // Count the number of lines in the backup list
                                // using a shell command.
                                String listFileCountCmd = "wc -l "
                                        + BACKUP_FILE_LIST
                                        + " | awk '{print $1}'";

                                // wc -l prints the count followed by the file name, and awk keeps
                                // the first field. A 1500-line list gives stdout 1500 plus a
                                // newline, which trims to 1500.
                                cmdResult = Command
                                        .exec(new String[] { SHELL , "-c" ,
                                                listFileCountCmd });

                                // In a bash pipeline without pipefail the exit status is awk's, so
                                // a missing list file usually gives exit 0 with empty stdout. The
                                // empty-output branch below handles that case.
                                if (cmdResult.getExitValue() == 0) {
                                    if (cmdResult.getStdOut().trim().length() != 0) {
                                        // Update the backup progress message.
                                        LocalizableText numFiles = new LocalizableText(
                                                cmdResult.getStdOut().trim());

                                        // The trimmed count is wrapped as a plain LocalizableText
                                        // and passed as the single insert of BACKUP_NUM_FILES.
                                        updateBackupProgressMsg(new LocalizableText(
                                                "com.ibm.hsc.common.bundles.PlatformBundle",
                                                "BACKUP_NUM_FILES",
                                                new Object[] { numFiles }));

                                        if (2 <= Trace.LEVEL)
                                            Trace.trace(TRACE_MASKF,
                                                    "HMCBackupMonitorThread.run completed state "
                                                            + state);

                                        // Advance to the next state.
                                        state += 1;

                                    }
                                    else {
                                        if (2 <= Trace.LEVEL)
                                            Trace.trace(TRACE_MASKF,
                                                    "cmdResult.getStdOut().trim().length() "
                                                            + "is 0 in state 2 run method.");

                                        if (2 <= Trace.LEVEL)
                                            Trace.trace(TRACE_MASKF,
                                                    "HMCBackupMonitorThread.run completed state "
                                                            + state);

                                        // Advance to the next state.
                                        state += 1;
                                    }
                                }
                                else {
                                    // A failed count is traced and the state advances anyway, just
                                    // as it does for empty output.
                                    if (2 <= Trace.LEVEL)
                                        Trace.trace(TRACE_MASKF,
                                                "Command failed: stdout="
                                                        + cmdResult.getStdOut()
                                                        + "; stderr="
                                                        + cmdResult
                                                                .getStdErr());

                                    if (2 <= Trace.LEVEL)
                                        Trace.trace(TRACE_MASKF,
                                                "HMCBackupMonitorThread.run completed state "
                                                        + state);

                                    // Advance to the next state.
                                    state += 1;
                                }

                            }
                            else {
                                // If the archive phrase has not appeared yet, state stays 2 and is
                                // checked again after the sleep.
                                if (2 <= Trace.LEVEL)
                                    Trace.trace(
                                            TRACE_MASKF,
                                            "Command failed: stdout="
                                                    + cmdResult.getStdOut()
                                                    + "; stderr="
                                                    + cmdResult.getStdErr());
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "Exception caught in state 2 run method. e is "
                                                + exc);
                        }
                        break;
                    // State 3 has no log check. The creating-archive message is shown on the pass
                    // after the file count, two seconds later.
                    case 3:
                        // State 3: Report that the archive is being created.
                        updateBackupProgressMsg(new LocalizableText(
                                "com.ibm.hsc.common.bundles.PlatformBundle",
                                "BACKUP_CREATING_ARCHIVE"));

                        if (2 <= Trace.LEVEL)
                            Trace.trace(TRACE_MASKF,
                                    "HMCBackupMonitorThread.run just completed state "
                                            + state);

                        // Advance to the next state.
                        state += 1;

                        break;
                    case 4:
                        // State 4: Check the log for completion of the staged content.
                        listFileCmd = "grep 'staged backup content completed' "
                                + shellQuote(backupLogPath);

                        try {
                            CommandResult cmdResult = Command
                                    .exec(new String[] { SHELL , "-c" ,
                                            listFileCmd });

                            // For mount and FTP backups, this offloading message is the last one
                            // the monitor adds, because their state 5 does nothing.
                            if (cmdResult.getExitValue() == 0) {
                                // Update the backup progress message.
                                updateBackupProgressMsg(new LocalizableText(
                                        "com.ibm.hsc.common.bundles.PlatformBundle",
                                        "BACKUP_OFFLOADING"));

                                if (2 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKF,
                                            "HMCBackupMonitorThread.run completed state "
                                                    + state);

                                // Advance to the next state.
                                state += 1;

                            }
                            else {
                                if (2 <= Trace.LEVEL)
                                    Trace.trace(
                                            TRACE_MASKF,
                                            "Command failed: stdout="
                                                    + cmdResult.getStdOut()
                                                    + "; stderr="
                                                    + cmdResult.getStdErr());
                            }
                        } catch (Exception exc) {
                            if (2 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKF,
                                        "Exception caught in state 4 run method. e is "
                                                + exc);
                        }
                        break;
                    case 5:
                        // State 5: For local backups, check the log for the checksum step.
                        if (backupThreadType.equals("LocalBackupPanel")) {
                            listFileCmd = "grep 'beginning to calculate checksums' "
                                    + shellQuote(backupLogPath);

                            try {
                                CommandResult cmdResult = Command
                                        .exec(new String[] { SHELL , "-c" ,
                                                listFileCmd });

                                // For local backups only, the checksum phrase adds the final
                                // message and moves to state 6, which no case handles.
                                if (cmdResult.getExitValue() == 0) {
                                    // Update the backup progress message.
                                    updateBackupProgressMsg(new LocalizableText(
                                            "com.ibm.hsc.common.bundles.PlatformBundle",
                                            "BACKUP_CHECKSUM"));

                                    if (2 <= Trace.LEVEL)
                                        Trace.trace(TRACE_MASKF,
                                                "HMCBackupMonitorThread.run completed state "
                                                        + state);

                                    // Advance to the next state.
                                    state += 1;

                                }
                                else {
                                    if (2 <= Trace.LEVEL)
                                        Trace.trace(
                                                TRACE_MASKF,
                                                "Command failed: stdout="
                                                        + cmdResult.getStdOut()
                                                        + "; stderr="
                                                        + cmdResult
                                                                .getStdErr());
                                }
                            } catch (Exception exc) {
                                if (2 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKF,
                                            "Exception caught in state 5 run method. e is "
                                                    + exc);
                            }
                        }

                        // Mount and FTP sources reach this break without any check, so their
                        // monitor idles in state 5 until the worker ends.
                        break;

                    } // switch (state)

                    // Sleep for 2 seconds before checking again.
                    Thread.currentThread().sleep(2000);

                } catch (Exception exc) {
                    // Ignore and keep monitoring.
                }
            }

            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT,
                        "<-- Exiting HMCBackupMonitorThread.run()");
        }

        /**
         * Quotes a value so the shell treats it as a single literal argument.
         */
        private String shellQuote(String value) {
            // Wraps the value in single quotes and rewrites each embedded quote as '\'' (close
            // quote, escaped quote, reopen). For example a'b becomes 'a'\''b', and a null value
            // becomes the text null through String.valueOf.
            return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
        }

        /**
         * Called to update the backup status in the backup progress panel.
         */
        private void updateBackupProgressMsg(LocalizableText msg) {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT,
                        "-> HMCBackupTasklet.updateBackupProgressMsg()");

            // A null message leaves the text unchanged and sends no update.
            if (null != msg) {
                if (null == cumulativeMsg) {
                    cumulativeMsg = msg;

                }
                else {
                    // Each update nests the previous text with the new one inside
                    // BACKUP_JOIN_TWO_MESSAGES. After STARTING and GENERATING_LIST the text is
                    // join(join(BACKUP_IN_PROGRESS, BACKUP_STARTING), BACKUP_GENERATING_LIST), so
                    // every earlier stage stays part of the message.
                    cumulativeMsg = new LocalizableText(
                            "com.ibm.hsc.common.bundles.PlatformBundle",
                            "BACKUP_JOIN_TWO_MESSAGES", new Object[] {
                                    cumulativeMsg, msg });

                }
                try {
                    // updateProgress is resolved on the enclosing tasklet, and PROGRESS_ID ties
                    // this update to the panel opened by startProgress in service(). The whole
                    // cumulative text is sent each time, not just the new stage.
                    updateProgress(new ProgressUpdateEvent(new ProgressData(
                            cumulativeMsg), PROGRESS_ID));

                } catch (TaskletException exc) {
                    // A failed update is only traced. The monitor keeps polling, and the next
                    // stage's update sends the full cumulative text again.
                    if (2 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKF,
                                "Exception caught while updating the progress panel. exc is "
                                        + exc);
                }
            }
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT,
                        "<- HMCBackupTasklet.updateBackupProgressMsg()");
        }

    } // end HMCBackupMonitorThread class

} // end HMCBackupTasklet class
