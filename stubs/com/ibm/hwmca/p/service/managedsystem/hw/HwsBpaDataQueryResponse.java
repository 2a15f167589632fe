/*
 * Stand-in for class HwsBpaDataQueryResponse of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class HwsBpaDataQueryResponse
{

    public HwsBpaDataQueryResponse(com.ibm.hwmca.xfw.service.PETrace trace, com.ibm.hwmca.p.service.managedsystem.hw.ClientCorrelator correlator)
    {
    }

    public Object getBadResponseReturnCode()
    {
        throw new UnsupportedOperationException("HwsBpaDataQueryResponse.getBadResponseReturnCode is not provided by the stand-in");
    }

    public com.ibm.hmc.common.util.Mtms getMtms()
    {
        throw new UnsupportedOperationException("HwsBpaDataQueryResponse.getMtms is not provided by the stand-in");
    }

    public boolean isBadResponse()
    {
        throw new UnsupportedOperationException("HwsBpaDataQueryResponse.isBadResponse is not provided by the stand-in");
    }
}
