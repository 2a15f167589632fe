package com.ibm.hmc.ui.frame.properties;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Task-side half of the frame properties task. It names the tasklet to start and logs exceptions
 * on the task side.
 */
public class FramePropertiesTask extends PanelTask implements FrameTaskConstants
{
  // Trace IDs
  private static final   String TRACE_MASKT    = "AGFRPTKT";   // tracing
  private static final   String TRACE_MASKF    = "AGFRPTKF";   // flow tracing
  private static final   String TRACE_MASKD    = "AGFRPTKD";   // data dump tracing

  // Name of tasklet implementing this task
  protected static String TASKLET_NAME  = "com.ibm.hmc.ui.frame.properties.FramePropertiesTasklet";

  /*-----
   -- Constructor
   -----*/
  public FramePropertiesTask(PresentationTaskParms    taskParms)
   throws TaskletException
  {
    // Call superclass
    super(taskParms, TASKLET_NAME);
  }



  /*-----
   -- Logger - provided in order to log messages at the Task side.
   -----*/
  public void logException(Throwable t)
  {
    Trace.trace(TRACE_MASKT,"-> logException()");
    // The exception is written to the microcode log under the CEC class, with a fixed message
    // number for this task.
    AusMicrocodeLog ausMicrocodeLog =
      new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
        (short) 2314, t);
    ausMicrocodeLog.log();
    Trace.trace(TRACE_MASKT,"<- logException()");
  }
}
