/*
 * Stand-in for the console framework's end of a progress panel (by its id). The auto-dismissal
 * time says how many seconds the ended panel stays before it closes by itself: 0 at once, -1
 * not until the user closes it.
 */
package com.ibm.hwmca.fw.task;

public class ProgressEndEvent implements java.io.Serializable
{
    private final String progressId;
    private int autoDismissal;

    public ProgressEndEvent(String progressId)
    {
        this.progressId = progressId;
    }

    public String getProgressId() { return progressId; }
    public int getAutoDismissal() { return autoDismissal; }
    public void setAutoDismissal(int seconds) { autoDismissal = seconds; }
}
