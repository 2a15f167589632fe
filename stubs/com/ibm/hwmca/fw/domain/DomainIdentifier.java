/*
 * Stand-in for the console framework's problem-analysis domain identifier: a domain's id string
 * (getDID). Two identifiers with the same id are equal.
 */
package com.ibm.hwmca.fw.domain;

public class DomainIdentifier implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String did;

    public DomainIdentifier(String did)
    {
        this.did = did;
    }

    public String getDID()
    {
        return did;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof DomainIdentifier))
            return false;
        String other = ((DomainIdentifier) o).did;
        return did == null ? other == null : did.equals(other);
    }

    public int hashCode()
    {
        return did == null ? 0 : did.hashCode();
    }

    public String toString()
    {
        return did;
    }
}
