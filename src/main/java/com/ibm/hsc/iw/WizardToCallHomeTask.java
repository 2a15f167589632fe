package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task that runs the WizardToCallHomeTasklet.
 */
public class WizardToCallHomeTask extends PanelTask implements WizardConstants
{
    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZTCTT";
    
    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZTCTF";
    
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZTCTD";
    
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "WizardToCallHomeTask");

    /**
     * Constructor
     *
     * @param taskParms
     *
     * @throws TaskletException
     *
     */
    public WizardToCallHomeTask(PresentationTaskParms taskParms)
        throws TaskletException
    { // Constructor WizardToCallHomeTask(...)
        
        // The tasklet is named by string, so renaming the tasklet class also requires changing
        // this string.
        super(taskParms, "com.ibm.hsc.iw.WizardToCallHomeTasklet");
        
        // The task is disposed implicitly when a commit happens.
        setEnableImplicitDisposeOnCommit(true);

    } // Constructor WizardToCallHomeTask(...)

    /**
     * Log a Throwable that was encountered while processing a request for this Tasklet.
     *
     * @param throwable Throwable to be logged
     *
     */
    public void logException(Throwable throwable)
    { // Method logException(Throwable)
        Trace.trace(TRACE_MASKT, "-> logException(" + throwable +")");

        // Every throwable is logged with the same fixed message number.
        new FrameworkLog(classLogInfo, (short) 4384, throwable).log();
        
        Trace.trace(TRACE_MASKT, "<- logException()");
        
        return;
        
    } // Method logException(Throwable)

} // public class WizardToCallHomeTask extends PanelTask
