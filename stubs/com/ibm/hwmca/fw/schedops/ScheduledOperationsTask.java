/*
 * Stand-in for the console framework's Scheduled Operations task (PTask lists it on the console's
 * menu): it starts ScheduledOperationsTasklet for the task's target, the console when it has none.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ScheduledOperationsTask extends PanelTask
{
    public ScheduledOperationsTask(PresentationTaskParms parms) throws TaskletException
    {
        super(parms, "com.ibm.hwmca.fw.schedops.ScheduledOperationsTasklet");
    }
}
