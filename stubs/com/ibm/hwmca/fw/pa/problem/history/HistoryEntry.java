/*
 * Stand-in for the console framework's entry of a problem's history: when it happened and which
 * history state (a code) it records.
 */
package com.ibm.hwmca.fw.pa.problem.history;

import java.util.Date;

public class HistoryEntry implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final Date date;
    private final int history;

    public HistoryEntry(Date date, int history)
    {
        this.date = date;
        this.history = history;
    }

    public Date getDate()
    {
        return date;
    }

    public int getHistory()
    {
        return history;
    }
}
