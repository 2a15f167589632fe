/*
 * Stand-in for the console framework's scheduler of the scheduled operations of a target: it takes
 * an operation with the time it is due, runs it then, and keeps it with its result.
 */
package com.ibm.hwmca.fw.schedops;

import java.util.Collection;
import java.util.Date;

public interface Scheduler
{
    /** Runs the operation when the time comes (at once when it is past) and returns it. */
    ScheduledOperation schedule(ScheduledOperation operation, Date time);

    /** The operations scheduled, waiting, running or done, in the order they were scheduled. */
    Collection getScheduledOperations();

    /** Takes an operation that has not started off the schedule; false when it has. */
    boolean cancel(ScheduledOperation operation);
}
