/*
 * Stand-in for the console framework's exception for a problem-analysis system lock that could
 * not be acquired, released or queried.
 */
package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.HException;

public class LockAcquisitionException extends HException
{
    public LockAcquisitionException()
    {
    }

    public LockAcquisitionException(String message)
    {
        super(message);
    }
}
