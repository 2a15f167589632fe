/*
 * Stand-in for the console framework's media device failure: the medium is write protected.
 */
package com.ibm.hwmca.fw.mediasvc;

public class MediaWriteProtectedException extends MediaDeviceException
{
    public MediaWriteProtectedException(String message)
    {
        super(message);
    }
}
