/*
 * Starts a panel task that runs the tasklet class named by TASKLET_NAME and lets it record
 * exceptions in the trace and the microcode log.
 */
package com.ibm.hmc.ui.lpar.chdefaultprof;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class ChangeDefaultProfileTask extends PanelTask  implements LparTaskConstants
{
  //Tracing constants
  protected static final String TRACE_MASKT = "AGLPCTKT";
  protected static final String TRACE_MASKF = "AGLPCTKF";
  protected static final String TRACE_MASKD = "AGLPCTKD";
  /**
   * Static but not final, this holds the tasklet class name that the constructor passes on each
   * time a task is built.
   */
  protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.chdefaultprof.ChangeDefaultProfileTasklet";
  
  /** Constructor to create this task.
   */
  public ChangeDefaultProfileTask(PresentationTaskParms initialParms) throws TaskletException
  {
    super(initialParms, TASKLET_NAME);
  }
  
  
  /**
   * Log the exceptions
   * @param ex - Exception to be logged
   */
  public void logException(Throwable ex)
  {
    Trace.trace(TRACE_MASKT, "-> logException()");
    // The code 516 is an int literal, so it is cast to short for this constructor.
    AusMicrocodeLog mcl = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 516, ex);
    mcl.log();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }
}
