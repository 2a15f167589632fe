/*
 * Panel task that passes its presentation parameters to a tasklet named by class string, and
 * reports any throwable both to the microcode log and to standard output.
 */
package com.ibm.hmc.ui.sys.profileoperation.restore;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ProfileDataRestoreTask extends PanelTask
{
    private static final short TASK_ERRID = 258;
    private static final String TASKLET = "com.ibm.hmc.ui.sys.profileoperation.restore.ProfileDataRestoreTasklet";

    public ProfileDataRestoreTask( PresentationTaskParms tp ) throws TaskletException
    {
        // The tasklet is given by its fully qualified class name as a string.
        super( tp, TASKLET );
    }

    public void logException( Throwable t )
    {
        HException e = new HException( t );
        // Wraps the throwable so it is logged under TASK_ERRID.
        new AusMicrocodeLog(  HSCLogUtils._CECClassLogInfo,
                TASK_ERRID,
                e).log();
        t.printStackTrace( System.out );
    }
}
