/*
 * Opens the server reference code history tasklet, named by its class name string, and replaces
 * exception logging with a microcode log entry under a fixed error id plus a stack trace on
 * standard output.
 */
package com.ibm.hmc.ui.sys.refcode;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/** 
 * Task that starts the server reference code history tasklet.
 */
public class ServerRefCodeTask extends PanelTask {
    /**
     * Error id stamped on every log entry written by logException.
     */
    public static final short TASK_PW_ERRID = 0x0102;

    public ServerRefCodeTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, "com.ibm.hmc.ui.sys.refcode.ServerRefCodeTasklet");
    }
    
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.hwmca.fw.task.TaskBase#logException(java.lang.Throwable)
	 */
	public void logException(Throwable t) {
		HException hex = new HException(t);
		// The throwable is wrapped in an HException before logging.
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_PW_ERRID, hex).log();
		t.printStackTrace(System.out);
	}

}
