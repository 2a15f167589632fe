/*
 * Probes one address on its own thread: a single ping, then, if the ping succeeds, the isSP
 * command with a 60 argument whose exit value and parsed output go to the owning
 * DiscoverManagedSystems. Whatever happens, run ends by reporting completion so the owner can
 * start the next queued probe and wake its waiter.
 */
package com.ibm.hmc.client.discovery;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.IOException;

public final class DiscoveryThread extends Thread {

	private final static String DISCOVERY_COMMAND =
			"nice -n 1 /opt/hsc/bin/isSP";
	
	private final static String DISCOVERY_TIMEOUT = "60";

	private final DiscoverManagedSystems m_discoveryObj;
	private final String m_ipAddress;
	private final String m_isSPcmd;
	private final String m_isPingcmd;
	/**
	 * Latest child process started by run, kept so that cancel, called from the owner's
	 * stopDiscovery, can destroy it.
	 */
	private Process proc;

	protected DiscoveryThread (final DiscoverManagedSystems discoveryObj, final String ipAddress) {
		m_discoveryObj = discoveryObj;
		m_ipAddress = ipAddress;
		m_isSPcmd = DISCOVERY_COMMAND + " " + ipAddress + " " + DISCOVERY_TIMEOUT;
		m_isPingcmd =  "ping -c 1 " + m_ipAddress;
	}

	@Override
	public void run() {
		
		String out = "";
		
		boolean addrreach = false;
		
		try {
			Runtime r = Runtime.getRuntime();
			ProcessHandler pro = null;

			try {
				proc = r.exec(m_isPingcmd);
				Command.exec("test");
				pro = new ProcessHandler(proc);  

				// Only a zero ping exit marks the address reachable; any exception leaves it
				// unreachable.
				if(pro!=null && (pro.getExitValue()==0))
				{
					addrreach=true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				log("address issue "+e.getMessage());
			}

			if(addrreach)
			{
				try {
					proc = r.exec(m_isSPcmd);
					pro = new ProcessHandler(proc);        	
				} catch (final IOException e) {
					log("io exception on exec: " +m_isSPcmd);
				} catch (final InterruptedException e) {
					log("interrupted on exec: " +m_isSPcmd);
				}

				if (pro!=null) {
					int rv = pro.getExitValue();
					out = processOutput(pro.getStdOut());
					// A probe with no parseable mtms is dropped whatever its exit value, which the
					// owner treats as the response type.
					if(!out.isEmpty()){
						m_discoveryObj.addManagedSystem(m_ipAddress, rv, out);
					}
				} else
					log("(" + m_ipAddress + ") is not a Service Processor");
			}
			else {
				log("("+m_ipAddress+") not reachable");
			}
		} finally {
			// Runs on every path, including exceptions, so the owner's running set always shrinks.
			m_discoveryObj.discoverThreadComplete(this);
		}
	}
	
	private String processOutput(String out){
		
		String mtms = "";
		
		String[] lst= out.split("System info:");
		if(lst != null && lst.length >0){
			for(int i=0;i<lst.length;i++)log("out "+ i +"  "+ lst[i]);
			if(lst.length > 1){
				// Text after the first marker, split on single spaces: for output System info: a b
				// c the text is " a b c", whose first token is empty, so index 3 is c.
				String[] data = lst[1].split(" ");
				if(data != null && data.length >3){
					mtms = data[3];
					log("processOutput mtms "+ data[3]);
				}
			}
		}
		
		return mtms;
	}
	
	public void cancel(){
		if (proc!=null){
			proc.destroy();
		}
	}
	private void log(final String s) {

		final String c="GUI_SERVER";
		final String t="DISCOVER";
		
		HMCLogger.info(c, t, DiscoveryThread.class.getSimpleName() + ": " + s);
	}

}
