/*
 * Stand-in for class ServiceActionStructure of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class ServiceActionStructure
{
    private final ServiceActionConcurrency serviceActionConcurrency;
    private final ServiceActionType serviceActionType;
    private final FruType fruType;
    private final com.ibm.hwmca.fw.util.LocationCode locationCode;

    public ServiceActionStructure(ServiceActionConcurrency serviceActionConcurrency, ServiceActionType serviceActionType, FruType fruType, com.ibm.hwmca.fw.util.LocationCode locationCode)
    {
        this.serviceActionConcurrency = serviceActionConcurrency;
        this.serviceActionType = serviceActionType;
        this.fruType = fruType;
        this.locationCode = locationCode;
    }
}
