/*
 * Stand-in for the console framework's scheduled operation: a schedulable to run on a target with
 * the parameters its parameters tasklet collected, the time it is due, and, once it has run, its
 * state and result as the schedulable reported it (the object it returned, or the exception it
 * threw and that exception's message).
 */
package com.ibm.hwmca.fw.schedops;

import java.util.Date;

public class ScheduledOperation
{
    public static final int SCHEDULED = 0;
    public static final int RUNNING = 1;
    public static final int COMPLETE = 2;
    public static final int FAILED = 3;
    public static final int CANCELLED = 4;

    private final Schedulable schedulable;
    private final OperationTarget target;
    private final Object parameters;
    private Date time;
    private int state = SCHEDULED;
    private Object result;
    private Throwable failure;

    public ScheduledOperation(Schedulable schedulable, OperationTarget target, Object parameters)
    {
        this.schedulable = schedulable;
        this.target = target;
        this.parameters = parameters;
    }

    public Schedulable getSchedulable() { return schedulable; }

    public OperationTarget getOperationTarget() { return target; }

    public Object getOperationParameters() { return parameters; }

    public synchronized Date getScheduledTime() { return time; }

    synchronized void setScheduledTime(Date time) { this.time = time; }

    public synchronized int getState() { return state; }

    /** What performScheduledOperation returned. */
    public synchronized Object getResult() { return result; }

    /** What performScheduledOperation threw, null unless the operation failed. */
    public synchronized Throwable getFailure() { return failure; }

    /** The message of the failure as the schedulable gave it, null unless the operation failed. */
    public synchronized String getFailureMessage()
    {
        return failure == null ? null : failure.getLocalizedMessage();
    }

    synchronized boolean start()
    {
        if (state != SCHEDULED)
            return false;
        state = RUNNING;
        return true;
    }

    synchronized boolean cancel()
    {
        if (state != SCHEDULED)
            return false;
        state = CANCELLED;
        notifyAll();
        return true;
    }

    synchronized void ended(Object result, Throwable failure)
    {
        this.result = result;
        this.failure = failure;
        state = failure == null ? COMPLETE : FAILED;
        notifyAll();
    }

    /** Waits until the operation has run (or was cancelled), at most the given time; true when it has. */
    public synchronized boolean waitForEnd(long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (state == SCHEDULED || state == RUNNING)
        {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                return false;
            wait(left);
        }
        return true;
    }
}
