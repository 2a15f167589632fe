/*
 * Gives PanelTask the AddLHEA tasklet class to run, and records failures to the microcode log and
 * standard output.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddLHEA;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class AddLHEATask extends PanelTask {
	
	public final static short TASK_PW_ERRID = (short) (258);
    
	public AddLHEATask(PresentationTaskParms params) throws TaskletException {
		super(params, "com.ibm.hmc.ui.lpar.dlpar.AddLHEA.AddLHEATasklet");
		System.out.println("--------------AddLHEATask has been constructed!!!!!!!!!!!");
	}



	public void logException( Throwable throwable )
	{
	      // The throwable is wrapped in HException so AusMicrocodeLog can record it under
	      // TASK_PW_ERRID with the CEC log info.
	      HException hExceptionLpar = new HException( throwable );
	      new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo,
	              TASK_PW_ERRID, hExceptionLpar ).log();
		System.out.println("--------------AddRemoveMemTask Exception - " + throwable.getMessage());
		throwable.printStackTrace(System.out);
	}

}
