/*
 * Stand-in for the console framework's link between a task running in the console and the user's
 * browser that started it (for a program on its own, the user at its terminal: userLine). Here
 * the user is a TaskStart on loopback: the connection carries the task's output to it (chunks:
 * an int length and the bytes; -1 and the exit status end it) and the lines the user types from
 * it (one writeUTF each; end of input closes its side). A connection
 * is attached to the thread that starts the task and inherited by the task's threads; the
 * console's framework trace, standard output and standard error write to the connection of the
 * writing thread, and elsewhere where they wrote before (the trace nowhere: the console's trace
 * is off without its native library).
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class TaskConnection extends OutputStream
{
    private static final InheritableThreadLocal<TaskConnection> current = new InheritableThreadLocal<TaskConnection>();
    /** Whether this process is the console (it takes task starts): its own standard input is no user's. */
    private static volatile boolean console;
    private static java.io.BufferedReader standardInput;

    private final DataInputStream in;
    private final DataOutputStream out;
    private boolean endOfInput;

    TaskConnection(Socket socket) throws IOException
    {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** The start the user asks for: the task class, the user and the targets. */
    String[] readStart() throws IOException
    {
        String[] args = new String[in.readInt()];
        for (int i = 0; i < args.length; i++)
            args[i] = in.readUTF();
        return args;
    }

    /** The connection of the user whose task runs on this thread, or null. */
    public static TaskConnection current()
    {
        return current.get();
    }

    void attachToThread()
    {
        current.set(this);
    }

    /** Points the framework trace, standard output and standard error at the writing thread's connection. */
    static void routeOutput()
    {
        console = true;
        Trace.setDefaultOutput(new PrintStream(new Route(null), true));
        System.setOut(new PrintStream(new Route(System.out), true));
        System.setErr(new PrintStream(new Route(System.err), true));
    }

    /**
     * The user's next line, traced as INPUT; null at the end of the user's input. The wait holds
     * the input alone, so the task's other threads write their output meanwhile.
     */
    public String readLine()
    {
        synchronized (in)
        {
            if (endOfInput)
                return null;
            try
            {
                String line = in.readUTF();
                Trace.trace("INPUT   ", line);
                return line;
            }
            catch (IOException e)
            {
                endOfInput = true;
                return null;
            }
        }
    }

    /**
     * The user's next line for a panel or message box the toolkit shows: on a task's thread in
     * the console its user's (readLine), on another thread of the console none (null); in a
     * program on its own, the next line of standard input, written as INPUT on standard output.
     * Null at the end of input.
     */
    public static String userLine()
    {
        TaskConnection user = current();
        if (user != null)
            return user.readLine();
        if (console)
            return null;
        synchronized (TaskConnection.class)
        {
            try
            {
                if (standardInput == null)
                    standardInput = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
                String line = standardInput.readLine();
                if (line != null)
                    System.out.println("INPUT    " + line);
                return line;
            }
            catch (IOException e)
            {
                return null;
            }
        }
    }

    /**
     * The button the user picks on a message box (traced with its buttons; a box given none
     * shows OK): the typed name of one of its buttons (a wrong name is said and asked again); at
     * the end of input its Cancel button, else its default. Without a user, its default.
     */
    public static LocalizableText answer(LocalizableText[] buttons, LocalizableText defaultButton)
    {
        TaskConnection user = current();
        if (user == null)
            return defaultButton;
        boolean given = buttons != null && buttons.length > 0;
        List<LocalizableText> shown = given ? Arrays.asList(buttons) : Arrays.asList(new LocalizableText("OK"));
        Trace.trace("MSGBOX  ", "buttons", shown);
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = shown.get(i).toString();
        int typed = typedButton(names);
        return typed < 0 ? defaultButton : shown.get(typed);
    }

    /**
     * The index of the button (of the names shown) the user types the name of (userLine; a wrong
     * name is said and asked again); at the end of input that of the Cancel button, else -1.
     */
    public static int typedButton(String[] shown)
    {
        for (String line; (line = userLine()) != null;)
        {
            for (int i = 0; i < shown.length; i++)
                if (line.trim().equalsIgnoreCase(shown[i]))
                    return i;
            System.out.println("MSGBOX   no button " + line.trim());
        }
        for (int i = 0; i < shown.length; i++)
            if (shown[i].equalsIgnoreCase("Cancel"))
                return i;
        return -1;
    }

    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
        out.writeInt(len);
        out.write(b, off, len);
        out.flush();
    }

    public void write(int b) throws IOException
    {
        write(new byte[] {(byte) b}, 0, 1);
    }

    /** Ends the output with the task's exit status. */
    synchronized void end(int status) throws IOException
    {
        out.writeInt(-1);
        out.writeInt(status);
        out.flush();
    }

    /** Output of a thread: to its user's connection, else where it went before (or nowhere). */
    private static class Route extends OutputStream
    {
        private final OutputStream before;

        Route(OutputStream before)
        {
            this.before = before;
        }

        public void write(byte[] b, int off, int len) throws IOException
        {
            TaskConnection c = current();
            if (c != null)
                c.write(b, off, len);
            else if (before != null)
                before.write(b, off, len);
        }

        public void write(int b) throws IOException
        {
            write(new byte[] {(byte) b}, 0, 1);
        }

        public void flush() throws IOException
        {
            if (current() == null && before != null)
                before.flush();
        }
    }
}
