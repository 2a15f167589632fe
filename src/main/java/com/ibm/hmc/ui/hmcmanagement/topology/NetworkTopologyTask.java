package com.ibm.hmc.ui.hmcmanagement.topology;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The panel task for the network topology.
 */
public class NetworkTopologyTask extends PanelTask
{

    /**
     * Global trace switch for Topology debugging
     */
    private final static String TRACE_MASKT = "JNETTOPT";
    /**
     * TRACE_MASKF and TRACE_MASKD are declared here but only TRACE_MASKT is used in this class.
     */
    private final static String TRACE_MASKF = "JNETTOPF";
    private final static String TRACE_MASKD = "JNETTOPD";
    
	/**
	 * Tasklet that does the work. 
	 */
	private static String tasklet = "com.ibm.hmc.ui.hmcmanagement.topology.NetworkTopologyTasklet";

	/**
	 * The event name for the Network Topology Service. 
	 */
	final static String NETWORK_TOPOLOGY_EVENT_NAME = "SFPUtilNetT";
	 /**
     * Identifier for NetworkTopologyTasklet Class failures to be included in exceptions... 
     */
    final static short NETWORK_TOPOLOGY_TASKLET_FAILURE = (short)0x0101;

    /**
     * Identifier for NetworkTopologyTask Class failures to be included in exceptions... 
     */
    final static short NETWORK_TOPOLOGY_TASK_FAILURE = (short)0x0102;

   
    /** 
     * the class log info for logging failures from the NetworkTopology task...
     */
    static ClassLogInfo _logInfo = new ClassLogInfo ((byte) -88,
    		(byte) -128, NETWORK_TOPOLOGY_EVENT_NAME);
    
    
	/**
	 * Construct an instance of the Task.
	 *
	 * @param   parms		Parms for the PanelTask.
	 *
	 * @throws  TaskletException
	 *      If unable to construct the Network Topology Tasklet.
	 */
	public NetworkTopologyTask(PresentationTaskParms parms) throws TaskletException
	{
		// The tasklet is created by class name, so this string must match the fully qualified
		// class of NetworkTopologyTasklet.
		super(parms, tasklet);
	}// Constructor

    /**
     * Log an exception
     * @param t	Throwable
     */
    public void logException(Throwable t) {

    	// The trace call runs only when Trace.LEVEL is at least 1, so the message string is not
    	// built otherwise.
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->NetworkTopologyTask.logException(" + t + ")");
    	
		// Failures are logged with the task failure identifier, 0x0102, which tells them apart
		// from tasklet failures, 0x0101.
		AusMicrocodeLog netTopologyTaskLogException = new AusMicrocodeLog(_logInfo,NETWORK_TOPOLOGY_TASK_FAILURE, t);

		netTopologyTaskLogException.writeEntry(null);
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-NetworkTopologyTask.logException");
    }

}
