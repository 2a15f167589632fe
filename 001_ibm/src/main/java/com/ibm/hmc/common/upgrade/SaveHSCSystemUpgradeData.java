package com.ibm.hmc.common.upgrade;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.util.StringTokenizer;

public class SaveHSCSystemUpgradeData implements Saveupgrade {
    private static final String TRACE_MASKD     = "JHSCUPGD";
    private static final String TRACE_MASKF     = "JHSCUPGF";
    private static final String TRACE_MASKT     = "JHSCUPGT";
    /**
     * Shared by every AusMicrocodeLog entry this class writes.
     */
    private static ClassLogInfo _logInfo        = new ClassLogInfo (
                                                    (byte) 0xA8,
                                                    (byte) 'e',
                                                    "SaveHSCUpgradeData" );

    // Log error IDs
    private static final short  ERRID_0001      = (short) 1;
    private static final short  ERRID_0002      = (short) 2;
    private static final short  ERRID_0003      = (short) 3;
    private static final short  ERRID_0004      = (short) 4;

    /**
     * Returned by getVersion.
     */
    private static final String _version        = "hmcV7.340.0";

    private SaveupgradeFile                  suf;

    // saveupCommandUtil argument components
    private String                      cmd    = null;
    private String                      arg    = null;
    private String                      cmdResults = null;
    private String                      configFile = null;

    private int                         count = 0;  // for counting files obtained from saveupCommandUtil
    private StringTokenizer             fileListResultsTokenizer = null;
    private static final String         SAVEUPGRADE_UTILITY = "saveupCommandUtil";

    

    /**
     * Builds the full list of files to carry across an upgrade into the single SaveupgradeFile. It
     * has three sources. Fixed paths are added only if they exist as regular files. The helper's
     * "find" and "list" output is added line by line without an existence check. Everything under
     * /var/log is added by walking the directory tree. Any helper or walk failure aborts
     * construction with SaveUpgradeDataException.
     */
    public SaveHSCSystemUpgradeData() throws SaveUpgradeDataException { 
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,  "-> SaveHSCSystemUpgradeData.ctor(), entering...");

        // Must be created before any checkAndAddFile or addFile call, since all of them add to
        // suf.
        suf = new SaveupgradeFile();

        checkAndAddFile("/etc/group");
        checkAndAddFile("/etc/gshadow");
        checkAndAddFile("/etc/localtime");
        checkAndAddFile("/etc/passwd");
        checkAndAddFile("/etc/shadow");
        checkAndAddFile("/etc/login.defs");
        checkAndAddFile("/etc/hosts");
        checkAndAddFile("/etc/hosts.allow");
        checkAndAddFile("/etc/hosts.deny");
        checkAndAddFile("/etc/ntp.conf");
        checkAndAddFile("/etc/sysconfig/network/routes");
        checkAndAddFile("/etc/HOSTNAME");
        checkAndAddFile("/etc/sysconfig/clock");
        checkAndAddFile("/etc/sysconfig/keyboard");
        checkAndAddFile("/etc/SuSEconfig/profile");
        checkAndAddFile("/etc/xinetd.d/rsh");
        checkAndAddFile("/etc/xinetd.d/websm");
        checkAndAddFile("/etc/X11/XF86Config");
        checkAndAddFile("/opt/hsc/data/passwords");
        checkAndAddFile("/opt/hsc/data/npwd");
        checkAndAddFile("/opt/hsc/data/hmcConfigured");
        checkAndAddFile("/opt/hsc/data/keycfgcheck");
        checkAndAddFile("/opt/hsc/data/nolocalecheck");
        checkAndAddFile("/opt/hsc/data/.ssh_enabled");
        checkAndAddFile("/opt/hsc/data/.httpd_disabled");
        checkAndAddFile("/opt/hsc/data/ssh/ssh_banner");
        checkAndAddFile("/opt/hsc/data/HmcSlipConfig");
        checkAndAddFile("/opt/hsc/data/access/hmcAddlPolicy.list");
        checkAndAddFile("/opt/hsc/data/cimom.config");
        checkAndAddFile("/opt/hsc/data/cim.properties");
        checkAndAddFile("/opt/hsc/data/hmcconfig.def");
        checkAndAddFile("/opt/hsc/data/hmcmodel.dat");
        checkAndAddFile("/opt/hsc/data/hmcType.properties");
        checkAndAddFile("/opt/hsc/data/SvcAgentTTYConfig");
        checkAndAddFile("/opt/hsc/data/.time_set");
        checkAndAddFile("/opt/hsc/data/.xntpd_enabled");
        checkAndAddFile("/root/WebSM.pref");
        checkAndAddFile("/root/websm.log");
        checkAndAddFile("/var/websm/config/user_settings/websm.cfg");
        checkAndAddFile("/usr/websm/codebase/SM.pubkr");
        checkAndAddFile("/usr/websm/codebase/SMpubkr.zip");
        checkAndAddFile("/var/hsc/tmp/cimomcfg.properties.reboot");
        checkAndAddFile("/var/hsc/vterm/vtermon");
        checkAndAddFile("/var/lib/dhcp/dhcpd.leases");
        checkAndAddFile("/var/lib/dhcp/db/dhcpd.leases");
        checkAndAddFile("/var/hsc/log/iqyylog.log");
        
