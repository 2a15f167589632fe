/*
 * Stand-in for class RemoteSystem of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public class RemoteSystem
{

    public RemoteSystem(String a0, String a1, String a2)
    {
    }

    public boolean canCommunicate()
    {
        throw new UnsupportedOperationException("RemoteSystem.canCommunicate is not provided by the stand-in");
    }

    public String getMOSystemName()
    {
        throw new UnsupportedOperationException("RemoteSystem.getMOSystemName is not provided by the stand-in");
    }

    public String getMTMS()
    {
        throw new UnsupportedOperationException("RemoteSystem.getMTMS is not provided by the stand-in");
    }

    public Object getUniqueKey()
    {
        throw new UnsupportedOperationException("RemoteSystem.getUniqueKey is not provided by the stand-in");
    }
}
