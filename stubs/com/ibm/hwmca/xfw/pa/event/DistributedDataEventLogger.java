/*
 * Stand-in for interface DistributedDataEventLogger of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.event;

public interface DistributedDataEventLogger
{

    void log(com.ibm.hwmca.p.pa.event.PelDataEvent a0);
}
