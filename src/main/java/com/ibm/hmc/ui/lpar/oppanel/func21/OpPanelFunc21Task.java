/*
 * Creates a panel task by passing its presentation parameters and a fixed tasklet class name to
 * the PanelTask constructor, and writes any throwable it is handed to the microcode log.
 */
package com.ibm.hmc.ui.lpar.oppanel.func21;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class OpPanelFunc21Task 
    extends PanelTask
    implements ServiceUtilErrorIds
{

    /**
     * Fully qualified tasklet class name, passed as text rather than a class reference.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.lpar.oppanel.func21.OpPanelFunc21Tasklet";
	
    private static final ClassLogInfo logInfo =
        new ClassLogInfo((byte) 0xa8, (byte) 0x80, "OperatorPanelServiceFunctionsTasklet");
    
	public OpPanelFunc21Task(PresentationTaskParms presentationTaskParms)
            throws TaskletException
	{
		super(presentationTaskParms,
              TASKLET);
	}
	
    public void logException(Throwable throwable)
    {
        // The throwable is wrapped in an HException and tagged with the static log info and a
        // fixed short code before the entry is written.
        AusMicrocodeLog log = new AusMicrocodeLog(logInfo, (short) 0x4000, new HException(throwable));
        log.writeEntry(null);
    }
	
}
