/*
 * Creates the panel task that hosts the shared processor pool tasklet by passing the presentation
 * parameters and the tasklet's class name to the PanelTask constructor. logException writes any
 * throwable it is given to the microcode log, with a trace line on entry and on exit.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ShareProcessorPoolManagementTask
  extends PanelTask
{
  private static final String TRACE_MASKT = "VSPPTASK";
  private static final String TASKLET = "com.ibm.hmc.ui.sys.shareProcPool.ShareProcessorPoolManagementTasklet";
  
  public ShareProcessorPoolManagementTask(PresentationTaskParms myParms)
    throws TaskletException
  {
    // pass the parameter to the panel task
    super(myParms, "com.ibm.hmc.ui.sys.shareProcPool.ShareProcessorPoolManagementTasklet");
  }
  
  public void logException(Throwable t)
  {
    HMCLogger.info("GUI_SERVER", "VSPPTASK", "-> logException()");
    (new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short)258, t)).log();
    HMCLogger.info("GUI_SERVER", "VSPPTASK", "<- logException()");
  }
}
