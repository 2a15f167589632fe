package com.ibm.hmc.ui.sys.status;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 *
 * Task class for the CEC status panel
 *
 */

public class CECStatusTask extends PanelTask
{
    /** 
     * Task errid. 
     */
    private static final short TASK_ERRID = 0x0102;

    /**
      * Reference to the tasklet.
      */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.status.CECStatusTasklet";

    /**
    * Construct a CECStatusTask.
    * @param taskParms presentation task parms.
    * @throws TaskletException.
    */
    public CECStatusTask(PresentationTaskParms taskParms) 
          throws TaskletException
    {
        super(taskParms, TASKLET);
    }


    /** 
     *  Log an exception for this task and log in Error Log. 
     *  @param t Exception.
     */
    public void logException( Throwable t )
    {
        // Wraps the throwable so that it can be written to the microcode error log with this
        // task's errid, which differs from the tasklet's 0x0101.
        HException hException = new HException( t );
        AusMicrocodeLog      log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, hException );
        log.log();
        // Also prints the stack trace to stdout, on top of the error log entry.
        t.printStackTrace( System.out );
    }

}
