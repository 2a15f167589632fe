/*
 * Stand-in for the remote connection framework's command: runs a command line (or, given as an
 * array, those words as they are) and gives its exit value, its standard output and its error output.
 */
package com.ibm.hwmca.fw.rcs.util;

import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.IOException;

public class Command
{
    private final String cmd;
    private final String[] cmdArray;

    public Command(String cmd)
    {
        this.cmd = cmd;
        this.cmdArray = null;
    }

    public Command(String[] cmdArray)
    {
        this.cmd = null;
        this.cmdArray = cmdArray;
    }

    /** Runs the command; its output is appended to out and err; returns its exit value. */
    public int execute(StringBuffer out, StringBuffer err) throws IOException
    {
        CommandResult r;
        try
        {
            r = cmdArray != null ? com.ibm.hwmca.fw.util.cmd.Command.exec(cmdArray) : com.ibm.hwmca.fw.util.cmd.Command.exec(cmd);
        }
        catch (CommandException e)
        {
            throw new IOException(e.getMessage(), e);
        }
        if (r.getStdOut() != null)
            out.append(r.getStdOut());
        if (r.getStdErr() != null)
            err.append(r.getStdErr());
        return r.getExitValue();
    }
}
