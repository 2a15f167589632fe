/*
 * Stand-in for the console framework's listener told when the user cancels a progress panel.
 */
package com.ibm.hwmca.fw.task;

public interface ProgressCancelListener
{
    void progressCanceled(String progressId);
}
