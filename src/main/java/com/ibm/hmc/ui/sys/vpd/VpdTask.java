/*
 * Starts a panel task whose tasklet is the class named in TASKLET_LAUNCH_VPD, handing the
 * presentation parameters straight to the PanelTask constructor. Exceptions passed to logException
 * are traced on entry and exit and written to the microcode log with this class's log info and
 * error id zero.
 */
package com.ibm.hmc.ui.sys.vpd;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class VpdTask extends PanelTask
{
  private static ClassLogInfo _logInfo =
    new ClassLogInfo( (byte)0xa8, (byte)0x6D, "iscvpdTask" );
  private static final short ERRID_0000 = (short)0x0000;

    // Tasklet class launched by this task.
    private static final String TASKLET_LAUNCH_VPD = "com.ibm.hmc.ui.sys.vpd.VpdTasklet";

    /*-------------------------------------------------------------------
     * Trace categories.
     *---------------------------------------------------------------------------
     */
    private static final String TRACE_MASKD = "JISCVPDD";
    private static final String TRACE_MASKF = "JISCVPDF";
    private static final String TRACE_MASKT = "JISCVPDT";

    /**
     * Constructs VPD presentation task.
     */
    public VpdTask( final PresentationTaskParms taskParms ) throws TaskletException
    {
        // The tasklet is given as a fully qualified class name string, so the constant must match
        // that class's actual package and name.
        super( taskParms, TASKLET_LAUNCH_VPD );
    }

    public void logException( final Throwable t )
    {
        Trace.trace( TRACE_MASKT, "-> logException(" + t + ")" );

        // Every logged exception shares the same log info and error id, so entries from this task
        // differ only by the throwable itself.
        final AusMicrocodeLog microcodeLog = new AusMicrocodeLog( _logInfo, ERRID_0000, t );

        // Write out our exception.
        microcodeLog.writeEntryFromTaskletClient();

        Trace.trace( TRACE_MASKT, "<- logException()" );
    }
}
