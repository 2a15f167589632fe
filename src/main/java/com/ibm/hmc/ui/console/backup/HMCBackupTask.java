package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task for the backup of critical console data.
 * Forwards the task data to the backup tasklet and logs exceptions.
 */
public class HMCBackupTask extends PanelTask {

    private static final String TRACE_MASKT = "JBCKTSKT";
    private static final String TRACE_MASKF = "JBCKTSKF";
    private static final String TRACE_MASKD = "JBCKTSKD";

    /**
     * Log component info used for every log entry this task writes.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x64, "Backup");

    private static final short ERRID_0010 = 0x0010;

    /**
     * Fully qualified class name; the superclass forwards task data to this tasklet, so renaming
     * that class means changing this string.
     */
    private static final String TASKLET_BACKUP_CRITICAL_CONSOLE_DATA = "com.ibm.hmc.ui.console.backup.HMCBackupTasklet";

    /**
     * Construct a HMCBackupTask object, telling the base class the type
     * of tasklet to which we want data forwarded.
     * @param      parms A ietask param object
     * @throws     TaskletException Thrown by the superclass constructor
     */
    public HMCBackupTask(PresentationTaskParms parms) throws TaskletException {

        super(parms, TASKLET_BACKUP_CRITICAL_CONSOLE_DATA);

    }

    /**
     * Writes a log entry for the given exception.
     *  
     * @param t  An exception
     */
    public void logException(Throwable t) {

        Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");

        // Every exception is logged under the same ERRID_0010, whatever its cause.
        AusMicrocodeLog uluLogRecord = new AusMicrocodeLog(_logInfo, ERRID_0010, t);
        uluLogRecord.writeEntryFromTaskletClient();

        Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
