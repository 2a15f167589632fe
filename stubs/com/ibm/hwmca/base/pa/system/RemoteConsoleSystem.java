/*
 * Stand-in for class RemoteConsoleSystem of the console's base problem analysis: another console
 * that takes part in a distributed analysis domain, known by its machine type, model and serial,
 * its name and IP addresses. A copy made from another takes over its identity, name and
 * addresses; its RE system name is the name it was given.
 */
package com.ibm.hwmca.base.pa.system;

import com.ibm.hwmca.xfw.pa.system.RemoteSystem;

import java.util.Iterator;

public class RemoteConsoleSystem extends RemoteSystem
{
    private static final long serialVersionUID = 1L;

    private String reSystemName;

    public RemoteConsoleSystem()
    {
    }

    public RemoteConsoleSystem(RemoteConsoleSystem other)
    {
        super(other.getMachineType(), other.getMachineModel(), other.getMachineSerial());
        if (other.reSystemName != null)
            setSystemName(other.reSystemName);
        for (Iterator i = other.getIPAddrList().iterator(); i.hasNext();)
            addIPAddr((String) i.next());
    }

    public void setSystemName(String systemName)
    {
        super.setSystemName(systemName);
        reSystemName = systemName;
    }

    /** The name this console was given, or null when it has none. */
    public String getRESystemName()
    {
        return reSystemName;
    }
}
