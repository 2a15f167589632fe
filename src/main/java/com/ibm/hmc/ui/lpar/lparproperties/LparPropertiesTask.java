package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * LPAR properties task dispatches the LPAR properties tasklet for execution.
 *
 */
public class LparPropertiesTask extends PanelTask
{
private static final String TRACE_MASKT = "AGLPAPKT";

	/**
	 * This class name is passed to PanelTask, which uses it to locate the tasklet to run.
	 */
	private static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.lparproperties.LparPropertiesTasklet";
    
    /**
     * Presentation Task Parameters constructor
     * 
     * @param taskParms
     * @throws TaskletException
     */
    public LparPropertiesTask(PresentationTaskParms taskParms) throws TaskletException
    {
        super(taskParms, TASKLET_NAME);
    }
    
    /**
    * Logging any exception
    * @param throwable thrown exception
    * 
    */
    public void logException(Throwable throwable)
	{
        Trace.trace(TRACE_MASKT,"-> logException()"); 
		// Logs the throwable under the CEC class log info with event ID 516, and does not rethrow
		// it.
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 516, throwable); 
		log.log();
        Trace.trace(TRACE_MASKT,"<- logException()");
	}
}
