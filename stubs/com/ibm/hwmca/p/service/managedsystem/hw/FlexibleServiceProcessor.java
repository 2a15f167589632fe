/*
 * Stand-in for interface FlexibleServiceProcessor of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface FlexibleServiceProcessor
{

    String getCecName() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse getCecState();

    com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse getGXPlusConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData requestData) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponse getInterfaceCapabilities() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponse getLocationCodeList(com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType a0, String a1) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse getNodeConfig(com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData requestData) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse getPlatformIplParameters() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponse getRedundantFspInformation() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse queryPlatformServiceActionSupport() throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponse queryServiceActionFruDependencies(com.ibm.hwmca.p.service.managedsystem.hw.FruType a0, com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency a1, com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType a2, String a3) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;

    com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse queryServiceActionReadiness(com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency concurrency) throws com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
}
