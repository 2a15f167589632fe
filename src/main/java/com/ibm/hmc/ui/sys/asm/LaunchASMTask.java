/*
 * Panel task that starts the ASM launch tasklet named by TASKLET_LAUNCH_ASM and records exceptions
 * in the microcode log.
 */
package com.ibm.hmc.ui.sys.asm;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Module: Tasks for launching ASM Browser
 *
 * Description: This task launches the ASM browser
 */

public class LaunchASMTask extends PanelTask 
{
    /**
     * Static log identity shared by every instance and used by logException.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
                                                            (byte) -128,
                                                            "SFPUtilASM");
    private static final short ERRID_0030 = 0x0030;
    private static final String TASKLET_LAUNCH_ASM = "com.ibm.hmc.ui.sys.asm.LaunchASMTasklet";
    
    private static final String TRACE_MASKF = "JASMTSKF"; // flow
    private static final String TRACE_MASKT = "JASMTSKT"; // trace
    private static final String TRACE_MASKD = "JASMTSKD"; // data/debug

    /**
     * Constructor
     */
    public LaunchASMTask(PresentationTaskParms tPrsParms) throws TaskletException {
        // The tasklet is given by class name, so it must match that class's full package path.
        super(tPrsParms, TASKLET_LAUNCH_ASM);
    }
    public void logException(Throwable aException) 
    {
        Trace.trace(TRACE_MASKT,"-> logException("+aException+")");
        // Each exception writes one log entry tagged with error id 0x0030 and this class's log
        // info.
        new AusMicrocodeLog(_logInfo, ERRID_0030, aException).writeEntryFromTaskletClient();
        Trace.trace(TRACE_MASKT,"<- logException()");
    }
}
