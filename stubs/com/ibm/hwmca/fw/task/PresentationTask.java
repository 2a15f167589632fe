/*
 * Stand-in for the console framework's presentation task: a task started for a user with its
 * presentation parameters, whose work is runTask(). The task launcher runs runTask() on a
 * thread of its own, attached to the user context the task was started for; waitForTaskToEnd()
 * waits for it and gives runTask's result, or throws its failure (an HException as it is, any
 * other wrapped in one). A failure of runTask is first handed to logException (which writes it
 * to the trace).
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.Locale;

public abstract class PresentationTask
{
    protected PresentationTaskParms parms;

    private Date startTime;
    private HMCSession session;
    private UserContext userContext;
    private boolean ended;
    private Object result;
    private Throwable failure;

    public PresentationTask(PresentationTaskParms parms)
    {
        this.parms = parms;
    }

    /** The task's work; its result is what waitForTaskToEnd returns. */
    protected abstract Object runTask() throws Exception;

    /** Runs the task on a new thread for the user context, in the session (which may be null). */
    void start(HMCSession session, UserContext context)
    {
        this.session = session;
        this.userContext = context != null ? context : UserContext.getCurrentUserContext();
        this.startTime = new Date();
        Thread t = new Thread(getClass().getName())
        {
            public void run()
            {
                userContext.attachToThread();
                Object r = null;
                Throwable f = null;
                try
                {
                    r = runTask();
                }
                catch (Throwable e)
                {
                    f = e;
                    logException(e);
                }
                synchronized (PresentationTask.this)
                {
                    result = r;
                    failure = f;
                    ended = true;
                    PresentationTask.this.notifyAll();
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Records a failure of the task. */
    public void logException(Throwable exception)
    {
        Trace.trace("PTASK   ", getClass().getName(), exception);
    }

    /** Ends the task from outside (a command or a logoff): its forceTermination is told why. */
    public void forceTaskToTerminate(String reason)
    {
        Trace.trace("PTASK   ", getClass().getName(), "forced to terminate: " + reason);
        forceTermination(reason);
    }

    /** Called when the task is forced to end; the task ends its work. */
    protected void forceTermination(String reason)
    {
    }

    public PresentationTaskParms getParms() { return parms; }

    public Date getStartTime() { return startTime; }

    /** The session the task was started in, or null. */
    public HMCSession getHMCSession() { return session; }

    /** The locale of the user the task runs for. */
    public Locale getLocale()
    {
        UserContext c = userContext != null ? userContext : UserContext.getCurrentUserContext();
        return c.getLocale() != null ? c.getLocale() : Locale.getDefault();
    }

    public synchronized boolean isEnded() { return ended; }

    public synchronized Object waitForTaskToEnd() throws InterruptedException, HException
    {
        while (!ended)
            wait();
        if (failure instanceof HException)
            throw (HException) failure;
        if (failure != null)
            throw new HException(getClass().getName() + " failed", failure);
        return result;
    }
}
