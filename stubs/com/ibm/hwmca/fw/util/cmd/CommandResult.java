/*
 * Stand-in for the console framework's result of an operating-system command: its exit value
 * and everything it wrote to standard output and standard error.
 */
package com.ibm.hwmca.fw.util.cmd;

public class CommandResult
{
    private final int exitValue;
    private final String stdOut;
    private final String stdErr;

    public CommandResult(int exitValue, String stdOut, String stdErr)
    {
        this.exitValue = exitValue;
        this.stdOut = stdOut;
        this.stdErr = stdErr;
    }

    public int getExitValue() { return exitValue; }
    public String getStdOut() { return stdOut; }
    public String getStdErr() { return stdErr; }

    public String toString()
    {
        return "exit value " + exitValue + ", stdout <" + stdOut + ">, stderr <" + stdErr + ">";
    }
}
