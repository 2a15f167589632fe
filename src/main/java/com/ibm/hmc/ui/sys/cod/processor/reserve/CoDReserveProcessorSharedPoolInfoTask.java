package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class runs the Shared Processor Pool Info task.
 */
public class CoDReserveProcessorSharedPoolInfoTask extends PanelTask 
{
	/**
	 * Uniquely identifies an error in this PanelTask. 
	 */
	public static final short TASK_ERRID=(short) 0x0102;
	
	//Specifies the tasklet class for this PanelTask.
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.processor.reserve.CoDReserveProcessorSharedPoolInfoTasklet";
	
	  /**
	   * Constructor. Calls super with a parameter indicating This
	   * PanelTask's associated tasklet.
	   * @param ptp The PresentationTaskParms passed to this PanelTask.
	   * @throws TaskletException
	   */
	public CoDReserveProcessorSharedPoolInfoTask(PresentationTaskParms ptp)
			  throws TaskletException 
	{
		// Binds this task to its tasklet class by its fully qualified name.
		super(ptp, TASKLET);
	}
	
	/**
	 * This method logs the exception to the error log and
	 * sends it to standard output.
	 * 
	 * @param thrown Exception from execution.
	 */
	public void logException(Throwable thrown) 
	{
		// The throwable is wrapped so it can be written to the microcode log under TASK_ERRID.
		HException whe = new HException(thrown);
		AusMicrocodeLog hlog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
								TASK_ERRID, whe);
		hlog.log();

		// Besides the error log, the stack trace also goes to standard output.
		thrown.printStackTrace(System.out);
	}
}
