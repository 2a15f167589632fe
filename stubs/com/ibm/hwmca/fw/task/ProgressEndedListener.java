/*
 * Stand-in for the console framework's listener told when a progress panel has ended.
 */
package com.ibm.hwmca.fw.task;

public interface ProgressEndedListener
{
    void progressEnded(String progressId);
}
