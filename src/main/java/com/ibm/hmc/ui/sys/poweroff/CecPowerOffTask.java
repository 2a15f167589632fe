/*
 * Power-off panel task that hands its tasklet class name to PanelTask. logException records each
 * failure under the shared CEC log info with this task's error id, then prints the stack trace to
 * standard output.
 */
package com.ibm.hmc.ui.sys.poweroff;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The <code>CecPowerOffTask</code> extends the <code>PanelTask</code> to
 * allow AUI dialogs to be used.
 */
public class CecPowerOffTask extends PanelTask 
{
	
    // Task specific constants.
    private static final String TASKLET = "com.ibm.hmc.ui.sys.poweroff.CecPowerOffTasklet";
	/**
	 * Error id attached to every entry logException records.
	 */
	private static final short TASK_ERRID = (short) 0x0102;

	public CecPowerOffTask(PresentationTaskParms ptp ) throws TaskletException
	{
		super( ptp, TASKLET );
    }
	
	public void logException(Throwable t)
	{
		
         HException hm = new HException(t);
         
         // Uses the shared CEC log info from HSCLogUtils rather than a class-specific one.
         AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo,
                                                    TASK_ERRID, hm );
         log.log();
		
		// Printed only after log() returns.
		t.printStackTrace(System.out);
	}

}
