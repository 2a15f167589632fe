/*
 * Stand-in for the console framework's media device failure: there is no medium in the device.
 */
package com.ibm.hwmca.fw.mediasvc;

public class NoMediaPresentException extends MediaDeviceException
{
    public NoMediaPresentException(String message)
    {
        super(message);
    }
}
