/*
 * Stand-in for fixed set of values QueryPurpose of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class QueryPurpose implements java.io.Serializable
{
    public static final QueryPurpose SYSTEM = new QueryPurpose("SYSTEM");

    private final String name;

    private QueryPurpose(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public Object getGetFspConfigPurposeId()
    {
        throw new UnsupportedOperationException("QueryPurpose.getGetFspConfigPurposeId is not provided by the stand-in");
    }
}
