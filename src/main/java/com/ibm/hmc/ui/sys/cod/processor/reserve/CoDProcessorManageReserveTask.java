/*
 * Starts a panel task by passing the superclass the fully qualified name of its tasklet class;
 * logException records failures in the microcode log under error id 258 and on standard output.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorManageReserveTask extends PanelTask{
	
	/**
	 * 
	 * @param parms
	 * @throws TaskletException
	 */
	public CoDProcessorManageReserveTask( PresentationTaskParms parms ) throws TaskletException{
		super( parms, TASKLET );
	}
	
	/**
	 * The two pieces join at compile time into one constant, so the constructor can use it above
	 * this declaration.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod" +
	".processor.reserve.CoDProcessorManageReserveTasklet";
	
    public static final short TASK_ERRID = 258;
    
    /**
     * logging
     * @param t
     */
    public void logException( Throwable t )
    {
        HException hex = new HException( t );
        AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, hex );
        log.log();
        t.printStackTrace( System.out );
    }

}
