/*
 * Stand-in for interface FspInfoRecord of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface FspInfoRecord
{

    String getDevelopmentFirmwareLevel();

    com.ibm.hwmca.p.service.managedsystem.hw.FspNetworkInfoRecord[] getFspNetworkInfoRecords();

    com.ibm.hwmca.p.service.managedsystem.hw.FspPosition getFspPosition();

    com.ibm.hwmca.p.service.managedsystem.hw.FspRole getFspRole();

    Object getLocationCode();

    String getOfficialFirmwareLevel();
}
