/*
 * Stand-in for the console framework's remote entity: the console a message came from, by its
 * name.
 */
package com.ibm.hwmca.fw.util.msgsvc;

public class RemoteEntity implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public RemoteEntity(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
