/*
 * Stand-in for interface GetRedundantFspInfoResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetRedundantFspInfoResponseData
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_REDUNDANT_FSP_INFO;

    RedundantFspCapabilityRestrictionsBitmask getCapabilityRestrictionsBitmask();

    com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessIndicator getFailoverReadinessIndicator();

    com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessReasonCode getFailoverReadinessReasonCode();

    java.util.Map getFspInfoRecords();

    com.ibm.hwmca.p.service.managedsystem.hw.MasterFailoverEnablementPolicy getMasterFailoverEnablementPolicy();

    com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspRestrictedFunctionsPolicy getRedundantFspRestrictedFunctionsPolicy();
}
