package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.util.HashMap;

/**
 * The main thread for the dialog to drive hardmanagementconsole command.
 */
public class HMCRestoreThread extends Thread {
    //-------------------------------------------------------------------------------------------------
    // Trace Attributes
    //-------------------------------------------------------------------------------------------------

    private static final String TRACE_MASKD = "JRSMATKD";
    private static final String TRACE_MASKF = "JRSMATKF";
    private static final String TRACE_MASKT = "JRSMATKT";

    //-------------------------------------------------------------------------------------------------
    // Bean Identification Attributes
    //-------------------------------------------------------------------------------------------------

    private static final String PANEL_MAIN_RESTORE = "MainRestorePanel";
    private static final String PANEL_MOUNT_INFO = "mountInfoPanel";
    private static final String PANEL_MOUNT_DETAILS = "mountDetailsPanel";
    private static final String PANEL_MOUNT_DETAILS_INFO = "mountDetailsInfoPanel";
    private static final String PANEL_FTP_INFO = "ftpInfoPanel";
    private static final String PANEL_FTP_DETAILS =
            "ftpDetailsPanel";

    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_EXCEPTION = "exception";
    public static final String COMMAND_ERROR = "CommandError";
    public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
    public static final String COMMAND_SUCCESS = "CommandSuccess";
    public static final String NONE = "none";

    private static final String RESTORE_SCRIPT = "restorehdr";

    //process a remote restore
    public static final String MOUNT_RESTORE_TYPE = "0";

    //process a ftp restore
    public static final String FTP_RESTORE_TYPE = "1";

    //-------------------------------------------------------------------------------------------------
    // Bean Identification Attributes
    //-------------------------------------------------------------------------------------------------

    private PanelTasklet originTasklet;
    private String type;
    private HashMap data = null;
    //-------------------------------------------------------------------------------------------------
    // Logging Attributes
    //-------------------------------------------------------------------------------------------------

