/*
 * Stand-in for the console framework's update of one row of an open progress panel (by its id).
 */
package com.ibm.hwmca.fw.task;

public class ProgressUpdateEvent implements java.io.Serializable
{
    private final ProgressData data;
    private final String progressId;

    public ProgressUpdateEvent(ProgressData data, String progressId)
    {
        this.data = data;
        this.progressId = progressId;
    }

    public ProgressData getProgressData() { return data; }
    public String getProgressId() { return progressId; }
}
