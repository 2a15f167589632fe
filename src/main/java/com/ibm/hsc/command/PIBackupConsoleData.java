package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backup the HMC console data.
 */
public class PIBackupConsoleData extends CommandImpl {

    /**
     * Name of the command line bundle.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * SimpleDateFormat is not thread-safe; this shared instance is only safe while a single thread
     * formats with it.
     */
    public static final SimpleDateFormat TS_FORMATTER =
            new SimpleDateFormat("yyyyMMdd.HHmmss");

    // values of -r
    private static final String FTP_PARAM = "ftp";

    private static final String DVD_PARAM = "dvd";

    private static final String NFS_PARAM = "nfs";

    private static final String NONE_PARAM = "none";

    private static final String USB_PARAM = "usb";

    // ftp parameters
    private static final String[] FTP_PARAMS = {
        "-u", "--passwd"
    };

    // nfs parameters
    private static final String[] NFS_PARAMS = {
        "-l", "-o"
    };

    private boolean writeToFTP;

    private boolean writeToDVD;

    private boolean writeToNFS;

    private boolean writeToNone;

    private boolean writeToUsb;

    private String hostname;

    private String username;

    private String password;

    private String location;

    private String cmdopts;

    private String directory;

    private static final int NUM_VALID_PARMS = 6;
    /**
     * Seven flags are registered although NUM_VALID_PARMS is 6; the map simply grows if needed.
     */
    private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, .5F);
    private final String m_commandName = "bkconsdata";

    /**
     * Map of input parameter names to input parameter values.
     */
    private HashMap m_inputParameters;

    private static final String LINMONITOR_LIBRARY_NAME = "actzzmnd";
    private static final String NATIVE_BRIDGE_MAIN_PROGRAM = "actzNativeBridgeMain";
    private static final String NATIVE_BRIDGE_LOGGING_FUNCTION =
        "java_set_logging_type";

    /**
     * Create the command and register the accepted parameters.
     */
    private PIBackupConsoleData() {
        m_validParms.put("-r", null);
        m_validParms.put("-h", null);
        m_validParms.put("-u", null);
        m_validParms.put("--passwd", null);
        m_validParms.put("-l", null);
        m_validParms.put("-o", null);
        m_validParms.put("-d", null);
    }

    /**
     * Read a password from the terminal without the characters being echoed.
     *
     * @param out  the stream to send output to
     */
    private void readPassword(PrintStream out) throws PIHscClientException {
        try {
            BufferedReader in;
            String cmdGet = null;
            String cmdEchoOff = null;
            boolean turnEchoOff = false;

            // Echo is only switched off when the launcher names the terminal in HMCtty.name;
            // otherwise the password is typed visibly.
            String term = System.getProperty("HMCtty.name");
            if ((term != null) && !term.isEmpty()) {
                // The saved stty settings are replayed after reading so the terminal returns to
                // its previous state.
                CommandResult result = Command.exec("stty --save --file=" + term);
                cmdGet = "stty --file=" + term + " " + result.getStdOut();
                cmdEchoOff = "stty --file=" + term + " -echo";
                turnEchoOff = true;
            }
            String[] param = new String[]{username};
            in = new BufferedReader(new InputStreamReader(System.in));
            out.println(
                HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                "ENTER_OLD_PASSWORD", null, param));
            // Set the tty attributes to echo off
            if (turnEchoOff) {
                Command.exec(cmdEchoOff);
            }
            String line = in.readLine();
            // On end of input the password stays null and the ftp target receives the text "null".
            if (line != null) {
                password = line.trim();
            }
            // Set the tty attributes back to what they were before
            if (turnEchoOff) {
                Command.exec(cmdGet);
            }
            // Closing this reader also closes System.in, so no further console input can be read
            // in this process.
            in.close();
        } catch (Exception e) {
            // Every failure, including stty errors, is reported as a parameter-style 8000 error.
            throw new PIHscClientException("8000",
                CMD_LINE_BUNDLE, "ERROR_READING_PASSWORD");
        }
    }

    /**
     * The permit check runs first so an unauthorised user never launches the native backup.
     */
    public int performCommand() throws PIHscClientException {
        int rc = 0;

        List<String> command = new ArrayList<String>();

        String userid = getCurrentUser();
        if (!ciCheckPermit(userid, WUISUBSYS, m_commandName, m_inputParameters)) {
            // permit failed
            throw new PIHscClientException("350B",
                    "AcaMessages", "350B");
        }

        // build command
        command.add("/opt/hsc/bin/backuphdr");
        // The archive name is directory plus a local-time stamp, e.g.
        // "/backups/HMCBackup_20240131.142500.tgz"; DVD and USB force directory to "", and
        // ftp/nfs/none append a trailing "/", so a missing -d yields a bare file name.
        command.add(directory + "HMCBackup_" + TS_FORMATTER.format(new Date()) + ".tgz");

        // Flags are tested in this order and mapParameters sets exactly one, so the numeric target
        // code (0 dvd, 1 nfs, 2 ftp, 3 usb, 5 none) passed to backuphdr is unambiguous.
        if (this.writeToDVD) {
            command.add("0");
        } else if (this.writeToNFS) {
            command.add("1");
            command.add(String.valueOf(this.hostname));
            command.add(String.valueOf(this.location));
            if (this.cmdopts != null) {
                // The options travel as one argv element with literal quote characters around
                // them, because exec does not go through a shell; an empty -o still adds "\"\"".
                command.add("\"" + this.cmdopts + "\"");
            }
        } else if (this.writeToFTP) {
            command.add("2");
            command.add(String.valueOf(this.hostname));
            command.add(String.valueOf(this.username));
            // The password goes to the child's standard input (below), off its command line.
        } else if (this.writeToUsb) {
            command.add("3");
        } else if (this.writeToNone) {
            command.add("5");
        }

        // The child process gets a copy of this environment with the framework library directory
        // placed first on LD_LIBRARY_PATH, so its native libraries are found before any others.
        Map env = NativeProcessParameters.getEnv();
        String ldLibPath = null;
        try {
            // A non-String value is treated like an absent one and replaced.
            ldLibPath = (String)env.get("LD_LIBRARY_PATH");
        } catch (ClassCastException ex) {
            // If the entry exists, but is something other than a String...
        }
        if ((ldLibPath == null) || (ldLibPath.length() == 0)) {
            // Use only the framework library path if nothing is set
            env.put("LD_LIBRARY_PATH", "/opt/ccfw/lib/framework/");
        } else {
            // Prepend the framework library path to what we already have
            env.put("LD_LIBRARY_PATH", "/opt/ccfw/lib/framework/" + ":" + ldLibPath);
        }
        String[] envp = NativeProcessParameters.makeEnvFromMap(env);

        try {
            // Native logging is turned on before the child runs; failures here are ignored so a
            // logging problem never stops the backup.
            NativeBridge.invokeNativeFunction(
                new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM, envp),
                LINMONITOR_LIBRARY_NAME,
                NATIVE_BRIDGE_LOGGING_FUNCTION,
                new Object[]{Boolean.TRUE});
        } catch (NativeBridgeException e) {
            // issue turning on logging.
        } catch (Exception e) {
            // issue turning on logging.
        }
        try {
            Process p = Runtime.getRuntime().exec(
                    command.toArray(new String[command.size()]));
            if (this.writeToFTP) {
                try (OutputStream in = p.getOutputStream()) {
                    in.write((String.valueOf(this.password) + "\n").getBytes());
                } catch (IOException e) {
                    // backuphdr ended without reading it; its exit code tells.
                }
            }
            // The exit code of backuphdr becomes the command's return code; its output streams are
            // never read, so a child writing a lot of output could block.
            rc = p.waitFor();
        } catch (Throwable t) {
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE,
                    "COMMAND_LINE_ERROR", null, null);
        } finally {
            // Logging is turned off in finally so it is reset even when exec or waitFor fails.
            try {
                NativeBridge.invokeNativeFunction(
                    new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM, envp),
                    LINMONITOR_LIBRARY_NAME,
                    NATIVE_BRIDGE_LOGGING_FUNCTION,
                    new Object[]{Boolean.FALSE});
            } catch (NativeBridgeException e) {
                // issue turning off logging.
            } catch (Exception e) {
                // issue turning off logging.
            }
        }

        return rc;
    }

    public void mapParameters(HashMap inputParms, PrintStream out)
            throws PIHscClientException {

        // initialize all mutually exclusive parameters to false.
        this.writeToFTP = false;
        this.writeToDVD = false;
        this.writeToNFS = false;
        this.writeToNone = false;
        this.writeToUsb = false;

        // Kept so performCommand can pass the raw parameters to the permit check and combination
        // checks can see which flags were given.
        this.m_inputParameters = inputParms; // save for permit check

        // check what parameters were specified
        String param = (String)inputParms.get("-r");
        this.hostname = (String)inputParms.get("-h");
        this.username = (String)inputParms.get("-u");
        this.password = (String)inputParms.get("--passwd");
        this.location = (String)inputParms.get("-l");
        this.cmdopts = (String)inputParms.get("-o");
        this.directory = (String)inputParms.get("-d");

        // verify the mutually exclusive parameters
        if (param != null) {
            // The -r value is matched exactly after trimming, so "FTP" is rejected.
            String dest = param.trim();
            if (dest.equals(FTP_PARAM)) {
                this.writeToFTP = true;
            } else if (dest.equals(DVD_PARAM)) {
                this.writeToDVD = true;
            } else if (dest.equals(USB_PARAM)) {
                this.writeToUsb = true;
            } else if (dest.equals(NFS_PARAM)) {
                this.writeToNFS = true;
            } else if (dest.equals(NONE_PARAM)) {
                this.writeToNone = true;
            } else {
                // invalid value for -r
                throw new PIHscClientException("8000",
                        CMD_LINE_BUNDLE, "INVALID_PARM_VALUE", new String[] {"-r"}, null);
            }

            /*
             * verify parameter combinations are valid.
             */
            if (this.writeToDVD) {
                // DVD and USB ignore -d entirely; any directory given is discarded.
                this.directory = "";
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        NFS_PARAMS);
            }
            if (this.writeToUsb) {
                this.directory = "";
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        NFS_PARAMS);
            }
            if (this.writeToFTP) {
                // FTP options
                if (this.hostname == null) {
                    throw new PIHscClientException(
                            "8000",
                            CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR",
                            new String[] {"-h"}, null);
                }
                this.hostname = this.hostname.trim();
                if (this.username == null) {
                    throw new PIHscClientException(
                            "8000",
                            CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR",
                            new String[] {"-u"}, null);
                }
                this.username = this.username.trim();
                if (this.password == null) {
                    // Only prompts when --passwd was omitted; an empty value on the command line
                    // is kept as given.
                    readPassword(out);
                } else {
                    this.password = this.password.trim();
                }
                normalizeDirectory();
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        NFS_PARAMS);
            } else if (this.writeToNFS) {
                // NFS options
                if (this.hostname == null) {
                    throw new PIHscClientException(
                            "8000",
                            CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR",
                            new String[] {"-h"}, null);
                }
                this.hostname = this.hostname.trim();
                if (this.location == null) {
                    throw new PIHscClientException(
                            "8000",
                            CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR",
                            new String[] {"-l"}, null);
                }
                this.location = this.location.trim();
                if (this.cmdopts == null) {
                    this.cmdopts = "";
                } else {
                    this.cmdopts = this.cmdopts.trim();
                }
                normalizeDirectory();
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        FTP_PARAMS);
            }
            // Target none accepts -h and -d but rejects ftp and nfs specific flags.
            if (this.writeToNone) {
                normalizeDirectory();
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(this.m_inputParameters,
                        NFS_PARAMS);
            }
        } else {
            // -r is required
            throw new PIHscClientException(
                    "8000",
                    CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR", new String[] {"-r"},
                    null);
        }
    } // end of mapParameters()

    /**
     * The -d value as ftp, nfs and none use it: missing becomes "", anything else is trimmed and
     * ends with "/".
     */
    private void normalizeDirectory() {
        if (this.directory == null) {
            this.directory = "";
        } else {
            this.directory = this.directory.trim();
            if (!this.directory.endsWith("/"))
                this.directory += "/";
        }
    }

    /**
     * Print the results of the command.
     *
     * @param cmdlineRC the command return code
     * @param out  the stream to send output to
     */
    public void printResults(int cmdlineRC, PrintStream out) {
        // doesn't print any output upon success.
    }

    /**
     * Print help for the command.
     *
     * @param outStream  the stream to send output to
     */
    public static void printHelp(PrintStream outStream) {
        outStream.println(
            HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "BKCONSDATA_HELP_34"));
    }

    /**
     * Execute the backupconsoledata command. If errors are encountered, the message
     * is printed and the process exits with an error code.
     *
     * <p>usage: bkconsdata [-h hostname] [-r type] [-u username] [--passwd password]
     *                      [-d directory] [-l location] [-o cmdopts]
     *
     * @param  argv the parameter strings.
     */
    public static void main(String[] argv) {
        int ii;
        boolean hasHelp;
        List parms = new ArrayList();
        int cmdlineRC = 0;

        // Utility initialisation must happen before any resource bundle or logging call below.
        PIHscUtil.initHscUtil(3);

        PIBackupConsoleData cmd = new PIBackupConsoleData();
        try {
           hasHelp = false;
           // No arguments, or --help anywhere, prints help and skips execution while still logging
           // a completion event.
           if (0 == argv.length) {
              printHelp(System.out);
              hasHelp = true;
           }
           for (ii = 0; ii < argv.length; ii++) {
              String curElem = argv[ii];

              parms.add(curElem);

              if (curElem.equals("--help")) {
                 printHelp(System.out);
                 hasHelp = true;

                 break;
              }
           }

           if (!hasHelp) {
              HashMap parmValueTable = PIHMCCommandUtils.parseParameters(parms,
                        cmd.m_validParms);

              cmd.mapParameters(parmValueTable, System.out);
              cmdlineRC = cmd.performCommand();
              cmd.printResults(cmdlineRC, System.out);
            }
        } catch (PIHscClientException e) {
            // 8000 and 350B messages are printed as they stand; other failures fall back to a
            // generic message when none is set.
            if ("8000".equals(e.getHscExId())) {
                System.out.println(e.getMessage());
            } else if ("350B".equals(
                    e.getHscExId())) {
                System.out.println(e.getMessage());
            } else {
                String msg = e.getMessage();
                if (msg == null) {
                    msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                            "COMMAND_LINE_ERROR");
                }
                System.out.println(msg);
            }
            cmdlineRC = 1;
        }
        try {
            String[] emsgParm = new String[1];
            emsgParm[0] = cmd.m_commandName;

            // The event text rebuilds the command line but replaces the value after --passwd with
            // asterisks; a password starting with "-" is not treated as a value and is logged as
            // is.
            for (ii = 0; ii < argv.length; ii++) {
                emsgParm[0] += " " + argv[ii];
                if (argv[ii].equals("--passwd")) {
                    if ((ii < argv.length - 1) && (!argv[ii+1].startsWith("-"))) {
                        // won't write password into event.
                        emsgParm[0] += " " + "********";
                        ii++;
                    }
                }
            }

            if (cmdlineRC == 0) {
                // log completion event
                HSCLogUtils.logSystemEvent((short) 2123,
                    "HSCE2123", emsgParm, PIHscUtil.getOriginalUser());
            } else {
                // log failure event.
                HSCLogUtils.logSystemEvent((short) 2124,
                    "HSCE2124", emsgParm, PIHscUtil.getOriginalUser());
            }
        } catch (Throwable t) {}

        // The process exit status is 0 on success and 1 on any handled error, otherwise the
        // backuphdr result.
        System.exit(cmdlineRC);
    }
}
