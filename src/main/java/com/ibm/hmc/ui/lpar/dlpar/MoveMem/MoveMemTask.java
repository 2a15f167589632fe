package com.ibm.hmc.ui.lpar.dlpar.MoveMem;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Class that extends Panel Task
 */
public class MoveMemTask extends PanelTask 
{			             	
	public static final short TASK_PW_ERRID = 258; 
	
	/**
	 * Constructor that processes the input parameters
	 */
    public MoveMemTask(PresentationTaskParms parms) throws TaskletException {
        // The tasklet is named by its fully qualified class name, so renaming or moving that class
        // means changing this string too.
        super(parms, "com.ibm.hmc.ui.lpar.dlpar.MoveMem.MoveMemTasklet");
		System.out.println("--------------MoveMemTask has been constructed!!!!!!!!!!!");
    }
	
	
	/**
	 * A convenience method that enables a task to log an exception that 
	 * is not HSC specific.
	 *
	 * @param e - The Throwable to be logged.
	 */
	public void logException(Throwable e) {	
		HException hTempException = new HException(e);
		AusMicrocodeLog trace = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_PW_ERRID,hTempException);
		trace.log();					
		System.out.println("--------------MoveMemTask Exception - "+e.getMessage());
		e.printStackTrace(System.out);
	}//logException
}
