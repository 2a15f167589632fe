package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.objmgr.lpar.migration.RmtCommandHandler;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RemoteLparMigrationKeyCreate implements the Remote LPAR Migration key creation command.
 *
 */
public class PIRemoteLparMigrationKeyCreate extends InteractiveCmdImpl {

    protected static final String TRACE_MASKT = "MKRMKEYT"; // trace events
    protected static final String TRACE_MASKF = "MKRMKEYF"; // trace flow
    protected static final String TRACE_MASKD = "MKRMKEYD"; // trace data

    private static final String CMD_MKAUTHKEY = "mkauthkeys";
    private static final String CMD_MKSSHKEY  = "makesshkey";
    private static final String CMD_MKSSHKEY_EXP = "/opt/hsc/bin/mksshkeyexp";

    private static final String OPTION_RETRIEVE = "-g";
    private static final String OPTION_TEST = "--test";

    private static final String TYPE_RSA = "rsa";
    private static final String TYPE_DSA = "dsa";

    private PrintStream m_out;
    private boolean m_writeStatus;
    private String m_commandName = null;

    private HashMap m_inputParameters;

    private String m_rmtHostName; // "--ip"
    private String m_rmtUserName = null; // "-u"
    private String m_rmtPasswd;   // password, "--passwd"
    private String m_type;        // authType, "-t"

    private boolean m_switched = false;
    private boolean m_isRetrieveKey = false;
    private boolean m_isForTest = false;
    private boolean m_isBiDir = false;
    private boolean m_outDirAlreadyDone = false;

    private static HashMap s_validParms = new HashMap();
    private static HashMap s_validParmsRetrieve = new HashMap();
    private static HashMap s_validParmsTest = new HashMap();

    static {
        s_validParms.put("--passwd", null);
        s_validParms.put("--ip", null);
        s_validParms.put("-u", null);    
        s_validParms.put("-t", null);    
        s_validParms.put("-g", null);    // -g, retrieve the public key

        s_validParmsRetrieve.put("-g", null);

        s_validParmsTest.put("--test", null);
        s_validParmsTest.put("-u", null);
        s_validParmsTest.put("--ip", null);
    }

    private PIRemoteLparMigrationKeyCreate(PrintStream paramPrintStream, boolean status) {
        m_out = paramPrintStream;
        m_writeStatus = status;
    }
    
    /**
     * printHelp prints out help text for the command using the provided
     * PrintStream.
     * @param paramPrintStream PrintStream used for overall operation
     * @param status Flag indicating whether to write status.
     */
    public static void printHelp(PrintStream paramPrintStream,
                final boolean status) {
        logInfo(TRACE_MASKT, null, "printHelp", 
                                   "-> out = " + paramPrintStream + ", status = " + status);
        if (status) {
            paramPrintStream.print('\0');
        }
        
        paramPrintStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MK_MIGR_KEYS_HELP"));
    }
    
    /**
     * callCommandFromRouter is the entry point called by the command router.
     * @param argv Arguments for current command invocation
     * @param paramPrintStream PrintStream to which error and help text is written
     * @param status If true, the PrintStream begins with a status byte to indicate
     *               command execution success/failure. This parameter is needed when
     *               PrintStream is a socket's outputStream, otherwise set to false.
     * @return Exit code of the command on completion
     */
    public static int callCommandFromRouter(String[] argv,
                     
                      InputStream inputStream,
                      PrintStream paramPrintStream,
                      boolean status) {
        
        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, "callCommandFromRouter", 
                                   "->  argc = " + argc + ", out = " + paramPrintStream + ", status = " + status);
        int rc = 0;
        List lst = new ArrayList(argv.length);
        PIRemoteLparMigrationKeyCreate cfs = new PIRemoteLparMigrationKeyCreate(paramPrintStream, status);
        
        cfs.setInputStream(inputStream);
        cfs.m_commandName = argv[0];

