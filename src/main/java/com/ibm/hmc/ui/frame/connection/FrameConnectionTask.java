package com.ibm.hmc.ui.frame.connection;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The FrameConnectionTask is the PanelTask for the "Remove Console HMC
 * Frame from Managed Frame List" dialog.
 */
public class FrameConnectionTask extends PanelTask implements FrameTaskConstants {

  private static final String TRACE_MASKT = "AGFRCTKT";
  private static final String TRACE_MASKF = "AGFRCTKF";
  private static final String TRACE_MASKD = "AGFRCTKD";

  protected static String TASKLET_NAME =
      "com.ibm.hmc.ui.frame.connection.FrameConnectionTasklet";

  /**
   * This class calls the base Task constructor. The constructor signature is
   * atypical and the parms are specific to HW Mgmt Console(TM).
   */
  public FrameConnectionTask(PresentationTaskParms taskParms)
      throws TaskletException {
    // The tasklet is named by its class name string, so renaming or moving FrameConnectionTasklet
    // requires updating TASKLET_NAME.
    super(taskParms, TASKLET_NAME);
  }

  /**
   * log the exception
   */
  public void logException(Throwable exception) {
    Trace.trace(TRACE_MASKT, "-> logException()");
    // Every exception for this task is logged under the fixed log id 2306 in the CEC log class.
    new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 2306, exception).log();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }
}
