/*
 * Wraps the move-processor panel tasklet by passing its class name as a string to the PanelTask
 * constructor, and logs any exception to the microcode log and to standard output with a stack
 * trace.
 */
package com.ibm.hmc.ui.lpar.dlpar.MoveProc;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

public class MoveProcTask  extends com.ibm.hwmca.fw.tasklet.PanelTask {
	
    /**
     * Error id for the microcode log entry; MoveProcTasklet's own logException uses 257 instead.
     */
    public static final short	TASK_PW_ERRID =					258;

	
	public MoveProcTask(PresentationTaskParms presTaskParms) throws com.ibm.hwmca.fw.tasklet.TaskletException  {
		super(presTaskParms,"com.ibm.hmc.ui.lpar.dlpar.MoveProc.MoveProcTasklet");		
		
		System.out.println("--------------MoveProcTask has been constructed!!!!!!!!!!!");
	}

    public void logException (Throwable t) {
        HException e = new HException (t);

        new com.ibm.hsc.common.util.AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
            TASK_PW_ERRID,e).log();
        System.out.println("--------------MoveProcTask Exception - " + t.getMessage());
        t.printStackTrace(System.out);
    }
	
	
}
