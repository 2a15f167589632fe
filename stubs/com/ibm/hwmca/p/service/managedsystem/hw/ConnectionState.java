/*
 * Stand-in for fixed set of values ConnectionState of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ConnectionState implements java.io.Serializable
{
    public static final ConnectionState CONNECTED = new ConnectionState("CONNECTED");

    private final String name;

    private ConnectionState(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static ConnectionState valueOf(int code)
    {
        throw new UnsupportedOperationException("ConnectionState.valueOf is not provided by the stand-in");
    }
}
