/*
 * Stand-in for the console framework's failure of the media services helper; the error type
 * tells callers why (4: the device is locked by another user, 11: cancelled by the user).
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.HException;

public class MediaServicesUtilException extends HException
{
    public static final int GENERAL = 0;
    public static final int DEVICE_LOCKED = 4;
    public static final int CANCELLED = 11;

    private final int errorType;

    public MediaServicesUtilException(int errorType, String message)
    {
        super(message);
        this.errorType = errorType;
    }

    public MediaServicesUtilException(int errorType, Throwable cause)
    {
        super(cause);
        this.errorType = errorType;
    }

    public int getErrorType()
    {
        return errorType;
    }
}
