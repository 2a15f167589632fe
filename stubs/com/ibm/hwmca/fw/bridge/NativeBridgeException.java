/*
 * Stand-in for the console framework's failure of a native call, with its error code (the helper
 * program's non-zero exit value, or -1 when the helper could not be run).
 */
package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.HException;

public class NativeBridgeException extends HException
{
    private final int errorCode;

    public NativeBridgeException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
