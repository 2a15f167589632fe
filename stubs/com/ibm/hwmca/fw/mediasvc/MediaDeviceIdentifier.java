/*
 * Stand-in for the console framework's name of one removable media device: its device node and
 * its media type code (1 diskette, 2 CD/DVD, 3 writable DVD, 8 USB flash memory).
 */
package com.ibm.hwmca.fw.mediasvc;

public class MediaDeviceIdentifier
{
    private final String devicePath;
    private final int mediaType;

    public MediaDeviceIdentifier(String devicePath, int mediaType)
    {
        this.devicePath = devicePath;
        this.mediaType = mediaType;
    }

    public String getDevicePath() { return devicePath; }
    public int getMediaType() { return mediaType; }

    public boolean equals(Object o)
    {
        return o instanceof MediaDeviceIdentifier && ((MediaDeviceIdentifier) o).devicePath.equals(devicePath);
    }

    public int hashCode() { return devicePath.hashCode(); }

    public String toString() { return devicePath + " (type " + mediaType + ")"; }
}
