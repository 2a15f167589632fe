/*
 * Panel task that passes its presentation parameters and a tasklet class name to PanelTask, and
 * logs exceptions to the microcode log under a fixed error id and to standard output.
 */
package com.ibm.hmc.ui.sys.adapters.gxplus;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class GXPlusAdaptersTask extends PanelTask
{
	/**
	 * Error id attached to each entry written by logException.
	 */
	public final static short TASK_ERRID = 0x0102;

	private static final String TASKLET
    	= "com.ibm.hmc.ui.sys.adapters.gxplus.GXPlusAdaptersTasklet"; 

    public GXPlusAdaptersTask(PresentationTaskParms presentationTaskParms)
              throws TaskletException
    {
        super(presentationTaskParms, TASKLET);
    }
    
    public void logException(Throwable t) 
	{
		HException e = new HException(t);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, e);    	
		log.log();
        // The stack trace also goes to standard output after the microcode log entry is written.
        t.printStackTrace(System.out);
    }
}
