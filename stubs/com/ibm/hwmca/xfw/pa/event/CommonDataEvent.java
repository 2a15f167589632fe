/*
 * Stand-in for class CommonDataEvent of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.event;

public class CommonDataEvent extends com.ibm.hwmca.xfw.pa.event.DistributedDataEvent
{

    public static Object extractDomainId(Object a0)
    {
        throw new UnsupportedOperationException("CommonDataEvent.extractDomainId is not provided by the stand-in");
    }
}