        try {
            boolean userArgsSpecified = false;
            boolean ipArgsSpecified = false;

            for (int i = 1; i < argv.length; i++) {
                lst.add(argv[i]);
                if (OPTION_RETRIEVE.equals(argv[i])) {
                    cfs.m_isRetrieveKey = true;
                } else if (OPTION_TEST.equals(argv[i])) {
                    cfs.m_isForTest = true;
                } else if ("-u".equals(argv[i])) {
                    userArgsSpecified = true;
                } else if ("--ip".equals(argv[i])) {
                    ipArgsSpecified = true;
                }
            } // for (int i = 1; i < argv.length; i++)
            logInfo(TRACE_MASKT, null, "callCommandFromRouter",
                                       "<> isRetrieveKey = " + cfs.m_isRetrieveKey + 
                                       ", userSpecified = " + userArgsSpecified +
                                       ", ipSpecified = " + ipArgsSpecified);

            if (cfs.m_isRetrieveKey && userArgsSpecified && ipArgsSpecified) {
                cfs.m_isRetrieveKey = false;
                cfs.m_isBiDir = true;
            }

            logInfo(TRACE_MASKT, null, "callCommandFromRouter",
                                       "<> isRetrieveKey = " + 
                                       cfs.m_isRetrieveKey +
                                       ", isBiDir = " +
                                       cfs.m_isBiDir);
            
            HashMap inputParams = null;
            if (cfs.m_isRetrieveKey) {
                inputParams = PIHMCCommandUtils.parseParameters(lst, s_validParmsRetrieve);
            } else if (cfs.m_isForTest) {
                inputParams = PIHMCCommandUtils.parseParameters(lst, s_validParmsTest);
            } else {
                inputParams = PIHMCCommandUtils.parseParameters(lst, s_validParms);
            }
            
            cfs.mapParameters(inputParams);
            rc = cfs.performCommand();

            return rc; 
        } catch (PIHscClientException p) {
            if (status) {
                paramPrintStream.print('\u0001');
            }
            p.printStackTrace(System.out);
            if ("8000".equals(p.getHscExId())) {
                paramPrintStream.println(p.getMessage());
            } else if ("350B".equals(p.getHscExId())) {
                paramPrintStream.println(p.getMessage());
            } else {
                String errMsg = p.getMessage();
                if (errMsg == null || errMsg.length() == 0) {
                    errMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                
                paramPrintStream.println(errMsg);  
            }
            return 1;            
        } catch (RuntimeException r) {
            if (status) {
                paramPrintStream.print('\u0001');
            }
            
            r.printStackTrace(System.out);
            paramPrintStream.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            return 1; 
        }
    }

