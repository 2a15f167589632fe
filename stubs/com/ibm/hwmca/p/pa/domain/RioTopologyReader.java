/*
 * Stand-in for class RioTopologyReader of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.domain;

public class RioTopologyReader
{

    public static java.util.List getCecsOnLoop(String domainId)
    {
        throw new UnsupportedOperationException("RioTopologyReader.getCecsOnLoop is not provided by the stand-in");
    }

    public static String[] getRioDomainIds()
    {
        throw new UnsupportedOperationException("RioTopologyReader.getRioDomainIds is not provided by the stand-in");
    }
}
