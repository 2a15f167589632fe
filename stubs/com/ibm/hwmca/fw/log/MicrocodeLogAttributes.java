/*
 * Stand-in for the console framework's attributes of a microcode log entry (error or
 * informational).
 */
package com.ibm.hwmca.fw.log;

public class MicrocodeLogAttributes extends LogAttributes
{
    public static final MicrocodeLogAttributes ERROR_LOG = new MicrocodeLogAttributes(true);
    public static final MicrocodeLogAttributes INFO_LOG = new MicrocodeLogAttributes(false);

    public MicrocodeLogAttributes(boolean error)
    {
        super(error);
    }
}
