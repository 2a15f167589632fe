/*
 * Stand-in for the console framework's log-off task (started from the menu, it logs its user off:
 * action LOGOFF). When it runs, the log-off hook the console
 * names (class name under "logoffHookImpl" in this package's deployment preferences) is asked
 * whether to go on (afterConfirming); if it does, the task's session ends and the hook is told
 * (onCompletion). A hook that shows a panel of its own calls back hookActionPerformedBeginning and
 * hookActionPerformedCompleted when the panel is answered; the stand-in records them in the trace.
 */
package com.ibm.hwmca.base.logoff;

import com.ibm.hwmca.fw.deployment.Deployment;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.Trace;

public class LogoffApp extends PresentationTask
{
    private static final String TRACE_ID = "LOGOFF  ";

    /** The log-off action of a user who logs off (the reason the user's session ends with). */
    public static final int LOGOFF = 0;

    private final int logoffAction;

    /** The log-off task as the console's menu starts it when its user logs off. */
    public LogoffApp(PresentationTaskParms parms)
    {
        this(parms, LOGOFF);
    }

    public LogoffApp(PresentationTaskParms parms, int logoffAction)
    {
        super(parms);
        this.logoffAction = logoffAction;
    }

    protected Object runTask() throws Exception
    {
        LogoffHook hook = null;
        String hookClass = Deployment.getPreferencesForPackage(LogoffApp.class).get("logoffHookImpl", null);
        if (hookClass != null)
            hook = (LogoffHook) Class.forName(hookClass).getDeclaredConstructor().newInstance();
        if (hook != null && !hook.afterConfirming(this, logoffAction))
            return Boolean.FALSE;
        HMCSession session = getHMCSession();
        if (session != null)
            session.destroy(logoffAction, true);
        if (hook != null)
            hook.onCompletion(this, logoffAction);
        return Boolean.TRUE;
    }

    public void hookActionPerformedBeginning()
    {
        Trace.trace(TRACE_ID, "log-off hook panel answered");
    }

    public void hookActionPerformedCompleted()
    {
        Trace.trace(TRACE_ID, "log-off hook panel handled");
    }
}
