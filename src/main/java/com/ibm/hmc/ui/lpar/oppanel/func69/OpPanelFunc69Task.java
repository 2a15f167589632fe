/*
 * Works the same way as OpPanelFunc68Task: parameters and the func69 tasklet's class name go to
 * PanelTask, and logException wraps any Throwable in HException before writing a microcode log
 * entry.
 */
package com.ibm.hmc.ui.lpar.oppanel.func69;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class OpPanelFunc69Task extends PanelTask implements ServiceUtilErrorIds {
  private static final String TASKLET = "com.ibm.hmc.ui.lpar.oppanel.func69.OpPanelFunc69Tasklet"; //$NON-NLS-1$
  /**
   * Uses the same identifier bytes and name string as OpPanelFunc68Task, so entries from both
   * tasks carry the same log identity.
   */
  private static final ClassLogInfo logInfo = new ClassLogInfo(
    (byte) -88, (byte) -128, "OperatorPanelServiceFunctionsTasklet"); //$NON-NLS-1$

  public OpPanelFunc69Task(PresentationTaskParms parms) throws TaskletException {
    super(parms, TASKLET);
  }

  public void logException(Throwable e) {
    new AusMicrocodeLog(logInfo, (short) 16384, new HException(e)).writeEntry(null);
  }
}
