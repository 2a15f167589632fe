/*
 * Stand-in for the console framework's listener of a running command: told when it starts,
 * of each piece of output as it comes, and when it ends.
 */
package com.ibm.hwmca.fw.util.cmd;

public interface CommandListener
{
    void execStarted(StartEvent event);

    void addStdOut(OutputEvent event);

    void addStdErr(OutputEvent event);

    void execEnded(EndEvent event);
}
