package com.ibm.hsc.common.util;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.OmSignalHandler;

import org.snia.wbemcmd.cimom.CIMServer;

/**
 * The following class is used to load the CIM Server main.
 * This is done so that we could do some thing at the time of
 * class loading and then start the Cim Server in a new thread.
 */
@SuppressWarnings({"unchecked"})
public class CimSvrLoader extends Thread {
	public static boolean  sCimRunning     = false;
    private static CimSvrLoader s_cimomLoader = null;
    // Default arguments, kept when the caller passes null.
    private String   m_args[] = {"CIMOM"};
    
    /**
     * Private constructor.
     *
     */
    private CimSvrLoader(String args[]) {
        super();
        if (args != null) {
        	m_args = args;
        }
    }

    /**
     * Start the CIM server
     */
	@Override
	public void run() {
		// Runs the server on this thread with the stored arguments. This replaces System.out and
		// System.err for the whole JVM.
		main(m_args);
	}

    /**
     * Singleton pattern. Only one instance of this class
     * is created.
     * 
     * @param args
     *      arguments passed to CimSvrLoader.main
     * @return CimSvrLoader
     */
    public static CimSvrLoader getCimSvrLoader(String args[]) {
        // Later calls return the first instance and ignore their arguments.
        if (s_cimomLoader == null) {
            s_cimomLoader = new CimSvrLoader(args);
        }
        return s_cimomLoader;
    }

	public static void main(String[] args) {
		
		// These are set before cim.server.log is read below. The log path is therefore never null
		// or blank here, and traceOn is always true.
		System.setProperty("cim.server.runmode", "insidePTower");
		System.setProperty("java.security.auth.login.config", "/opt/hsc/data/cimom.config");
		System.setProperty("java.security.auth.policy", "/opt/hsc/data/hscAccess.policy");
		System.setProperty("org.snia.wbem.cimom.properties", "/opt/hsc/data/cim.properties");
		System.setProperty("cim.server.log", "/var/hsc/log/cimserver.log");
		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");
		System.setProperty("javax.net.ssl.keyStore", "/opt/ccfw/data/SM.privkr");
		
        String dbgFile = System.getProperty("cim.server.log");
        boolean traceOn = dbgFile != null;
        if (traceOn) {

            OmSignalHandler.cfgStatus.setProperty("cimServerLog", "on");
        } else {

            OmSignalHandler.cfgStatus.setProperty("cimServerLog", "off");
        }
    	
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
        System.setErr(outStream);
		
		// Set just before the server call on this thread. Nothing in this class ever sets it back
		// to false.
		CimSvrLoader.sCimRunning = true;
		CIMServer.main(args);
	}
}
