/*
 * Stand-in for the console framework's panel tasklet of a task run on selected target objects
 * (the targets are in its presentation parameters).
 */
package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public class TargetedTasklet extends PanelTasklet
{
    public TargetedTasklet()
    {
        super();
    }
}
