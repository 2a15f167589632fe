/*
 * Stand-in for the console framework's media device failure: the device is locked by another user (or not by the caller).
 */
package com.ibm.hwmca.fw.mediasvc;

public class MediaDeviceLockException extends MediaDeviceException
{
    public MediaDeviceLockException(String message)
    {
        super(message);
    }
}
