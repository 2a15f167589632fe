/*
 * Stand-in for class FlexibleServiceProcessorImpl of the service processor (FSP) command implementation: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public abstract class FlexibleServiceProcessorImpl implements com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor
{
    protected com.ibm.hmc.common.util.Mtms mtms;
    protected com.ibm.hwmca.xfw.service.PETrace peTrace;

    public FlexibleServiceProcessorImpl(com.ibm.hwmca.xfw.service.PETrace trace, com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerRedundantFspConnectionPool connectionPool)
    {
        peTrace = trace;
    }

    protected FlexibleServiceProcessorImpl()
    {
    }

    public abstract String getCecName() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse getCecState()
    {
        throw new UnsupportedOperationException("FlexibleServiceProcessorImpl.getCecState is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse getGXPlusConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData requestData) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException
    {
        throw new UnsupportedOperationException("FlexibleServiceProcessorImpl.getGXPlusConfig is not provided by the stand-in");
    }

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponse getInterfaceCapabilities() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponse getLocationCodeList(com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType a0, String a1) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse getNodeConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData requestData) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException
    {
        throw new UnsupportedOperationException("FlexibleServiceProcessorImpl.getNodeConfig is not provided by the stand-in");
    }

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse getPlatformIplParameters() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponse getRedundantFspInformation() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse queryPlatformServiceActionSupport() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponse queryServiceActionFruDependencies(com.ibm.hwmca.p.service.managedsystem.hw.FruType a0, com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency a1, com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType a2, String a3) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    public abstract com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse queryServiceActionReadiness(com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency concurrency) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
}
