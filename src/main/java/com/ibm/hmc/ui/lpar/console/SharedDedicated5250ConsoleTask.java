/*
 * Runs a 5250 console as a long-lived presentation task bound to the user's HMC session. runTask
 * registers this task as a session listener, configures the single Launch5250 from the first
 * target partition and starts a ConsoleThread that calls launchEmulator. It then polls every five
 * seconds until the current thread reports that it is no longer running or the thread field has
 * been cleared. Session disconnects stop the emulator through the thread, reconnects start a new
 * thread on the same emulator, and forceTermination stops and clears the thread. m_consoleThread
 * is shared between the polling thread and these callbacks, so readers copy it to a local first.
 */
package com.ibm.hmc.ui.lpar.console;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgramPresentationTask;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A subclass picks shared or dedicated mode through the constructor flag, which is passed
 * unchanged into the emulator's fastpath parameters.
 */
public abstract class SharedDedicated5250ConsoleTask extends ProgramPresentationTask implements HMCSessionListener
{
	private static final String TRACE_MASKD = "SD5250TK";
	/**
	 * Error id reported with each exception that logException writes to the microcode log.
	 */
	private static final short TASKLET_ERRID = 0x0101;

    // milliseconds between polls for the user closing the console
	private static final int USER_CLOSE_POLL_PERIOD = 5 * 1000;

	private final class ConsoleThread extends Thread
	{
		/**
		 * Set true just before launchEmulator and false when that call returns or throws.
		 * stopConsole also overwrites it with its argument, and runTask's poll loop reads it to
		 * decide whether to keep waiting.
		 */
		private boolean m_commandRunning;
		
		protected ConsoleThread()
		{
		    log ("-> Thread Constructor");
		}
		
		public void run()
		{
			launchConsole();
		}
		
		public  void stopConsole(boolean userClose)
		{
            m_command.stopEmulator();
		    m_commandRunning = userClose;
		}

		private void launchConsole()
		{
			log("-> launchConsole Enter launchConsole in SharedDedicated5250ConsoleTask");
			try {    
             m_commandRunning = true;
             m_command.launchEmulator();  
             m_commandRunning = false;
		    }
			catch (PIHscClientException e){
		    	e.printStackTrace();
				log("Exception in launchConsole in SharedDedicated5250ConsoleTask" + e);
				HSCLogUtils.clientLog(e, HSCLogUtils._VTTYClassLogInfo);
				m_commandRunning = false;
			} 
			log("<- launchConsole");
		}
		
		public boolean isConsoleRunning()
		{
		    return m_commandRunning;
		}
		
	}
	
   /**
    * Configured once by populateParameters and reused by every ConsoleThread, so a thread started
    * on reconnect relaunches with the same host, port and fastpath values.
    */
   protected final Launch5250 m_command; 
   private final boolean m_shared;
   
   private ConsoleThread m_consoleThread;

    public SharedDedicated5250ConsoleTask(PresentationTaskParms parms, boolean isShared) {
        super(parms);
        m_shared = isShared;
        m_command = new Launch5250();
    }

    /**
     * If any client call fails, the exception is only logged and none of the emulator settings in
     * the try block are applied, yet runTask still starts the console thread.
     */
    private void populateParameters() {
        // Get the local hostname
        String hostName;
        try{
            hostName = InetAddress.getLocalHost().getHostName();
        } catch( UnknownHostException e ) {
     	   log ("launchConsole: failed to get localhost name ");
     	   hostName = UserContext.getCurrentUserContext().getAddress().getHostName();
        }	

	        ObjectId partitionObjId = getParms().getTargetIds()[0];
	        String name = (String) partitionObjId.getKeyProperty("Name");
	        String cecName = LparUtils.getPartitionCecName(name);
	        try {
			PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
			PIHSCLPARClient partition = PIHSCClientObjectFactory.getInstance().createLPARClient(partitionObjId, cecClient);
			String intCecName = cecClient.getIntName();    
	        String lparUdName = partition.getUserDefinedName();
	        short lparId = LparUtils.getPartitionSlotId(name);
	        String userName = UserContext.getCurrentUserContext().getUserid();
            //
            // Get the user's shadow password
            //
            String authCredential = AcaUtils.getShadowPwdByName(userName); 
			String cecUdName=cecClient.getUserDefinedName();
            m_command.setHostname(hostName);
            m_command.setPort(2300); 
			log("Fastpath parms = "+ intCecName + ", " + lparId + ", " + m_shared + ", " + userName + ", "+cecUdName +", "+ lparUdName);
	    	m_command.setFastpathParms(intCecName, lparId,
                        m_shared,
                        userName, authCredential,
                        cecUdName, lparUdName);
        } catch (PIHscClientException e) {
        	log ("populateParameters "+e.getMessage());
        }
    }
    
	public void logException(Throwable e) {
	    log ("-> logException() " + e.getMessage());
		e.printStackTrace();
		HException hException = new HException(e);
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hException ).log();
		log ("<- logException()");
	}

    protected Object runTask() throws Exception {
        log ("-> runTask");
	    HMCSession hmcSession = getHMCSession();
	    // Registered before the console starts so that a disconnect or reconnect during the
	    // session reaches this task; the listener is removed again after the poll loop.
	    hmcSession.addHMCSessionListener(this);
	    
	    populateParameters();
        
		m_consoleThread = new ConsoleThread();
        m_consoleThread.start();
        
        // Example: if the console ends 12 seconds after start, the polls at 5 and 10 seconds still
        // see it running and the poll at 15 seconds ends the task, so shutdown lags by up to one
        // poll period.
        while(true) {
        	Thread.sleep(USER_CLOSE_POLL_PERIOD);
        	ConsoleThread consoleThread = m_consoleThread;
        	if (consoleThread == null || !consoleThread.isConsoleRunning()) {
        		// thread has ended - end this task
        		break;
        	}
        }
        hmcSession.removeHMCSessionListener(this);
        log ("<- runTask");
		return "end";
    }

    public void sessionDisconnected(HMCSession session) {
        log("-> sessionDisconnected: " + session);
        ConsoleThread consoleThread = m_consoleThread;
        if (consoleThread != null) {
        	consoleThread.stopConsole(true);
        }
        log("<- sessionDisconnected");
    }

    public void sessionConnected(HMCSession session) {
        log ("-> sessionConnected " + session);
        // Starts a fresh thread on the already configured m_command and replaces the field, so the
        // poll loop follows the new thread from its next check.
        m_consoleThread = new ConsoleThread();
        m_consoleThread.start();
    }
    
	protected void forceTermination(String reason) {
        log ("-> forceTermination reason: " + reason);
		m_consoleThread.stopConsole(false);
		// After this, runTask ends at its next poll and a later disconnect has no thread to stop.
		m_consoleThread = null;
	}

    /**
     * Each message goes to both the HMC log and the framework trace under the same mask.
     */
    protected void log(final String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
        Trace.trace(TRACE_MASKD, message);
    }
}
