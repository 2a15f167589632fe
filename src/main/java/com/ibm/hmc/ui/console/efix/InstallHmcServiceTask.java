/*
 * Starts the e-fix install tasklet by passing its class name to the PanelTask constructor, and
 * writes any reported exception to the microcode log under one fixed error id.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class InstallHmcServiceTask extends PanelTask
{
	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKD = "JEFIXYZD";

    /**
     * Given to the superclass as a string, so renaming or moving the tasklet class is not caught
     * by the compiler and this value must be changed with it.
     */
    private static final String TASKLET_NAME = "com.ibm.hmc.ui.console.efix.InstallHmcServiceTasklet";

    //
    // Call to LOG an exception.
    //
    private static ClassLogInfo LOG_INFO =
        new ClassLogInfo((byte)0xA8, (byte)0x76, "EfixTask");
    /**
     * Paired with LOG_INFO in every entry that logException writes.
     */
    private static final short ERRID_0010 = 0x0010;

    //----------------------------------------------------------------------
    // Constructor(s)
    //----------------------------------------------------------------------

    /**
     * @param presentationTaskParms parameters of the presentation task
     * @throws TaskletException
     */
    public InstallHmcServiceTask(PresentationTaskParms presentationTaskParms)
        throws TaskletException
    {
        super(presentationTaskParms, TASKLET_NAME);
    }

    public void logException(Throwable t) {
    	Trace.trace(TRACE_MASKT, "-> logException()");
    	// The entry carries the throwable itself, and log() writes it.
    	new AusMicrocodeLog(LOG_INFO, ERRID_0010, t).log();
    	Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
