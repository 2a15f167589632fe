/*
 * Panel task for releasing partition resources: it passes its parameters and task ID straight to
 * the PanelTask base and adds one way to record a throwable. That method writes the throwable to
 * the microcode log, with an entry and an exit trace line under the TRACE_MASKT mask.
 */
package com.ibm.hmc.ui.common.lpar.releaseres;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for releasing lpar resources.
 */
public class ReleaseResourceTask extends PanelTask implements LparTaskConstants {
	
	protected static final String		TRACE_MASKT			= "AGLPATKT";
	protected static final String		TRACE_MASKF			= "AGLPATKF";
	protected static final String		TRACE_MASKD			= "AGLPATKD";

    protected static String			TASKLET_NAME 		= ReleaseResourceTask.class.getName();
	public ReleaseResourceTask(PresentationTaskParms taskParms, String taskID) throws TaskletException 
	{
		super(taskParms, taskID);
	}
	
	
	public void logException(Throwable detectedThrowable)
	{
		Trace.trace( TRACE_MASKT, "-> logException()");			
		// The log entry pairs the CEC class log info with a fixed short code and the given
		// throwable, and it is written only by the log() call that follows.
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				(short) 516, detectedThrowable);
        log.log();
		Trace.trace( TRACE_MASKT, "<- logException()");			
	}	
	
}
