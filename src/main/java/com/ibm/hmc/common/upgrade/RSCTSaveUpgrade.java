/*
 * Prepares RSCT backup data for saveupgrade. The constructor runs ctbackup as root, then runs a
 * root utility that finds files under /var/ct.backup/ and adds each reported path to one
 * SaveupgradeFile, the single object getSaveupgradeObjects returns. A failed or null ctbackup
 * result is logged and makes construction throw. A failed or empty find is only logged, leaving
 * the object with no files. The completion callbacks do nothing, and getVersion returns a fixed
 * string.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.StringTokenizer;

/**
 * Implements a Saveupgrade object that handles the collection of "/var/ct.backup" 
 * data/files needed by the RSCT domain
 */
public class RSCTSaveUpgrade implements Saveupgrade{

    private static final String TRACE_MASKT = "JHSCUPGT";
    private static final String TRACE_MASKD = "JHSCUPGD";
    private static final String TRACE_MASKF = "JHSCUPGF";

    /**
     * This log identity is shared by every AusMicrocodeLog entry written below and is paired with
     * the ERRID constants.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo(
                (byte) -88,
                (byte) 101, "SaveHSCUpgradeData");
    
    private static final short ERRID_0005 = 5;
    private static final short ERRID_0006 = 6;
    private static final short ERRID_0007 = 7;
    private static final short ERRID_0008 = 8;
    private static final short ERRID_0009 = 9;

    private static final String VERSION = "hmcV7.310.0"; 
    private static final String CTBACKUP = "ctbackup";

    // Utility run as root to list the files under /var/ct.backup/
    private static final String SAVEUPGRADE_UTILITY = "saveupCommandUtil";

    private SaveupgradeFile _suf;

    public RSCTSaveUpgrade() throws SaveUpgradeDataException 
    {	
        // Level 1 traces entry and exit; level 2 and above also traces failures.
        if( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "-> RSCTSaveUpgrade.ctor(), entering...");
        this._suf = new SaveupgradeFile();


        try 
        { 
            CommandResult cmdResults = Command.execAsRoot(CTBACKUP);

            // A non-zero exit and a null result both end construction here, each with its own
            // error id, 7 or 8.
            if (cmdResults != null)
            {
                int rc = cmdResults.getExitValue();

                if (rc != 0)
                {
                    if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), runAsRoot program, "+CTBACKUP+", failed with rc = "+rc);
                    
                    new AusMicrocodeLog(_logInfo, ERRID_0007).writeEntry(null);
                    throw new SaveUpgradeDataException(CTBACKUP+" command failure, rc = "+rc);
                }
            }
            else 
            {
                
                if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), '"+CTBACKUP+"'"+" script execution CommandResults were null");
                
                new AusMicrocodeLog(_logInfo, ERRID_0008).writeEntry(null);
                throw new SaveUpgradeDataException("'Command' execution failure, null results");
            }

            //	Call utility to add files to SaveupgradeFile object
            CommandResult cmdResults2 = Command.execAsRoot(new String[]{SAVEUPGRADE_UTILITY, "-c", "find", "-d", "/var/ct.backup/"});

            int rc2 = cmdResults2.getExitValue();

            // A non-zero exit from the find utility is logged under ERRID_0006 with the return
            // code but does not throw, so construction still succeeds.
            if (rc2 == 0)
            {
                String lineListStr = cmdResults2.getStdOut();

                if (lineListStr != null && lineListStr.length() != 0)
                {
                    int fCount = 0;

                    // Splitting on newlines skips empty lines, so the output a, blank line, b
                    // gives two files and an fCount of 2. A carriage return would stay part of a
                    // name.
                    StringTokenizer st = new StringTokenizer(lineListStr,"\n");

                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        this._suf.addFile(token);
                        fCount += 1;
                    }

                    if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), /var/ct.backup/ -> "+fCount+" file(s) processed.");
                }
                else 
                {
                    if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), stdOut from 'find' command was null or length = 0");
                    
                    new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0005, 99, null).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);    
                }
            }
            else
            {
                if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), runAsRoot program, " + SAVEUPGRADE_UTILITY + ", failed with rc = " + rc2);
                
                new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0006, rc2, null).writeEntry(AusMicrocodeLogAttributes.INFO_LOG, null);
            }
        }

        catch (Exception ex) 
        {
            // Every Exception from the try block lands here and is logged under ERRID_0009. It is
            // then rethrown as a new SaveUpgradeDataException that carries only the message, not
            // the cause or stack.
            if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, "-- RSCTSaveUpgrade(), 'Command' execution exception, e is "+ex);
            if( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF, ex);
            
            new AusMicrocodeLog(_logInfo, ERRID_0009, ex).writeEntry(null);
            throw new SaveUpgradeDataException(ex.getMessage());
        }
        
        if( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT, "<- RSCTSaveUpgrade.ctor(), exiting...");
    }

    public SaveupgradeObject[] getSaveupgradeObjects() 
    {
        // Always returns a one-element array holding the same SaveupgradeFile, even when no files
        // were added.
        SaveupgradeObject[] saveupgradeRC = new SaveupgradeObject[1];
        saveupgradeRC[0] = this._suf;

        return (saveupgradeRC);
    }

    public void restoreComplete(String param1) {
    }

    public void saveupgradeComplete() {
    }

    public String getVersion() {
        return (VERSION);
    }
}
