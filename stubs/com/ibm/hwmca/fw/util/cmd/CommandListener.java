/*
 * Stand-in for the console framework's listener of a running command: told when it starts,
 * of each piece of output as it comes, and when it ends. The callers implement it in two forms,
 * with event objects or with plain values; Command calls both, and each form defaults to nothing.
 */
package com.ibm.hwmca.fw.util.cmd;

public interface CommandListener
{
    default void execStarted(StartEvent event) { }

    default void addStdOut(OutputEvent event) { }

    default void addStdErr(OutputEvent event) { }

    default void execEnded(EndEvent event) { }

    /** The command line that was started. */
    default void execStarted(String command) { }

    default void addStdOut(String text) { }

    default void addStdErr(String text) { }

    default void execEnded(int exitValue, boolean timedOut, boolean interrupted) { }
}
