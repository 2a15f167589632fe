/*
 * Stand-in for class SupportingSurveillanceInfo of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.problem;

public class SupportingSurveillanceInfo
{

    public Object setEndPointA(Object endPointA)
    {
        throw new UnsupportedOperationException("SupportingSurveillanceInfo.setEndPointA is not provided by the stand-in");
    }

    public Object setEndPointB(Object endPointB)
    {
        throw new UnsupportedOperationException("SupportingSurveillanceInfo.setEndPointB is not provided by the stand-in");
    }

    public String setRefcode(String refcode)
    {
        throw new UnsupportedOperationException("SupportingSurveillanceInfo.setRefcode is not provided by the stand-in");
    }
}
