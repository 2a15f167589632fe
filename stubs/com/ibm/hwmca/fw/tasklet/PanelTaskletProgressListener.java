/*
 * Stand-in for the console framework's progress listener of a panel tasklet: it hands the start,
 * updates and end of a progress panel to that tasklet.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;

public class PanelTaskletProgressListener
{
    private final PanelTasklet tasklet;

    public PanelTaskletProgressListener(PanelTasklet tasklet)
    {
        this.tasklet = tasklet;
    }

    /** Starts the progress panel; callers do not handle a failure, so it goes to the trace. */
    public void startProgress(ProgressStartEvent event)
    {
        try
        {
            tasklet.startProgress(event);
        }
        catch (TaskletException e)
        {
            com.ibm.hwmca.fw.util.Trace.trace("PROGRESS", event.getProgressId(), e);
        }
    }

    public void updateProgress(ProgressUpdateEvent event) throws TaskletException
    {
        tasklet.updateProgress(event);
    }

    public void endProgress(ProgressEndEvent event) throws TaskletException
    {
        tasklet.endProgress(event);
    }
}
