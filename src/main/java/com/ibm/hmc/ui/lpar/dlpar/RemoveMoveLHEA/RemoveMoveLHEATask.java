/*
 * Panel task that hands its work to a tasklet named by class string and writes exceptions to the
 * microcode log.
 */
package com.ibm.hmc.ui.lpar.dlpar.RemoveMoveLHEA;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Presentation Task for Remove/Move LHEA
 * 
 */
public class RemoveMoveLHEATask extends PanelTask {
	/**
	 * Trace mask used for logException's entry and exit lines.
	 */
	private final static String TRACE_MASKT = "HEAINFOT";

	/** The Tasklet that will run this Task */
	private final static String TASKLET=
		"com.ibm.hmc.ui.lpar.dlpar.RemoveMoveLHEA.RemoveMoveLHEATasklet";
	
	/**
	 * The constructor for a RemoveMoveLHEATask.
	 */
	public RemoveMoveLHEATask(PresentationTaskParms parms)
		throws TaskletException {
		// The tasklet is given by qualified name, so renaming that class must update TASKLET.
		super(parms,TASKLET);

	}    

  /**
   * Logs the throwable with fixed class info and code 258, between trace lines.
   */
  public void logException(Throwable t) {
    HMCLogger.info("GUI_SERVER", TRACE_MASKT,"-> logException()");
    (new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 258, t)).log();
    HMCLogger.info("GUI_SERVER", TRACE_MASKT,"<- logException()");
  }
}
