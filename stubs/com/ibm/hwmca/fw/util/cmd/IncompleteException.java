/*
 * Stand-in for the console framework's exception of a command that did not run to its end:
 * reason TIMEOUT (0) when its time limit ran out, CANCELLED when it was stopped. It carries what
 * the command had written up to then.
 */
package com.ibm.hwmca.fw.util.cmd;

public class IncompleteException extends CommandException
{
    public static final int TIMEOUT = 0;
    public static final int CANCELLED = 1;

    private final int reason;
    private final CommandResult result;

    public IncompleteException(String message, int reason, CommandResult result)
    {
        super(message);
        this.reason = reason;
        this.result = result;
    }

    public int getReason() { return reason; }

    /** What the command wrote before it ended; the exit value is that of the stopped process. */
    public CommandResult getResult() { return result; }
}
