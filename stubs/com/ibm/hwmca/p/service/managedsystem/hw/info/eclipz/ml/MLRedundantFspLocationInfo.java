/*
 * Stand-in for interface MLRedundantFspLocationInfo of the location information of a managed system's hardware (enclosures, FRUs, service processors): the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml;

public interface MLRedundantFspLocationInfo extends com.ibm.hwmca.p.service.managedsystem.hw.info.RedundantFspLocationInfo
{

    com.ibm.hwmca.p.service.managedsystem.hw.FspRole getFspRole();
}
