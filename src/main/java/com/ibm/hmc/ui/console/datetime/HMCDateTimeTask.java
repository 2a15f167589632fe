package com.ibm.hmc.ui.console.datetime;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.iw.tasks.datetime.DateTimeConstants;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for the date and time task; forwards to the date/time tasklet
 * and logs exceptions.
 */
public class HMCDateTimeTask extends PanelTask
    implements DateTimeConstants 
{
  private static final String TRACE_MASKT = "JDATTIMT";
  private static final String TRACE_MASKF = "JDATTIMF";
  private static final String TRACE_MASKD = "JDATTIMD";

  private static final String TASKLET_NAME =
      "com.ibm.hmc.ui.console.datetime.HMCDateTimeTasklet";

  /**
   * Error id reported with every exception this task logs.
   */
  static final short ERRID_0000 = 0;

  /**
   * Constructor: Calls the base class with the PresentationTaskParms and
   * tasklet name
   * 
   * @param parms PresentationTaskParms object
   * @throws TaskletException
   */
  public HMCDateTimeTask(PresentationTaskParms parms) throws TaskletException 
  {
      super(parms, TASKLET_NAME);
  }// end constructor HMCDateTimeTask()

/**
 * Logs any throwable from the task as an informational microcode log entry under the single error
 * id above.
 */
public void logException(Throwable throwable) 
  {
    Trace.trace(TRACE_MASKT, "-> logException()");
    AusMicrocodeLog fail = new AusMicrocodeLog(LOG_INFO, ERRID_0000, throwable);
    fail.log();
    Trace.trace(TRACE_MASKT, "<- logException()");

  }

}// end class HMCDateTimeTask
