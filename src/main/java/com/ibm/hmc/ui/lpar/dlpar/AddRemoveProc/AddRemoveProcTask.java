/*
 * Hands the task parameters and the name of the processor add/remove tasklet class to PanelTask,
 * and provides logException, which records a failure in the microcode log under TASK_PW_ERRID and
 * also prints the message and stack trace to standard output.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class AddRemoveProcTask extends PanelTask
{
    /**
     * Error id attached to every exception this task writes to the microcode log.
     */
    public static final short TASK_PW_ERRID   = 0x0102;

    public AddRemoveProcTask(PresentationTaskParms taskParms) throws TaskletException
    {
        super(taskParms, "com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc.AddRemoveProcTasklet");
        System.out.println("--------------AddRemoveProcTask has been constructed!!!!!!!!!!!");
    }


  public void logException(Throwable ex)
  {
	  HException hex = new HException(ex);
	  AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,TASK_PW_ERRID,hex);
	  log.log();
	  System.out.println("--------------AddRemoveProcTask Exception - " + ex.getMessage());
	  ex.printStackTrace(System.out);
  }	
}
