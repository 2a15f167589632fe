/*
 * Panel task that starts the VLAN visualization tasklet and writes failures to the microcode log.
 */
package com.ibm.hmc.ui.frame.vlan;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
* The VLAN Visualization task. Starts the VLANVisualizationTasklet.
* 
*/
public class VLANVisualizationTask extends PanelTask {

	private static final String TRACE_MASKT   = "JVLVSTKT"; // trace entry, exit, throw
	private static final String TRACE_MASKF   = "JVLVSTKF"; // trace e-c-a conditions
	private static final String TRACE_MASKD   = "JVLVSTKD"; // trace detailed info
	/**
	 * Passed to the superclass constructor; it holds the fully qualified name of the tasklet class
	 * in this package.
	 */
	private static String tasklet = "com.ibm.hmc.ui.frame.vlan.VLANVisualizationTasklet";
	private static ClassLogInfo _logInfo  = new ClassLogInfo ((byte)0xA8, (byte)0x87, "VLANVis");

	public static final short VLAN_TASK_MAIN_ERROR   = 0x0201;	    
	
	/**
	 * VLANVisualizationTask constructor
	 * @param ptp
	 */
	public VLANVisualizationTask(PresentationTaskParms ptp) 
							throws TaskletException {
		super(ptp, tasklet);
    }
	
	/**
	 * Traces entry and exit only when the trace level is at least 1, but always writes one log
	 * entry that carries VLAN_TASK_MAIN_ERROR and the given throwable.
	 */
	public void logException(Throwable thrw){
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "->logException(" + thrw + ")");
		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo,
				VLAN_TASK_MAIN_ERROR, thrw);
		log.log();
	    
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-logException");
	}

}
