/*
 * Stand-in for the console framework's failure of a scheduled operation, with blocks of detail
 * (the command, its output ...), each added under its block type and shown after the message.
 */
package com.ibm.hwmca.fw.schedops;

import java.util.ArrayList;
import java.util.List;

import com.ibm.hwmca.fw.HException;

public class SchedulableException extends HException
{
    private final List details = new ArrayList();

    public SchedulableException(String message)
    {
        super(message);
    }

    public SchedulableException(Throwable cause)
    {
        super(cause);
    }

    /** Adds a block of detail of the given type. */
    public void add(byte blockType, String detail)
    {
        details.add(detail);
    }

    public String getMessage()
    {
        StringBuilder sb = new StringBuilder(String.valueOf(super.getMessage()));
        for (int i = 0; i < details.size(); i++)
            sb.append("\n\n").append(details.get(i));
        return sb.toString();
    }
}
