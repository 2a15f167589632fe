/*
 * Stand-in for class RemoteSystemManager of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public class RemoteSystemManager
{

    public void changeLiveSystem(Object a0)
    {
        throw new UnsupportedOperationException("RemoteSystemManager.changeLiveSystem is not provided by the stand-in");
    }

    public com.ibm.hwmca.xfw.pa.system.RemoteSystem getKnownSystem(com.ibm.hwmca.xfw.pa.system.RemoteSystem a0)
    {
        throw new UnsupportedOperationException("RemoteSystemManager.getKnownSystem is not provided by the stand-in");
    }

    public Object getKnownSystems(Class a0)
    {
        throw new UnsupportedOperationException("RemoteSystemManager.getKnownSystems is not provided by the stand-in");
    }

    public com.ibm.hwmca.xfw.pa.system.RemoteSystem getLiveSystem(com.ibm.hwmca.xfw.pa.system.RemoteSystem a0)
    {
        throw new UnsupportedOperationException("RemoteSystemManager.getLiveSystem is not provided by the stand-in");
    }

    public java.util.Set getLiveSystems(Class a0)
    {
        throw new UnsupportedOperationException("RemoteSystemManager.getLiveSystems is not provided by the stand-in");
    }

    public static com.ibm.hwmca.xfw.pa.system.RemoteSystemManager getRemoteSystemManager()
    {
        throw new UnsupportedOperationException("RemoteSystemManager.getRemoteSystemManager is not provided by the stand-in");
    }
}
