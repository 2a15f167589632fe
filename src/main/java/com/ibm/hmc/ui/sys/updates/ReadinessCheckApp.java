package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <code>ReadinessCheckApp</code> is the Presentation Task that runs the readiness check
 * for a firmware update of the selected targets.
 * @see ReadinessCheckTasklet
 */
public class ReadinessCheckApp extends PanelTask implements PIUpdateErrorIds
{
    // Specify the Trace masks for this class.
    private static final String TRACE_MASKT = "XUPDRCAT";
    private static final String TRACE_MASKF = "XUPDRCAF";
    private static final String TRACE_MASKD = "XUPDRCAD";

    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ReadinessCheckApp");
    /**
     * The tasklet class is named by a string. Renaming or moving ReadinessCheckTasklet requires
     * changing this value.
     */
    private static String tasklet = "com.ibm.hmc.ui.sys.updates.ReadinessCheckTasklet";
    
    public ReadinessCheckApp(PresentationTaskParms taskParms) throws TaskletException
    {
        super(taskParms, tasklet);
    }

    /**
     * Log the specified exception.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> ReadinessCheck.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);
	 
        // Id -1626 marks failures at the app level. The tasklet uses -1627 and -1628, so the log
        // entries can be told apart.
        new FrameworkLog(classLogInfo,(short) -1626,throwable).log();
	 
        Trace.trace(TRACE_MASKT, "<- ReadinessCheck.logException()");
	}
}
