package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/*
 * Class:			EFixTask
 * Function:      This implements the EFixTask Task
 */

public class EFixTask extends PanelTask
{
	/*
	 * Trace constants shared by the classes of the efix package.
	 */
	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKD = "JEFIXYZD";
	
	/*
	 * name of tasklet implementing this task's functionality
	 */
	private static final String TASKLET_NAME =
			                               "com.ibm.hmc.ui.console.efix.EFixTasklet";

	// Log Info for HSC
	private static ClassLogInfo LOG_INFO =
			  new ClassLogInfo(
			                      (byte) -88,
			                      (byte) 118,
			                      "EfixTask");
	// Used in logException(): logs a caught exception
	private static final short ERRID_0010 = 16;

	/*
	 * Task Constructor
	 */
	public EFixTask( PresentationTaskParms parms )
			               throws TaskletException
	{		
		// The framework loads the tasklet by this class name, so renaming EFixTasklet means
		// updating TASKLET_NAME too.
		super( parms, EFixTask.TASKLET_NAME);
	}

	/**
	 * Log an exception associated with this task.
	 */
	public void logException( final Throwable e )
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
		
		// The log is tagged with the same log info and ERRID_0010 that EFixTasklet uses for its
		// own exceptions.
		new AusMicrocodeLog( EFixTask.LOG_INFO, EFixTask.ERRID_0010, e ).log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}
}
