/*
 * Stand-in for the remote connection framework's command: runs a command line and gives its exit
 * value, its standard output and its error output.
 */
package com.ibm.hwmca.fw.rcs.util;

import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.IOException;

public class Command
{
    private final String cmd;

    public Command(String cmd)
    {
        this.cmd = cmd;
    }

    /** Runs the command; its output is appended to out and err; returns its exit value. */
    public int execute(StringBuffer out, StringBuffer err) throws IOException
    {
        CommandResult r;
        try
        {
            r = com.ibm.hwmca.fw.util.cmd.Command.exec(cmd);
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
