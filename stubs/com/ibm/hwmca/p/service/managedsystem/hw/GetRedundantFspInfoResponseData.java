/*
 * Stand-in for interface GetRedundantFspInfoResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetRedundantFspInfoResponseData
{

    Object getCapabilityRestrictionsBitmask();

    com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessIndicator getFailoverReadinessIndicator();

    com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessReasonCode getFailoverReadinessReasonCode();

    Object getFspInfoRecords();

    com.ibm.hwmca.p.service.managedsystem.hw.MasterFailoverEnablementPolicy getMasterFailoverEnablementPolicy();

    com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspRestrictedFunctionsPolicy getRedundantFspRestrictedFunctionsPolicy();
}
