/*
 * Stand-in for the console framework's extension point of the log-off task: asked after the user
 * confirmed the log-off whether to go on, and told when the log-off completed.
 */
package com.ibm.hwmca.base.logoff;

import com.ibm.hwmca.fw.task.PresentationTask;

public interface LogoffHook
{
    boolean afterConfirming(LogoffApp logoffTask, int logoffAction);

    void onCompletion(PresentationTask task, int logoffAction);
}
