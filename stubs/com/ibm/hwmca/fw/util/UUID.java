/*
 * Stand-in for the console framework's unique id (of a user context and the like).
 */
package com.ibm.hwmca.fw.util;

public class UUID implements java.io.Serializable
{
    private final java.util.UUID id;

    public UUID()
    {
        id = java.util.UUID.randomUUID();
    }

    public String toString() { return id.toString(); }

    public boolean equals(Object o) { return o instanceof UUID && ((UUID) o).id.equals(id); }

    public int hashCode() { return id.hashCode(); }
}
