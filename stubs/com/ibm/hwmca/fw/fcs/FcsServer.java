/*
 * Stand-in for the console framework's communication server, through which a console finds the
 * other consoles on its networks. That discovery needs the framework's console network and is not
 * provided by the stand-in, so there is no server to get (getFcsServer gives null, which the
 * callers handle as "no remote consoles known").
 */
package com.ibm.hwmca.fw.fcs;

import java.net.InetAddress;
import java.util.Set;

public class FcsServer
{
    private FcsServer()
    {
    }

    public static FcsServer getFcsServer()
    {
        return null;
    }

    /** The consoles known on the network (MachineId). */
    public Set getMachineList()
    {
        throw new UnsupportedOperationException("FcsServer.getMachineList is not provided by the stand-in");
    }

    /** The id of the console answering at the address. */
    public MachineId fullyResolveMachineId(InetAddress address)
    {
        throw new UnsupportedOperationException("FcsServer.fullyResolveMachineId is not provided by the stand-in");
    }
}
