/*
 * Stand-in for the console framework's event of a command that has started: it gives the
 * command's standard input (open when CommandSettings.setResponse(true) was set).
 */
package com.ibm.hwmca.fw.util.cmd;

import java.io.OutputStream;

public class StartEvent
{
    private final Command source;
    private final OutputStream outputStream;

    public StartEvent(Command source, OutputStream outputStream)
    {
        this.source = source;
        this.outputStream = outputStream;
    }

    public Command getSource() { return source; }

    /** The command's standard input. */
    public OutputStream getOutputStream() { return outputStream; }
}
