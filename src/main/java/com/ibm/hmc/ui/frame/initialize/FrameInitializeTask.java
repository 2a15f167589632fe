package com.ibm.hmc.ui.frame.initialize;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The FrameInitializeTask is the PanelTask for the "Initializing
 * the Managed Frame" dialog.
 */
public class FrameInitializeTask extends PanelTask implements FrameTaskConstants {
  private static final String TRACE_MASKT = "AGFRITKT";
  private static final String TRACE_MASKF = "AGFRCIKF";
  private static final String TRACE_MASKD = "AGFRCIKD";

  protected static String TASKLET_NAME = "com.ibm.hmc.ui.frame.initialize.FrameInitializeTasklet";

  /**
   * This class calls the base Task constructor. The constructor signature is
   * atypical and the parms are specific to HW Mgmt Console(TM).
   */
  public FrameInitializeTask(PresentationTaskParms taskParms)
      throws TaskletException {
    // TASKLET_NAME must match the fully qualified tasklet class name used to create the tasklet.
    super(taskParms, TASKLET_NAME);
  }

  /**
   * log the exception
   */
  public void logException(Throwable exception) {
    Trace.trace(TRACE_MASKT, "-> logException()");
    // Exceptions from this task use log id 2310, distinct from the 2306 used by the connection
    // task.
    new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 2310, exception).log();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }
}
