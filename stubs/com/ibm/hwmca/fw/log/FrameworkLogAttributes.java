/*
 * Stand-in for the console framework's attributes of a framework log entry (error or
 * informational).
 */
package com.ibm.hwmca.fw.log;

public class FrameworkLogAttributes extends MicrocodeLogAttributes
{
    public static final FrameworkLogAttributes ERROR_LOG = new FrameworkLogAttributes(true);

    public FrameworkLogAttributes(boolean error)
    {
        super(error);
    }
}
