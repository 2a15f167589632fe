/*
 * Stand-in for the console framework's FTP failure, with its reason code (see FTP).
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

public class FTPException extends HException
{
    private final int reasonCode;

    public FTPException(int reasonCode, String message, Throwable cause)
    {
        super(message, cause);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode()
    {
        return reasonCode;
    }
}
