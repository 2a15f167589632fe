/*
 * Stand-in for the console framework's time manager: the one instance that tasks tell when they
 * have changed the console's date and time. It writes each change to the framework trace (no
 * framework component here listens for time changes).
 */
package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

public class TimeManager
{
    private static final TimeManager INSTANCE = new TimeManager();

    private TimeManager()
    {
    }

    public static TimeManager getTimeManager()
    {
        return INSTANCE;
    }

    public void signalTimeChangedEvent(Date oldTime, Date newTime)
    {
        Trace.trace("TimeManager", "time changed", "from " + oldTime + " to " + newTime);
    }
}