        checkAndAddFile("/var/hsc/log/saveUpgradeFiles.log");
        checkAndAddFile("/var/hsc/log/secure");
        checkAndAddFile("/var/hsc/log/secure.1");
        checkAndAddFile("/var/hsc/log/secure.2");
        checkAndAddFile("/var/hsc/log/secure.3");
        checkAndAddFile("/var/hsc/log/secure.4");

        checkAndAddFile("/etc/httpd/conf/magic");
        checkAndAddFile("/usr/local/etc/httpd/users");
        checkAndAddFile("/opt/ccfw/data/snmp.traps.properties");
        checkAndAddFile("/opt/ccfw/data/language");
        checkAndAddFile("/opt/ccfw/data/GuidedSetupWizard.status");
        checkAndAddFile("/opt/ccfw/data/certs/ssl.crt/server.crt");
        checkAndAddFile("/opt/ccfw/data/certs/ssl.crt/signing_chain.crts");
        checkAndAddFile("/opt/ccfw/data/certs/ssl.key/server.key");
        checkAndAddFile("/opt/ccfw/data/certs/ssl.key/pending.server.key");
        checkAndAddFile("/opt/ccfw/data/certs/hmc_ssl.conf");
        checkAndAddFile("/opt/ccfw/data/hmcserverKey.jks");
        checkAndAddFile("/opt/ccfw/data/SM.pubkr");
        checkAndAddFile("/opt/ccfw/data/SM.privkr");
        checkAndAddFile("/opt/ccfw/data/network/media_speed.conf");
        checkAndAddFile("/opt/ccfw/data/network/ipv6_autoconf.conf");
        checkAndAddFile("/opt/ccfw/data/network/ipv6_privext.conf");
        checkAndAddFile("/opt/ccfw/data/network/dhcpv6_client.conf");
        checkAndAddFile("/etc/ssh/sshd_config");
        checkAndAddFile("/etc/krb5.keytab");
        checkAndAddFile("/etc/openldap/ldap.conf");
        checkAndAddFile("/etc/ssl/certs/hmcldapcert.pem");
        checkAndAddFile("/etc/pam.d/sshd");
        checkAndAddFile("/etc/pam.d/ipauth");
        checkAndAddFile("/etc/pam.d/common-auth");
        checkAndAddFile("/opt/hsc/pegasus/codebase/hmcprovVersion");


