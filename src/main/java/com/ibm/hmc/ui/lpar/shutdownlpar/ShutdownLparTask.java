package com.ibm.hmc.ui.lpar.shutdownlpar;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Manages the shutdown of partitions
 *
 */
public class ShutdownLparTask extends PanelTask implements
                LparTaskConstants {
    
    /**
     * Task entry point that hands its parameters to the named shutdown tasklet.
     */
    protected static final String TRACE_MASKT = "AGLPSTKT";
    
    protected static final String TRACE_MASKF = "AGLPSTKF";
    protected static final String TRACE_MASKD = "AGLPSTKD";
    
    // Defines the name of the tasklet that do the work
    protected static String TASKLET_NAME =
                    "com.ibm.hmc.ui.lpar.shutdownlpar.ShutdownLparTasklet";
    
    /** The constructor of the Task. Takes input parms
     * for the task and hands them to the tasklet that does the work.
     * @param parms presentation task parms
     */
    public ShutdownLparTask(PresentationTaskParms parms) throws TaskletException {

        super(parms, TASKLET_NAME);
    }
 
    
    /**
     * Writes the exception to the microcode log with fixed log id 516, and traces entry and exit.
     */
    public void logException(Throwable e) {

        Trace.trace(TRACE_MASKT, "-> logException()");

        // Log the exception to AUS
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                            (short) 516,
                            e).log();

        Trace.trace(TRACE_MASKT, "<- logException()");

    }

}
