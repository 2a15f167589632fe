package com.ibm.hsc.ccfw.tower;

import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * ManagerReadyThread is an internal thread that waits until the 
 * Manager's towers have been started and then writes a marker file
 * to signal that the framework is ready.
 */
public class ManagerReadyThread implements Runnable {

	//  trace facilities
	private static final String TRACE_MASKT = "JPTOWMRT";             ///<Trace mask for trace level
	private static final String TRACE_MASKD = "JPTOWMRD";             ///<Trace mask for debug level
	private static final String TRACE_MASKF = "JPTOWMRF";             ///<Trace mask for failure level
	
	public static final String MARKER_FILE = "/opt/ccfw/TowersStarted";

	boolean stopped = false;

	ManagerReadyThread() {
		Trace.trace(TRACE_MASKT, "<->ManagerReadyThread()");
	}
	
	public static void main(String[] args) {
	}

	/**
	 *  Waits until the towers have been started, then writes the marker file
	 *  unless this thread has been stopped.
	 */
	public void run() {
		BufferedWriter bw = null;
		
		// Don't proceed until the towers have been started
		Manager manager = Manager.getManager();
		// With no Manager the wait is skipped, and the marker file is written at once.
		if (manager != null) {
			manager.waitForTowers();
		}
		// Checking stopped under the same lock as stop() means the file is either written
		// completely or not at all once stop() returns. A stop() that comes after this block has
		// no effect.
		synchronized (this) {
		    if (!stopped) {
			    try {
				    File f = new File(MARKER_FILE);
				    // An existing marker file is left untouched, but it is still marked for
				    // deletion on exit.
				    if (!f.exists()) {
				        bw = new BufferedWriter(new FileWriter(f));
				        bw.write("up");
				    }
				    // The marker file goes away when the JVM exits normally, so it does not claim
				    // readiness for a later run.
				    f.deleteOnExit();
			    }
			    catch (IOException ioe) {
			    	Trace.trace(TRACE_MASKF, "IOException caught writing marker file: " + ioe);
			    }
			    finally {
			    	if (bw != null) {
			    		try {
			    			bw.close();
			    		}
			    		catch (IOException ioe) { /* ignore */ }
			    	}
			    }
		    }
		}
	}

	synchronized void stop() {
		Trace.trace(TRACE_MASKT, "<->stop()");
		stopped = true;
	}

}
