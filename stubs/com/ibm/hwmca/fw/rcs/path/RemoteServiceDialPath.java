/*
 * Stand-in for the remote connection framework's dial (PPP) path of a remote service session to
 * the given address, for the given console and system.
 */
package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

public class RemoteServiceDialPath extends RcsPath
{
    private final PathPriority priority;
    private final LocalizableText description;
    private final String pppAddress;
    private final boolean consoleAccess;
    private final CecInfo consoleInfo;
    private final CecInfo cecInfo;

    public RemoteServiceDialPath(PathPriority priority, LocalizableText description, String pppAddress, boolean consoleAccess,
                                 CecInfo consoleInfo, CecInfo cecInfo)
    {
        this.priority = priority;
        this.description = description;
        this.pppAddress = pppAddress;
        this.consoleAccess = consoleAccess;
        this.consoleInfo = consoleInfo;
        this.cecInfo = cecInfo;
    }

    public String toString()
    {
        return "dial path " + priority + " " + description + " to " + pppAddress + " console=" + consoleInfo
            + " system=" + cecInfo + " consoleAccess=" + consoleAccess + " " + getPathIdentifier().getState();
    }
}
