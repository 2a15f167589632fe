/*
 * Stand-in for the console framework's shutdown manager: carries out a shutdown request by
 * rebooting or powering off the console's operating system.
 */
package com.ibm.hwmca.fw.shutdown;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

public class ShutdownManager
{
    private static final ShutdownManager INSTANCE = new ShutdownManager();

    public static ShutdownManager getShutdownManager()
    {
        return INSTANCE;
    }

    /** Carries out the request; true when the shutdown was started. */
    public boolean shutdownRequest(ShutdownRequest request) throws CommandException
    {
        String cmd;
        if (request.getAction() == ShutdownRequest.REBOOT)
            cmd = "/sbin/shutdown -r now";
        else if (request.getAction() == ShutdownRequest.POWER_OFF)
            cmd = "/sbin/shutdown -h now";
        else
            throw new IllegalArgumentException("unknown shutdown action " + request.getAction());
        Trace.trace("FWSHUTDF", "shutdown requested by " + request.getRequester() + ": " + cmd);
        return Command.execAsRoot(cmd).getExitValue() == 0;
    }
}
