package com.ibm.hmc.ui.sys.workloadmgmtgroups;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * <p>This is the task that displays the workload management groups panel. It is just a standard tasklet
 * and loads data into the bean specific to the characteristics of this panel.</p>
 */
public class WorkloadManagementGroupsTask  extends PanelTask
{
    // Error ID for logging
    public static final short TASK_ERRID = 0x0102;
    
    // Fully qualified class name for the tasklet to be used by this task
    private static final String TASKLET = "com.ibm.hmc.ui.sys.workloadmgmtgroups.WorkloadManagementGroupsTasklet";

    /** 
     * The constructor that gets called to initialize the task object when the user selects it
     * from the task menu. The work is done by the superclass.
     * 
     * @param inPnlTskParms the presentation task parameters that were built when the user
     * selected the menu item on which this task depends.
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     */
    public WorkloadManagementGroupsTask (PresentationTaskParms inPnlTskParms) throws TaskletException {
        // The superclass loads the tasklet named here by its fully qualified name, so a class
        // rename must update this string.
        super (inPnlTskParms, TASKLET);
    }
	
    /** 
     * Any HException types of exceptions after they have been translated are sent to this
     * global site for output to the HWMCA logs.
     * 
     * @param inThrowable the exception to be logged.
     */
    public void logException (java.lang.Throwable inThrowable) 
    {
        // Create the microcode exception
        HException myHex = new HException(inThrowable);
        
        // And log it
        AusMicrocodeLog myLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, myHex);
        // The exception is wrapped in an HException and logged under this task's error id, 0x0102.
        // The tasklet uses 0x0101, which keeps their entries distinguishable.
        myLog.log();
		
        // Also print the stack trace to standard output
		inThrowable.printStackTrace(System.out);
    }
 }
