/*
 * Stand-in for the console framework's runner of operating-system commands. A command given as
 * one string is run by /bin/sh -c (so pipes, quotes and PATH work as on a command line); one given
 * as an array is run as those words. A command "as root" run by a console that is not root goes
 * through "sudo -n". exec() waits for the end, collects standard output and standard error (and
 * hands each piece to the listeners as it is read) and returns the exit value with them; a time
 * limit or stopExec() ends the process and throws IncompleteException.
 */
package com.ibm.hwmca.fw.util.cmd;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Command
{
    private static final String TRACE_ID = "CMDEXECF";

    private final String commandLine;
    private final String[] commandArray;
    private final CommandSettings settings;
    private final List<CommandListener> listeners = new ArrayList<CommandListener>();
    private Process process;
    private boolean stopped;

    public Command(String commandLine, CommandSettings settings)
    {
        this.commandLine = commandLine;
        this.commandArray = null;
        this.settings = settings != null ? settings : new CommandSettings();
    }

    public Command(String[] commandArray, CommandSettings settings)
    {
        this.commandLine = null;
        this.commandArray = commandArray;
        this.settings = settings != null ? settings : new CommandSettings();
    }

    public void addListener(CommandListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    /** Ends the running command; exec() then throws IncompleteException (CANCELLED). */
    public void stopExec()
    {
        Process p;
        synchronized (this)
        {
            stopped = true;
            p = process;
        }
        if (p != null)
            p.destroy();
    }

    private String shown()
    {
        return commandLine != null ? commandLine : Arrays.toString(commandArray);
    }

    private List<String> words()
    {
        List<String> w = new ArrayList<String>();
        if (settings.isAsRoot() && !"root".equals(System.getProperty("user.name")))
        {
            w.add("sudo");
            w.add("-n");
        }
        if (commandLine != null)
        {
            w.add("/bin/sh");
            w.add("-c");
            w.add(commandLine);
        }
        else
        {
            w.addAll(Arrays.asList(commandArray));
        }
        return w;
    }

    private CommandListener[] currentListeners()
    {
        synchronized (listeners)
        {
            return listeners.toArray(new CommandListener[listeners.size()]);
        }
    }

    public CommandResult exec() throws CommandException
    {
        if (commandLine == null && (commandArray == null || commandArray.length == 0))
            throw new CommandException("No command to run");
        if (settings.isTraceCmd())
            Trace.trace(TRACE_ID, "Command.exec: " + shown());

        ProcessBuilder pb = new ProcessBuilder(words());
        String[] env = settings.getEnv();
        if (env != null)
        {
            Map<String, String> m = pb.environment();
            for (String e : env)
            {
                int eq = e == null ? -1 : e.indexOf('=');
                if (eq > 0)
                    m.put(e.substring(0, eq), e.substring(eq + 1));
            }
        }
        Charset cs = settings.getCharsetName() != null ? Charset.forName(settings.getCharsetName()) : Charset.defaultCharset();

        Process p;
        synchronized (this)
        {
            if (stopped)
                throw new IncompleteException("Command stopped before it started: " + shown(), IncompleteException.CANCELLED, null);
            try
            {
                p = pb.start();
            }
            catch (IOException e)
            {
                throw new CommandException("Cannot run " + shown() + ": " + e.getMessage(), e);
            }
            process = p;
        }

        CommandListener[] ls = currentListeners();
        OutputStream stdin = p.getOutputStream();
        if (!settings.isResponse())
        {
            try
            {
                stdin.close();
            }
            catch (IOException e)
            {
            }
        }
        StartEvent start = new StartEvent(this, stdin);
        for (CommandListener l : ls)
        {
            l.execStarted(start);
            l.execStarted(shown());
        }

        Collector out = new Collector(p.getInputStream(), cs, ls, false);
        Collector err = new Collector(p.getErrorStream(), cs, ls, true);
        out.start();
        err.start();

        boolean timedOut = false;
        int rc;
        try
        {
            long timeout = settings.getTimeout();
            if (timeout > 0)
            {
                if (!p.waitFor(timeout, TimeUnit.MILLISECONDS))
                {
                    timedOut = true;
                    p.destroy();
                    if (!p.waitFor(5, TimeUnit.SECONDS))
                        p.destroyForcibly();
                }
            }
            rc = p.waitFor();
            out.join();
            err.join();
        }
        catch (InterruptedException e)
        {
            p.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IncompleteException("Interrupted while waiting for " + shown(), IncompleteException.CANCELLED,
                                          new CommandResult(-1, out.text(), err.text()));
        }
        finally
        {
            synchronized (this)
            {
                process = null;
            }
        }

        CommandResult result = new CommandResult(rc, out.text(), err.text());
        boolean stoppedNow;
        synchronized (this)
        {
            stoppedNow = stopped;
        }
        EndEvent end = new EndEvent(this, rc);
        for (CommandListener l : ls)
        {
            l.execEnded(end);
            l.execEnded(rc, timedOut, stoppedNow);
        }
        if (settings.isTraceCmd())
            Trace.trace(TRACE_ID, "Command.exec ended: " + shown() + ", exit value " + rc);

        if (timedOut)
            throw new IncompleteException("Time limit of " + settings.getTimeout() + " ms ran out: " + shown(),
                                          IncompleteException.TIMEOUT, result);
        if (stoppedNow)
            throw new IncompleteException("Command stopped: " + shown(), IncompleteException.CANCELLED, result);
        return result;
    }

    /** Reads one output stream of the process to its end, keeping the text and telling listeners. */
    private final class Collector extends Thread
    {
        private final Reader in;
        private final CommandListener[] ls;
        private final boolean isErr;
        private final StringBuilder buf = new StringBuilder();

        Collector(InputStream in, Charset cs, CommandListener[] ls, boolean isErr)
        {
            this.in = new InputStreamReader(in, cs);
            this.ls = ls;
            this.isErr = isErr;
            setDaemon(true);
        }

        public void run()
        {
            char[] c = new char[4096];
            try
            {
                int n;
                while ((n = in.read(c)) > 0)
                {
                    String s = new String(c, 0, n);
                    synchronized (buf)
                    {
                        buf.append(s);
                    }
                    if (ls.length > 0)
                    {
                        OutputEvent ev = new OutputEvent(Command.this, s);
                        for (CommandListener l : ls)
                        {
                            if (isErr)
                            {
                                l.addStdErr(ev);
                                l.addStdErr(s);
                            }
                            else
                            {
                                l.addStdOut(ev);
                                l.addStdOut(s);
                            }
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // the stream ends when the process is destroyed
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        String text()
        {
            synchronized (buf)
            {
                return buf.toString();
            }
        }
    }

    private static CommandSettings settings(boolean asRoot, long timeout)
    {
        CommandSettings s = new CommandSettings();
        s.setAsRoot(asRoot);
        s.setTimeout(timeout);
        return s;
    }

    private static CommandResult run(Command c, CommandListener listener) throws CommandException
    {
        if (listener != null)
            c.addListener(listener);
        return c.exec();
    }

    public static CommandResult exec(String cmd) throws CommandException
    {
        return new Command(cmd, settings(false, 0)).exec();
    }

    public static CommandResult exec(String[] cmd) throws CommandException
    {
        return new Command(cmd, settings(false, 0)).exec();
    }

    public static CommandResult exec(String cmd, long timeout) throws CommandException
    {
        return new Command(cmd, settings(false, timeout)).exec();
    }

    public static CommandResult exec(String[] cmd, long timeout) throws CommandException
    {
        return new Command(cmd, settings(false, timeout)).exec();
    }

    public static CommandResult exec(String cmd, long timeout, CommandListener listener) throws CommandException
    {
        return run(new Command(cmd, settings(false, timeout)), listener);
    }

    public static CommandResult exec(String[] cmd, long timeout, CommandListener listener) throws CommandException
    {
        return run(new Command(cmd, settings(false, timeout)), listener);
    }

    public static CommandResult execAsRoot(String cmd) throws CommandException
    {
        return new Command(cmd, settings(true, 0)).exec();
    }

    public static CommandResult execAsRoot(String[] cmd) throws CommandException
    {
        return new Command(cmd, settings(true, 0)).exec();
    }

    public static CommandResult execAsRoot(String cmd, long timeout) throws CommandException
    {
        return new Command(cmd, settings(true, timeout)).exec();
    }

    public static CommandResult execAsRoot(String[] cmd, long timeout) throws CommandException
    {
        return new Command(cmd, settings(true, timeout)).exec();
    }

    public static CommandResult execAsRoot(String cmd, long timeout, CommandListener listener) throws CommandException
    {
        return run(new Command(cmd, settings(true, timeout)), listener);
    }

    public static CommandResult execAsRoot(String[] cmd, long timeout, CommandListener listener) throws CommandException
    {
        return run(new Command(cmd, settings(true, timeout)), listener);
    }
}
