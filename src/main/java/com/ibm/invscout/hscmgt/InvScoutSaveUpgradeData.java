/*
 * Gathers, when the object is built, one SaveupgradeFile naming the invscout log files that exist
 * and each line printed by an hscdc listing of /etc/invscout, and hands it to the upgrade
 * framework through the Saveupgrade interface. The constructor fills the list, first via
 * checkAndAddFile and then from the output of executeCommandGetStdOut. After that the list does
 * not change, and getSaveupgradeObjects returns it each time it is called. If the listing command
 * fails, the failure is logged and only the log files are saved.
 */
package com.ibm.invscout.hscmgt;

import com.ibm.hmc.common.upgrade.Saveupgrade;
import com.ibm.hmc.common.upgrade.SaveupgradeFile;
import com.ibm.hmc.common.upgrade.SaveupgradeObject;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Collects the invscout log files and the files under /etc/invscout so that
 * they are saved by the saveupgrade operation.
 */
public class InvScoutSaveUpgradeData implements Saveupgrade {

    // Define trace masks
    private static final String TRACE_MASKD = "JINVUPGD"; // Detailed trace
    private static final String TRACE_MASKF = "JINVUPGF"; // Function trace
    private static final String TRACE_MASKT = "JINVUPGT"; // Trace from entry to exit of a method
    
    // define the class level information for logging
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8, (byte)'e', "SaveHSCUpgradeData");
    
    private static final short ERRID_0001 = 0x0001; // command error
    
    private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc"; // name of the command line interface 

    // Define the version of this saveupgrade script
    private static final String _version = "3.0";

    /**
     * Filled only in the constructor. checkAndAddFile and getSaveupgradeObjects both use this same
     * instance.
     */
    private SaveupgradeFile suf; 

    public InvScoutSaveUpgradeData()
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> Enter InvScoutSaveUpgradeData()");
        
        // Collect the files to be saved
        suf = new com.ibm.hmc.common.upgrade.SaveupgradeFile(); 
        
        // A path that is missing or is not a regular file, such as a directory, is skipped
        // silently. The rotated copies .1 to .4 are each checked on their own.
        checkAndAddFile("/var/log/invscout");
        checkAndAddFile("/var/log/invscout.1");
        checkAndAddFile("/var/log/invscout.2");
        checkAndAddFile("/var/log/invscout.3");
        checkAndAddFile("/var/log/invscout.4");
        
        // The word "ls" is passed through Crypt.encrypt before it goes to hscdc as its first
        // argument. The -1 flag asks for one name per line, which is what the newline split below
        // relies on. On a non-zero return code this gets an empty string.
        String outputFileNames = executeCommandGetStdOut(HSC_DO_CMD_EXECUTABLE+" "+Crypt.encrypt("ls")+" -1 /etc/invscout/*");
        
        StringBuffer sbExeCheckAbleName = null;
        // StringTokenizer never returns empty tokens. So "a\nb\n" adds two names, and empty output
        // adds none. These names are not checked for existence the way the log files are.
        StringTokenizer stok = new StringTokenizer(outputFileNames, "\n");
        while (stok.hasMoreTokens()) {
            String name = stok.nextToken();
            suf.addFile(name);
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- Exit InvScoutSaveUpgradeData()");
        }
        
    }
    
    private void checkAndAddFile(String theFileName) {
        File fileNameToCheck = new File(theFileName);
        if (fileNameToCheck.exists()) {
            if (fileNameToCheck.isFile()) {
                suf.addFile(theFileName);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.hmc.common.upgrade.Saveupgrade#getSaveupgradeObjects()
     */
    public SaveupgradeObject[] getSaveupgradeObjects() {
        // The array is new on each call, but it always holds the same suf object.
        SaveupgradeObject[] suos = new SaveupgradeObject[1];
        suos[0] = suf;
        return suos;
    }

    public String getVersion()
    {
        return _version;
    }

    public void saveupgradeComplete()
    {
        // currently no processing is needed
    }

    public void restoreComplete(String str)
    {
        // currently no processing is needed
    }
    
    /**
     * Returns stdout only when rc is 0 and stdout is non-null, and "" otherwise. A non-zero rc
     * always writes an AusMicrocodeLog entry under ERRID_0001 with the full command text, whatever
     * the trace level.
     */
    private static String executeCommandGetStdOut(String theCommand) {
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> InvScoutSaveUpgradeData.executeCommandGetStdOut()");
        
        if (Trace.LEVEL >= 2) {
            String traceOut = "   about to attempt "+theCommand;
            Trace.trace(TRACE_MASKF, traceOut);
        }
        
        String output = "";
        EExecResult eer = EExec.Exec(theCommand);
        
        if (eer.rc == 0) {
            if (Trace.LEVEL >= 3) {
                String traceOut = "Data returned is <"+eer.stdout+">";
                Trace.trace(TRACE_MASKD, traceOut);
            }
            if (eer.stdout != null) {
                output = eer.stdout;
            } else {
                if (Trace.LEVEL >= 2) {
                    String traceOut = "command returned successfully, but with no data";
                    Trace.trace(TRACE_MASKF, traceOut);
                }
            }
        } else {
            if (Trace.LEVEL >= 2) {
                String traceOut = "command returned non-zero return code, rc = "+eer.rc;
                Trace.trace(TRACE_MASKF, traceOut);
                traceOut = "stderr data is <"+eer.stderr.trim()+">";
                Trace.trace(TRACE_MASKF, traceOut);
            }
            AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0001);
            log.add("command "+theCommand+" execution error, rc = "+eer.rc);
            log.writeEntry(null);
        }
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- InvScoutSaveUpgradeData.executeCommandGetStdOut()");
        
        return output;
    
    }

}
