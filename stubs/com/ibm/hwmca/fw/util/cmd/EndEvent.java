/*
 * Stand-in for the console framework's event of a command that has ended, with its exit value.
 */
package com.ibm.hwmca.fw.util.cmd;

public class EndEvent
{
    private final Command source;
    private final int exitValue;

    public EndEvent(Command source, int exitValue)
    {
        this.source = source;
        this.exitValue = exitValue;
    }

    public Command getSource() { return source; }

    public int getExitValue() { return exitValue; }
}
