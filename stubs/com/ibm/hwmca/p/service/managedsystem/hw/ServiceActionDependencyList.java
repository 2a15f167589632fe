/*
 * Stand-in for class ServiceActionDependencyList of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class ServiceActionDependencyList
{

    public ServiceActionDependencyList(String a0, java.util.Vector a1)
    {
    }

    public String getDependencyString()
    {
        throw new UnsupportedOperationException("ServiceActionDependencyList.getDependencyString is not provided by the stand-in");
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionDependencyList getFruDependencies(com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor a0, Object a1, com.ibm.hwmca.p.service.managedsystem.hw.FruType a2, com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency a3, com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType a4, String a5)
    {
        throw new UnsupportedOperationException("ServiceActionDependencyList.getFruDependencies is not provided by the stand-in");
    }
}