    // Facility: AUS_RESTORE = 0xa8
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xa8, (byte)0x7f, "Restore");

    // AusMicrocodeLog Error ID assignments
    private final static short ERRID_0004 = 4;
    private final static short ERRID_0005 = 5;
    private final static short ERRID_0006 = 6;
    private final static short ERRID_0007 = 7;

    /**
    * Constructor which takes origination tasklet as an input.
    *
    */

    public HMCRestoreThread(PanelTasklet originTasklet, String type, HashMap data) {
        this.originTasklet = originTasklet;
        this.type = type;
        this.data = data;
        Trace.trace(TRACE_MASKT, "<> HMCRestoreThread() - ctor");
    } //HMCRestoreThread()

    /**
      *  run
      */

    public void run() {


        Trace.trace(TRACE_MASKT, "-> HMCRestoreThread.run()");

        String restoreType;
        String commandPostProcess = null;
        String exception = null;
        String source = null;
        Command cmd = null;
        String arguments = null;
        String argsToLog = null;
        String bean = null;
        PanelTaskletRequest request = null;

        try {
            source = type;

            // specify which tasklet client this reply must go to.
            request = new PanelTaskletRequest();

            // verify data back from panel to make sure it is good and populated
            if (source.equals(PANEL_MOUNT_DETAILS)) {

                Trace.trace(TRACE_MASKF, "requesting restore from remotely mounted filesystem");

                restoreType = MOUNT_RESTORE_TYPE;

                HMCRestoreMountDetailsBean bean1 =
                    (HMCRestoreMountDetailsBean)data.get(HMCRestoreThread.KEY_BEAN);

                //save panel identifier away for later
                request.setData(HMCRestoreThread.KEY_BEAN, bean1);
                bean = bean1.getBeanName();

                String server = bean1.getServer();
                String resource = bean1.getResource();
                String directory = bean1.getRemoteDirectory();
                if (directory != null && directory.length() > 0) {
                    // append / to the end of the directory if it didn't already exist
                    if (!directory.endsWith("/")) {
                        directory = directory + "/";
                    }

                    // prepend / to the beginning of the directory if it didn't already exist
                    if (!directory.startsWith("/")) {
                        directory = "/" + directory;
                    }
                } else {
                    directory = "";
                }

                String fsType = bean1.getFSType();

                // Display/log actual value we will be passing to scripts.  Common usage
                // is to pass 'nfs'.
                fsType = "nfs";

                String mountOptions = bean1.getOptions();

                // if the options are null, replace with an empty string.
                if (mountOptions == null ||
                        mountOptions.equals("null") ||
                        mountOptions.length() == 0) {
                    Trace.trace(TRACE_MASKF, "mount options were null");
                    mountOptions = "";
                }

                String command = bean1.getSelectedName();

                // build up the first half of command to execute depending on mount/ftp
                arguments = restoreType + " " +
                    shellQuote(directory + command) + " " +
                    shellQuote(server) + " " + shellQuote(resource) + " " + fsType + " " +
                    (mountOptions.length() > 0 ? shellQuote(mountOptions) : "");

                argsToLog = arguments;
            } else if (source.equals(PANEL_FTP_DETAILS)) {

                Trace.trace(TRACE_MASKF, "requesting restore from ftp server");
                restoreType = FTP_RESTORE_TYPE;

                HMCRestoreFTPDetailsBean bean2 =
                    (HMCRestoreFTPDetailsBean)data.get(HMCRestoreThread.KEY_BEAN);

                //save panel identifier away for later
                request.setData(HMCRestoreThread.KEY_BEAN, bean2);
                bean = bean2.getBeanName();

                String server = bean2.getServer();
                String username = bean2.getUserID();
                String password = bean2.getPassword();
                String command = bean2.getSelectedName();
                String directory = bean2.getRemoteDirectory();
                if (directory != null && directory.length() > 0) {
                    // append / to the end of the directory if it didn't already exist
                    if (!directory.endsWith("/")) {
                        directory = directory + "/";
                    }
                } else {
                    directory = "";
                }

                arguments = restoreType + " " + shellQuote(directory + command) + " " +
                    shellQuote(server) + " " + shellQuote(username) + " " + shellQuote(password);

                // the password is masked in the logged arguments
                argsToLog = restoreType + " " + directory + command + " " +
                    server + " " + username + " " + "<ftp_password>";

            }

            Trace.trace(TRACE_MASKF, "arguments for restore script are: <" + argsToLog + ">");
            /*********************************************************
             * Setup and launch command
             */

            CommandSettings settings = new CommandSettings();
            settings.setTraceCmd(false);
            settings.setAsRoot(true);

            // create Command, and specify command parameters which
            // are raw arguments
            cmd = new Command(RESTORE_SCRIPT + " " + arguments, settings);

            int exitVal = cmd.exec().getExitValue();

            if (exitVal == 0) {

                Trace.trace(TRACE_MASKF, "The restore script completed successfully.");
                commandPostProcess = HMCRestoreThread.COMMAND_SUCCESS;

                // Tivoli Restore Success
                exception = "0154";

            }
            // Restore failures
            else {

                Trace.trace(TRACE_MASKF, "restore script failure, exit value is <" + exitVal + ">");

                switch (exitVal) {

                    // invalid mount mode options
                    case 21 :
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR;
                        exception = "0145";
                        break;

                    // umount nfs directory failed
                    case 22 :
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR;
                        exception = "0145";
                        break;

                    // invalid mountd directory or filesystem
                    case 23 :
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR_NO_RECOVERY;

                        //Tivoli restore fatal error, need to collect data
                        new AusMicrocodeLog(
                            _logInfo,
                            ERRID_0006,
                            new Exception("script return is " + exitVal
                        )).writeEntry(null);

                        // Tivoli restore Error; invalid mountd directory or filesystem
                        exception = "0151";
                        break;
                    case 9 :

                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR;

                        // Invalid number of command options.
                        exception = "0146";
                        break;

                    // Tivoli restore process fatal error, need to collect data
                    case 11:
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR_NO_RECOVERY;
                        new AusMicrocodeLog(
                            _logInfo,
                            ERRID_0007,
                            new Exception("script return is " + exitVal
                        )).writeEntry(null);
                        exception = "0152";
                        break;

                    case 10 :
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR;
                        // File not found error
                        exception = "0144";
                        break;

                    // Unknown restore error
                    default :
                        commandPostProcess = HMCRestoreThread.COMMAND_ERROR_NO_RECOVERY;
                        if (source.equals(PANEL_MOUNT_DETAILS)) {

                            // Unknown remote Restore Error
                            exception = "0152";
                        } else {

                            // Unknown ftp Restore Error
                            exception = "0151";
                        }

                        //Tivoli restore unknown error, need to collect data
                        new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0005,
                                            exitVal, null).writeEntry(null);
                        break;
                } //end switch (exitVal)

            } // end of else for (exitVal == 0)

        } catch (Exception e) {

            Trace.trace(TRACE_MASKF, "generic exception attempting to launch restore script: " + e);

            // generic, unrecognized exception
            exception = "0003";
            commandPostProcess = HMCRestoreThread.COMMAND_ERROR_NO_RECOVERY;

            //Tivoli restore exception caught, need to collect data
            new AusMicrocodeLog(_logInfo, ERRID_0004, e).writeEntry(null);
        } finally {


            //post a message back to the originating bean of the result
            //set KEY_COMMAND to COMMAND_SUCCESS or an error command
            request.setData(HMCRestoreThread.KEY_SOURCE, source);
            request.setData(HMCRestoreThread.KEY_EXCEPTION, exception);
            request.setData(HMCRestoreThread.KEY_COMMAND, commandPostProcess);

            try {
                //destroy the busy dialog
                originTasklet.destroyBusyDialog();
                
                //send the request to the panel
                originTasklet.postRequest(bean, request);

            } catch (TaskletException te) {
                Trace.trace(TRACE_MASKF, "TaskletException: " + te.getMessage());
            }
        } //end finally

        Trace.trace(TRACE_MASKT, "<- HMCRestoreThread.run()");

    }

    /**
     * Wraps a value in single quotes so it is passed as one literal argument.
     */
    private static String shellQuote(String s) {
        return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
    }
}
