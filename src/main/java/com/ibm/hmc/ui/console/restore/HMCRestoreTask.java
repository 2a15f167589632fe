/*
 * Gives the console data restore task its panel tasklet and a way to log errors raised on the
 * tasklet client side. The constructor names the tasklet class to the PanelTask base, and
 * logException turns any Throwable it receives into a fault log entry under one fixed error id.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The host manager critical console data restore main task.
 */
public class HMCRestoreTask extends PanelTask {

	//-------------------------------------------------------------------------------------------------
	// Trace Attributes 
	//-------------------------------------------------------------------------------------------------

	private static final String TRACE_MASKT = "JRSTTSKT";
	private static final String TRACE_MASKF = "JRSTTSKF";
	private static final String TRACE_MASKD = "JRSTTSKD";

	//-------------------------------------------------------------------------------------------------
	// Logging Attributes 
	//-------------------------------------------------------------------------------------------------

	// Facility: AUS_RESTORE 
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte)0xa8, (byte)0x7f, "Restore" );

	private final static short ERRID_0010 = 16; 		// Error logged by client

	//-------------------------------------------------------------------------------------------------
	// Tasklet Name
	//-------------------------------------------------------------------------------------------------
	private final static String TASKLET_RESTORE_REMOTE_CRITICAL_CONSOLE_DATA =
		"com.ibm.hmc.ui.console.restore.HMCRestoreTasklet";


	/**
	 * Constructor for HMCRestoreTask.
	 * @param parms PresentationTaskParms
	 */
	public HMCRestoreTask(PresentationTaskParms parms) 
		throws TaskletException {

		// The tasklet is named by a string rather than a class literal, so renaming or moving that
		// class means updating this constant by hand.
		super(parms, TASKLET_RESTORE_REMOTE_CRITICAL_CONSOLE_DATA);
	}

	//-------------------------------------------------------------------------------------------------
	// Supports logging function
	//-------------------------------------------------------------------------------------------------

	/**
	 * log exception docs from tasklet client
	 *
	 * @param exception: original exception docs
	 */
	public void logException (Throwable exception) {

		// String concatenation turns a null exception into the text "null", so tracing does not
		// fail on null input.
		Trace.trace(TRACE_MASKT, "-> logException(" + exception + ")");

		// Each call builds a fresh log entry from the shared class log info and ERRID_0010, so
		// every exception logged here carries the same error id.
		AusMicrocodeLog faultLog =
			new AusMicrocodeLog( _logInfo, ERRID_0010 , exception);
		faultLog.writeEntryFromTaskletClient();
 
		Trace.trace(TRACE_MASKT, "<- logException()");
	}

}