    /*
     * mapParameters
     * maps the cmd line parms passed in to
     * the commands variables
     */
    private void mapParameters(HashMap map) throws PIHscClientException {
        String[] reqParms = null;
        m_inputParameters = map;

        // set the variable associated to each parameter
        m_rmtHostName = (String) m_inputParameters.get("--ip");
        m_rmtUserName = (String) m_inputParameters.get("-u");
        m_rmtPasswd   = (String) m_inputParameters.get("--passwd");
        m_type        = (String) m_inputParameters.get("-t");

        if (m_isRetrieveKey) {
            // only -g allowed

        } else if (m_isForTest) {
            if (m_rmtHostName == null || m_rmtHostName.length() == 0) {
                reqParms = new String[] {"--ip"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);    
            }

            if (m_rmtUserName == null) {
                m_rmtUserName = "";
            }

            if (!isValidNameArgument(m_rmtHostName)) {
                reqParms = new String[] {"--ip"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);
            }

            if (!isValidNameArgument(m_rmtUserName)) {
                reqParms = new String[] {"-u"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);
            }

        } else {
            // The host ip and user name are required. If passwd is missing,
            // we will get it interactively later.
            if (m_rmtHostName != null && m_rmtHostName.length() != 0) {
                if (m_rmtUserName == null || m_rmtUserName.length() == 0) {
                    reqParms = new String[] {"-u"};
                }
            } else {
                reqParms = new String[] {"--ip"};
            }

            if (reqParms != null) {
                // throw required parms error  
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "REQUIRED_PARMS_ERROR",
                                             reqParms,
                                             null);
            }

            if (!isValidNameArgument(m_rmtHostName)) {
                reqParms = new String[] {"--ip"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);
            }

            if (!isValidNameArgument(m_rmtUserName)) {
                reqParms = new String[] {"-u"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);
            }

            // If type is not specified, we default it to rsa. Otherwize, type must
            // be either rsa or dsa.
            if (m_type == null || m_type.length() == 0) {
                m_type = TYPE_RSA;
            } else if (!TYPE_RSA.equals(m_type) && !TYPE_DSA.equals(m_type)) {
                reqParms = new String[] {"-t"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);                
            }

            if (m_rmtPasswd == null || m_rmtPasswd.length() == 0) {
                readPassword();
            }

            if (m_rmtPasswd != null && containsWhitespace(m_rmtPasswd)) {
                reqParms = new String[] {"--passwd"};
                throw new PIHscClientException("8000",
                                             "PIHscCmdLineBundle",
                                             "INVALID_PARM_VALUE",
                                             reqParms,
                                             null);
            }
        }

    }

    private static boolean containsWhitespace(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (Character.isWhitespace(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidNameArgument(String value) {
        return !value.startsWith("-") && !containsWhitespace(value);
    }

    /*
     * performCommand
     * performs the mkauthkeys command 
     */
    private int performCommand() throws PIHscClientException {
        int rc = 0;
        boolean accessPermission = 
                ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters);

        logInfo(TRACE_MASKT, null, "performCommand", 
                                   "<> accessPermission = " + accessPermission);

        if (!accessPermission) {
            throw new PIHscClientException("350B", 
                                           "AcaMessages", "350B");
        } 

        if (m_isRetrieveKey) {
            rc = retrieveSSHKey();
        } else if (m_isForTest) {
                rc = testSSHKey();
        } else {
            rc = makeSSHKey();
        }

        return rc;
    }

    /*
     * retrieveSSHKey
     * run makesshkey <userId> to retrieve the user's public key
     */
    private int retrieveSSHKey() throws PIHscClientException {
        logInfo(TRACE_MASKT, null, "retrieveSSHKey", "->");

        // get userId
        UserContext uc = UserContext.getCurrentUserContext();
        String userId = uc.getUserid();

        // We don't allow root to talk
        checkForRootUser(userId);

        String[] cmdArgs = {CMD_MKSSHKEY, userId};
        CommandResult cr = null;
        int execRc = 0;
        String stdOut = null;

        try {
            cr = Command.execAsRoot(cmdArgs);
            execRc = cr.getExitValue();
        } catch (CommandException ce) {
            logInfo(TRACE_MASKT, null, "retrieveSSHKey", 
                                       "<> failed to run the command as root, e: " + ce);
            ce.printStackTrace();

            // throws a command line internal error exception
            String[] objs = {"PISSHKeyGen.generateSSHKeys()"};
            throw new PIHscClientException("8016",
                                           "PIHscCmdLineBundle",
                                           "COMMAND_LINE_INTERNAL_ERROR",
                                           objs,
                                           null);
        }

        stdOut = cr.getStdOut();
        if (m_writeStatus) {
            if (execRc == 0) {
                m_out.print('\0');
                if (stdOut != null) {
                    m_out.println(getTrimedResult(stdOut));
                }
            } else {
                m_out.print('\u0001');
                m_out.println("");
            }
            m_writeStatus = false;
        }              

        logInfo(TRACE_MASKT, null, "retrieveSSHKey", "<- execRc = " + execRc);

        return execRc;
    }

    private String getTrimedResult(String stdOut) {
        return stdOut.substring(0, stdOut.indexOf("\n"));
    }

    private int testSSHKey() throws PIHscClientException {
        logInfo(TRACE_MASKT, null, "testSSHKey", "->");

        // get userId
        UserContext uc = UserContext.getCurrentUserContext();
        String userId = uc.getUserid();

        // We don't allow root to talk
        checkForRootUser(userId);

        if ("".equals(m_rmtUserName)) {
            m_rmtUserName = userId;
        }

        logInfo(TRACE_MASKT, null, "testSSHKey",
                                   "<> userId = " + userId + ", rmtUserName = " + m_rmtUserName +
                                   ", rmtHostName = " + m_rmtHostName);

        String authType = getAuthType(userId);

        if (authType == null) {
            // keys have not been generated yet
            logInfo(TRACE_MASKT, null, "testSSHKey", 
                                       "<> keys have not been generated yet.");

            String[] objs = {m_rmtUserName};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "3653",
                                           objs,
                                           null);
        }

        String cmdStr = CMD_MKSSHKEY_EXP + " " + userId + " " + 
                m_rmtUserName + " " + m_rmtHostName + " \"\" " + 
                "true" + " " + getAuthType(userId);
        String[] testCmdArgs = {CMD_MKSSHKEY_EXP, userId, m_rmtUserName, m_rmtHostName,
                "\"\"", "true", getAuthType(userId)};

        int exitCode = 0;

        logInfo(TRACE_MASKT, null, "testSSHKey", "<> cmdStr = " + cmdStr);

        Process process = null;

        try {
            process = Runtime.getRuntime().exec(testCmdArgs);
            exitCode = process.waitFor();
        } catch (Exception e) {
            // don't care about it
            exitCode = -1;
        }

        logInfo(TRACE_MASKT, null, "testSSHKey", "<> exitCode = " + exitCode);

        int rc = 1;

        if (exitCode == 2) {
            String[] objs = {m_rmtUserName};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "3653",
                                           objs,
                                           null);
        } else if (exitCode == 4) {
            String[] objs = {"/root"};
            throw new PIHscClientException("8000",
                "HSCCIMExceptionBundle",
                "3654",
                objs,
                null);            
        } else if (exitCode == 5) {
            String[] objs = {};
            throw new PIHscClientException("8000", 
                                           "HSCCIMExceptionBundle", 
                                           "A307", 
                                           objs, 
                                           null);            
        } else if (exitCode == 255) { // ssh exception
            String[] objs = {};
            throw new PIHscClientException("8000", 
                                           "HSCCIMExceptionBundle", 
                                           "A2F9", 
                                           objs, 
                                           null);            
        } else if (exitCode == 1) {
            rc = 0;
            if (m_writeStatus) {
                m_out.print('\0');
                m_writeStatus = false;
            }  
        } else {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                                             "COMMAND_LINE_ERROR", null, null);
        }

        logInfo(TRACE_MASKT, null, "testSSHKey", "<- rc = " + rc);

        return rc;
    }

    private void checkForRootUser(String userId) throws PIHscClientException {
        if (userId != null && userId.equals("root")) {
            String[] reqParms = null;
            throw new PIHscClientException("8016",
                                            "PIHscCmdLineBundle",
                                            "MK_MIGR_KEYS_NOT_ALLOWED",
                                            reqParms,
                                            null);                            
        }
    } 

    /*
     * makeSSHKey
     * run makesshkey as root for the remote user and host
     */
    private int makeSSHKey() throws PIHscClientException {
        logInfo(TRACE_MASKT, null, "makeSSHKey", "->");

        // get userId
        UserContext uc = UserContext.getCurrentUserContext();
        String userId = uc.getUserid();

        // We don't allow root to talk
        checkForRootUser(userId);

        String[] cmdArgs = {CMD_MKSSHKEY, userId,
                        m_rmtUserName, m_rmtHostName, m_rmtPasswd,
                        "false", m_type, "true"};

        CommandResult cr = null;
        int execRc = 0;

        CommandSettings hscSettings =
                new CommandSettings();

        hscSettings.setTraceCmd(false);
        hscSettings.setAsRoot(true);

        Command cmd = new Command(cmdArgs, hscSettings);

        try {
            cr = cmd.exec();
            execRc = cr.getExitValue();
        } catch (CommandException ce) {
            logInfo(TRACE_MASKT, null, "makeSSHKey",
                                       "<> failed to run the command as root, e: " + ce);
            ce.printStackTrace();

            // throws a command line internal error exception
            String[] objs = {"PISSHKeyGen.generateSSHKeys()"};
            throw new PIHscClientException("8016",
                                           "PIHscCmdLineBundle",
                                           "COMMAND_LINE_INTERNAL_ERROR",
                                           objs,
                                           null);
        }

        logInfo(TRACE_MASKT, null, "makeSSHKey", "<> execRc = " + execRc);

        if (execRc == 2) {
            if (m_isBiDir) {
                m_outDirAlreadyDone = true;
                return makeSSHKeyBack(userId);
            } else {
                String[] objs = {m_rmtUserName, m_rmtHostName};
                throw new PIHscClientException("8000",
                                               "HSCCIMExceptionBundle",
                                               "A2F7",
                                               objs,
                                               null);                
            }
        } else if (execRc == 0 && m_isBiDir) {
            return makeSSHKeyBack(userId);
        } else if (execRc == 3) {
            String[] objs = {};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "A2F8",
                                           objs,
                                           null);
        } else if (execRc == 4) {
            String[] objs = {"/root"};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "3654",
                                           objs,
                                           null);            
        } else if (execRc == 5) {
            String[] objs = {};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "A307",
                                           objs,
                                           null);            
        } else if (execRc == 255) {
            String[] objs = {};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "A2F9",
                                           objs,
                                           null);            
        } else if (execRc != 0) {
            throw new PIHscClientException("8000",
                                           "PIHscCmdLineBundle",
                                           "COMMAND_LINE_ERROR",
                                           null,
                                           null);
        } else {
            if (m_writeStatus) {
                m_out.print('\0');
                m_writeStatus = false;
            }
        }

        logInfo(TRACE_MASKT, null, "makeSSHKey", "<- execRc = " + execRc);
        return execRc;
    }

    private int makeSSHKeyBack(String userId) throws PIHscClientException {

        logInfo(TRACE_MASKT, null, "makeSSHKeyBack", "->");
        RmtCommandHandler h = new RmtCommandHandler(userId, m_rmtUserName, m_rmtHostName);

        try {
            h.checkAuthKey();
        } catch (Exception e) {
            logInfo(TRACE_MASKT, null, "makeSSHKeyBack",
                                       "<> failed to run the checkAuthKey() method, e: " + e);
            e.printStackTrace();

            // throws a command line internal error exception
            String[] objs = {"PISSHKeyGen.generateSSHKeys()"};
            throw new PIHscClientException("8016",
                                             "PIHscCmdLineBundle",
                                             "COMMAND_LINE_INTERNAL_ERROR",
                                             objs,
                                             null);
        }

        CommandResult cr = null;
        int execRc = 0;

        CommandSettings hscSettings =
                new CommandSettings();

        hscSettings.setResponse(true);

        String cmdStr = "ssh " + m_rmtUserName + "@" + m_rmtHostName +
                        " -i " + "/home/" + userId + "/.ssh/ccfw/id_" + getAuthType(userId) + " " +
                        CMD_MKAUTHKEY + " " + OPTION_RETRIEVE;
        String[] sshCmdArgs = {"ssh", m_rmtUserName + "@" + m_rmtHostName,
                        "-i", "/home/" + userId + "/.ssh/ccfw/id_" + getAuthType(userId),
                        CMD_MKAUTHKEY, OPTION_RETRIEVE};

        logInfo(TRACE_MASKT, null, "makeSSHKeyBack", "<> cmdStr = " + cmdStr);

        String outStr = "";
        Process process = null;
        int exitCode = 0;

        try {
            process = Runtime.getRuntime().exec(sshCmdArgs);
            exitCode = process.waitFor();

            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = null;
            while ((line = br.readLine()) != null) {
                outStr += line;
            }
        } catch (Exception e) {
            System.out.println("QQQ :: TEST_DEBUG : e: " + e);
            exitCode = -1;
        }

        logInfo(TRACE_MASKT, null, "makeSSHKeyBack", 
                                   "<> exitCode = " + exitCode + ", keyStr = " + outStr);

        if (exitCode != 0) {
            logInfo(TRACE_MASKT, null, "makeSSHKeyBack", 
                                       "<> failed to retrieve the remote auth key");

            // throws a command line internal error exception
            String[] objs = {"PISSHKeyGen.generateSSHKeys()"};
            throw new PIHscClientException("8016",
                                             "PIHscCmdLineBundle",
                                             "COMMAND_LINE_INTERNAL_ERROR",
                                             objs,
                                             null);
        }

        String[] cmdArgs = {CMD_MKAUTHKEY, "-r", "-u", userId, outStr};

        execRc = 0;

        try {
            cr = Command.execAsRoot(cmdArgs);
            execRc = cr.getExitValue();

            logInfo(TRACE_MASKT, null, "makeSSHKeyBack",
                                       "<> after remove old key string, execRc = " + execRc);

            if (execRc == 0) {
                String[] addCmdArgs = {CMD_MKAUTHKEY, "-a", "-u", userId, outStr};
                cr = Command.execAsRoot(addCmdArgs);
                execRc = cr.getExitValue();
            }
        } catch (CommandException ce) {
            logInfo(TRACE_MASKT, null, "makeSSHKeyBack",
                                       "<> failed to run the command as root, e: " + ce);
            ce.printStackTrace();

            // throws a command line internal error exception
            String[] objs = {"PISSHKeyGen.generateSSHKeys()"};
            throw new PIHscClientException("8016",
                                           "PIHscCmdLineBundle",
                                           "COMMAND_LINE_INTERNAL_ERROR",
                                           objs,
                                           null);
        }

        if (execRc == 0 && m_outDirAlreadyDone) {
            String[] objs = {m_rmtUserName, m_rmtHostName};
            throw new PIHscClientException("8000",
                                           "HSCCIMExceptionBundle",
                                           "A2F7",
                                           objs,
                                           null);                
        }

        logInfo(TRACE_MASKT, null, "makeSSHKeyBack",
                                   "<> after add key string, execRc = " + execRc);

        if (m_writeStatus) {
            if (execRc == 0) {
                m_out.print('\0');
            } else {
                m_out.print('\u0001');
            }

            m_writeStatus = false;
        }

        return execRc;
    }

    /*
     * @brief
     *	prompt for and read the remote password
     */
    private void readPassword()      throws PIHscClientException
    {
        logInfo(TRACE_MASKT, null, "readPassword", 
                                   "-> out = " + m_out);

        String promptText = "ENTER_REMOTE_PASSWORD";
        String prompt = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", promptText, null, 
                                                         new String[] {m_rmtUserName, m_rmtHostName});
        try {

                writeMessage(6, m_out, prompt);
                m_rmtPasswd = readInput(getInputStream());

        } catch (Exception e) {
                // Error reading input
                e.printStackTrace();
                throw new PIHscClientException("8000",
                            "PIHscCmdLineBundle",
                            "ERROR_READING_PASSWORD");
        }
    }

    private String getAuthType(String userId) {
        String rsaPath = "/home/" + userId + "/.ssh/ccfw/id_rsa";
        String dsaPath = "/home/" + userId + "/.ssh/ccfw/id_dsa";

        File rsaFile = new File(rsaPath);
        File dsaFile = new File(dsaPath);

        String authType = null;
        if (rsaFile.exists()) {
            authType = TYPE_RSA;
        } else if (dsaFile.exists()) {
            authType = TYPE_DSA;
        }

        System.out.println("getAuthType() <- authType = " + authType);

        return authType;
    }

    private boolean runTestCommand(String cmdStr) {
        CommandResult cr = null;
        int execRc = 0;
        boolean ret = false;

        CommandSettings hscSettings = null;
        hscSettings = new CommandSettings();
        hscSettings.setResponse(true);

        cmdStr = "/opt/hsc/bin/exchSSHKey hscroot testhost.example";

        execRc = 0;

        String stdOut = null;
        String stdErr = null;

        try {
            cr = Command.exec(cmdStr);
            System.out.println("QQQ :: RMT_MIG : DEBUG : execResult = " + cr);
            stdOut = cr.getStdOut();
            stdErr = cr.getStdErr();
            System.out.println("QQQ :: RMT_MIG : DEBUG : execRc = " + execRc + ", stdOut = " + stdOut + ", stdErr = " + stdErr);

            execRc = cr.getExitValue();
            System.out.println("QQQ :: RMT_MIG : DEBUG : execRc = " + execRc);
            
        } catch (CommandException ce) {
            logInfo(TRACE_MASKT, null, "runTestCommand",
                                       "<> failed to run the command as root, e: " + ce);
            ce.printStackTrace();

        }

        return ret;
    }

}
