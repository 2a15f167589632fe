/*
 * Opens the lamp test panel task by passing the tasklet's class name to the framework. It also
 * records exceptions raised within the task in the microcode log under this class's log info.
 */
package com.ibm.hmc.ui.sys.led.test;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class LampTestTask extends PanelTask implements ServiceUtilErrorIds
{
    private static final String TRACE_MASKT = "JLMPTSTT";
    private static final String TRACE_MASKF = "JLMPTSTF";
    private static final String TRACE_MASKD = "JLMPTSTD";

/**
 * The class name is given as text to the PanelTask constructor, so renaming LampTestTasklet does
 * not update it.
 */
private static String tasklet  = "com.ibm.hmc.ui.sys.led.test.LampTestTasklet";

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilLamp");


    public LampTestTask(PresentationTaskParms ptp) throws TaskletException
    {
        super(ptp, tasklet);
    }


    public void logException(Throwable t)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "->logException(" + t + ")");
        // Wraps the throwable in a log entry with this task's log info and its fixed entry code,
        // then writes that entry.
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 85, t);
        log.writeEntry(null);
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-logException");
    }
}
