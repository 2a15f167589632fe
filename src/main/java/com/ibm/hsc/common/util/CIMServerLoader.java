package com.ibm.hsc.common.util;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.OmSignalHandler;

import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The following class is used to load the CIM Server main.
 * This is done so that we could do some thing at the time
 * of class loading and then start the CIM Server.
 * 
 * Existing system properties like "cim.server.log" are
 * honoured.
 */
class CIMServerLoader
{
    public static void main(String[] args) {
        String dbgFile = System.getProperty("cim.server.log");
        // Trace is on whenever the property is set, even if it is blank. A blank value only drops
        // the file name below.
        boolean traceOn = dbgFile != null;
        if (traceOn) {
            OmSignalHandler.cfgStatus.setProperty("cimServerLog", "on");
        } else {
            OmSignalHandler.cfgStatus.setProperty("cimServerLog", "off");
        }

        // A blank log path becomes null, so the print stream gets no file name.
        if (dbgFile != null && dbgFile.trim().equals("")) {
            dbgFile = null;
        }

        HMCLogger.info("acomutlD", "dbgFile: " + dbgFile + "\ntraceOn: " + traceOn);
        HscPrintStream outStream = HscPrintStream.createInstance(traceOn, dbgFile);

        // Configure Performance
        Performance.configurePerformanceMonitoring();

        // set the System.out and System.err to the
        // local print stream.
        System.setOut(outStream);
        // Both streams are replaced before the server starts, so all of its console output goes to
        // the one stream.
        System.setErr(outStream);

        CIMServer.main(args);
    }
}
