/*
 * Stand-in for class DumpInfoManager of the platform dump information services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.dumpInfo;

public class DumpInfoManager
{

    public void add(com.ibm.hwmca.p.service.dumpInfo.DumpManagerInfo info) throws DumpInfoPersistenceException, DumpInfoRegisteredException
    {
        throw new UnsupportedOperationException("DumpInfoManager.add is not provided by the stand-in");
    }

    public static com.ibm.hwmca.p.service.dumpInfo.DumpInfoManager getDumpInfoManager()
    {
        throw new UnsupportedOperationException("DumpInfoManager.getDumpInfoManager is not provided by the stand-in");
    }
}
