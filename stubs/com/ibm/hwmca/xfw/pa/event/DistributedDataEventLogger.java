/*
 * Stand-in for interface DistributedDataEventLogger of the common problem-analysis framework: what
 * logs the distributed data events handed to it.
 */
package com.ibm.hwmca.xfw.pa.event;

public interface DistributedDataEventLogger
{
    void log(DistributedDataEvent event);
}
