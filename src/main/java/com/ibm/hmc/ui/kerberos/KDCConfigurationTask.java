package com.ibm.hmc.ui.kerberos;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Panel task that runs the KDC configuration tasklet and logs its exceptions.
 */
public class KDCConfigurationTask extends PanelTask {

    private static final String TASKLET = "com.ibm.hmc.ui.kerberos.KDCConfigurationTasklet";
    /**
     * Error id 0x102 (258) tags every microcode log entry written by this task.
     */
    private static final short TASK_ERRID = (short) 0x102;

    /**
     * This constructor creates an instance of the tasklet specified its super class.
     *
     * @param parms the <code>PresentationTaskParms<code> passed in.
     * @throws TaskletException
     * @see PanelTask
     */
    public KDCConfigurationTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, TASKLET);
    }

    /**
     * This method will log the exception that is passed in.
     *
     * @param exception The exception to log.
     * @see HException
     * @see AusMicrocodeLog
     * @see HSCLogUtils
     */
    public void logException(Throwable exception) {
        HException ex = new HException(exception);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, KDCConfigurationTask.TASK_ERRID, ex).log();
        // The exception is both logged to the microcode log and printed to standard output.
        exception.printStackTrace(System.out);
    }
}
