/*
 * Stand-in for the console framework's start of a task from its menu: a user picks a task for a
 * target (a managed object, or none) and the framework launches the task's class for that user,
 * in the console's process, in the user's web UI session, with the task's id (a PTask object id
 * whose Name is the menu task's name: the start's system property task.name, else the task
 * class). Here
 * the user's client context (the console on loopback, at the client port the console's own
 * clients use) is attached and a live session is opened for it, as the framework's log-on does;
 * the session ends when the task's start ends.
 * The console's start listens on the loopback port PORT for starts (listen). The command
 * TaskStart <task class> <user> [<target object id> ...] hands its start to the running console
 * there (an object id is written as ObjectId writes it, e.g.
 * com.ibm.hmc.cv.mom.CvComputerSystem{Name=sys1}); the task runs in the console, its output
 * (the panels it opens with their beans' values and element states, its message boxes and busy
 * dialogs) comes back to standard output and the lines of standard input go to it as the
 * user's panel input (see PanelTask). Exits 0 when the task's start ended without a failure, 1
 * when it failed or no console takes starts, 2 on wrong arguments.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TaskStart
{
    /** The loopback port the console takes task starts on. */
    public static final int PORT = 9941;

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("usage: TaskStart <task class> <user> [<target object id> ...]");
            System.exit(2);
        }
        final Socket console;
        try
        {
            console = new Socket(InetAddress.getLoopbackAddress(), PORT);
        }
        catch (IOException e)
        {
            System.err.println("TaskStart: no running console takes task starts on port " + PORT + ": " + e.getMessage());
            System.exit(1);
            return;
        }
        final DataOutputStream out = new DataOutputStream(console.getOutputStream());
        out.writeInt(args.length + 1);
        out.writeUTF(System.getProperty("task.name", args[0]));
        for (String a : args)
            out.writeUTF(a);
        out.flush();
        Thread input = new Thread("input")
        {
            public void run()
            {
                try
                {
                    BufferedReader user = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = user.readLine()) != null;)
                    {
                        out.writeUTF(line);
                        out.flush();
                    }
                    console.shutdownOutput();
                }
                catch (IOException e)
                {
                }
            }
        };
        input.setDaemon(true);
        input.start();
        DataInputStream in = new DataInputStream(console.getInputStream());
        try
        {
            for (int n; (n = in.readInt()) >= 0;)
            {
                byte[] b = new byte[n];
                in.readFully(b);
                System.out.write(b);
                System.out.flush();
            }
            System.exit(in.readInt());
        }
        catch (IOException e)
        {
            System.err.println("TaskStart: the console ended the start: " + e);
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

    /** Takes task starts on the loopback port, each on a thread of its own; called by the console's start. */
    public static void listen() throws Exception
    {
        // The console's trace switches the framework's output off when it loads: loaded first.
        Class.forName("com.ibm.hsc.common.util.Trace");
        final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        TaskConnection.routeOutput();
        Thread t = new Thread("TaskStart")
        {
            public void run()
            {
                try
                {
                    for (;;)
                    {
                        final Socket s = server.accept();
                        new Thread("TaskStart " + s.getPort())
                        {
                            public void run()
                            {
                                serve(s);
                            }
                        }.start();
                    }
                }
                catch (IOException e)
                {
                    Trace.trace("PTASK   ", "task starts", e);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** Runs the start a TaskStart asks for, with its user's connection attached, and ends it with the exit status. */
    private static void serve(Socket socket)
    {
        try (Socket s = socket)
        {
            TaskConnection user = new TaskConnection(s);
            user.attachToThread();
            String[] args = user.readStart();
            int status = 0;
            try
            {
                run(args[0], args[1], args[2], targets(args, 3));
            }
            catch (Exception e)
            {
                Trace.trace("PTASK   ", args[1] + " failed", e);
                status = 1;
            }
            user.end(status);
        }
        catch (IOException e)
        {
        }
    }

    /** Starts the named task for the user on the targets, as the console's menu does. */
    public static PresentationTask start(String taskClass, String user, ObjectId[] targets) throws Exception
    {
        return start(System.getProperty("task.name", taskClass), taskClass, user, targets);
    }

    private static PresentationTask start(String taskName, String taskClass, String user, ObjectId[] targets)
        throws Exception
    {
        ClientUserContext context = new ClientUserContext(user, InetAddress.getLoopbackAddress(), 9940);
        context.attachToThread();
        PresentationTaskParms parms = new PresentationTaskParms();
        ObjectId taskId = new ObjectId("com.ibm.hsc.ccfw.mom", "PTask");
        taskId.setKeyProperty("Name", taskName);
        parms.setTaskId(taskId);
        parms.setTargetIds(targets);
        Trace.trace("PTASK   ", "start " + taskClass + " for " + user, java.util.Arrays.asList(targets));
        return TaskLauncher.startTask(parms, taskClass, HMCSession.open(context), false, context);
    }

    /** Starts the task as start does and waits for it to end; then the user's session ends. */
    public static Object run(String taskClass, String user, ObjectId[] targets) throws Exception
    {
        return run(System.getProperty("task.name", taskClass), taskClass, user, targets);
    }

    private static Object run(String taskName, String taskClass, String user, ObjectId[] targets) throws Exception
    {
        PresentationTask task = start(taskName, taskClass, user, targets);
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
