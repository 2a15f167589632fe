package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

/**
 * Runs chled as root to turn on the LED for a virtual partition. It is meant to run on its own
 * thread, with the partition given at construction.
 */
public class LedAPI implements Runnable {
	private static final String TRACE_MASKT = "XRUNACTT";		// Trace tag used to trace this class when "Trace Advanced" is enabled.
	private static final String TRACE_MASKF = "XRUNACTF";		// Trace tag used to trace this class when "Trace Function" is enabled.
	private static final String TRACE_MASKD = "XRUNACTD";		// Trace tag used to trace this class when "Trace Details" is enabled.

	private int functionToPerform = 0;
	private String partitionID = null;
	private static final String baseCMD = "chled";
	private RemotePartitionSystem _parms = null;
	
	public LedAPI ( RemotePartitionSystem parms ) { 
		super();
		Trace.trace ( TRACE_MASKT, "-> LedAPI.LedAPI("+parms+")" );
		_parms = parms;
		Trace.trace ( TRACE_MASKT, "<- LedAPI.LedAPI()" );
	}
	public void run() {
		//this method sets up the command to run action on partition
		Trace.trace ( TRACE_MASKT, "-> LedAPI.run()" );
		Trace.trace ( TRACE_MASKF, "running ledAPI with parm=" +_parms);
		
		//get the MO system name of the partition's managed system
		String mos = getMOSForPartition(_parms);
		// A partition whose MTMS matches no live system is skipped without running any command.
		if ( mos == null ) {
			//no live system matches the partition
			Trace.trace( TRACE_MASKT, "<- LedAPI.run(): returns, could not get MOS" );
			return;
		}
		
		// All the options are packed into one string, so the command array holds only two
		// elements: the program name and this options string.
		String moParm = " -r sa -t virtuallpar -m " + mos + " -o on -p "+ _parms.getPartitionName() + " --id " + _parms.getPartitionSlotId();
		String [] cmdArray = {baseCMD, moParm};
		/************************************************/
		/* Run the native command here!!!!!! */
		/************************************************/
		Trace.trace ( TRACE_MASKF, "calling NativeProcess to ledAPI with parms " + moParm );
				
	    // rc stays at -1 when executeProgram throws IOException. The failure is traced only and is
	    // never rethrown.
	    int rc = -1;
	    try {
		  rc = RootProcess.executeProgram(cmdArray);
	    } catch (IOException ioe) {
		  Trace.trace ( TRACE_MASKF, ioe );
	    }

		Trace.trace ( TRACE_MASKF, "RootProcess of LedAPI completed with rc = "+rc );		
		Trace.trace ( TRACE_MASKT, "<- LedAPI.run()" );
	}
	
	/**
	 * This entry point does nothing.
	 */
	public static void main(String[] args) {
	}
	/**
		Return the command performed.
		@return int the command to perform
	*/
	public int getFunctionToPerform() {
	  // functionToPerform is stored only through its setter, and run never reads it.
	  Trace.trace ( TRACE_MASKT, "<> LedAPI.getFunctionToPerform(): returns "+ functionToPerform );
	  return functionToPerform;
	}
	/**
		Return the partitionID.
		@return String the Partition ID.
	*/
	public String getPartionID() {
	  // partitionID is stored only through its setter; run builds its command from the partition
	  // passed to the constructor instead.
	  Trace.trace ( TRACE_MASKT, "<> LedAPI.getPartitionID(): returns "+ partitionID );
	  return partitionID;
	}
	/**
		set the function/command to perform
		@param toPerform, the command to perform
		@return void
	*/
	public void setFunctionToPerform(int toPerform) {
		Trace.trace ( TRACE_MASKT, "-> LedAPI.setFunctionToPerform("+toPerform+")" );
		functionToPerform = toPerform;
		Trace.trace ( TRACE_MASKT, "<- LedAPI.setFunctionToPerform()" );
	}
	/**
		set the partitionID to perform LedAPI call
		@param partitionId, the partition to run the command on
		@return void
	*/
	public void setPartionID(String partitionId) {
		Trace.trace ( TRACE_MASKT, "-> LedAPI.setPartitionID("+partitionId+")" );
		partitionID = partitionId;
		Trace.trace ( TRACE_MASKT, "<- LedAPI.setPartitionID()" );
	}
	/**
	  *	Always returns null; no problem is kept by this class
	*/
	public Problem getProblem() { 
		Trace.trace ( TRACE_MASKT, "<> LedAPI.getProblem(): returns null");
		return null; 
	}
	/**
	*	Get the MOS Name for this logical partition
	*/
	protected String getMOSForPartition(RemotePartitionSystem partition) {
		Trace.trace ( TRACE_MASKT, "-> LedAPI.getMOSForPartition("+partition+")" );
		//Iterate over systems in remoteSystemManager
		Set s = RemoteSystemManager.getRemoteSystemManager().getLiveSystems();
		// The first live system whose MTMS equals the partition's MTMS supplies the MO system
		// name. Any later matches are ignored.
		for ( Iterator i = s.iterator(); i.hasNext(); ) {
			RemoteSystem aRS = (RemoteSystem)i.next();
			if (aRS.getMTMS().equals(partition.getMTMS())) {
				Trace.trace ( TRACE_MASKT, "<- LedAPI.getMOSForPartition()" );
				return aRS.getMOSystemName();
			}
		}
		Trace.trace ( TRACE_MASKT, "<- LedAPI.getMOSForPartition(): returns null" );
		return null;
	}
}
