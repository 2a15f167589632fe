/*
 * Handles the tasklet's initial request by reading the target partition ids and a shared flag from
 * the request's async parameter vector, then opens a 5250 emulator session for the first
 * partition. processInitialRequest stores the flag in m_isShared before launchConsole runs,
 * because launchConsole reads it back through isShared() when it builds the fastpath parameters.
 * launchConsole resolves the system and the partition through client objects, fetches the current
 * user's id and shadow password, and launches the emulator on this thread. A client exception is
 * logged and swallowed, so the request itself still completes.
 */
package com.ibm.hmc.ui.lpar.console;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * This particular tasklet is invoked by the UIFW framework
 *
 */
public class Open5250ConsoleTasklet extends CecBaseTasklet
{
	protected static final String TRACE_MASKT = "AGLPBTLT"; 
	/**
	 * Trace mask used for every log entry this class writes.
	 */
	protected static final String TRACE_MASK = "SD5250TK";
	
	/**
	 * Shared-or-dedicated mode of the session; it stays false until processInitialRequest copies
	 * element 1 of the parameter vector into it.
	 */
	protected boolean m_isShared = false;
	
	/**
	 * Constructs a Open5250ConsoleTasklet 
	 * 
	 */
	public Open5250ConsoleTasklet()
	{
		super();
	}

    /**
     * Reads the target partition ids and the shared flag from the request
     * and launches the 5250 console for the partition.
     */
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
	    // The vector must hold an ObjectId[] at index 0 and a Boolean at index 1; a missing vector
	    // or a wrong element type fails with a runtime exception rather than a TaskletException.
	    Vector parmsVector = (Vector)request.getData("Async_Task_Object_Key");
	    
		ObjectId[] objectIdPar = (ObjectId[]) parmsVector.elementAt(0);
	    m_isShared = ((Boolean) parmsVector.elementAt(1)).booleanValue();
		
	    launchConsole(objectIdPar);
	}
	
    private  boolean isShared(){return m_isShared;}


	/**
	 * Sets up the 5250 emulator for the first partition and launches it.
	 * 
	 * @param   objectIdPar   The ids of the target partitions.
	 * 
	 */
	private void launchConsole(ObjectId[] objectIdPar)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASK, "Enter launchConsole in Open5250ConsoleTasklet");
		System.err.println("GUI-BTT : Open5250ConsoleTasklet launchConsole ->");
		
		 // Only PIHscClientException is caught below, so runtime exceptions from these steps reach
		 // the caller.
		 try {
		        
		        // Get the local hostname
		        String hostName;
		        try{
		            hostName = InetAddress.getLocalHost().getHostName();
		        } catch( UnknownHostException e ) {
		     	   HMCLogger.info("GUI_SERVER", TRACE_MASK, "launchConsole: failed to get localhost name ");
		     	   hostName = UserContext.getCurrentUserContext().getAddress().getHostName();
		        }	

		        // Only the first target is used; an empty array throws
		        // ArrayIndexOutOfBoundsException here.
		        ObjectId partitionObjId = objectIdPar[0];
		        String name = (String) partitionObjId.getKeyProperty("Name");
		        String cecName = LparUtils.getPartitionCecName(name);
		        // The CEC client is built first because the partition client is created against
		        // it.
		        PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true); 
		        PIHSCLPARClient partition = PIHSCClientObjectFactory.getInstance().createLPARClient(partitionObjId, cecClient);
		        // Get the IntName of the CEC
		        String intCecName = cecClient.getIntName();    
		        String lparUdName = partition.getUserDefinedName();
		        short lparId = LparUtils.getPartitionSlotId(name);
		        String userName = UserContext.getCurrentUserContext().getUserid();
                //
                // Get the user's shadow password
                //
                String authCredential = AcaUtils.getShadowPwdByName(userName); 
                String cecUdName=cecClient.getUserDefinedName();
			
		    	Launch5250 emulator = new Launch5250();
		    	emulator.setHostname(hostName);
		    	emulator.setPort(2300);
				
				HMCLogger.info("GUI_SERVER",TRACE_MASK,"Fastpath parms = "+ intCecName + ", " + lparId + ", " + isShared() + ", " + userName + ", "+cecUdName +", "+ lparUdName);
		    	emulator.setFastpathParms(intCecName, lparId,
                        isShared(),
                        userName, authCredential,
                        cecUdName, lparUdName);
		    	// The success trace prints only if launchEmulator returns without throwing.
		    	emulator.launchEmulator();   
		    	System.err.println("GUI-BTT : Open5250ConsoleTasklet launchEmulator success");				

		    }
			catch (PIHscClientException e){
		    	// The failure goes to stderr, the HMC log and the client log and is then dropped;
		    	// the exit traces below run on both paths.
		    	e.printStackTrace();
				HMCLogger.info("GUI_SERVER", TRACE_MASK, "Exception in launchConsole in Open5250ConsoleTasklet" + e);
				HSCLogUtils.clientLog(e, HSCLogUtils._VTTYClassLogInfo);
				System.err.println("GUI-BTT : Open5250ConsoleTasklet launchEmulator failed");	
			} 
		HMCLogger.info("GUI_SERVER", TRACE_MASK, "Exit launchConsole in Open5250ConsoleTasklet");
		System.err.println("GUI-BTT : Open5250ConsoleTasklet launchConsole <-");	
	}
}
