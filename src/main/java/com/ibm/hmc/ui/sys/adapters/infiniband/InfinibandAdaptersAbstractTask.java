package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * base task for the infiniband adapters tasks
 * 
 * @see InfinibandAdaptersLparTask
 * @see InfinibandAdaptersAbstractTasklet
 *
 */

public abstract class InfinibandAdaptersAbstractTask extends PanelTask
{
  /**
   * Error id recorded with every exception this task logs, so its entries can be told apart from
   * the tasklet's, which uses its own id.
   */
  public static final short TASK_ERRID = 0x0102;

  /**
   * Create the task running the given tasklet class.
   */
  public InfinibandAdaptersAbstractTask(PresentationTaskParms parms, String taskletClassName)
      throws TaskletException
  {
    super(parms, taskletClassName);
  }

  /**
   * Records the exception in the microcode log under TASK_ERRID and then prints its stack trace to
   * standard output.
   */
  public void logException(Throwable e)
  {
    HException he = new HException(e);
    new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he).log();

    // Generate stack dump.
    e.printStackTrace(System.out);
  }
}
