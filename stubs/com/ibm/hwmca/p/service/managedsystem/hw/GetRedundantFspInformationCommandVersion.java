/*
 * Stand-in for fixed set of values GetRedundantFspInformationCommandVersion of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class GetRedundantFspInformationCommandVersion implements java.io.Serializable
{
    public static final GetRedundantFspInformationCommandVersion VERSION_1 = new GetRedundantFspInformationCommandVersion("VERSION_1");
    public static final GetRedundantFspInformationCommandVersion VERSION_2 = new GetRedundantFspInformationCommandVersion("VERSION_2");
    public static final GetRedundantFspInformationCommandVersion VERSION_3 = new GetRedundantFspInformationCommandVersion("VERSION_3");
    public static final GetRedundantFspInformationCommandVersion VERSION_4 = new GetRedundantFspInformationCommandVersion("VERSION_4");

    private final String name;

    private GetRedundantFspInformationCommandVersion(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public int compareTo(com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion a0)
    {
        throw new UnsupportedOperationException("GetRedundantFspInformationCommandVersion.compareTo is not provided by the stand-in");
    }
}
