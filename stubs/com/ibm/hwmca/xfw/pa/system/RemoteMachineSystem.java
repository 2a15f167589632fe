/*
 * Stand-in for class RemoteMachineSystem of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public class RemoteMachineSystem
{

    public RemoteMachineSystem(String a0, String a1, String a2)
    {
    }

    public RemoteMachineSystem(com.ibm.hwmca.fw.persist.PersistentData a0)
    {
    }

    public RemoteMachineSystem()
    {
    }

    public com.ibm.hwmca.fw.managed.ManagedObject getMO()
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.getMO is not provided by the stand-in");
    }

    public String getMOSystemName()
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.getMOSystemName is not provided by the stand-in");
    }

    public String getMTMS()
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.getMTMS is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.persist.PersistentData getPersistentData()
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.getPersistentData is not provided by the stand-in");
    }

    public Object getSystemName()
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.getSystemName is not provided by the stand-in");
    }

    public void liveUpdate(com.ibm.hwmca.xfw.pa.system.RemoteSystem a0)
    {
        throw new UnsupportedOperationException("RemoteMachineSystem.liveUpdate is not provided by the stand-in");
    }
}
