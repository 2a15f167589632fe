/*
 * Stand-in for class ConnectionStateChangeEventImpl of the service processor (FSP) command layer
 * of a managed system: the change of the connection to the service processor of a role (its
 * source), from the previous state to the current one.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class ConnectionStateChangeEventImpl implements ConnectionStateChangeEvent
{
    private FspRole role;
    private ConnectionState previous;
    private ConnectionState current;

    public ConnectionStateChangeEventImpl(FspRole role, ConnectionState previous, ConnectionState current)
    {
        this.role = role;
        this.previous = previous;
        this.current = current;
    }

    public ConnectionState getCurrentConnectionState()
    {
        return current;
    }

    /** The role of the service processor whose connection changed. */
    public Object getEventSource()
    {
        return role;
    }

    public String toString()
    {
        return "ConnectionStateChangeEvent[" + role + " " + previous + " -> " + current + "]";
    }
}
