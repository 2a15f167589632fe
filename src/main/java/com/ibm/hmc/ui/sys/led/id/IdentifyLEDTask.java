/*
 * Opens the identify-LED panel task by handing the framework the tasklet's class name. It also
 * records exceptions raised within the task in the microcode log under this class's log info.
 */
package com.ibm.hmc.ui.sys.led.id;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class IdentifyLEDTask extends PanelTask implements ServiceUtilErrorIds
{
  private static final String TRACE_MASKT = "JIDXLEDT";
  private static final String TRACE_MASKF = "JIDXLEDF";
  private static final String TRACE_MASKD = "JIDXLEDD";
  /**
   * The class name is given as text to the PanelTask constructor, so renaming the tasklet class
   * does not update it.
   */
  private static String tasklet  = "com.ibm.hmc.ui.sys.led.id.IdentifyLEDTasklet";

 private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilIdLED");
  
  public IdentifyLEDTask(PresentationTaskParms ptp) throws TaskletException
  {
      super(ptp, tasklet);
  }

  public void logException(Throwable t)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "->logException(" + t + ")");
    // Wraps the throwable in a log entry with this task's log info and its fixed entry code, then
    // writes that entry.
    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 71, t);
    log.writeEntry(null);
    if (1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "<-logException");
  }
  
  
}
