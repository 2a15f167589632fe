/*
 * Stand-in for the console framework's manager of the remote support facilities: gives the
 * console's own facility.
 */
package com.ibm.hwmca.fw.rsf;

public class RsfManager
{
    private static final RsfManager INSTANCE = new RsfManager();

    private final RemoteSupportFacility consoleRsf = new RemoteSupportFacility();

    public static RsfManager getRsfManager()
    {
        return INSTANCE;
    }

    public RemoteSupportFacility getConsoleRsf()
    {
        return consoleRsf;
    }
}
