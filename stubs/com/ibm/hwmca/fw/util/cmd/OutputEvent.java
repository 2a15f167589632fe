/*
 * Stand-in for the console framework's event carrying a piece of a command's standard output or
 * standard error as it is read.
 */
package com.ibm.hwmca.fw.util.cmd;

public class OutputEvent
{
    private final Command source;
    private final String chars;

    public OutputEvent(Command source, String chars)
    {
        this.source = source;
        this.chars = chars;
    }

    public Command getSource() { return source; }

    public String getChars() { return chars; }
}
