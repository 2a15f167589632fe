/*
 * Stand-in for class RemoteMachineSystemProvider of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public abstract class RemoteMachineSystemProvider
{
    protected Object ccData;
    protected Object providerInitialized;

    public void addRemoteSystem(String a0, Object a1)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemProvider.addRemoteSystem is not provided by the stand-in");
    }

    public void addRemoteSystem(String a0, Object a1, boolean a2)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemProvider.addRemoteSystem is not provided by the stand-in");
    }

    public void changeRemoteSystem(String a0, Object a1, boolean a2)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemProvider.changeRemoteSystem is not provided by the stand-in");
    }

    public abstract Object getTrackedSystems();

    public void removeRemoteSystem(String a0, boolean a1)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemProvider.removeRemoteSystem is not provided by the stand-in");
    }
}
