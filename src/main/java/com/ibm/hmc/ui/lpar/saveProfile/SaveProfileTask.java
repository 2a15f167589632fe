/*
 * Creates a panel task bound to a tasklet class given by its fully qualified name, and logs any
 * exception it is handed under a fixed error id.
 */
package com.ibm.hmc.ui.lpar.saveProfile;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class SaveProfileTask extends PanelTask
{

	public SaveProfileTask(PresentationTaskParms parms) throws TaskletException
	{
		// TASKLET can be passed here only because it is static; an instance field cannot be read
		// before super returns.
		super(parms, TASKLET);
		System.out.println("###$$$Inside saveProfile TASK ###$$$");
    }
	
	private static final String TASKLET="com.ibm.hmc.ui.lpar.saveProfile.SaveProfileTasklet";
	
	//error id setup
	public static final short TASK_ERRID=258;
	
    public void logException(Throwable t)
    {
        HException hE = new HException(t);
        // The throwable is wrapped in HException before logging, and its stack trace also goes to
        // standard output.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hE).log();
        t.printStackTrace(System.out);
    }

}
