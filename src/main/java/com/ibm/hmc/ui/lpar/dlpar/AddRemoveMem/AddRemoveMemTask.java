package com.ibm.hmc.ui.lpar.dlpar.AddRemoveMem;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The task for adding or removing memory in an LPAR.
 */
public class AddRemoveMemTask
    extends PanelTask
{

    /**
     * Error id recorded with every exception that logException writes.
     */
    public static final short TASK_PW_ERRID = 0x102;

    /**
     * Constructor
     * @param parms the HWM task parameters for this task.
     */
    public AddRemoveMemTask(PresentationTaskParms parms)
        throws TaskletException
    {
        //
        // the appropriate tasklet is instantiated
        //
        super(parms, "com.ibm.hmc.ui.lpar.dlpar.AddRemoveMem.AddRemoveMemTasklet");
        System.out.println("--------------AddRemoveMemTask has been constructed!!!!!!!!!!!");
    }

    /** Log an exception to a microcode log file.
     *  @param t the throwable to be microcoded.
     */
    public void logException(Throwable t)
    {
       // Wraps any Throwable in an HException so it can be written to the microcode log under
       // TASK_PW_ERRID.
       HException e = new HException(t);
       new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,TASK_PW_ERRID, e).log();
       System.out.println("--------------AddRemoveMemTask Exception - " + t.getMessage());
       t.printStackTrace(System.out);
    }
}
