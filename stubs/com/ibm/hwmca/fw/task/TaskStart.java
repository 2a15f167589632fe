/*
 * Stand-in for the console framework's start of a task from its menu: a user picks a task for a
 * target (a managed object, or none) and the framework launches the task's class for that user,
 * in the user's web UI session, with the task's id (a PTask object id whose Name is the menu
 * task's name: the system property task.name, else the task class). Here the user's client
 * context (the console on loopback, at the client port the console's own clients use) is
 * attached and a live session is opened for it, as the framework's log-on does; the session
 * ends when the task's start ends.
 * Usage: TaskStart <task class> <user> [<target object id> ...]; an object id is written as
 * ObjectId writes it, e.g. com.ibm.hmc.cv.mom.CvComputerSystem{Name=sys1}. The trace goes to
 * standard output: the panels the task opens (their beans' values and element states), its
 * message boxes and busy dialogs. Exits 0 when the task's start ended without a failure, 1 when
 * it failed, 2 on wrong arguments.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

public class TaskStart
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("usage: TaskStart <task class> <user> [<target object id> ...]");
            System.exit(2);
        }
        // The console's trace switches the framework's default output off when it loads without
        // its native library (jniTrace); it is loaded first, so the task's trace still goes to
        // standard output.
        Class.forName("com.ibm.hsc.common.util.Trace");
        Trace.setDefaultOutput(System.out);
        try
        {
            run(args[0], args[1], targets(args, 2));
            System.exit(0);
        }
        catch (Exception e)
        {
            Trace.trace("PTASK   ", args[0] + " failed", e);
            System.exit(1);
        }
    }

    private static ObjectId[] targets(String[] args, int from)
    {
        ObjectId[] ids = new ObjectId[args.length - from];
        for (int i = from; i < args.length; i++)
            ids[i - from] = new ObjectId(args[i]);
        return ids;
    }

    /** Starts the named task for the user on the targets, as the console's menu does. */
    public static PresentationTask start(String taskClass, String user, ObjectId[] targets) throws Exception
    {
        ClientUserContext context = new ClientUserContext(user, InetAddress.getLoopbackAddress(), 9940);
        context.attachToThread();
        PresentationTaskParms parms = new PresentationTaskParms();
        ObjectId taskId = new ObjectId("com.ibm.hsc.ccfw.mom", "PTask");
        taskId.setKeyProperty("Name", System.getProperty("task.name", taskClass));
        parms.setTaskId(taskId);
        parms.setTargetIds(targets);
        Trace.trace("PTASK   ", "start " + taskClass + " for " + user, java.util.Arrays.asList(targets));
        return TaskLauncher.startTask(parms, taskClass, HMCSession.open(context), false, context);
    }

    /** Starts the task as start does and waits for it to end; then the user's session ends. */
    public static Object run(String taskClass, String user, ObjectId[] targets) throws Exception
    {
        PresentationTask task = start(taskClass, user, targets);
        try
        {
            return task.waitForTaskToEnd();
        }
        finally
        {
            task.getHMCSession().destroy(0, true);
        }
    }
}
