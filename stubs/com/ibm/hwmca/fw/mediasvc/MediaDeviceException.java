/*
 * Stand-in for the console framework's failure of a removable media device (lock, mount, unmount).
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.HException;

public class MediaDeviceException extends HException
{
    public MediaDeviceException(String message)
    {
        super(message);
    }
}
