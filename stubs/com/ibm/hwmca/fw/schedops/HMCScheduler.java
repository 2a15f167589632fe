/*
 * Stand-in for the console framework's scheduler of the console: one for the whole console,
 * created on first use (the console's start asks for it). Operations run on the scheduler's own
 * thread ("HMCScheduler", one operation at a time) when they are due; each keeps its result, and
 * the result goes to the framework trace (SCHEDOPS).
 */
package com.ibm.hwmca.fw.schedops;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ibm.hwmca.fw.util.Trace;

public class HMCScheduler implements Scheduler
{
    private static final String TRACE_ID = "SCHEDOPS";
    private static HMCScheduler scheduler;

    private final List operations = new ArrayList();
    private final ScheduledExecutorService executor;

    private HMCScheduler()
    {
        ScheduledThreadPoolExecutor e = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, "HMCScheduler");
            t.setDaemon(true);
            return t;
        });
        e.setRemoveOnCancelPolicy(true);
        executor = e;
    }

    public static synchronized HMCScheduler getHMCScheduler()
    {
        if (scheduler == null)
            scheduler = new HMCScheduler();
        return scheduler;
    }

    public ScheduledOperation schedule(final ScheduledOperation operation, Date time)
    {
        operation.setScheduledTime(time);
        synchronized (operations)
        {
            operations.add(operation);
        }
        Trace.trace(TRACE_ID, "scheduled " + describe(operation) + " for " + time);
        long delay = Math.max(0, time.getTime() - System.currentTimeMillis());
        executor.schedule(() -> run(operation), delay, TimeUnit.MILLISECONDS);
        return operation;
    }

    private void run(ScheduledOperation operation)
    {
        if (!operation.start())
            return;
        Trace.trace(TRACE_ID, "running " + describe(operation));
        try
        {
            Object result = operation.getSchedulable().performScheduledOperation(operation);
            operation.ended(result, null);
            Trace.trace(TRACE_ID, describe(operation) + " complete, result " + result);
        }
        catch (Exception | LinkageError e)
        {
            operation.ended(null, e);
            Trace.trace(TRACE_ID, describe(operation) + " failed: " + e.getLocalizedMessage());
        }
    }

    private static String describe(ScheduledOperation operation)
    {
        Schedulable s = operation.getSchedulable();
        return (s == null ? "null" : s.getClass().getName()) + " on " + operation.getOperationTarget();
    }

    public Collection getScheduledOperations()
    {
        synchronized (operations)
        {
            return new ArrayList(operations);
        }
    }

    public boolean cancel(ScheduledOperation operation)
    {
        boolean cancelled = operation.cancel();
        if (cancelled)
            Trace.trace(TRACE_ID, "cancelled " + describe(operation));
        return cancelled;
    }
}
