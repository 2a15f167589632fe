/*
 * Stand-in for the console framework's panel tasklet that finds the targets of its task through
 * a TargetRetriever the subclass gives (null when there is none). The subclass records the id
 * of the task it runs for with setTaskId.
 */
package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public abstract class CommonTargetingTasklet extends PanelTasklet
{
    private String taskId;

    public CommonTargetingTasklet()
    {
        super();
    }

    protected abstract TargetRetriever getTargetRetriever();

    public void setTaskId(String taskId) { this.taskId = taskId; }
}