        // /var/lib/pegasus/repository/root#ibmsd/instances/
        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), hard-coded file list generation completed...");

        // The cmd, arg, cmdResults, configFile, count and tokenizer fields are reused by every
        // block below. Each block overwrites them, so their values only hold for the block that
        // last set them.
        cmd = "find";
        arg = "/var/lib/pegasus/repository/root#ibmsd/instances/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        // Reset per block so each trace line reports only that block's files. For example, a
        // "find" that prints three lines gives "-> 3 file(s) processed."
        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            // StringTokenizer skips consecutive and trailing newlines, so blank lines in the
            // helper output never add an empty path.
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/lib/pegasus/repository/root#ibmsd/instances/ -> " + count + " file(s) processed.");


        // /etc/*.conf
        cmd = "list";
        // The glob is passed through to the helper unexpanded. What it matches depends on the
        // helper, not on Java.
        arg = "/etc/*.conf";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/*.conf -> " + count + " file(s) processed.");


        // /var/spool/cron
        cmd = "find";
        arg = "/var/spool/cron/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/spool/cron -> " + count + " file(s) processed.");


        // /home/
        cmd = "find";
        // This walk can list many files. Its output is the one kept out of the trace in
        // executeCommandGetStdOut.
        arg = "/home/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /home/ -> " + count + " file(s) processed.");

        // /opt/hsc/data/user_license/
        cmd = "find";
        arg = "/opt/hsc/data/user_license/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/user_license/ -> " + count + " file(s) processed.");


        // /etc/sysconfig/network/ifcfg*
        cmd = "list";
        arg = "/etc/sysconfig/network/ifcfg*";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/sysconfig/network/ifcfg* -> " + count + " file(s) processed.");


        //  /opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT* 
        cmd = "list";
        arg = "/opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT*";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/ccfw/data/FirewallSettings.*-NETAPP-INPUT* -> " + count + " file(s) processed.");


        // /opt/hsc/data/HmcNetConfig
        cmd = "list";
        arg = "/opt/hsc/data/HmcNetConfig";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/HmcNetConfig -> " + count + " file(s) processed.");


        // /etc/sudoers
        cmd = "list";
        arg = "/etc/sudoers";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/sudoers -> " + count + " file(s) processed.");


        // /etc/ssh/ssh*key*
        cmd = "list";
        arg = "/etc/ssh/ssh*key*";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/ssh/ssh*key* -> " + count + " file(s) processed.");


        // /var/websm/security/
        cmd = "find";
        arg = "/var/websm/security/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/websm/security/ -> " + count + " file(s) processed.");


        // /var/log
        Object recurseDirObject = null;
        File logFile = new File("/var/log");
        // If /var/log is missing or not a directory, this step is skipped without error.
        if (logFile != null && logFile.isDirectory()) {
            try {
                // recurseDir adds to suf itself, so there is no result to tokenize here.
                recurseDir(logFile);  // files found here will automatically be added to the SaveUpgradeFile
            } catch (Exception e) {
                // Any exception from the walk is rewrapped as SaveUpgradeDataException carrying
                // only its message. recurseDir has already logged it.
                throw new SaveUpgradeDataException(e.getMessage());
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /var/log files processed.");


        // /etc/httpd/conf/*.conf
        cmd = "list";
        arg = "/etc/httpd/conf/*.conf";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /etc/httpd/conf/*.conf -> " + count + " file(s) processed.");


        // /opt/hsc/data/utilization/
        cmd = "find";
        arg = "/opt/hsc/data/utilization/";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/utilization/ -> " + count + " file(s) processed.");


        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,  "<- SaveHSCSystemUpgradeData.ctor(), exiting.");


        // /opt/hsc/data/cipher/webuicipher.conf
        cmd = "list";
        arg = "/opt/hsc/data/cipher/webuicipher.conf";

        try {
            cmdResults = executeCommandGetStdOut(cmd, arg);  // need to inspect this for any exceptions.
        } catch (SaveUpgradeDataException e) {
            throw e;
        }

        count = 0;
        if (cmdResults != null && cmdResults.length() != 0) {
            fileListResultsTokenizer = new StringTokenizer (cmdResults,"\n");
            while (fileListResultsTokenizer.hasMoreTokens()) {
                configFile = fileListResultsTokenizer.nextToken();
                // note that cmdResults do not need to be trimmed because it is assumed that these results are filenames that will be added below.
                suf.addFile(configFile);
                count++;
            }
        }

        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- SaveHSCSystemUpgradeData(), /opt/hsc/data/cipher/webuicipher.conf -> " + count + " file(s) processed.");


    }

    /**
     * Adds fileName only if it exists and is a regular file. Missing paths and directories are
     * skipped silently, so a fixed path that is absent on this system does not fail the save.
     */
    private void checkAndAddFile(String fileName) {
        File file = new File(fileName);
        if ( file.exists() && file.isFile() ) {
            suf.addFile(fileName);
        }
    }
    
    /**
     * Adds every regular file under dObj, at any depth, by absolute path. Subdirectories
     * themselves are not added.
     */
    private void recurseDir(File dObj) throws Exception {
        try {
            // listFiles returns null when dObj cannot be read or listed, and that directory is
            // then skipped without error.
            File[] dirObjs = dObj.listFiles();
            if ( dirObjs != null ) {
                for ( int i = 0; i < dirObjs.length; i++ ) {
                    // Recurse
                    if ( dirObjs[i].isDirectory() ) {
                        recurseDir( dirObjs[i] );
                    // File - add it 
                    } else if ( dirObjs[i].exists() && dirObjs[i].isFile() ) {
                        suf.addFile( dirObjs[i].getAbsolutePath() );
                    }
                }
            }
        } catch (Exception e) {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "caught exception in recurseDir() <" + e + ">");
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, e);
            // Logged under ERRID_0001 and then rethrown. Because recursion passes the exception
            // up, a failure deep in the tree is logged once per enclosing level.
            new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
            throw e;
        }
    }
    
    /**
     * Always returns a one-element array holding the same suf instance built by the constructor.
     */
    public SaveupgradeObject[] getSaveupgradeObjects () {
        SaveupgradeObject[] objects = new SaveupgradeObject[1];
        objects[0] = suf;
        return objects;
    }

    public void saveupgradeComplete() {
    }

    public String getVersion() {
        return _version;
    }

    public void restoreComplete(String directory) {
    }


    /**
     * Runs the saveupCommandUtil helper as root and returns its standard output. It returns an
     * empty string, not null, when the command exits non-zero, when the output is empty, or when
     * cmd is neither "list" nor "find". So callers treat "nothing found" and "command failed" the
     * same way. Only an exception from the command layer or elsewhere becomes a
     * SaveUpgradeDataException.
     */
    private static String executeCommandGetStdOut(String cmd, String arg) throws SaveUpgradeDataException {
        String localReturnString = "";
        CommandResult cmdResult = null;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,  "-> SaveHSCSystemUpgradeData.executeCommandGetStdOut()");

        // Make the call to the saveupCommandUtil
        try {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- cmd, arg are: " + cmd + ", " + arg);

            // "list" passes arg with -f as a file path or pattern. "find" passes it with -d as a
            // directory to walk. Any other cmd runs nothing and leaves cmdResult null.
            if (cmd.equals("list")) {
                cmdResult = Command.execAsRoot(new String[]{SAVEUPGRADE_UTILITY, "-c", cmd, "-f", arg});
            } else if (cmd.equals("find")) {
                cmdResult = Command.execAsRoot(new String[]{SAVEUPGRADE_UTILITY, "-c", cmd, "-d", arg});
            }

            // A null cmdResult here means cmd matched neither branch above.
            if ( cmdResult != null ) {  // if after validation none of the above operations can be performed, cmdResult may be null.

                int rc = cmdResult.getExitValue();
                // A non-zero exit is logged at info level and not thrown, so one failed listing
                // does not stop the rest of the save.
                if ( rc == 0 ) {

                    String saveupCommandUtilReturn = cmdResult.getStdOut();

                    if (2 <= Trace.LEVEL) {
                        // The /home/ walk can return a very large listing, so its output is kept
                        // out of the trace.
                        if (cmd.equals("find") && arg.equals("/home/")) {
                            Trace.trace(TRACE_MASKF, "-- bypassing 'find' /home/ stdOut trace...");
                        } else {
                            Trace.trace(TRACE_MASKF, "-- data returned is <" + saveupCommandUtilReturn + ">");
                        }
                    }

                    // Leaves localReturnString as "" when the helper prints nothing, so callers
                    // never get null from this method.
                    if (saveupCommandUtilReturn != null && saveupCommandUtilReturn.length() != 0) {
                        localReturnString = saveupCommandUtilReturn;
                    }
                } else { // on command failures report something useful instead of treating it as success
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + rc);
                        Trace.trace(TRACE_MASKF, "stderr data is <" + cmdResult.getStdErr().trim() + ">");
                    }
                    // Logs the exit code under ERRID_0002 at info level. The method still returns
                    // "".
                    new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0002, rc, null).writeEntry(AusMicrocodeLogAttributes.INFO_LOG, null);
                }
            } else {
                 if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- unknown command detected.");
            }
        } catch (CommandException ce) {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "!! CommandException caught. ce is " + ce);
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, ce);
            // Command-layer failures are logged under ERRID_0003, and any other exception under
            // ERRID_0004, so the two can be told apart in the log. Both are rethrown with the
            // message only.
            new AusMicrocodeLog(_logInfo, ERRID_0003, ce).writeEntry(null);
            throw new SaveUpgradeDataException(ce.getMessage());
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "!! Exception caught. e is " + e);
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, e);
            new AusMicrocodeLog(_logInfo, ERRID_0004, e).writeEntry(null);
            throw new SaveUpgradeDataException(e.getMessage());
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,  "<- SaveHSCSystemUpgradeData.executeCommandGetStdOut()");
        return localReturnString;
    }


}
