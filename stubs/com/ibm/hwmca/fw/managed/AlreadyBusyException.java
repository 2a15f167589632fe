/*
 * Stand-in for the console framework's refusal to start work on an object that is already busy
 * with other work.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;

public class AlreadyBusyException extends HException
{
    public AlreadyBusyException(String message)
    {
        super(message);
    }
}
