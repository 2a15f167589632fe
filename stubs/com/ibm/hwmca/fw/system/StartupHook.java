/*
 * Stand-in for the console framework's start-up hook: a step run in a panel tasklet when the
 * console starts, before the user goes on. It serves its tasklet's requests (service) and ends
 * with finished(action), the action the framework then takes.
 */
package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public abstract class StartupHook
{
    protected PanelTasklet tasklet;

    private volatile Integer finishedAction;

    protected StartupHook(PanelTasklet tasklet)
    {
        this.tasklet = tasklet;
    }

    public abstract void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;

    /** The hook is done; the framework goes on with the given action. */
    protected void finished(int action)
    {
        finishedAction = Integer.valueOf(action);
    }
}
