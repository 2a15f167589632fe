/*
 * Stand-in for class RemoteMachineSystem of the common problem-analysis framework: a remote
 * machine, optionally tied to the managed object that shows it (by object id). Its persistent data
 * holds its type, model, serial, name and managed object id, and rebuilds it.
 */
package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.PersistentData;

public class RemoteMachineSystem extends RemoteSystem
{
    private static final long serialVersionUID = 1L;

    /** What a RemoteMachineSystem keeps when it is persisted. */
    public static class RemoteMachineSystemPersistentData implements PersistentData
    {
        private static final long serialVersionUID = 1L;

        public String machineType;
        public String machineModel;
        public String machineSerial;
        public String systemName;
        public ObjectId moid;
    }

    /** The system's own persistent data, where its managed object id is kept. */
    protected RemoteMachineSystemPersistentData psPD = new RemoteMachineSystemPersistentData();

    public RemoteMachineSystem()
    {
    }

    public RemoteMachineSystem(String machineType, String machineModel, String machineSerial)
    {
        super(machineType, machineModel, machineSerial);
    }

    public RemoteMachineSystem(PersistentData data)
    {
        if (data instanceof RemoteMachineSystemPersistentData)
        {
            RemoteMachineSystemPersistentData d = (RemoteMachineSystemPersistentData) data;
            setMachineType(d.machineType);
            setMachineModel(d.machineModel);
            setMachineSerial(d.machineSerial);
            setSystemName(d.systemName);
            psPD.moid = d.moid;
        }
    }

    public PersistentData getPersistentData()
    {
        RemoteMachineSystemPersistentData d = new RemoteMachineSystemPersistentData();
        d.machineType = getMachineType();
        d.machineModel = getMachineModel();
        d.machineSerial = getMachineSerial();
        d.systemName = getSystemName();
        d.moid = psPD.moid;
        return d;
    }

    public ObjectId getMOID()
    {
        return psPD.moid;
    }

    public void setMOID(ObjectId moid)
    {
        psPD.moid = moid;
    }

    /** The managed object with this system's object id, or null. */
    public ManagedObject getMO()
    {
        ObjectId id = getMOID();
        if (id == null)
            return null;
        HwmcaObject o = ManagedObjectManager.getManagedObjectManager().get(id);
        return o instanceof ManagedObject ? (ManagedObject) o : null;
    }

    public void liveUpdate(RemoteSystem system)
    {
        super.liveUpdate(system);
        if (system instanceof RemoteMachineSystem && ((RemoteMachineSystem) system).getMOID() != null)
            psPD.moid = ((RemoteMachineSystem) system).getMOID();
    }
}
