/*
 * Stand-in for the console framework's media device failure: the medium holds no file system the console can mount.
 */
package com.ibm.hwmca.fw.mediasvc;

public class InvalidFileSystemException extends MediaDeviceException
{
    public InvalidFileSystemException(String message)
    {
        super(message);
    }
}
