/*
 * Stand-in for the remote connection framework's call-home path of a remote service session over
 * the internet (VPN), for the given console and, optionally, system.
 */
package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

public class RemoteServiceCallHomePath extends RcsPath
{
    private final PathPlatform platform;
    private final LocalizableText description;
    private final boolean consoleAccess;
    private final CecInfo consoleInfo;
    private final CecInfo cecInfo;

    public RemoteServiceCallHomePath(PathPlatform platform, boolean consoleAccess, CecInfo consoleInfo, CecInfo cecInfo)
    {
        this(platform, null, consoleAccess, consoleInfo, cecInfo);
    }

    public RemoteServiceCallHomePath(PathPlatform platform, LocalizableText description, boolean consoleAccess,
                                     CecInfo consoleInfo, CecInfo cecInfo)
    {
        this.platform = platform;
        this.description = description;
        this.consoleAccess = consoleAccess;
        this.consoleInfo = consoleInfo;
        this.cecInfo = cecInfo;
    }

    public String toString()
    {
        return "call-home path " + platform + " " + description + " console=" + consoleInfo + " system=" + cecInfo
            + " consoleAccess=" + consoleAccess + " " + getPathIdentifier().getState();
    }
}
